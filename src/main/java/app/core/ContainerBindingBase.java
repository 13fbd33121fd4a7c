/*
 * Base of a binding whose layout holds a frame container and an included toolbar binding, with one
 * observed local field slot.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ContainerBindingBase extends ViewDataBinding  {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ToolbarBindingBase toolbarBinding;

    protected ContainerBindingBase(DataBindingComponent bindingComponent, View root
        , FrameLayout container
        , ToolbarBindingBase toolbarBinding
    ) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        if (this.toolbarBinding != null) {
            // Registering the toolbar as a contained binding ties it to this binding, so its
            // rebind requests go through this parent.
            setContainedBinding(this.toolbarBinding);
        }
    }
}
