/*
 * Scroll listener on the drawer list that fades the footer's elevation as the list nears its end.
 * It caches the full list height once in the activity, then maps the current scroll offset to an
 * elevation between zero and the given maximum.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

final class ToolbarElevationListener implements AbsListView.OnScrollListener {

    ToolbarElevationListener(MaterialDrawerActivity activity, float elevation) {
        this.activity = activity;
        this.elevation = elevation;
    }

    private final MaterialDrawerActivity activity;
    final float elevation;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (visibleItemCount == 0 || activity.accountHeader.getHeight() == 0) {
                return;
            }
            if (activity.headerTotalHeight < 0) {
                // Measured once and cached; the activity's initial -1 marks it unset.
                activity.headerTotalHeight = activity.drawerAdapter.measureHeightBefore(activity.drawerList.getHeaderViewsCount() + activity.drawerAdapter.getCount() - 1, activity.accountHeader) + activity.drawerList.getPaddingBottom() + activity.drawerList.getPaddingTop();
            }
            View itemView = activity.drawerList.getChildAt(0);
            int scrollY = itemView.getTop();
            int drawerHeight = activity.drawerList.getHeight();
            // Content shorter than the drawer cannot scroll, so the footer gets no shadow.
            if (activity.headerTotalHeight < drawerHeight) {
                activity.footerContainer.setElevation(0);
            } else {
                float rangeY = activity.headerTotalHeight - drawerHeight;
                float alpha = Math.min(1.0f, (float) (activity.drawerAdapter.measureHeightBefore(firstVisibleItem - 1, activity.accountHeader) - scrollY) / rangeY);
                // The scrolled fraction keeps full elevation up to 0.5, then falls linearly: 0.75
                // gives 0.5 of the elevation and 1.0 gives 0.
                alpha = 1.0f - Math.max(0.0f, (alpha - 0.5f) / 0.5f);
                activity.footerContainer.setElevation(elevation * alpha);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
