/*
 * Pages over a fixed array of prebuilt views with titles. instantiateItem adds the entry's view to
 * the container and returns that same view as the page key. As a result, isViewFromObject compares
 * by identity and destroyItem removes that view.
 */
package app.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class StaticPagerAdapter extends PagerAdapter {

    private PageEntry[] pages;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return pages.length;
    }

    /**
     * The varargs array is kept as given, so the page count and order follow it.
     */
    public StaticPagerAdapter(PageEntry... entries) {
        pages = entries;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pages[position].pageTitle;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position].pageView);
        return pages[position].pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
