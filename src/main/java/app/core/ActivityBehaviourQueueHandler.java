/*
 * Queue handler tied to an Activity. A satisfied rule is shown only while the activity is non-null
 * and not finishing; otherwise processing stops and the rule stays queued.
 */
package app.core;

import android.app.Activity;

public final class ActivityBehaviourQueueHandler extends BehaviourQueueHandler {

    private Activity activity;

    public ActivityBehaviourQueueHandler(final Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean isUiReady() {
        return activity != null && !activity.isFinishing();
    }
}
