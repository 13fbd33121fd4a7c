/*
 * Lazily builds one process-wide FacebookApp from the application's FacebookProvider
 * configuration. It uses double-checked locking on the class.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dradatro.android.common.facebook.FacebookApp;

public class FacebookAppHolder {
   private static volatile FacebookApp facebookApp;

   public static FacebookApp getFacebookApp(@NonNull Context context) {
      if(facebookApp == null) {
         synchronized(FacebookAppHolder.class) {
            if(facebookApp == null) {
               Application application = (Application)context.getApplicationContext();
               // The application context, not the context passed in, must implement
               // FacebookProvider, or this throws. After the first success, any later context
               // argument is ignored.
               if(!(application instanceof FacebookProvider)) {
                  throw new RuntimeException("Application must implement FacebookConfigurationProvider");
               }

               facebookApp = new FacebookApp(application, ((FacebookProvider)application).getFacebookConfig());
            }
         }
      }

      return facebookApp;
   }
}
