/*
 * Base for a full-screen ad source chosen by RegionalAdSelector; show hands the activity and
 * result listener to the subclass's showInternal, and release is left to each subclass.
 */
package app.core;

import android.app.Activity;

public abstract class AdProvider {

    protected final String tag = getClass().getSimpleName();
    protected final String name;

    public AdProvider(String name) {
        this.name = name;
    }

    public final void show(final Activity activity, final RegionalAdSelector.Listener listener) {

        this.showInternal(activity, listener);
    }

    protected abstract void showInternal(final Activity activity, final RegionalAdSelector.Listener listener);

    public abstract void release();
}
