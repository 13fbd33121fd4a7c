/*
 * Binds four nullable values (visible, text, main message and title) to the labels of an
 * empty-state layout taken from one or more root views. Each setter stores its value, sets one
 * dirty bit under the binding's monitor and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the labels whose bits were set. Bit 0x10 marks everything
 * dirty and is set on construction and by invalidateAll.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class EmptyStateBinding extends BaseDataBinding
{
    /**
     * No included layouts and no extra id-only views are mapped, so both lookup tables are null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray       sViewsWithIds;

    static
    {
        sViewsWithIds = null;
    }

    private long                             mDirtyFlags;

    public EmptyStateBinding(@Nullable final DataBindingComponent dataBindingComponent,
            @NonNull final View[] root) {
        // Four views are collected from the roots and passed by position to the base binding.
        this(dataBindingComponent, root,
                mapBindings(dataBindingComponent, root, 4, EmptyStateBinding.sIncludes,
                        EmptyStateBinding.sViewsWithIds));
    }

    private EmptyStateBinding(final DataBindingComponent dataBindingComponent, final View[] root,
            final Object[] bindings) {
        super(dataBindingComponent, root[0], (View) bindings[2], (TextView) bindings[3],
                (TextView) bindings[0], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        layout.setTag(null);
        titleLabel.setTag(null);
        mainMessageLabel.setTag(null);
        textLabel.setTag(null);
        // Every root is tagged with this binding, so the binding can be found from any of them.
        for (final View element : root) {
            element.setTag(com.android.databinding.library.R.id.dataBinding, (Object) this);
        }

        synchronized (this) {
            // The binding starts fully dirty, so the first executeBindings writes every label.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void setText(@Nullable final String text) {
        this.text = text;
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // The flags are cleared before binding, so a setter called during binding sets a fresh
            // bit for the next pass.
            this.mDirtyFlags = 0L;
        }
        final Boolean visible = this.visible;
        final String text = this.text;
        final String mainMessage = this.mainMessage;
        boolean booleanValue = false;
        final String title = this.title;
        // Each mask pairs one property bit with 0x10. Example: after setTitle only 0x8 is set, so
        // 0x18 matches and the title text is rebound, while 0x11 does not match and visibility is
        // left alone.
        if ((0x11L & mDirtyFlags) != 0x0L) {
            // A null visible counts as false, which hides the title label with GONE.
            booleanValue = ((visible != null) ? visible : false);
        }
        if ((0x18L & mDirtyFlags) != 0x0L) {
            TextBindings.setText(this.titleLabel, title);
        }
        if ((0x11L & mDirtyFlags) != 0x0L) {
            this.titleLabel.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
        }
        if ((0x14L & mDirtyFlags) != 0x0L) {
            TextBindings.setText(this.mainMessageLabel, mainMessage);
        }
        if ((0x12L & mDirtyFlags) != 0x0L) {
            TextBindings.setText(this.textLabel, text);
        }
    }

    @Override
    public final void setVisible(@Nullable final Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }

    @Override
    public final void setTitle(@Nullable final String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public final void setMainMessage(@Nullable final String mainMessage) {
        this.mainMessage = mainMessage;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.mainMessage);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.text) {
            setText((String) variable);
        } else if (variableId == BR.visible) {
            setVisible((Boolean) variable);
        } else if (variableId == BR.title) {
            setTitle((String) variable);
        } else if (variableId == BR.mainMessage) {
            setMainMessage((String) variable);
        } else {
            // Unknown ids return false. For a known id, a value of the wrong type fails in the
            // cast.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so a field change does not trigger a rebind.
        return false;
    }
}
