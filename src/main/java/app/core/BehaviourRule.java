/*
 * Base for queued rules. BehaviourQueueHandler loads getBehaviourId plus getRequiredBehaviours,
 * calls isSatisfied, and calls setListener on accepted rules so they can report onRulesChanged.
 */
package app.core;

import android.support.v4.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public abstract class BehaviourRule {

    public abstract Long getBehaviourId();

    public List<Long> getRequiredBehaviours() {
        return new ArrayList<>();
    }

    public abstract boolean isSatisfied(final LongSparseArray<Behaviour> behaviours);

    public abstract void setListener(final RulesListener listener);

}
