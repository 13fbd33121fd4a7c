/*
 * Binding for the slider layout, with no binding variables. It maps the root ConstraintLayout, the
 * RtSlider, an annotation line and three text views, finding them once in the constructor and
 * exposing them through the fields of SliderBindingBase.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.ui.components.slider.RtSlider;

public final class SliderBinding extends SliderBindingBase {

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(R.id.slider_value, 1);
    VIEWS_WITH_IDS.put(R.id.slider_annotation_line, 2);
    VIEWS_WITH_IDS.put(R.id.slider, 3);
    VIEWS_WITH_IDS.put(R.id.slider_annotation_value, 4);
    VIEWS_WITH_IDS.put(R.id.slider_value_description, 5);
  }

  private long mDirtyFlags = -1L;

  public SliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }
  private SliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ConstraintLayout) bindings[0]
        , (RtSlider) bindings[3]
        , (View) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
    );
    // Only the root layout's plain tag is cleared. The keyed tag set next is separate, so the root
    // still leads back to this binding.
    this.rootLayout.setTag(null);
    root.setTag(com.android.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Setting 1 marks a rebind as pending, and executeBindings clears it with nothing to bind.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
    mDirtyFlags = 0;
    }
  }

  // No binding variables, so none is accepted.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
