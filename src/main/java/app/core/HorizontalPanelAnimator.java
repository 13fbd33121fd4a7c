package app.core;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The animation controller for an ExercisePagerFragment that also controls a WidthAnimation to
 * expand the surrounding panes when it needs to expand.
 */
public final class HorizontalPanelAnimator extends app.core.ExercisePagerController {

    /**
     * The slideable panel to the left side.
     */
    View panel;
    /**
     * Anchor view
     */
    ViewCache anchor;
    /**
     * The width animation.
     */
    private WidthAnimation slideAnimation;

    /**
     * Constructor.
     *
     * @param exercisePagerFragment ExercisePagerFragment that will be managed by this class
     * @param sixpackPagerAdapter   The current SixpackPagerAdapter that manages the current fragment
     * @param contentView           The view passed on to the base controller
     * @param fragmentManager       The fragment manager passed on to the base controller
     * @param slidingPanel          The slide-able panel whose width follows the animated view
     * @param anchorView            The view whose width is used to size the sliding panel
     */
    public HorizontalPanelAnimator(
            final ExercisePagerFragment exercisePagerFragment,
            final TrainingSetListAdapter sixpackPagerAdapter,
            final View contentView,
            final FragmentManager fragmentManager,
            final View slidingPanel,
            final ViewCache anchorView) {
        super(exercisePagerFragment, sixpackPagerAdapter, contentView, fragmentManager);
        panel = slidingPanel;
        anchor = anchorView;
    }

    @Override
    public final void enableTransparentTouch() {
        super.enableTransparentTouch();
        slideAnimation = new WidthAnimation(panel);
        rootView.setTranslationX((float) rootView.getMeasuredWidth());
    }

    @Override
    protected final void onEditingSettled() {


        final int halfWidth = ((scrollView.getWidth() - rootView.getWidth()) / 2);
        View view = adapter.viewCache.getViewForId(currentSet.hashCode());
        scrollView.smoothScrollTo(((int) view.getX()) + (view.getWidth() / 2) - halfWidth, 0);

    }

    @Override
    public final void onEditingFinished() {

        slideAnimation.reset();
        panel.startAnimation(slideAnimation);
        rootView.animate().translationX((float) rootView.getWidth()).start();

    }

    @Override
    public final void onEditingStarted() {
        rootView.animate().translationX(0).start();
        panel.getLayoutParams().width = rootView.getWidth() + anchor.contentWidth - anchor.getMeasuredWidth();
        panel.setLayoutParams(panel.getLayoutParams());

        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (currentSet == null) {
                    ViewTreeObserver observer = anchor.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        observer.removeOnGlobalLayoutListener(this);
                    } else {
                        observer.removeGlobalOnLayoutListener(this);
                    }
                }

                panel.getLayoutParams().width = rootView.getWidth() + anchor.contentWidth - anchor.getMeasuredWidth();
                panel.setLayoutParams(panel.getLayoutParams());
            }
        });

    }

}
