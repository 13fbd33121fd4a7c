package app.core;

import android.app.Activity;

/**
 * Asks the lifecycle tracker to check rules for an activity against the stored behaviour counts;
 * behaviourId is the behaviour the event stands for, -1 for none.
 */
public final class BehaviourEvent {
    public final Activity activity;
    public final long behaviourId;
    public final AbstractRule[] rules;

    public BehaviourEvent(Activity activity, AbstractRule[] rules) {
        this(activity, -1L, rules);
    }

    public BehaviourEvent(Activity activity, long behaviourId, AbstractRule[] rules) {
        this.activity = activity;
        this.behaviourId = behaviourId;
        this.rules = rules;
    }
}
