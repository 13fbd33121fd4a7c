/*
 * A confirm listener that only dismisses the builder's dialog; DialogFactory uses it for dialogs
 * built from resources.
 */
package app.core;

public final class DismissDialogCallback implements DialogBuilder.ConfirmListener {
    @Override
    public final void onConfirm(final DialogBuilder dialogBuilder) {
        dialogBuilder.dialog.dismiss();
    }
}
