/*
 * Turns the two data-binding layouts into binding objects. getDataBinder maps a layout resource id
 * to a local code, checks that the view's tag is the expected layout tag string, and builds the
 * matching binding. getLayoutId maps a tag back to its resource id. BindingKeys names binding
 * variable ids for convertBrIdToString.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class DataBinderMapperImpl extends BaseBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for absent keys, so a result of 0 means
   * the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);
  static {
    layoutIds.put(com.dradatro.android.sixpack.lite.R.layout.view_paywall_buttons, 1);
    layoutIds.put(com.dradatro.android.sixpack.lite.R.layout.view_promotion_compact, 2);
  }
  @Override
  public String convertBrIdToString(int localId) {
    return BindingKeys.brIdNames.get(localId);
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout returns null. A known layout with no tag throws RuntimeException, and a
    // wrong tag throws IllegalArgumentException. For example, view_promotion_compact maps to code
    // 2, and its tag "layout/view_promotion_compact_0" yields a PromotionCompactBinding.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/view_paywall_buttons_0".equals(tag)) {
            return new PaywallButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_paywall_buttons is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/view_promotion_compact_0".equals(tag)) {
            return new PromotionCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promotion_compact is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // For several root views, this overload only checks that the first view of a known layout has
    // a tag. It returns null in every case.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or any tag other than the two layout tags gives 0.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/view_paywall_buttons_0":
        return com.dradatro.android.sixpack.lite.R.layout.view_paywall_buttons;
      case "layout/view_promotion_compact_0":
        return com.dradatro.android.sixpack.lite.R.layout.view_promotion_compact;
      default:
        break;
    }
    return 0;
  }

  static final class BindingKeys {
    /**
     * SparseArray.get returns null for an id not put here, so convertBrIdToString yields null for
     * unlisted ids.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(16);

    static {
      brIdNames.put(BR._all, "_all");
      brIdNames.put(BR.showMandatoryLoginDescription, "showMandatoryLoginDescription");
      brIdNames.put(BR.topTextVisible, "topTextVisible");
      brIdNames.put(BR.rowText, "rowText");
      brIdNames.put(BR.data, "data");
      brIdNames.put(BR.listener, "listener");
      brIdNames.put(BR.title, "title");
      brIdNames.put(BR.ctaClickListener, "ctaClickListener");
      brIdNames.put(BR.errorText, "errorText");
      brIdNames.put(BR.isErrorShown, "isErrorShown");
      brIdNames.put(BR.firstName, "firstName");
      brIdNames.put(BR.iconDrawable, "iconDrawable");
      brIdNames.put(BR.model, "model");
      brIdNames.put(BR.position, "position");
      brIdNames.put(BR.value, "value");
      brIdNames.put(BR.clickListener, "clickListener");
    }
  }
}
