/*
 * Base of the bar chart item binding: it holds the layout's title, icon and subtitle views and a
 * visible flag that a subclass reads when it binds.
 */
package app.core;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class BarChartItemBindingBase extends ViewDataBinding  {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View iconView;
    @NonNull
    public final TextView subtitleText;
    protected boolean visible;

    protected BarChartItemBindingBase(DataBindingComponent bindingComponent, View root
        , TextView titleText
        , View iconView
        , TextView subtitleText
    ) {
        // Zero is the count of observed local fields, since this binding watches no observable
        // objects.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }
}
