/*
 * Abstract binding base that exposes the container frame and the included toolbar binding as final
 * fields for subclasses such as ActivityMainBinding to fill. A non-null toolbar binding is
 * registered through setContainedBinding as a child of this binding.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;


public abstract class ToolbarContentBinding extends ViewDataBinding
{

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ToolbarBindingBase toolbarBinding;

    protected ToolbarContentBinding( DataBindingComponent paramDataBindingComponent,  View paramView,  ToolbarBindingBase paramToolbarBindingBase, FrameLayout container )
    {
        // The third argument is the count of observable local fields, here one.
        super( paramDataBindingComponent, paramView, 1 );
        this.toolbarBinding = paramToolbarBindingBase;
        // register this binding as the container of the included toolbar binding
        ViewDataBinding binding = this.toolbarBinding;
        if ( binding != null )
        {
            setContainedBinding( binding );
        }
        this.container = container;
    }
}
