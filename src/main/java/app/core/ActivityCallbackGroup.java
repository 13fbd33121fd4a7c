/*
 * Binds a list of lifecycle callbacks to one activity and forwards each hook to every callback in
 * list order, but only when the hook is called for that same activity instance. The lifecycle
 * tracker builds one group per created activity and adds it to its shared callback list. The group
 * therefore sees every activity's events and filters them by identity.
 */
package app.core;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;

public final class ActivityCallbackGroup implements ActivityCallback {
    /**
     * Compared by reference, not equals; package-private so the tracker can find and remove this
     * group when its activity is destroyed.
     */
    final Activity activity;
    /**
     * Held as passed in, with no copy made; an empty list makes every hook a no-op.
     */
    private final List<ActivityCallback> callbacks;

    public ActivityCallbackGroup(Activity activity, List<ActivityCallback> callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final void onDestroy(Activity activity) {

        // The identity test sits inside the loop, so for another activity the list is still walked
        // but no callback is called.
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback callback = (ActivityCallback) iterator.next();
            if (this.activity == activity) {
                callback.onDestroy(activity);
            }
        }

    }

    @Override
    public final void onStop(Activity activity) {

        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback callback = (ActivityCallback) iterator.next();
            if (this.activity == activity) {
                callback.onStop(activity);
            }
        }

    }

    @Override
    public final void onResume(Activity activity) {

        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback callback = (ActivityCallback) iterator.next();
            if (this.activity == activity) {
                callback.onResume(activity);
            }
        }

    }

    @Override
    public final void onCreate(Activity activity) {

        // The tracker calls this right after adding the group, so its callbacks first see onCreate
        // for their own activity.
        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback callback = (ActivityCallback) iterator.next();
            if (this.activity == activity) {
                callback.onCreate(activity);
            }
        }

    }

    @Override
    public final void onPause(Activity activity) {

        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback callback = (ActivityCallback) iterator.next();
            if (this.activity == activity) {
                callback.onPause(activity);
            }
        }

    }

    @Override
    public final void onStart(Activity activity) {

        Iterator iterator = this.callbacks.iterator();

        while (iterator.hasNext()) {
            ActivityCallback callback = (ActivityCallback) iterator.next();
            if (this.activity == activity) {
                callback.onStart(activity);
            }
        }

    }
}
