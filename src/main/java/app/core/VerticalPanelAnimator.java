package app.core;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The animation controller for an ExercisePagerFragment that slides its view in and out
 * vertically.
 */
public final class VerticalPanelAnimator extends ExercisePagerController {

    /**
     * Constructor.
     *
     * @param exercisePagerFragment ExercisePagerFragment that will be managed by this class
     * @param sixpackPagerAdapter   The current SixpackPagerAdapter that manages the current fragment
     * @param contentView           The view passed on to the base controller
     * @param fragmentManager       The fragment manager passed on to the base controller
     */
    public VerticalPanelAnimator(
            final FragmentHolder exercisePagerFragment,
            final LockableViewPager sixpackPagerAdapter,
            final View contentView,
            final FragmentManager fragmentManager) {
        super(exercisePagerFragment, sixpackPagerAdapter, contentView, fragmentManager);
    }

    @Override
    public final void enableTransparentTouch() {
        super.enableTransparentTouch();
        final int bottomHeight = (int) (280 * rootView.getResources().getDisplayMetrics().density);

        if (rootView.getMeasuredHeight() < bottomHeight) {

            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) rootView.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, 0);
            params.height = bottomHeight;

            rootView.requestLayout();
            rootView.setTranslationY(bottomHeight);
        } else {
            rootView.setTranslationY((float) rootView.getMeasuredHeight());
        }

    }

    @Override
    protected final void onEditingSettled() {

        final int halfWidth = (scrollView.getWidth() / 2);
        View view = adapter.viewCache.getViewForId(currentSet.hashCode());
        scrollView.smoothScrollTo(((int) view.getX()) + (view.getWidth() / 2) - halfWidth, 0);

    }

    @Override
    public final void onEditingFinished() {

        rootView.animate().translationY((float) rootView.getHeight()).start();
    }

    @Override
    public final void onEditingStarted() {
        rootView.animate().translationY(0f).start();
    }

}
