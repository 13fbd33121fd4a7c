/*
 * Picks and runs banner ad networks for one container, trying them in order until one shows.
 * fetchProviders builds a map of AdNetwork lists on a background thread; until it arrives, loadAd,
 * onPause, onResume and onDestroy only record pending flags, which onProvidersLoaded replays.
 * loadAd reads the device's network country, picks that country's list or the "*" list, and starts
 * at providerIndex with the first network the SDK supports. When a network fails it calls
 * onNextProvider, which bumps providerIndex and reruns loadAd on the container's UI queue.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class BannerAdManager implements ChainListener {

    private final ViewGroup container;
    
    protected final Context appContext;

    /**
     * Looked up with the value of getNetworkCountryIso, with "*" as the fallback key.
     */
    protected Map<String, List<AdNetwork>> providers;
    /**
     * Shared by the country list and the "*" list; it only grows in this class, so after a
     * failover the next loadAd skips the networks already tried.
     */
    private int providerIndex = 0;
    boolean loaded = false;

    public BannerAdManager(ViewGroup container, Context context) {

        this.container = container;
        this.appContext = context.getApplicationContext();
    }

    volatile boolean pendingLoad = false;
    volatile boolean pendingShow = false;
    volatile boolean pendingPause = false;
    volatile boolean pendingResume = false;

    final synchronized void onResume() {

        if (this.loaded == false) {

            // A pause and a later resume made before loading cancel out, so neither is replayed.
            if (this.pendingPause == true) {

                this.pendingPause = false;
                this.pendingResume = false;
            }
            else {

                this.pendingResume = true;
            }
        }
        else {

            this.pendingResume = false;

            // Only the "*" list is resumed; pause and destroy likewise touch only that list.
            if (this.providers.containsKey("*") == true) {

                for (AdNetwork provider : this.providers.get("*")) {

                    if (provider.getMinSdkVersion() <= Build.VERSION.SDK_INT) {
                        provider.resume();
                    }
                }
            }
        }
    }

    // Stores the loaded providers and replays the requests made while they were still loading.
    static void onProvidersLoaded(BannerAdManager manager, Map map) {

        manager.loaded = true;
        manager.providers = map;

        if (manager.pendingLoad == true) {

            manager.loadAd();

            // Pause is replayed before resume, and both only when a load was pending.
            if (manager.pendingPause == true) {
                manager.onPause();
            }
            if (manager.pendingResume == true) {
                manager.onResume();
            }
        }
        else if (manager.pendingShow == true) {

            // pendingShow is set only by onDestroy before loading, so this replays that destroy.
            manager.onDestroy();
        }
    }

    final synchronized void onPause() {

        if (this.loaded == false) {

            this.pendingPause = true;
        }
        else {

            this.pendingPause = false;

            if (this.providers.containsKey("*") == true) {

                for (AdNetwork provider : this.providers.get("*")) {

                    if (provider.getMinSdkVersion() <= Build.VERSION.SDK_INT) {
                        provider.pause();
                    }
                }
            }
        }
    }

    public final synchronized void onDestroy() {

        if (this.loaded == false) {

            // A destroy before loading drops any queued load.
            this.pendingLoad = false;
            this.pendingShow = true;
        }
        else {

            this.pendingLoad = false;
            this.pendingShow = false;
            this.pendingPause = false;
            this.pendingResume = false;

            if (this.providers.containsKey("*") == true) {

                for (AdNetwork provider : this.providers.get("*")) {

                    if (provider.getMinSdkVersion() <= Build.VERSION.SDK_INT) {
                        provider.destroy();
                    }
                }
            }
        }
    }
 
    @Override
    public final synchronized void onNextProvider() {

        ++this.providerIndex;

        // Posting moves the retry out of the failing network's callback, so loadAd runs after the
        // current call returns.
        this.container.post(new Runnable() {

            @Override
            public final void run() {
                loadAd();
            }
        });
    }

    public abstract Map<String, List<AdNetwork>> createProviders();

    private void tryProviders(List<? extends AdNetwork> providers) {

        // Example: networks A (min 4), B (min 30), C (min 7) on SDK 23 with providerIndex 1: B is
        // skipped, C is chosen and providerIndex becomes 2. If no network from providerIndex on
        // fits, nothing is shown and no callback fires.
        for (int i = this.providerIndex; i < providers.size(); ++i) {

            AdNetwork provider = providers.get(i);

            if (provider.getMinSdkVersion() <= Build.VERSION.SDK_INT) {

                this.providerIndex = i;

                // The listener is set first because advertiseIfConnected may call failOver
                // straight away.
                provider.listener = this;
                provider.advertiseIfConnected(container);

                return;
            }
        }
    }

    public final synchronized void loadAd() {

        if (this.loaded == false) {

            this.pendingLoad = true;
        }
        else {

            final TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            final String country = tm.getNetworkCountryIso();

            if (this.providers.containsKey(country) == true) {

                this.tryProviders(this.providers.get(country));
            }
            else if (this.providers.containsKey("*") == true) {

                this.tryProviders(this.providers.get("*"));
            }
            else {

                // With neither key present, the local image ad is used, which needs no network.
                ImageAdNetwork provider = new ImageAdNetwork("");
                provider.listener = this;
                provider.advertiseIfConnected(this.container);
            }
        }
    }

    public final void fetchProviders() {

        AsyncTask<Context, Void, Map<String, List<AdNetwork>>> task = new AsyncTask<Context, Void, Map<String, List<AdNetwork>>>() {

            @Override
            protected Map<String, List<AdNetwork>> doInBackground(Context[] params) {

                return createProviders();
            }

            @Override
            protected void onPostExecute(Map<String, List<AdNetwork>> result) {

                onProvidersLoaded(BannerAdManager.this, result);
            }
        };

        AsyncTaskInstrumentation.executeOnExecutor(task, AsyncTask.THREAD_POOL_EXECUTOR, this.appContext);
    }
}
