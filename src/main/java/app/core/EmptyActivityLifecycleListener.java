/*
 * Implements the ActivityCallback lifecycle methods as no-ops, for places where a callback is
 * required but nothing should happen.
 */
package app.core;

import android.app.Activity;

public final class EmptyActivityLifecycleListener implements ActivityCallback {
    @Override public final void onCreate(Activity activity) {}
    @Override public final void onStart(Activity activity) {}
    @Override public final void onResume(Activity activity) {}
    @Override public final void onPause(Activity activity) {}
    @Override public final void onStop(Activity activity) {}
    @Override public final void onDestroy(Activity activity) {}

    public EmptyActivityLifecycleListener() {
    }
}
