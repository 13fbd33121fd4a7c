/*
 * Base of the gender picker binding: it holds the seven mapped views and the GenderPicker used as
 * view model, which subclasses store through setViewModel. The error icon is mapped as a
 * CropImageView.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class GenderPickerBindingBase extends ViewDataBinding  {
    @NonNull
    public final CropImageView errorIcon;
    @NonNull
    public final TextView femaleCaption;
    @NonNull
    public final LinearLayout femaleContainer;
    @NonNull
    public final ImageView femaleIcon;
    @NonNull
    public final TextView maleCaption;
    @NonNull
    public final LinearLayout maleContainer;
    @NonNull
    public final ImageView maleIcon;
    /**
     * Read by executeBindings to target the click listeners; when it is null, the containers get
     * no listeners.
     */
    protected GenderPicker viewModel;

    protected GenderPickerBindingBase(DataBindingComponent bindingComponent, View root
        , CropImageView errorIcon
        , TextView femaleCaption
        , LinearLayout femaleContainer
        , ImageView femaleIcon
        , TextView maleCaption
        , LinearLayout maleContainer
        , ImageView maleIcon
    ) {
        // Zero observed local fields, since the view model is a plain view rather than an
        // observable.
        super(bindingComponent, root, 0);
        this.errorIcon = errorIcon;
        this.femaleCaption = femaleCaption;
        this.femaleContainer = femaleContainer;
        this.femaleIcon = femaleIcon;
        this.maleCaption = maleCaption;
        this.maleContainer = maleContainer;
        this.maleIcon = maleIcon;
    }

    /**
     * Implementations store the picker, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable GenderPicker viewModel);
}
