/*
 * Kotlin property delegate that sets a layout as an activity's content view on first access and
 * returns the cached data binding after that.
 */
package app.core;

import android.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;

import kotlin.reflect.KProperty;

public final class ViewBindingDelegate<T extends ViewDataBinding> {
    private final int layoutRes;

    private T binding;

    public ViewBindingDelegate(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public final T getValue(Activity thisRef, KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        // setContentView runs once per delegate, and later reads return the cached binding
        // whatever activity is passed, so each delegate must serve a single activity.
        if (this.binding  == null) {
            this.binding = DataBindingUtil.setContentView(thisRef, layoutRes);
        }
        T localT = this.binding;
        if (localT == null) {
            // Throws when data binding returned no binding for the layout.
            Intrinsics.throwNpe();
        }
        return localT;
    }
}
