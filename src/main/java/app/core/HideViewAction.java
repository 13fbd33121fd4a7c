/*
 * Hides the activity's loading view with GONE, so the view gives up its layout space as well.
 */
package app.core;

import android.view.View;

final class HideViewAction implements SimpleAction {
    private final PhotoPickerActivity activity;

    HideViewAction(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
