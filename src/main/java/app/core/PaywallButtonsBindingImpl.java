/*
 * Binding for the paywall buttons layout, which has views but no variables. mapBindings gathers
 * the root and ten id'd views into an 11-slot array, and the private constructor casts each slot
 * into the base class fields. The dirty-flag methods then run the rebind cycle without applying
 * any values.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public final class PaywallButtonsBindingImpl extends PaywallButtonsBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.paywall_button_1, 1);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.space_button_1, 2);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.paywall_button_2, 3);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.space_button_2, 4);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.paywall_button_3, 5);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.top_guideline, 6);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.paywall_special_offer_annotation_space, 7);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.paywall_special_offer_annotation, 8);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.space_button_3, 9);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.paywall_bottom_terms, 10);
  }

  public PaywallButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PaywallButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not assigned in id order. For example, space1 gets slot 7
    // (paywall_special_offer_annotation_space) and space2 gets slot 2 (space_button_1). Changing
    // sViewsWithIds needs matching changes to these casts.
    super(bindingComponent, root, (android.support.constraint.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[10]
      , (app.core.ActionButton) bindings[1]
      , (app.core.ActionButton) bindings[3]
      , (app.core.ActionButton) bindings[5]
      , (app.core.SpecialOfferAnnotation) bindings[8]
      , (android.support.v4.widget.Space) bindings[7]
      , (android.support.v4.widget.Space) bindings[2]
      , (android.support.v4.widget.Space) bindings[4]
      , (android.support.v4.widget.Space) bindings[9]
      , (android.support.constraint.Guideline) bindings[6]
      );
    // The rootLayout's plain tag is cleared. The binding itself is stored on root under the
    // dataBinding key so it can be looked up from the view.
    this.rootLayout.setTag(null);
    root.setTag(com.android.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 marks a rebind as pending. requestRebind schedules executeBindings, which clears the
        // flags back to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  // No binding variables, so none is accepted.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no field change ever triggers a rebind.
    return false;
  }
}
