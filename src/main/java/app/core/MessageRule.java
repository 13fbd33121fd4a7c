/*
 * Rule that is satisfied while the shared MessageWhiteBoard has pending messages, creating that
 * board on first use. When no dialog is up, setListener shows the oldest pending message on the UI
 * thread and hands the listener to the message callback and runnable. With nothing pending, or
 * without a usable activity, it calls onRulesChanged directly.
 */
package app.core;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;

public final class MessageRule extends BehaviourRule {
    private final Activity activity;

    public MessageRule(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied(LongSparseArray<Behaviour> behaviourValues) {
        if (MessageWhiteBoard.instance == null) {
            MessageWhiteBoard.instance = new MessageWhiteBoard();
        }
        return !MessageWhiteBoard.instance.pendingMessages.isEmpty();
    }

    @Override
    public final Long getBehaviourId() {
        return RuleIds.RuleIdConstants.messageRuleId;
    }

    @Override
    public final void setListener(final RulesListener listener) {
        if (this.activity != null && !this.activity.isFinishing()) {
            if (MessageWhiteBoard.instance == null) {
                MessageWhiteBoard.instance = new MessageWhiteBoard();
            }
            MessageWhiteBoard whiteBoard = MessageWhiteBoard.instance;
            final Activity activity = this.activity;
            if (whiteBoard.pendingMessages.isEmpty()) {
                if (listener != null) {
                    listener.onRulesChanged();
                }
            } else if (whiteBoard.dialogHolder == null || (whiteBoard.dialogHolder.dialog != null && !whiteBoard.dialogHolder.dialog.isShowing())) {
                // Removes the oldest message before posting, so the same message is not shown
                // twice.
                MessageWhiteBoard.PendingMessage pendingMessage = whiteBoard.pendingMessages.remove(0);
                Class<MessageType> messageType = MessageType.class;
                MessageWhiteBoard.MessageCallback messageCallback = new MessageWhiteBoard.MessageCallback(whiteBoard, activity, listener, messageType);
                activity.runOnUiThread(new MessageWhiteBoard.ShowMessageRunnable(whiteBoard, pendingMessage, activity, messageCallback, listener, messageType));
            } else {
                Logger.forTag("MessageWhiteBoard").log("MessageWhiteBoard::showMessages, dialog already created");
            }
        } else {
            listener.onRulesChanged();
        }
    }
}
