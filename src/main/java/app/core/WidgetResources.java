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

    public static final class StyleableIds {
        public static final int[] RtTeaser = R.styleable.RtTeaser;
        public static final int RtTeaser_rttBackgroundColor = R.styleable.RtTeaser_rttBackgroundColor;
        public static final int RtTeaser_rttTextColor = R.styleable.RtTeaser_rttTextColor;
    }
}
