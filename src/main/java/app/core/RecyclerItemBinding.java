/*
 * Binding for a layout with two root views, a TextView and a RecyclerView, and no binding
 * variables. The constructor maps the views, clears their layout tags, tags each root with this
 * binding and requests a first rebind. With no variables, executeBindings only clears the dirty
 * flag.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class RecyclerItemBinding extends ViewBindingBase {

  @Nullable
  private static final IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private long mDirtyFlags = -1L;

  public RecyclerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings collects 2 views across the roots: index 0 is the TextView and index 1 the
    // RecyclerView.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, INCLUDES, VIEWS_WITH_IDS));
  }
  private RecyclerItemBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0]
        , (RecyclerView) bindings[1]
        , (TextView) bindings[0]
    );
    this.recyclerView.setTag(null);
    this.textView.setTag(null);
    // Tagging every root lets the binding be looked up from any of them.
    for (View root : roots) {
      root.setTag(com.android.databinding.library.R.id.dataBinding, this);
    }
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only the value 1 is used. hasPendingBindings stays true until executeBindings resets the
        // flag to 0.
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
