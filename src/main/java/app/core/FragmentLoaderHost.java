/*
 * LoaderHost for a Fragment, held through a weak reference so the host does not keep it alive. The
 * loader manager and context come from the fragment and its activity, and they become null once
 * the fragment is gone.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import java.lang.ref.WeakReference;

public final class FragmentLoaderHost implements LoaderHost {
    private final WeakReference<Fragment> fragmentRef;

    public FragmentLoaderHost(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final LoaderManager getLoaderManager() {
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? null : fragment.getLoaderManager();
    }

    @Override
    public final boolean isActive() {
        Fragment fragment = this.fragmentRef.get();
        // A fragment counts as active only if it is still reachable, is attached to an activity
        // that is not finishing, and has a created view.
        return (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getView() == null) ? false : true;
    }

    @Override
    public final Context getContext() {
        Fragment fragment = this.fragmentRef.get();
        return fragment == null ? null : fragment.getActivity();
    }
}
