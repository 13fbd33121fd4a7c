/*
 * Passes the given context on to PreferenceObservable.init and does nothing else.
 */
package app.core;

import android.content.Context;

public final class ContextProvider {

    private ContextProvider() {
    }

    public static void init(Context context) {
        PreferenceObservable.init(context);
    }
}
