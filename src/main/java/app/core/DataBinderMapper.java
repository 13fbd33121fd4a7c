/*
 * Resolves data-binding objects for the privacy web view layout and converts between layout tags,
 * layout ids and binding property names. A static table maps the layout resource to an internal
 * index. View-tag checks then pick the binding class. A second table turns BindingIds values back
 * into names.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class DataBinderMapper extends BaseBinderMapper {
    private static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(1);
        // Internal index 1 chooses the case in getDataBinder; any unlisted layout reads as 0 and
        // is ignored.
        layoutIds.put(R.layout.activity_privacy_web_view, 1);
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Returns null for ids with no entry; for example 5 has none, while 3 gives "data".
        return BrIdNames.idToName.get(id);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId;
        // Only layouts in the table go on to the tag check; all others return null.
        if ((localizedLayoutId = layoutIds.get(layoutId)) > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must be exactly "layout/activity_privacy_web_view_0"; any other tag
                    // throws instead of returning null.
                    if ("layout/activity_privacy_web_view_0".equals(tag)) {
                        return new ActivityPrivacyWebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy_web_view is invalid. Received: ".concat(String.valueOf(tag)));
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is ever built for several views. The method returns null for no views, an
        // unknown layout or a tagged first view, and throws only when the first view of a known
        // layout has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // Null and unknown tags both map to 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_privacy_web_view_0":
                return R.layout.activity_privacy_web_view;
            default:
                return 0;
        }
    }

    static final class BrIdNames {
        static final SparseArray<String> idToName;

        static {
            idToName = new SparseArray<>(13);
            idToName.put(BindingIds.ALL, "_all");
            idToName.put(BindingIds.ERROR_TEXT, "errorText");
            idToName.put(BindingIds.IS_ERROR_SHOWN, "isErrorShown");
            idToName.put(BindingIds.TOP_TEXT_VISIBLE, "topTextVisible");
            idToName.put(BindingIds.ROW_TEXT, "rowText");
            idToName.put(BindingIds.ICON_DRAWABLE, "iconDrawable");
            idToName.put(BindingIds.DATA, "data");
            idToName.put(BindingIds.LISTENER, "listener");
            idToName.put(BindingIds.POSITION, "position");
            idToName.put(BindingIds.TITLE, "title");
            idToName.put(BindingIds.CTA_CLICK_LISTENER, "ctaClickListener");
            idToName.put(BindingIds.VALUE, "value");
            idToName.put(BindingIds.CLICK_LISTENER, "clickListener");
        }
    }
}
