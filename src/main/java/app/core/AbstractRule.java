/*
 * Base for rules that decide from loaded behaviours whether to run. checkRules is the gate callers
 * use. Subclasses supply the test, the execute and dismiss actions, and optionally a delay and the
 * behaviour ids they need.
 */
package app.core;

import app.core.TaskQueue.CompletionToken;

import android.support.v4.util.LongSparseArray;

import com.dradatro.android.common.ProjectConfiguration;

public abstract class AbstractRule {

    protected long delay;

    public AbstractRule() {
        delay = 0;
    }

    /**
     * Returns false in every case while screenshot mode is on. Otherwise it gives the subclass's
     * isSatisfied answer for the same map.
     */
    public boolean checkRules(LongSparseArray<Behaviour> behaviours) {
        if (ProjectConfiguration.getInstance().isScreenshotMode()) {
            return false;
        }
        return isSatisfied(behaviours);
    }

    public abstract boolean isSatisfied(LongSparseArray<Behaviour> behaviours);

    public abstract void dismiss();

    public abstract void execute(CompletionToken tutorialBubble);

    public long getDelay() {
        return delay;
    }

    public Long[] getRequiredBehaviours() {
        return new Long[0];
    }
}
