/*
 * Collapsing header view. It inflates one layout as its only child and caches that layout's
 * subviews in a ViewHolder during onFinishInflate. After that it responds to scroll offsets passed
 * to update, which moves the header up, slides and scales the title, and fades the subtitles and
 * icon through setTitleAlphas. The animatedIn and animatedOut flags make each fade start once per
 * threshold crossing. updateGoldStatus picks subtitle texts from the session's gold flag, and a
 * one-shot layout listener swaps in a shorter title when the full one ends in an ellipsis. Both
 * update and updateGoldStatus need onFinishInflate to have run first.
 */
package com.dradatro.android.gold.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppResources;
import app.core.FontLoader;
import app.core.SsoSession;

public class GoldHeaderView extends FrameLayout {

    /**
     * Set only in onFinishInflate, and not in edit mode; every method that touches the subviews
     * relies on it.
     */
    private ViewHolder viewHolder;

    /**
     * Collapsed height in pixels, from getDimension. The header can move up by at most its own
     * height minus this value.
     */
    private float actionBarHeight;

    /**
     * Last fade started on each view, kept so that a new fade can cancel the one still running.
     */
    private ViewPropertyAnimator subTitle1Animator;
    private ViewPropertyAnimator subTitle2Animator;
    private ViewPropertyAnimator iconAnimator;

    /**
     * animatedIn means the subtitles and icon were last sent to alpha 1, and animatedOut means
     * they were sent to alpha 0. The code always sets the two flags opposite to each other.
     */
    private boolean animatedOut = false;
    private boolean animatedIn = true;

    public GoldHeaderView(Context context) {
        this(context, null);
    }

    public GoldHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot false, inflate returns the layout's own root view, and addView then
        // makes it the single child.
        addView(LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_gold_overview_header, this, false));
    }

    /**
     * Limits the value to the range 0 to 1; for example, 1.4 gives 1 and -0.2 gives 0.
     */
    private float clamp(float value) {
        if (value < 0f) {
            return 0f;
        } else if (value > 1f) {
            return 1f;
        } else {
            return value;
        }
    }

    /**
     * True only when the last laid-out line has ellipsized characters. It returns false when there
     * is no layout yet or no lines.
     */
    private boolean isTooLong(TextView tv) {
        boolean result = false;
        Layout layout = tv.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Any running fades are cancelled first, so an older animation cannot keep pushing toward the
     * previous alpha. Then all three views either animate to the new alpha or take it at once.
     */
    private void setTitleAlphas(float alpha, boolean animate) {
        if (subTitle1Animator != null) {
            subTitle1Animator.cancel();
        }
        if (subTitle2Animator != null) {
            subTitle2Animator.cancel();
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        if (animate) {
            subTitle1Animator = viewHolder.subTitle1View.animate().alpha(alpha);
            subTitle2Animator = viewHolder.subTitle2View.animate().alpha(alpha);
            iconAnimator = viewHolder.iconView.animate().alpha(alpha);
        } else {
            viewHolder.subTitle1View.setAlpha(alpha);
            viewHolder.subTitle2View.setAlpha(alpha);
            viewHolder.iconView.setAlpha(alpha);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor only the inflated layout is shown; no fields are set and no session
        // is read.
        if (isInEditMode()) {
            return;
        }

        this.actionBarHeight = getResources().getDimension(AppResources.ResourceDimens.gold_actionbar_height);
        this.viewHolder = new ViewHolder(this);

        // Must come after viewHolder is built, because it writes to the subtitle views.
        updateGoldStatus();

        Typeface robotoMedium = FontLoader.load(getContext(), "fonts/Roboto-Medium.ttf");
        this.viewHolder.titleView.setTypeface(robotoMedium);
        this.viewHolder.subTitle1View.setTypeface(robotoMedium);
        this.viewHolder.subTitle2View.setTypeface(robotoMedium);

        // The text layout only exists after the first layout pass, so the check waits for it.
        this.viewHolder.titleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first so the check runs only once; the shorter text
                // set below is never checked again.
                v.removeOnLayoutChangeListener(this);
                if (isTooLong(viewHolder.titleView)) {
                    viewHolder.titleView.setText(AppResources.StringResources.gold_membership_short);
                }
            }
        });

        // Matches the fully shown state, so the first upward scroll past 0.33 of the travel starts
        // a fade-out.
        animatedOut = false;
        animatedIn = true;
    }

    // Moves the header up by the scroll offset, shrinks the title and fades the subtitles and icon.
    public void update(float offset, boolean animate) {
        // The offset is capped at translationMax, which leaves actionBarHeight visible. For
        // example, a root height of 300 and actionBarHeight of 100 give 200, so an offset of 250
        // becomes 200 and fflTransitionFactor becomes 1.
        float translationMax = viewHolder.rootView.getHeight() - this.actionBarHeight;
        float resultOffset = offset > translationMax ? translationMax : offset;
        float fflTransitionFactor = clamp(resultOffset / translationMax);

        // The container moves at half the scroll speed but never past its own top. With offset 100
        // and a container top of 80, it moves 50, so ffhTransitionFactor is 50/80 = 0.625.
        float ffhTranslation = (resultOffset / 2f);
        ffhTranslation = ffhTranslation > viewHolder.container.getTop() ? viewHolder.container.getTop() : ffhTranslation;
        // Half of the spare height around the title container. For example, heights of 120 and 60
        // give 30, so at factor 0.625 the title container shifts by 18.75.
        float ffhTopInset = (viewHolder.container.getHeight() - viewHolder.titleContainer.getHeight()) / 2f;
        float ffhTransitionFactor = clamp(ffhTranslation / viewHolder.container.getTop());
        float ffhTopDpDiff = ffhTransitionFactor * ffhTopInset;

        // The title scale only changes during the last actionBarHeight of travel. With a height of
        // 300 and actionBarHeight of 100: offset 100 gives factor 0 and scale 1, offset 150 gives
        // 0.5 and scale 25/32, and offset 200 gives 1 and scale 18/32.
        float textSizeTransitionFactor = clamp((viewHolder.rootView.getHeight() - resultOffset - actionBarHeight) / actionBarHeight);
        textSizeTransitionFactor = 1.0f - textSizeTransitionFactor;
        float textSizeFactor = (32.0f - 14.0f * textSizeTransitionFactor) / 32.0f;

        viewHolder.container.setTranslationY(ffhTranslation);
        viewHolder.rootView.setTranslationY(-resultOffset);
        // The pivot sits at the left edge and the vertical centre, so the title shrinks toward its
        // start; getHeight()/2 is integer division.
        viewHolder.titleView.setPivotX(0f);
        viewHolder.titleView.setPivotY(viewHolder.titleView.getHeight() / 2);
        viewHolder.titleView.setScaleX(textSizeFactor);
        viewHolder.titleView.setScaleY(textSizeFactor);
        float textSizeOffset = textSizeTransitionFactor * ffhTopInset;
        // Adds the scale-driven share of the same inset, so at full collapse the title container
        // moves by up to twice ffhTopInset.
        viewHolder.titleContainer.setTranslationY(ffhTopDpDiff + textSizeOffset);

        // This is hysteresis. Past 0.33 a fade-out starts once; past 0.6 alpha is snapped to 0 on
        // every call, cancelling any running fade; below 0.33 the views fade back in. At exactly
        // 0.33 nothing changes.
        if (fflTransitionFactor > 0.33f && animatedIn && !animatedOut) {
            this.animatedOut = true;
            this.animatedIn = false;
            setTitleAlphas(0f, animate);
        }
        if (fflTransitionFactor > 0.6f && animatedOut && !animatedIn) {
            setTitleAlphas(0f, false);
        }
        if (fflTransitionFactor < 0.33f && animatedOut && !animatedIn) {
            this.animatedIn = true;
            this.animatedOut = false;
            setTitleAlphas(1f, animate);
        }
    }

    /**
     * Reads the session flag on every call, so calling it again reapplies the texts after the flag
     * changes. subTitle1 is hidden for non-gold users and set visible again explicitly for gold
     * users; subTitle2's visibility is never changed.
     */
    public void updateGoldStatus() {
        if (SsoSession.getInstance().goldUser.get()) {
            viewHolder.subTitle1View.setText(AppResources.StringResources.gold_sub_title_features_golduser);
            viewHolder.subTitle1View.setVisibility(View.VISIBLE);
            viewHolder.subTitle2View.setText(AppResources.StringResources.gold_sub_title_features_2_golduser);
        } else {
            viewHolder.subTitle1View.setVisibility(View.GONE);
            viewHolder.subTitle2View.setText(AppResources.StringResources.gold_sub_title_features_2);
        }
    }

    /**
     * Finds the subviews once by id inside the header. Its rootView field is the view carrying the
     * header id, not the GoldHeaderView passed in.
     */
    final class ViewHolder {

        public View rootView;

        public TextView titleView;

        public View titleContainer;

        public TextView subTitle1View;

        public TextView subTitle2View;

        public ImageView iconView;

        public View container;


        public ViewHolder(View rootView) {
            this.rootView = rootView.findViewById(AppResources.IdRes.view_gold_overview_header);
            this.titleContainer = rootView.findViewById(AppResources.IdRes.view_gold_overview_header_title_container);
            this.titleView = (TextView) rootView.findViewById(AppResources.IdRes.view_gold_overview_header_title);
            this.subTitle1View = (TextView) rootView.findViewById(AppResources.IdRes.view_gold_overview_header_sub_title_1);
            this.subTitle2View = (TextView) rootView.findViewById(AppResources.IdRes.view_gold_overview_header_sub_title_2);
            this.iconView = (ImageView) rootView.findViewById(AppResources.IdRes.view_gold_overview_header_icon);
            this.container = rootView.findViewById(AppResources.IdRes.view_gold_overview_header_container);
        }
    }
}
