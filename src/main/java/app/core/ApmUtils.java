/*
 * Static helpers that send device, app and user attributes, handled exceptions, timing metrics and
 * custom events to the New Relic agent. Exception, metric and event sending first require
 * RtApplication.getInstance() to implement ApmConfigProvider, throwing IllegalStateException
 * otherwise. They then drop the report when the config is disabled; metrics and events also need
 * NewRelic.isStarted(). recordExceptionOnce shares a static set of throwable classes across
 * threads, so a class can be limited to one report. setAppAttributes instead checks the given
 * context's application context for the provider.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.newrelic.agent.android.NewRelic;
import com.dradatro.android.appcontextprovider.RtApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@SuppressWarnings( "WeakerAccess" )
public abstract class ApmUtils {

  /**
   * Throwable classes already sent through recordExceptionOnce with once set. Guarded by
   * synchronizing on the set itself; nothing here removes entries.
   */
  private static final HashSet<Class<? extends Throwable>> reportedErrorTypes = new HashSet<>();

  public static void setDeviceId( String deviceId ) {

    NewRelic.setAttribute( "rt_device_id", deviceId );

  }




  /**
   * With once true, only the first throwable of each exact runtime class is sent, and later ones
   * of that class are dropped even with a different name or message. Subclasses count separately,
   * so an IOException followed by a FileNotFoundException sends both. A null throwable bypasses
   * the check.
   */
  public static void recordExceptionOnce( String errorName, Throwable t, boolean once ) {

    boolean report = true;

    if( once && t != null ) {

      // Check and add happen under one lock so two threads racing with the same class cannot both
      // report it.
      synchronized( reportedErrorTypes ) {

        Class<? extends Throwable> type = t.getClass();

        if( reportedErrorTypes.contains( type ) ) {

          report = false;

        } else {

          reportedErrorTypes.add( t.getClass() );

        }

      }

    }

    if( report ) {

      sendHandledException( errorName, t );

    }

  }

  /**
   * Publishes the package name, its version name, their "name-version" join, the platform and the
   * configured branch as global attributes. Example: package com.x at version 2.1 gives key
   * version com.x-2.1.
   */
  public static void setAppAttributes( Context context ) {

    if( !( context.getApplicationContext() instanceof ApmConfigProvider ) ) {

      throw new IllegalArgumentException( "Application Context must implement ApmConfigProvider" );

    }

    String branch = ( (ApmConfigProvider) context.getApplicationContext() ).getApmConfig().getBranch();

    // These defaults are sent when the package lookup is skipped or fails.
    String appKey = "";
    String appVersion = "";
    String appKeyVersion = "";

    if( context != null ) {

      try {

        String packageName = context.getPackageName();
        appKey = packageName;

        if( packageName != null && packageName.length() != 0 ) {
          PackageManager manager = context.getPackageManager();
          PackageInfo packageInfo = manager.getPackageInfo( packageName, 0 );
          appVersion = packageInfo.versionName;
          appKeyVersion = packageName + "-" + packageInfo.versionName;
        }

      } catch( PackageManager.NameNotFoundException exception ) {
        Logger.forTag( "APMUtils" ).error( exception, "setAppAttributesForReporting" );
      }

    }

    NewRelic.setAttribute( "rt_application_app_key", appKey );
    NewRelic.setAttribute( "rt_application_app_version", appVersion );
    NewRelic.setAttribute( "rt_application_app_platform", "android" );
    NewRelic.setAttribute( "rt_application_app_branch", branch );
    NewRelic.setAttribute( "rt_application_app_key_version", appKeyVersion );

  }

  /**
   * Records the boolean as a numeric metric: true becomes 1.0 and false 2.0. An empty category or
   * name drops it before the provider check, so no IllegalStateException arises in that case.
   */
  public static void recordTimingMetric( String category, String name, boolean value ) {

    boolean send = true;

    if( category.length() == 0 || name.length() == 0 ) {

      send = false;

    } else {

      if( !( RtApplication.getInstance() instanceof ApmConfigProvider ) ) {
        throw new IllegalStateException( "Application needs to implement ApmConfigProvider" );
      }

      send = send && ( ( (ApmConfigProvider) RtApplication.getInstance() ).getApmConfig().isEnabled() && NewRelic.isStarted() );

    }

    if( send ) {

      NewRelic.recordMetric( category, name, value ? 1.0 : 2.0 );

    }

  }

  /**
   * Throwables that are not Exceptions, such as Errors, are wrapped in a new Exception for the
   * agent call. errorName travels as the ErrorName attribute.
   */
  private static void sendHandledException( String errorName, Throwable t ) {

    if( !( RtApplication.getInstance() instanceof ApmConfigProvider ) ) {
      throw new IllegalStateException( "Application needs to implement ApmConfigProvider" );
    }

    if( !( (ApmConfigProvider) RtApplication.getInstance() ).getApmConfig().isEnabled() ) {

      return;

    }

    Exception e;

    if( t instanceof Exception ) {

      e = (Exception) t;

    } else {

      e = new Exception( t );

    }

    NewRelic.recordHandledException( e, Collections.singletonMap( "ErrorName", errorName ) );

  }

  public static void recordEvent( String eventName, Map<String, ?> parameters ) {

    sendCustomEvent( eventName, parameters );

  }

  /**
   * Skips null parameters and those with a null key or value; a later duplicate key overwrites an
   * earlier one.
   */
  public static void recordEventWithAttributes( String eventName, AnalyticsParam... attributes ) {

    Map<String, Object> map = new HashMap<>();
    for( AnalyticsParam attribute : attributes ) {
      if( attribute != null && attribute.key != null && attribute.value != null ) {
        map.put( attribute.key, attribute.value );
      }
    }
    sendCustomEvent( eventName, map );

  }

  public static void recordException( String errorName, Throwable t ) {

    recordExceptionOnce( errorName, t, false );

  }

  /**
   * Sends "-" when the identifier key is absent from the backing store; otherwise the stored value
   * is cast to String.
   */
  public static void setUserIdentifier() {

    Setting uidt = SsoSession.getInstance().uidt;
    boolean ssoIdEmpty = !uidt.provider.getStore().contains( uidt.key );

    NewRelic.setAttribute( "rt_uidt", ( ssoIdEmpty ) ? "-" : (String) uidt.get() );

  }

  /**
   * Skips the event when reporting is off, the agent isn't started or the name is null. A null map
   * becomes empty, and the map is copied into a fresh HashMap before sending.
   */
  private static void sendCustomEvent( String eventName, Map<String, ?> map ) {

    if( !( RtApplication.getInstance() instanceof ApmConfigProvider ) ) {
      throw new IllegalStateException( "Application needs to implement ApmConfigProvider" );
    }

    boolean skip = !( ( (ApmConfigProvider) RtApplication.getInstance() ).getApmConfig().isEnabled() && NewRelic.isStarted() );

    if( skip || eventName == null ) {

      return;

    }

    if( map == null ) {

      map = new HashMap<>();

    }

    NewRelic.recordCustomEvent( eventName, new HashMap<>( map ) );

  }

}
