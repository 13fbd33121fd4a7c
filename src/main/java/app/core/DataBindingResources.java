package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The layouts of the view module's binding mapper; every field is the generated R's.
 */
public final class DataBindingResources {
    public static final class LayoutIds {
        public static final int activity_translucent_statusbar = R.layout.activity_translucent_statusbar;
        public static final int view_bar_chart_month_item = R.layout.view_bar_chart_month_item;
        public static final int view_gender_picker = R.layout.view_gender_picker;
    }
}
