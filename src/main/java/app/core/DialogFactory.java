/*
 * Builds dialogs through DialogBuilder, returning null instead of a dialog when the activity is
 * null. The resource-based factories resolve strings and then delegate to createSimpleDialog or
 * createDialog. Each of those configures a new DialogBuilder and returns the dialog it holds.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;

import com.dradatro.android.sixpack.lite.R;

public class DialogFactory {

    /**
     * Resolves the three string resources, and the confirm button only dismisses the dialog,
     * through DismissDialogCallback.
     */
    public final static Dialog createDialogFromResources(final Activity activity, final int titleRes, final int messageRes, final int confirmRes) {
        if (activity == null) {
            return null;
        }
        final String title = activity.getString(titleRes);
        final String message = activity.getString(messageRes);
        final String confirm = activity.getString(confirmRes);
        if (activity == null) {
            return null;
        }
        return DialogFactory.createSimpleDialog(activity, title, message, confirm, new DismissDialogCallback());
    }

    public final static Dialog createDialog(final Activity activity, final String title, final String message, final String confirm, final DialogBuilder.ConfirmListener confirmListener, final String cancel,
            final DialogBuilder.CancelListener cancelListener) {
        if (activity == null) {
            return null;
        }
        final DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.setup(title, message, confirm, cancel, confirmListener, cancelListener);
        return dialogBuilder.dialog;
    }

    /**
     * Here a null activity is dereferenced by getString before createDialog's null check could
     * return null.
     */
    public final static Dialog createCancelWorkoutDialog(final Activity activity, final DialogBuilder.ConfirmListener confirmListener, final DialogBuilder.CancelListener cancelListener) {
        // The confirm button is labelled "save workout" and the cancel button "discard workout",
        // each wired to the matching listener.
        return DialogFactory.createDialog(activity, activity.getString(R.string.cancel_workout_dialog_title), activity.getString(R.string.cancel_workout_dialog_message),
                activity.getString(R.string.save_workout), confirmListener, activity.getString(R.string.discard_workout), cancelListener);
    }

    public final static Dialog createSimpleDialog(final Activity activity, final String title, final String message, final String confirm, final DialogBuilder.ConfirmListener listener) {
        if (activity == null) {
            return null;
        }
        final DialogBuilder dialogBuilder = new DialogBuilder(activity);
        // The cancel text and cancel listener are passed as null, so only the confirm side is
        // configured.
        dialogBuilder.setup(title, message, confirm, null, listener, null);
        return dialogBuilder.dialog;
    }

}
