package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds an alert dialog with a confirm button and, when a cancel text is given, a cancel button;
 * each button hands this builder to its listener.
 */
public final class DialogBuilder {

    public interface ConfirmListener {
        void onConfirm(DialogBuilder dialogBuilder);
    }

    public interface CancelListener {
        void onCancel(DialogBuilder dialogBuilder);
    }

    private final Activity activity;

    public Dialog dialog;

    public DialogBuilder(final Activity activity) {
        this.activity = activity;
    }

    public final void setup(final String title, final String message, final String confirm, final String cancel,
            final ConfirmListener confirmListener, final CancelListener cancelListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        builder.setPositiveButton(confirm, (d, which) -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            }
        });
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
            });
        }
        dialog = builder.create();
    }
}
