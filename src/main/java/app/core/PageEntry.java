/*
 * Pairs a page's view with its title for StaticPagerAdapter.
 */
package app.core;

import android.view.View;

public final class PageEntry {
    String pageTitle;
    View pageView;

    public PageEntry(View pageView, String pageTitle) {
        this.pageView = pageView;
        this.pageTitle = pageTitle;
    }
}
