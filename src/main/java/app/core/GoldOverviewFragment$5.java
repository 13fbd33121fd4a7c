/*
 * One-shot layout listener that scrolls the overview list to a benefit and highlights it. After
 * the first layout it finds the benefit's adapter position and selects it. A row already on screen
 * is highlighted at once; otherwise the position is handed to the adapter to highlight when bound.
 */
package app.core;

import android.view.ViewTreeObserver;

final class GoldOverviewFragment$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoldOverviewFragment fragment;
    final String benefitKey;

    GoldOverviewFragment$5(GoldOverviewFragment overviewFragment, final String benefitKey) {
        this.fragment = overviewFragment;
        this.benefitKey = benefitKey;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so it runs only once.
        this.fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int position = this.fragment.adapter.getPosition(this.fragment.catalog.findProduct(this.benefitKey));
        if (position != -1) {
            // Adapter positions exclude header views and list positions include them: position 5
            // with one header selects list row 6.
            int headerViewsCount = position + this.fragment.listView.getHeaderViewsCount();
            this.fragment.listView.setSelection(headerViewsCount);
            int firstVisiblePosition = this.fragment.listView.getFirstVisiblePosition();
            int lastVisiblePosition = this.fragment.listView.getLastVisiblePosition();
            // Item not on screen yet: highlight it once the adapter binds it
            if (headerViewsCount < firstVisiblePosition || headerViewsCount > lastVisiblePosition) {
                this.fragment.adapter.highlightedPosition = position;
                return;
            }
            // Child views are numbered from the first visible row, so list position minus
            // firstVisiblePosition picks the row's view.
            this.fragment.adapter.highlightBenefit(this.fragment.listView.getChildAt(headerViewsCount - firstVisiblePosition));
        }
    }
}
