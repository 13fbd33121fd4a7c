/*
 * A card view that turns on compat padding and, once attached, pulls its margins in by an estimate
 * of the space that padding adds. The estimate is built from the corner radius and the maximum
 * elevation. The step is skipped inside list views, and each layout-params object is adjusted only
 * once.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class InsetCardView extends CardView {
    private ViewGroup.LayoutParams mAdjustedParams;

    public InsetCardView(Context context) {
        super(context);

        setUseCompatPadding(true);
    }

    public InsetCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUseCompatPadding(true);
    }

    public InsetCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setUseCompatPadding(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // List item params are not margin params, so the cast below cannot apply to them.
        if (getLayoutParams() instanceof AbsListView.LayoutParams) {
            return;
        }

        double angle = 45;

        // Math.cos takes radians, so the angle is converted: cos(45°) ≈ 0.707, so radius 8 and max
        // elevation 4 give 6.3 horizontal and 8.3 vertical.
        float horizontalPadding = (float) (1 - Math.cos(Math.toRadians(angle))) * getRadius() + getMaxCardElevation();
        float verticalPadding = (float) (1 - Math.cos(Math.toRadians(angle))) * getRadius() + getMaxCardElevation() * 1.5f;

        final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Attaching again with the same params would subtract a second time, so the last adjusted
        // object is remembered.
        if (p == mAdjustedParams) {
            return;
        }
        mAdjustedParams = p;
        // The compound assignment truncates to int, so a 0 margin becomes -6, not -6.3.
        p.leftMargin -= horizontalPadding;
        p.rightMargin -= horizontalPadding;
        p.topMargin -= verticalPadding;
        p.bottomMargin -= verticalPadding;
    }
}
