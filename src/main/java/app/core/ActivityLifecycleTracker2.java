/*
 * Keeps a count of started activities on the application's shared ForegroundMonitor, but only
 * while the project configuration allows app start and close events. onStart raises the count,
 * calls onAppEntersForeground when the monitor's isForeground flag was set, then cancels any
 * pending message 0 and clears the stored activity and the flag. onStop lowers the count and, once
 * it reaches zero or below, stores the stopped activity and schedules message 0 on stopHandler
 * 3000 ms later.
 */
package app.core;

import android.app.Activity;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.DradatroBaseApplication;

public final class ActivityLifecycleTracker2 implements ActivityCallback {
    @Override
    public final void onCreate(Activity activity) {
    }

    @Override
    public final void onStart(Activity activity) {
        DradatroBaseApplication application = DradatroBaseApplication.getInstance();
        if (ProjectConfiguration.getInstance().allowAppStartCloseEvents()) {
            ForegroundMonitor foregroundMonitor = application.tracker;
            foregroundMonitor.activityCount++;
            if (foregroundMonitor.isForeground) {
                foregroundMonitor.application.onAppEntersForeground();
            }
            foregroundMonitor.stopHandler.removeMessages(0);
            foregroundMonitor.activity = null;
            foregroundMonitor.isForeground = false;
        }
    }

    @Override
    public final void onResume(Activity activity) {
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onStop(Activity activity) {
        DradatroBaseApplication application = DradatroBaseApplication.getInstance();
        if (ProjectConfiguration.getInstance().allowAppStartCloseEvents()) {
            ForegroundMonitor foregroundMonitor = application.tracker;
            foregroundMonitor.activityCount--;
            if (foregroundMonitor.activityCount <= 0) {
                foregroundMonitor.activity = activity;
                foregroundMonitor.stopHandler.removeMessages(0);
                // An onStart within those 3000 ms removes this message, so a quick switch from one
                // activity to the next does not let it fire.
                foregroundMonitor.stopHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    @Override
    public final void onDestroy(Activity activity) {
    }
}
