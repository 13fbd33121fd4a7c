/*
 * Activity lifecycle callback that acts only on resume. When the resumed activity's class is
 * exactly the main activity class, it makes sure a user is logged in; every other lifecycle event
 * is ignored.
 */
package app.core;

import android.app.Activity;

public final class CurrentActivityWatcher implements ActivityCallback {
    @Override
    public final void onCreate(Activity activity) {
    }

    @Override
    public final void onStart(Activity activity) {
    }

    @Override
    public final void onResume(Activity activity) {
        // This compares exact classes, so a subclass of the main activity does not trigger the
        // login check.
        if (LoginCompatUtils.getMainActivityClass() == activity.getClass()) {
            SsoUtil.ensureLoggedIn(activity);
        }
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onStop(Activity activity) {
    }

    @Override
    public final void onDestroy(Activity activity) {
    }
}
