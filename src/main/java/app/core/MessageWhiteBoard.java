package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages waiting to be shown to the user, one dialog at a time, by MessageRule.
 */
public final class MessageWhiteBoard {
    public static MessageWhiteBoard instance;

    public final List<PendingMessage> pendingMessages = new ArrayList<>();

    /** The dialog of the message on screen; null before the first one. */
    public DialogHolder dialogHolder;

    /** A message to show: the JSON of a MessageType. */
    public static final class PendingMessage {
        public final String json;

        public PendingMessage(String json) {
            this.json = json;
        }
    }

    public static final class DialogHolder {
        public Dialog dialog;
    }

    /** Once the message's dialog is gone, the rules go on. */
    public static final class MessageCallback implements DialogInterface.OnDismissListener {
        private final RulesListener listener;

        public MessageCallback(MessageWhiteBoard whiteBoard, Activity activity, RulesListener listener, Class<MessageType> messageType) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                listener.onRulesChanged();
            }
        }
    }

    /** Shows one message in a dialog on the activity. */
    public static final class ShowMessageRunnable implements Runnable {
        private final MessageWhiteBoard whiteBoard;
        private final PendingMessage pendingMessage;
        private final Activity activity;
        private final MessageCallback callback;
        private final RulesListener listener;
        private final Class<MessageType> messageType;

        public ShowMessageRunnable(MessageWhiteBoard whiteBoard, PendingMessage pendingMessage, Activity activity,
                                   MessageCallback callback, RulesListener listener, Class<MessageType> messageType) {
            this.whiteBoard = whiteBoard;
            this.pendingMessage = pendingMessage;
            this.activity = activity;
            this.callback = callback;
            this.listener = listener;
            this.messageType = messageType;
        }

        @Override
        public void run() {
            if (activity.isFinishing()) {
                listener.onRulesChanged();
                return;
            }
            MessageType message = new Gson().fromJson(pendingMessage.json, messageType);
            DialogHolder holder = new DialogHolder();
            holder.dialog = new AlertDialog.Builder(activity)
                    .setTitle(message.title)
                    .setMessage(message.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(callback)
                    .show();
            whiteBoard.dialogHolder = holder;
        }
    }
}
