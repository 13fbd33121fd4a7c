/*
 * Maps layout ids and tags to generated binding classes for the data binding library. The only
 * known layout is include_toolbar_binding, which produces ToolbarBinding. A layout id is first
 * turned into a local code through layoutCodes, and then the view's tag selects the class. BrNames
 * maps binding ids back to names.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class SixpackDataBinderMapper extends BaseBinderMapper {
  private static final SparseIntArray layoutCodes = new SparseIntArray(1);

  static {
    layoutCodes.put(LayoutIds.Layouts.include_toolbar_binding, 1);
  }

  @Override
  public final String convertBrIdToString(int brId) {
    return BrNames.names.get(brId);
  }
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View tView, int viewId) {
    // check if viewId is a layout id
    int localizedLayoutId = layoutCodes.get(viewId);
    if (localizedLayoutId > 0) {
      final Object tag = tView.getTag();
      if (tag == null) {
        // A view without a tag cannot be matched to a layout variant, so this throws rather than
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/include_toolbar_binding_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, tView);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_binding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] tViews, int viewId) {
    // check if ViewIds are present
    if (tViews == null || tViews.length == 0) {
      return null;
    }
    // check if mergeId is a layout id
    int localizedLayoutId = layoutCodes.get(viewId);
    if (localizedLayoutId > 0) {
      final Object tag = tViews[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No known layout has several root views, so the switch is empty and a tagged array yields
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  @Override
  public final int getLayoutId(String tag) {
    // This is the reverse of the tag check above: a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/include_toolbar_binding_0":
        return LayoutIds.Layouts.include_toolbar_binding;
    }
    return 0;
  }

  static final class BrNames {
    static final SparseArray<String> names = new SparseArray<>(1);

    static {
      names.put(DataBindingIds.ALL, "_all");
    }
  }
}
