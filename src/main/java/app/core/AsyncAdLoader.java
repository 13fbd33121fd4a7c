/*
 * Builds an AdUnitLoader on a background thread and then starts it loading with the application
 * context and listener. load runs createLoader off the main thread, and onPostExecute passes the
 * result to onLoaderCreated, which stores it and calls its load. getAd then reads from that stored
 * loader.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

public abstract class AsyncAdLoader<T> {

    private AdUnitLoader<T> loader;

    protected Context appContext;
    /**
     * Read when the loader is created, so it must be set before the background task finishes.
     */
    public LoadListener listener;

    public AsyncAdLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    // Keeps the created loader and starts loading its ads.
    static void onLoaderCreated(AsyncAdLoader owner, AdUnitLoader created) {

        owner.loader = created;
        created.load(owner.appContext, owner.listener);
    }

    public abstract AdUnitLoader createLoader();

    public final synchronized void load() {

        AsyncTask<Context, Void, AdUnitLoader> task = new AsyncTask<Context, Void, AdUnitLoader>() {

            @Override
            protected AdUnitLoader doInBackground(Context[] params) {

                return createLoader();
            }

            @Override
            protected void onPostExecute(AdUnitLoader result) {

                onLoaderCreated(AsyncAdLoader.this, result);
            }
        };

        AsyncTaskInstrumentation.executeOnExecutor(task, AsyncTask.THREAD_POOL_EXECUTOR, appContext);
    }

    public final synchronized T getAd(int pos) {

        // Precondition: load must have completed, since loader is null until then.
        return this.loader.getAd(pos);
    }

    public interface LoadListener {

        void onAdLoaded(int index);

        void onAdLoadingError(AdUnitLoader loader, int index, int errCode);
    }
}
