/*
 * Binding for a layout whose root frame wraps an included toolbar and a content container. It has
 * no variables of its own. Invalidation, pending checks and execution are forwarded to the toolbar
 * binding, so that child's state decides what is left to bind.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class TranslucentStatusbarBinding extends ContainerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout container2;

    public TranslucentStatusbarBinding(@Nullable
                                       final DataBindingComponent bindingComponent, @NonNull
                                       final View root) {
        // Three slots: 0 is the root frame, 1 the included toolbar binding and 2 the container
        // found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TranslucentStatusbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[2]
                , (ToolbarBindingBase) bindings[1]
        );
        this.container2 = (FrameLayout) bindings[0];
        this.container2.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // Marks this binding and the toolbar dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read because this binding sets no views itself;
            // only the toolbar's bindings run.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include inside slot 0, named include_toolbar_binding, becomes slot 1 and uses that
        // toolbar layout.
        sIncludes.setIncludes(0,
            new String[] {"include_toolbar_binding"},
            new int[] {1},
            new int[] {SharedResources.LayoutIds.include_toolbar_binding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SharedResources.ViewIds.container, 2);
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
