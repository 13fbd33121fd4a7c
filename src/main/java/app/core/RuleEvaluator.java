/*
 * Wraps an AbstractRule as a RuleEvaluatorBase task. The constructor copies the rule's delay,
 * execute with a TaskQueue completion token runs the rule, and the no-argument execute dismisses
 * the rule.
 */
package app.core;

import app.core.TaskQueue.CompletionToken;

public class RuleEvaluator extends RuleEvaluatorBase {
    final AbstractRule rule;
    private static final String TAG = RuleEvaluator.class.getName();

    public RuleEvaluator(final AbstractRule rule) {
        this.rule = rule;
        this.delay = rule.getDelay();
    }

    @Override
    public final void execute(final CompletionToken completionToken) {
        // A NullPointerException from the rule is logged with the rule's class name and not
        // rethrown; other exceptions propagate to the caller.
        try {
            this.rule.execute(completionToken);
        } catch (NullPointerException ex) {
            Logger.forTag(TAG).error(ex, "Error during the evalutation of the rule " + rule.getClass().getName());
        }
    }

    @Override
    public final void execute() {
        this.rule.dismiss();
    }
}
