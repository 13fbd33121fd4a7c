/*
 * Binding for a bar chart month item that maps the layout's three views and sets the subtitle's
 * visibility from the inherited visible flag. The constructor and invalidateAll set a dirty bit
 * and request a rebind. executeBindings later takes and clears those bits under a lock and then
 * applies the visibility.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class BarChartMonthItemBinding extends BarChartItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1;

    public BarChartMonthItemBinding(@Nullable
                                    final DataBindingComponent bindingComponent, @NonNull
                                    final View[] roots) {
        // Three binding slots: index 2 becomes the title, 1 the icon and 0 the subtitle, as the
        // cast order in the next constructor shows.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private BarChartMonthItemBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
                , (TextView) bindings[2]
                , (View) bindings[1]
                , (TextView) bindings[0]
        );
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        for (View root: roots) {
            // Tagging each root with this binding lets the data binding library find the binding
            // again from its view.
            root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        }
        synchronized (this) {
            // Bit 0x2 marks a full refresh and falls inside the 0x3 mask that executeBindings
            // tests, so the first pass always sets the subtitle visibility.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change made while bindings run
            // is kept for the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visible = this.visible;

        int visibleJavaLangObjectNullVisibilityGone = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // True gives VISIBLE and false gives GONE, so a hidden subtitle also gives up its
            // layout space.
            visibleJavaLangObjectNullVisibilityGone = ((visible) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.subtitleText.setVisibility(visibleJavaLangObjectNullVisibilityGone);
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
