/*
 * Stores a presenter in a Loader, so the LoaderManager owns it rather than the screen.
 * onCreateLoader asks the PresenterSource for a new presenter and wraps it in a PresenterLoader.
 * When the load finishes, the presenter goes back through bindPresenter on a later pass of the
 * message loop, but only while the host is still active. Resetting the loader calls the
 * presenter's release.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

public final class PresenterLoaderCallbacks<T extends BasePresenter> implements LoaderManager.LoaderCallbacks {
    public final LoaderHost host;
    final PresenterSource<T> presenterSource;

    static final class PresenterLoader<T extends BasePresenter> extends AsyncTaskLoader {
        private T presenter;

        public PresenterLoader(Context context, T t) {
            super(context);
            this.presenter = t;
            // Marking the content changed here makes the first onStartLoading call forceLoad.
            // Later starts with no new change keep the result already delivered.
            onContentChanged();
        }

        @Override
        protected final void onStartLoading() {
            super.onStartLoading();
            if (takeContentChanged()) {
                forceLoad();
            }
        }

        @Override
        public final Object loadInBackground() {
            // No background work is done: the result is simply the presenter given at
            // construction.
            return this.presenter;
        }

        @Override
        protected final void onReset() {
            super.onReset();
            // Release is tied to the loader reset, not to any single onLoadFinished delivery.
            this.presenter.release();
        }
    }

    public interface PresenterSource<T> {
        T createPresenter();

        void bindPresenter(T t);
    }

    public PresenterLoaderCallbacks(Fragment fragment, PresenterSource<T> presenterSource) {
        this.host = new FragmentLoaderHost(fragment);
        this.presenterSource = presenterSource;
    }

    public PresenterLoaderCallbacks(FragmentActivity fragmentActivity, PresenterSource<T> presenterSource) {
        this.host = new ActivityLoaderHost(fragmentActivity);
        this.presenterSource = presenterSource;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final Loader<T> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoader<>(this.host.getContext(), this.presenterSource.createPresenter());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        final BasePresenter basePresenter = (BasePresenter) obj;
        if (this.host.isActive()) {
            // Posting defers binding until after the current callback. The host is checked again
            // inside run because it may have stopped being active in the meantime.
            new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    if (host.isActive()) {
                        presenterSource.bindPresenter((T) basePresenter);
                    }
                }
            });
        }
    }
}
