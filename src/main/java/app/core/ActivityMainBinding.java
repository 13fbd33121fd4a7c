/*
 * Binds the main activity layout: a root frame holding an included toolbar layout and a container
 * frame found by id, with no variables of its own. The constructor maps the inflated views into a
 * three-slot array, passes the toolbar and container slots to the base class and tags the root so
 * the binding can be found from it. Dirty state is one flags field guarded by the instance lock,
 * and invalidating, executing and pending checks each also reach into the included toolbar
 * binding.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;


public final class ActivityMainBinding extends ToolbarContentBinding
{

    /**
     * Include table for view slot 0, the root: one included layout, placed into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts( 3 );
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 makes the binding count as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootContainer;

    static
    {
        String[] includedNames = new String[] {
                "include_toolbar_binding"
        };
        int[] includedIds = new int[] {
                AppResources.layout.include_toolbar_binding
        };
        sIncludes.layouts[ 0 ] = includedNames;
        sIncludes.indexes[ 0 ] = new int[] { 1 };
        sIncludes.layoutIds[ 0 ] = includedIds;
        // Maps the container frame's id to slot 2 so mapBindings stores that view there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( AppResources.id.webview_container, 2 );
    }

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3: slot 0 is the root frame, slot 1 the included toolbar
        // binding and slot 2 the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ToolbarBindingBase) bindings[1], (FrameLayout)bindings[2]);
        this.rootContainer = ((FrameLayout)bindings[0]);
        // Clears the root's layout tag now that mapping has used it.
        this.rootContainer.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Any nonzero value means pending. executeBindings resets it to 0, so invalidateAll
            // followed by executeBindings leaves hasPendingBindings false unless the toolbar still
            // has work.
            this.mDirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected final void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
            {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings())
        {
            return true;
        }
        return false;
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
