/*
 * Tracks foreground state, open activity count and the current activity. A message to stopHandler
 * marks the app as in background and notifies the application only if an activity is still
 * recorded.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dradatro.android.common.util.DradatroBaseApplication;

public final class ForegroundMonitor {

    public DradatroBaseApplication application;
    public boolean isForeground = true;
    public int activityCount = 0;

    public ForegroundMonitor(DradatroBaseApplication application) {
        this.application = application;
    }

    public Activity activity;
    /**
     * Handler(Callback) binds to the Looper of the thread that builds this object.
     */
    public Handler stopHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            isForeground = false;
            // Clearing activity makes further stop messages skip the callback until an activity is
            // set again.
            if ( activity != null ) {
                application.onAppEntersBackground();
                activity = null;
            }
            return true;
        }
    });
}
