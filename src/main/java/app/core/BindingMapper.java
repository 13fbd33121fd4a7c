/*
 * Data-binding mapper that turns binding ids into names and layout tags into layout ids, and
 * checks views before a binder lookup. Nothing is ever put into bindingTags, so both binder
 * lookups return null and every tag resolves to layout 0.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class BindingMapper extends BaseBinderMapper {
    /**
     * Maps a layout id to a tag count; it stays empty, so get() returns the default 0 for any id.
     */
    private static final SparseIntArray bindingTags = new SparseIntArray(0);

    @Override
    public final String convertBrIdToString(int localId) {
        // Id 0 gives "_all"; for an unknown id SparseArray returns null.
        return BrIds.names.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Throws only when the layout has a positive tag entry and the view has no tag; otherwise
        // returns null.
        if (bindingTags.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array, an unregistered layout or a tagged first view all return null;
        // only an untagged first view of a registered layout throws.
        if (view == null || view.length == 0 || bindingTags.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and every other tag give 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            default:
             return 0;
        }
    }

    static final class BrIds {
        static final SparseArray<String> names = new SparseArray<>(1);

        static {
            names.put(BindingConstants.ALL_BINDING_ID, "_all");
        }
    }
}
