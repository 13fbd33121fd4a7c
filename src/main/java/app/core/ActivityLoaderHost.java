/*
 * Adapts a FragmentActivity to LoaderHost through a weak reference, so holding this host does not
 * keep the activity reachable. Each method reads the reference again and returns null or false
 * once it has been cleared.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import java.lang.ref.WeakReference;

public final class ActivityLoaderHost implements LoaderHost {
    private final WeakReference<FragmentActivity> activityRef;

    public ActivityLoaderHost(FragmentActivity fragmentActivity) {
        this.activityRef = new WeakReference<>(fragmentActivity);
    }

    @Override
    public final LoaderManager getLoaderManager() {
        FragmentActivity fragmentActivity = this.activityRef.get();
        return fragmentActivity == null ? null : fragmentActivity.getSupportLoaderManager();
    }

    @Override
    public final boolean isActive() {
        FragmentActivity fragmentActivity = this.activityRef.get();
        // Active only while the activity is still reachable and not finishing, so a finishing
        // activity no longer receives results.
        return (fragmentActivity == null || fragmentActivity.isFinishing()) ? false : true;
    }

    @Override
    public final Context getContext() {
        return this.activityRef.get();
    }
}
