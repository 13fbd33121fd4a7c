/*
 * A ViewPager whose height follows the current page's fragment view and can also be set from
 * outside to animate it. onMeasure measures each child with unbounded height, takes the measured
 * height of the fragment at the current index in the adapter's createdFragments list, and raises
 * it to at least the minimum height. That value is stored only while animatedHeight is 0, so later
 * passes reuse the stored height until setAnimatedHeight changes it.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedViewPager extends ViewPager {
    private int   animatedHeight = 0;

    public AnimatedViewPager(Context context) {
        super(context);
    }

    public AnimatedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets each page report its full content height instead of being
            // clipped to the pager's height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        // The adapter must be a PagerFragmentAdapter. A missing entry, a null fragment or a
        // fragment without a view leaves mh at 0.
        PagerFragmentAdapter adapter = (PagerFragmentAdapter) getAdapter();
        int mh = 0;
        int currentItem = getCurrentItem();
        if (adapter.createdFragments != null && currentItem < adapter.createdFragments.size()) {
            Fragment fragment = adapter.createdFragments.get(currentItem);
            if (fragment != null && fragment.getView() != null) {
                mh = fragment.getView().getMeasuredHeight();
            }
        }
        mh = Math.max(mh, getMinimumHeight());

        // Use the measured height until an animated height has been set
        if (animatedHeight == 0)
            animatedHeight = mh;
        setMeasuredDimension(getMeasuredWidth(), animatedHeight);
    }

    public void setAnimatedHeight(int ah) {
        animatedHeight = ah;
        // requestLayout runs onMeasure again, which applies the new height. Passing 0 makes the
        // next pass adopt the freshly measured height.
        requestLayout();
    }

}
