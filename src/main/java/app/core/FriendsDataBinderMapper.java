/*
 * Data-binding mapper that provides no layouts of its own. It maps binding-resource ids to their
 * field names. It rejects an untagged view only for layouts listed in tagRequiredIds. Otherwise
 * both binder lookups return null and getLayoutId returns 0.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class FriendsDataBinderMapper extends BaseBinderMapper {

    /**
     * Empty, so get() returns 0 for every layout and the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public String convertBrIdToString(int id) {
        return BrIdNames.names.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // A null or empty view array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The switch has no cases, so every non-null tag maps to layout 0, the same as null.
        switch(tag.hashCode()) {

        default:
            return 0;
        }
    }

    static final class BrIdNames {
        /**
         * Capacity 13 matches the thirteen entries put below; convertBrIdToString returns null for
         * any id not listed.
         */
        static final SparseArray<String> names = new SparseArray<>(13);

        static {
            names.put(BR._all, "_all");
            names.put(BR.errorText, "errorText");
            names.put(BR.isErrorShown, "isErrorShown");
            names.put(BR.topTextVisible, "topTextVisible");
            names.put(BR.rowText, "rowText");
            names.put(BR.iconDrawable, "iconDrawable");
            names.put(BR.data, "data");
            names.put(BR.listener, "listener");
            names.put(BR.position, "position");
            names.put(BR.title, "title");
            names.put(BR.ctaClickListener, "ctaClickListener");
            names.put(BR.value, "value");
            names.put(BR.clickListener, "clickListener");
        }
    }
}
