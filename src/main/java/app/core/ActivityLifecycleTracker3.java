/*
 * Relays application-wide activity lifecycle events to a list of callbacks taken once from a
 * provider. When an activity is created, the tracker appends a group holding that activity's own
 * callbacks, then sends onCreate to every entry. Later events go to every entry: plain callbacks
 * see all activities, while groups react only to theirs. On destroy the list is walked from the
 * end, so the group for that activity can be removed after it gets onDestroy. The provider's list
 * is changed in place, so it must allow additions and removals.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

public final class ActivityLifecycleTracker3 implements Application.ActivityLifecycleCallbacks {
    /**
     * Asked again on every created activity for that activity's own callbacks.
     */
    private final CallbackProvider listenerProvider;
    private final List<ActivityCallback> callbacks;

    public ActivityLifecycleTracker3(CallbackProvider listenerProvider) {
        this.listenerProvider = listenerProvider;
        // Fetched once; this same list object is then grown and shrunk by the tracker.
        this.callbacks = listenerProvider.getCallbacks();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

        List<ActivityCallback> callbacks = this.listenerProvider.getActivityCallbacks(activity);
        // Appended before the loop below, so the new group also receives this onCreate.
        this.callbacks.add(new ActivityCallbackGroup(activity, callbacks));
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback listener = (ActivityCallback) iterator.next();
            listener.onCreate(activity);
        }

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Walking backwards keeps the indexes of entries not yet visited valid after remove(i).
        // For example, with three entries and the group at index 1 removed, index 0 is still
        // visited next.
        int i = this.callbacks.size() - 1;

        for (; i >= 0; --i) {
            ActivityCallback callback = (ActivityCallback) this.callbacks.get(i);
            callback.onDestroy(activity);
            // Only the group bound to this exact activity is dropped; plain callbacks and other
            // activities' groups stay.
            if (callback instanceof ActivityCallbackGroup && ((ActivityCallbackGroup) callback).activity == activity) {
                this.callbacks.remove(i);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback listener = (ActivityCallback) iterator.next();
            listener.onPause(activity);
        }

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback listener = (ActivityCallback) iterator.next();
            listener.onResume(activity);
        }

    }

    /**
     * Saved instance state is not relayed to any callback.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback listener = (ActivityCallback) iterator.next();
            listener.onStart(activity);
        }

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback listener = (ActivityCallback) iterator.next();
            listener.onStop(activity);
        }

    }

    /**
     * Supplies the shared list once, and a fresh list of per-activity callbacks for each created
     * activity.
     */
    public interface CallbackProvider {
        List<ActivityCallback> getCallbacks();

        List<ActivityCallback> getActivityCallbacks(Activity activity);
    }
}
