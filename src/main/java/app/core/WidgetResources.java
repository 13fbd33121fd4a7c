/*
 * Gathers the generated resource ids of the promotion and teaser widgets into nested classes by
 * kind, each field copied from R.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The resources of the app's own widgets; every field is the generated R's.
 */
public final class WidgetResources {
    public static final class AttrIds {
        public static final int rtTeaserStyle = R.attr.rtTeaserStyle;
    }

    public static final class ColorIds {
        public static final int primary = R.color.primary;
    }

    public static final class LayoutIds {
        public static final int view_promotion_compact = R.layout.view_promotion_compact;
    }

    /**
     * Each int array lists a widget's attributes, and each int named after that array and one
     * attribute is that attribute's index into it, the form that TypedArray lookups after
     * obtainStyledAttributes take.
     */
    public static final class StyleableIds {
        public static final int[] RtPromotionCompactView = R.styleable.RtPromotionCompactView;
        /**
         * For example, the headline is read at this index from the TypedArray obtained with
         * RtPromotionCompactView.
         */
        public static final int RtPromotionCompactView_rtpcvTeaser = R.styleable.RtPromotionCompactView_rtpcvTeaser;
        public static final int RtPromotionCompactView_rtpcvHeadline = R.styleable.RtPromotionCompactView_rtpcvHeadline;
        public static final int RtPromotionCompactView_rtpcvDescription = R.styleable.RtPromotionCompactView_rtpcvDescription;
        public static final int RtPromotionCompactView_rtpcvPrimaryButtonText = R.styleable.RtPromotionCompactView_rtpcvPrimaryButtonText;
        public static final int RtPromotionCompactView_rtpcvSecondaryButtonText = R.styleable.RtPromotionCompactView_rtpcvSecondaryButtonText;
        public static final int RtPromotionCompactView_rtpcvImage = R.styleable.RtPromotionCompactView_rtpcvImage;
        public static final int RtPromotionCompactView_rtpcvSize = R.styleable.RtPromotionCompactView_rtpcvSize;
        public static final int[] RtTeaser = R.styleable.RtTeaser;
        public static final int RtTeaser_rttBackgroundColor = R.styleable.RtTeaser_rttBackgroundColor;
        public static final int RtTeaser_rttTextColor = R.styleable.RtTeaser_rttTextColor;
    }
}
