/*
 * Owner of a loader, giving its LoaderManager, its Context and whether it is still active.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface LoaderHost {
    Context getContext();

    LoaderManager getLoaderManager();

    boolean isActive();
}
