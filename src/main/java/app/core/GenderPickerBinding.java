/*
 * Concrete binding for the gender picker layout. It maps seven views and wires the male and female
 * containers to click listeners that forward to the GenderPicker view model. Changes are tracked
 * in dirtyFlags: bit 0x1 when the view model is set, and bit 0x2 for a full refresh.
 * executeBindings takes and clears the bits under a lock and, if either bit is set, installs or
 * clears the two listeners.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GenderPickerBinding extends GenderPickerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Views with ids go to slots 3 to 6, while the containers and the error icon take slots 0
        // to 2 through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SharedResources.ViewIds.male_icon, 3);
        sViewsWithIds.put(SharedResources.ViewIds.male_caption, 4);
        sViewsWithIds.put(SharedResources.ViewIds.female_icon, 5);
        sViewsWithIds.put(SharedResources.ViewIds.female_caption, 6);
    }
    /**
     * Created on the first bind and then reused, each time pointed at the current view model.
     */
    private MaleClickListener maleClickListener;
    private FemaleClickListener femaleClickListener;    private long dirtyFlags = -1;

    public GenderPickerBinding(@Nullable
                               final DataBindingComponent bindingComponent, @NonNull
                               final View[] roots) {
        // Seven slots, one per view passed to the base constructor.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private GenderPickerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
                , (CropImageView) bindings[2]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[3]
        );
        this.errorIcon.setTag(null);
        this.femaleContainer.setTag(null);
        this.maleContainer.setTag(null);
        for (View root: roots) {
            root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        }
        synchronized (this) {
            // 0x2 asks for a full refresh on the first pass, even before a view model is set.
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
    public final void setViewModel(@Nullable final GenderPicker viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 records that the view model changed; the lock guards the flags against
            // executeBindings, which reads and clears them.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of the viewModel property, then schedules the rebind that reinstalls
        // the click listeners.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener femaleContainerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener maleContainerAndroidViewViewOnClickListener = null;
        GenderPicker viewModel = this.viewModel;

        // With a null view model both local listeners stay null, so the setOnClickListener calls
        // below remove any earlier listener and taps do nothing.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (femaleClickListener == null) {
                femaleClickListener = new FemaleClickListener();
            }
            // setValue returns the listener itself only for a non-null picker, so onClick is never
            // installed with a null target.
            femaleContainerAndroidViewViewOnClickListener = femaleClickListener.setValue(viewModel);
            if (maleClickListener == null) {
                maleClickListener = new MaleClickListener();
            }
            maleContainerAndroidViewViewOnClickListener = maleClickListener.setValue(viewModel);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.femaleContainer.setOnClickListener(femaleContainerAndroidViewViewOnClickListener);
            this.maleContainer.setOnClickListener(maleContainerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class FemaleClickListener implements android.view.View.OnClickListener{
        GenderPicker value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onFemaleClicked(arg0);
        }
        public android.view.View.OnClickListener setValue(GenderPicker value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }
    public static final class MaleClickListener implements android.view.View.OnClickListener{
        GenderPicker value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onMaleClicked(arg0);
        }
        public android.view.View.OnClickListener setValue(GenderPicker value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (variableId == BR.viewModel) {
            setViewModel((GenderPicker) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
