/*
 * Maps data-binding ids to names and layouts to bindings. The only id name registered is "_all",
 * stored under BindingIds2.ALL. Both getDataBinder overloads check for a view tag on layouts
 * listed in taggedLayouts and then return null. getLayoutId returns 0 for every tag.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Maps layouts and binding ids for data binding.
 */
public final class DataBinderMapper2 extends BaseBinderMapper {

  /**
   * Layout ids whose views must carry a tag. SparseIntArray.get yields 0 for absent keys, so only
   * keys stored with a positive value trigger the tag check.
   */
  private static final SparseIntArray taggedLayouts = new SparseIntArray(0);

  @Override
  public final String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id with no registered name.
    return BrIdNames.names.get(id);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

    if (taggedLayouts.get(layoutId) > 0) {
      final Object tag = view.getTag();
     if(tag == null) throw new RuntimeException("view must have a tag");
     }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) return null;
    if (taggedLayouts.get(layoutId) > 0) {
      final Object tag = views[0].getTag();
     if(tag == null) throw new RuntimeException("view must have a tag");
     }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    tag.hashCode();
    return 0;
  }

  static final class BrIdNames {
    /**
     * Kept in a nested class so the table is filled on first access to names.
     */
    static final SparseArray<String> names = new SparseArray<String>(1);
    static {
    names.put(BindingIds2.ALL, "_all");
    }
  }

}
