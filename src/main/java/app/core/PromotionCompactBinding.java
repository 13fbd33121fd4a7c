/*
 * Follows the data binding library's deferred scheme: setData stores the PromotionData and marks
 * the binding dirty, and requestRebind schedules executeBindings, which clears the flag and copies
 * texts, image and sizes into the six views. The views are found once, at construction, through
 * the id map. mDirtyFlags, guarded by the instance lock, is the state shared between the setters
 * and the rebind.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Typed references to the views of view_promotion_compact; binds PromotionData to them.
 */
public final class PromotionCompactBinding extends ViewDataBinding {

  /**
   * Maps each view id to its slot in the bindings array, slots 1 to 6, which the constructor casts
   * to the view fields.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.promotion_teaser, 1);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.promotion_image, 2);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.promotion_headline, 3);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.promotion_description, 4);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.promotion_primary, 5);
    sViewsWithIds.put(com.dradatro.android.sixpack.lite.R.id.promotion_secondary, 6);
  }

  @NonNull
  public final TextView teaserView;

  @NonNull
  public final CropImageView imageView;

  @NonNull
  public final ActionButton headlineButton;

  @NonNull
  public final ActionButton descriptionButton;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextView secondaryTextView;

  @Nullable
  private PromotionData mData;

  @Nullable
  private PromotionCompactView.OnButtonClickListener mListener;

  public PromotionCompactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the six ids above fill slots 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private PromotionCompactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.teaserView = (TextView) bindings[1];
    this.imageView = (CropImageView) bindings[2];
    this.headlineButton = (ActionButton) bindings[3];
    this.descriptionButton = (ActionButton) bindings[4];
    this.primaryTextView = (TextView) bindings[5];
    this.secondaryTextView = (TextView) bindings[6];
    root.setTag(null);
    // Stores this binding on the root under the library's dataBinding tag, so the library can find
    // it from the view.
    root.setTag(com.android.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  public void setData(@Nullable PromotionData data) {
    this.mData = data;
    invalidateAll();
  }

  public void setListener(@Nullable PromotionCompactView.OnButtonClickListener listener) {
    this.mListener = listener;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single dirty bit; executeBindings ignores which bits are set and always rebinds
        // everything.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared before mData is read, so a setData arriving during the rebind marks the binding
        // dirty again and schedules another pass.
        mDirtyFlags = 0;
    }
    PromotionData data = mData;
    if (data == null) {
      // With no data the views keep whatever they showed before; nothing is cleared.
      return;
    }
    boolean hasPrimary = !TextUtils.isEmpty(data.primaryButtonText);
    teaserView.setText(data.teaser);
    // The teaser shows only without a primary text: with teaser New and an empty primary text it
    // shows New; a primary text Buy hides it even when a teaser is set.
    teaserView.setVisibility(!TextUtils.isEmpty(data.teaser) && !hasPrimary ? View.VISIBLE : View.GONE);
    primaryTextView.setText(data.primaryButtonText);
    primaryTextView.setVisibility(hasPrimary ? View.VISIBLE : View.GONE);
    secondaryTextView.setText(data.secondaryButtonText);
    imageView.setImageDrawable(data.image);
    PromotionCompactView.setImageSize(imageView, data.size);
    descriptionButton.setText(data.description);
    PromotionCompactView.setButtonSize(descriptionButton, data.size);
    headlineButton.setText(data.headline);
    // An empty or null headline hides the headline button; the description button's visibility is
    // left as the layout set it.
    headlineButton.setVisibility(TextUtils.isEmpty(data.headline) ? View.GONE : View.VISIBLE);
    PromotionCompactView.setButtonSize(headlineButton, data.size);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to bit 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.data == variableId) {
      setData((PromotionData) variable);
      return true;
    }
    if (BR.listener == variableId) {
      setListener((PromotionCompactView.OnButtonClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never asks for a rebind.
    return false;
  }
}
