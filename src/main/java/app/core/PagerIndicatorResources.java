/*
 * The nested classes mirror R's styleable, dimen and color groups, so indicator code can name
 * these ids here the same way it would name them on R.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The page indicator's resources; every field is the generated R's.
 */
public final class PagerIndicatorResources {
    public static final class styleable {
        /**
         * The attribute set for obtainStyledAttributes; the index fields below point into the
         * TypedArray it returns, for example hpiColorActive selects that attribute's value.
         */
        public static final int[] HorizontalPagerIndicator = R.styleable.HorizontalPagerIndicator;
        public static final int HorizontalPagerIndicator_hpiCircleDiameterSmall = R.styleable.HorizontalPagerIndicator_hpiCircleDiameterSmall;
        public static final int HorizontalPagerIndicator_hpiCircleDiameterBig = R.styleable.HorizontalPagerIndicator_hpiCircleDiameterBig;
        public static final int HorizontalPagerIndicator_hpiCircleSpacing = R.styleable.HorizontalPagerIndicator_hpiCircleSpacing;
        public static final int HorizontalPagerIndicator_hpiColorInactive = R.styleable.HorizontalPagerIndicator_hpiColorInactive;
        public static final int HorizontalPagerIndicator_hpiColorActive = R.styleable.HorizontalPagerIndicator_hpiColorActive;
    }

    public static final class dimen {
        /**
         * Dimension resource ids, resolved to sizes through the app's Resources.
         */
        public static final int horizontal_pager_indicator_small_circle_diameter = R.dimen.horizontal_pager_indicator_small_circle_diameter;
        public static final int horizontal_pager_indicator_big_circle_diameter = R.dimen.horizontal_pager_indicator_big_circle_diameter;
        public static final int horizontal_pager_indicator_circle_spacing = R.dimen.horizontal_pager_indicator_circle_spacing;
    }

    public static final class color {
        /**
         * A color resource id, not a color value; it must be resolved through Resources before
         * use.
         */
        public static final int horizontal_pager_indicator_default_color = R.color.horizontal_pager_indicator_default_color;
    }
}
