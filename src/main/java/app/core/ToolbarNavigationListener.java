/*
 * Handles toolbar navigation clicks: when the drawer indicator is enabled it does nothing,
 * otherwise it routes the click to the activity's back handling.
 */
package app.core;

import android.view.View;

final class ToolbarNavigationListener implements View.OnClickListener {

    ToolbarNavigationListener(MaterialDrawerActivity activity) {
        this.activity = activity;
    }

    private final MaterialDrawerActivity activity;

    @Override
    public final void onClick(View v) {
        if (activity.drawerToggle.isDrawerIndicatorEnabled()) {
            return;
        }
        activity.onBackPressed();
    }
}
