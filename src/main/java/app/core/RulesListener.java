/*
 * Callback a shown rule invokes when it is done, which makes BehaviourQueueHandler move on to its
 * next queued rule.
 */
package app.core;

public interface RulesListener {

    void onRulesChanged();
}
