/*
 * Holds a fixed array of ad unit ids; load forwards to the subclass's loadInternal, and getAd
 * returns the ad stored at a given position.
 */
package app.core;

import android.content.Context;

public abstract class AdUnitLoader<T> {

    protected final String[] unitIds;

    public AdUnitLoader(String[] unitIds) {
        this.unitIds = unitIds;
    }

    public final void load(final Context context, final AsyncAdLoader.LoadListener listener) {

        this.loadInternal(context, listener);
    }

    protected abstract void loadInternal(final Context context, final AsyncAdLoader.LoadListener listener);

    public abstract T getAd(int pos);
}
