/*
 * Measures one cold start as a fixed chain of events: application create begins (2), the start
 * handler begins (0) and ends (1), application create exits (3), the start activity is created (4)
 * and the UI is ready (5). onEvent stamps each event with SystemClock.elapsedRealtime. It clears
 * the shared static valid flag whenever the event before it, remembered in lastEvent, was not the
 * expected predecessor. At UI ready, a run that is still valid is reported once through ApmUtils.
 * The report holds plain durations, or every raw timestamp when the durations fall outside
 * plausible bounds.
 */
package app.core;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.dradatro.android.appstart.StartActivity;

public final class AppStartTracker implements Application.ActivityLifecycleCallbacks {
   public static final int ON_CREATE_APP = 2;
   /**
    * -1 matches no event, so a chain that does not begin with ON_CREATE_APP is marked invalid at
    * its next step.
    */
   private static int lastEvent = -1;
   public static final app.core.AppStartTracker INSTANCE;
   /**
    * Cleared by any out-of-order event or by a user who is not paid at CREATE_ACTIVITY; only
    * resetCounters sets it back.
    */
   private static boolean valid = true;
   /**
    * Keeps a start to one report even if UI_READY fires again; it is cleared with the other state
    * on ON_CREATE_APP.
    */
   private static boolean reported = false;
   private static long appStartHandlerStartTimestamp;
   private static long appStartHandlerEndTimestamp;
   private static long onCreateApplicationStartTimestamp;
   private static long onCreateApplicationEndTimestamp;
   private static long activityCreatedTimestamp;
   private static long uiReadyTimestamp;
   public static final int CREATE_ACTIVITY = 4;
   public static final int UI_READY = 5;
   public static final int APP_START_ON_CREATE = 0;
   public static final int APP_START_END = 1;
   public static final int ON_CREATE_APP_EXIT = 3;

   private AppStartTracker() {
   }

   public final void onEvent(int event) {
      switch(event) {
         case ON_CREATE_APP:
            // A new chain wipes the previous run's timestamps and flags; the start timestamp is
            // written right after, so resetCounters need not clear it.
            resetCounters();
            onCreateApplicationStartTimestamp = SystemClock.elapsedRealtime();
            break;
         case APP_START_ON_CREATE:
            if(lastEvent != ON_CREATE_APP) {
               valid = false;
            }

            appStartHandlerStartTimestamp = SystemClock.elapsedRealtime();
            break;
         case APP_START_END:
            if(lastEvent != 0) {
               valid = false;
            }

            appStartHandlerEndTimestamp = SystemClock.elapsedRealtime();
            break;
         case ON_CREATE_APP_EXIT:
            if(lastEvent != 1) {
               valid = false;
            }

            onCreateApplicationEndTimestamp = SystemClock.elapsedRealtime();
            break;
         case CREATE_ACTIVITY:
            if(lastEvent != 3) {
               valid = false;
            } else {
               SsoSession user = SsoSession.getInstance();
               Intrinsics.checkExpressionValueIsNotNull(user, "User.get()");
               if(!user.isPaidUser()) {
                  valid = false;
               }
            }

            activityCreatedTimestamp = SystemClock.elapsedRealtime();
            break;
         case UI_READY:
            if(lastEvent != CREATE_ACTIVITY) {
               valid = false;
            }

            uiReadyTimestamp = SystemClock.elapsedRealtime();
            if(valid && !reported) {
               reported = true;
               // Example: a handler start at 1100 ms and end at 1400 ms give 300. An application
               // start at 1000 ms and UI ready at 3500 ms give 2500. Both are in range, so the
               // "performance" event is sent.
               long operationExecutionTime = appStartHandlerEndTimestamp - appStartHandlerStartTimestamp;
               long timeToUi = uiReadyTimestamp - onCreateApplicationStartTimestamp;
               // Negative values, more than 10 s in the handler or more than 30 s to UI count as
               // implausible, as a leftover zero timestamp would produce.
               boolean wrongTiming = operationExecutionTime < 0L || operationExecutionTime > 10000L || timeToUi < 0L || timeToUi > 30000L;
               if(wrongTiming) {
                  ApmUtils.recordEvent("performance_error_android", MapsKt.toMap(new Pair[]{new Pair("onCreateApplicationStartTimestamp", Long.valueOf(onCreateApplicationStartTimestamp)), new Pair("appStartHandlerStartTimestamp", Long.valueOf(appStartHandlerStartTimestamp)), new Pair("appStartHandlerEndTimestamp", Long.valueOf(appStartHandlerEndTimestamp)), new Pair("onCreateApplicationEndTimestamp", Long.valueOf(onCreateApplicationEndTimestamp)), new Pair("startActivityCreatedTimestamp", Long.valueOf(activityCreatedTimestamp)), new Pair("uiReadyTimestamp", Long.valueOf(uiReadyTimestamp)), new Pair("rt_startup_operation_execution_time", Long.valueOf(operationExecutionTime)), new Pair("rt_startup_time_to_ui", Long.valueOf(timeToUi))}));
               } else {
                  ApmUtils.recordEvent("performance", MapsKt.toMap(new Pair[]{new Pair("rt_startup_operation_execution_time", Long.valueOf(operationExecutionTime)), new Pair("rt_startup_time_to_ui", Long.valueOf(timeToUi))}));
               }
            }
            break;
      }

      // Stored for every value, unknown ones included, so an unknown event also fails the next
      // step's order check.
      lastEvent = event;
   }

   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      // Kotlin's Intrinsics check rejects a null activity; the other callbacks do nothing beyond
      // this check.
      Intrinsics.checkNotNull(activity, "activity");
      // Other activities raise nothing, so if another screen opens first, UI_READY still sees
      // event 3 before it and the run is invalid.
      if(activity instanceof StartActivity) {
         this.onEvent(CREATE_ACTIVITY);
      }

   }

   public final void onActivityDestroyed(Activity activity) {
      Intrinsics.checkNotNull(activity, "activity");
   }

   public final void onActivityPaused(Activity activity) {
      Intrinsics.checkNotNull(activity, "activity");
   }

   public final void onActivityResumed(Activity activity) {
      Intrinsics.checkNotNull(activity, "activity");
   }

   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      Intrinsics.checkNotNull(activity, "activity");
   }

   public final void onActivityStarted(Activity activity) {
      Intrinsics.checkNotNull(activity, "activity");
   }

   public final void onActivityStopped(Activity activity) {
      Intrinsics.checkNotNull(activity, "activity");
   }

   private static void resetCounters() {
      appStartHandlerStartTimestamp = 0L;
      appStartHandlerEndTimestamp = 0L;
      onCreateApplicationEndTimestamp = 0L;
      activityCreatedTimestamp = 0L;
      uiReadyTimestamp = 0L;
      valid = true;
      reported = false;
   }

   static {
      // The single instance; all tracking state is static.
      app.core.AppStartTracker tracker = new app.core.AppStartTracker();
      INSTANCE = tracker;
   }
}
