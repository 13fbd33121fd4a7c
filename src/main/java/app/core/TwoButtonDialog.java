/*
 * Wraps an AlertDialog built from a title, a message and two button labels, and routes each
 * button's click to its own listener, handing over this wrapper rather than the platform's
 * DialogInterface. setup has to run before the dialog field is used. Both listeners must be
 * non-null, because each click calls its listener without a check.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A dialog with a title, a message and two buttons, each handing the dialog to its listener.
 */
public final class TwoButtonDialog {

    public interface OnPositiveClickListener {
        void onPositiveClick(TwoButtonDialog dialog);
    }

    public interface OnNegativeClickListener {
        void onNegativeClick(TwoButtonDialog dialog);
    }

    private final Context context;
    /**
     * Null until setup runs; each call to setup replaces it with a new dialog, and nothing in this
     * class shows it.
     */
    public Dialog dialog;

    public TwoButtonDialog(Context context) {
        this.context = context;
    }

    public void setup(String title, String message, String positive, String negative,
            final OnPositiveClickListener positiveListener, final OnNegativeClickListener negativeListener) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        positiveListener.onPositiveClick(TwoButtonDialog.this);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        negativeListener.onNegativeClick(TwoButtonDialog.this);
                    }
                })
                .create();
    }
}
