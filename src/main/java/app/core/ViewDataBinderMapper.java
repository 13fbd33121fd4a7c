/*
 * Maps data-binding layout resource ids and view tags to binding classes, and bindable property
 * ids to their names. Each getDataBinder first turns the layout id into a local code through
 * layoutIds, then checks the root view's tag against the expected layout tag before building the
 * binding. getLayoutId goes the other way, from tag to resource id. Unknown layouts yield null or
 * 0, while a known layout with a missing or wrong tag throws.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class ViewDataBinderMapper extends BaseBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for absent keys, and the > 0
     * tests below treat 0 as an unknown layout.
     */
    private static final int LAYOUT_VIEWGENDERPICKER = 1;

    private static final int LAYOUT_VIEWBARCHARTMONTHITEM = 2;

    private static final int LAYOUT_ACTIVITYTRANSLUCENTSTATUSBAR = 3;

    /**
     * A capacity of 3 matches the three layouts registered below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(DataBindingResources.LayoutIds.view_gender_picker, LAYOUT_VIEWGENDERPICKER);
        layoutIds.put(DataBindingResources.LayoutIds.view_bar_chart_month_item, LAYOUT_VIEWBARCHARTMONTHITEM);
        layoutIds.put(DataBindingResources.LayoutIds.activity_translucent_statusbar, LAYOUT_ACTIVITYTRANSLUCENTSTATUSBAR);
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Returns null for ids that names does not contain.
        return ViewDataNames.names.get(id);
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId;
        // Unknown layout ids skip the switch and fall through to the null return.
        if ((localizedLayoutId = layoutIds.get(layoutId)) > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            case LAYOUT_VIEWGENDERPICKER: {
                if ("layout/view_gender_picker_0".equals(tag)) {
                    // A single root view is wrapped in a one-element array for the gender picker
                    // and bar chart bindings, while the translucent status bar binding takes the
                    // view directly.
                    return new GenderPickerBinding(bindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for view_gender_picker is invalid. Received: " + tag);
            }
            case LAYOUT_VIEWBARCHARTMONTHITEM: {
                if ("layout/view_bar_chart_month_item_0".equals(tag)) {
                    return new BarChartMonthItemBinding(bindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for view_bar_chart_month_item is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYTRANSLUCENTSTATUSBAR: {
                if ("layout/activity_translucent_statusbar_0".equals(tag)) {
                    return new TranslucentStatusbarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_translucent_statusbar is invalid. Received: " + tag);
            }
            }
        }
        return null;
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null before any tag is read, and only the first view's tag
        // is checked.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId;
        if ((localizedLayoutId = layoutIds.get(layoutId)) > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only two layouts have cases here; the translucent status bar code matches none, so
            // it reaches the null return.
            switch (localizedLayoutId) {
            case LAYOUT_VIEWGENDERPICKER: {
                if ("layout/view_gender_picker_0".equals(tag)) {
                    return new GenderPickerBinding(bindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for view_gender_picker is invalid. Received: " + tag);
            }
            case LAYOUT_VIEWBARCHARTMONTHITEM: {
                if ("layout/view_bar_chart_month_item_0".equals(tag)) {
                    return new BarChartMonthItemBinding(bindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for view_bar_chart_month_item is invalid. Received: " + tag);
            }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The null check above is needed because a switch on a null string throws
        // NullPointerException.
        switch (tag) {
        case "layout/view_bar_chart_month_item_0": {
            return DataBindingResources.LayoutIds.view_bar_chart_month_item;
        }
        case "layout/view_gender_picker_0": {
            return DataBindingResources.LayoutIds.view_gender_picker;
        }
        case "layout/activity_translucent_statusbar_0": {
            return DataBindingResources.LayoutIds.activity_translucent_statusbar;
        }
        }
        return 0;
    }
    /**
     * Holds the name for each bindable property id from BindingFieldIds; a capacity of 13 covers
     * the thirteen entries below.
     */
    static final class ViewDataNames {
        static final SparseArray<String> names = new SparseArray<>(13);

        static {
            // The ALL id maps to "_all", the data-binding name for a change to every property at
            // once.
            names.put(BindingFieldIds.ALL, "_all");
            names.put(BindingFieldIds.ERROR_TEXT, "errorText");
            names.put(BindingFieldIds.IS_ERROR_SHOWN, "isErrorShown");
            names.put(BindingFieldIds.TOP_TEXT_VISIBLE, "topTextVisible");
            names.put(BindingFieldIds.ROW_TEXT, "rowText");
            names.put(BindingFieldIds.ICON_DRAWABLE, "iconDrawable");
            names.put(BindingFieldIds.DATA, "data");
            names.put(BindingFieldIds.LISTENER, "listener");
            names.put(BindingFieldIds.POSITION, "position");
            names.put(BindingFieldIds.TITLE, "title");
            names.put(BindingFieldIds.CTA_CLICK_LISTENER, "ctaClickListener");
            names.put(BindingFieldIds.VALUE, "value");
            names.put(BindingFieldIds.CLICK_LISTENER, "clickListener");
        }
    }
}
