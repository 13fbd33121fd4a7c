/*
 * Groups resource ids by kind into nested classes, each field set from the matching entry of the
 * generated R class, so callers reach colors, drawables, layouts and view ids through one place.
 * The class holds no state and no methods.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The shared view module's resources under the groups its callers use; every field is the
 * generated R's.
 */
public final class SharedResources {
    /**
     * Each field name matches its resource name exactly. If a resource is renamed or removed, its
     * field here must change too, or the build fails on the missing R entry.
     */
    public static final class ColorIds {
        public static final int bikini_blue = R.color.bikini_blue;
        public static final int cheering_cherry = R.color.cheering_cherry;
    }
    public static final class DrawableIds {
        public static final int ic_toggle_gender_female = R.drawable.ic_toggle_gender_female;
        public static final int ic_toggle_gender_male = R.drawable.ic_toggle_gender_male;
    }
    public static final class LayoutIds {
        public static final int include_toolbar_binding = R.layout.include_toolbar_binding;
        public static final int view_gender_picker = R.layout.view_gender_picker;
    }
    public static final class ViewIds {
        public static final int container = R.id.container;
        public static final int female_caption = R.id.female_caption;
        public static final int female_icon = R.id.female_icon;
        public static final int male_caption = R.id.male_caption;
        public static final int male_icon = R.id.male_icon;
    }
}
