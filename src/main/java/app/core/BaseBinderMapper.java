package app.core;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * One module's part of the binding lookup: its layouts, their bindings and its binding variable
 * names.
 */
public abstract class BaseBinderMapper {
    public abstract String convertBrIdToString(int id);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);
}
