/*
 * Relays inset changes to the drawer activity: stores the top inset as content margin, passes it
 * to the account header, then reapplies status-bar mode.
 */
package app.core;

import android.graphics.Rect;

final class InsetsListener implements InsetsContainer.InsetsCallback {

    InsetsListener(MaterialDrawerActivity activity) {
        this.activity = activity;
    }

    private final MaterialDrawerActivity activity;

    @Override
    public final void onInsetsChanged(Rect insets) {
        activity.contentTopMargin = insets.top;
        activity.accountHeader.setContentMarginTop(activity.contentTopMargin);
        activity.applyStatusBarMode();
    }
}
