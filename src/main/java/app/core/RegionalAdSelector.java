/*
 * Chooses full-screen ad providers by the device's network country and tries them in order until
 * one shows. Providers arrive asynchronously through onProvidersLoaded; a load call made earlier
 * is parked as a pending request with a weakly held activity and replayed when they arrive. load
 * wraps the caller's listener so that a provider error advances providerIndex and retries
 * loadForCountry, while running out of providers is reported to the caller as INTERNAL_ERROR.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class RegionalAdSelector {

    protected Map<String, List<AdProvider>> providers;
    /**
     * Not reset on success, so the next load starts at the provider that last showed; tryProviders
     * resets it only when the list is used up.
     */
    private int providerIndex = 0;
    protected Context appContext;

    public RegionalAdSelector(Context context) {
        this.appContext = context.getApplicationContext();
    }

    // Stores the loaded providers and replays a show request made while they were still loading.
    static void onProvidersLoaded(RegionalAdSelector selector, Map map) {

        selector.loaded = true;
        selector.providers = map;

        if (selector.pendingShow == true) {

            selector.pendingShow = false;

            // The activity is held weakly. If it was collected meanwhile, the
            // queued show is dropped and no callback fires.
            Activity activity = selector.activityRef.get();
            Listener listener = selector.pendingListener;
            selector.pendingListener = null;

            if (activity != null && listener != null) {
                selector.loadForCountry(activity, listener);
            }
        }
    }

    final void loadForCountry(final Activity activity, final Listener listener) {

        TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getNetworkCountryIso();

        // If neither the country nor "*" has a list, nothing is shown and the listener is never
        // called.
        if (this.providers.containsKey(country) == true) {

            tryProviders(this.providers.get(country), activity, listener);
        }
        else if (this.providers.containsKey("*") == true) {

            tryProviders(this.providers.get("*"), activity, listener);
        }
    }

    private void tryProviders(List<? extends AdProvider> providers, Activity activity, Listener listener) {

        for (int i = this.providerIndex; i < providers.size(); ++i) {

            AdProvider provider = providers.get(i);

            // The check uses the device's SDK level, not the provider: below FROYO no provider is
            // shown and the loop falls through to the failover error.
            if (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT) {

                this.providerIndex = i;
                provider.show(activity, listener);

                return;
            }
        }

        // Example: with two providers that both fail, the index goes 0, 1, 2; the loop then finds
        // nothing, the index returns to 0 and INTERNAL_FAILOVER is raised, which the wrapper from
        // load turns into INTERNAL_ERROR.
        this.providerIndex = 0;
        listener.onError(Listener.INTERNAL_FAILOVER, "no more providers", new Exception("no more providers"));
    }

    protected abstract Map<String, List<AdProvider>> buildProviders(Context context);

    /** Builds the providers off the main thread and hands them to the selector. */
    static final class ProviderLoadTask extends AsyncTask<Context, Void, Map<String, List<AdProvider>>> {
        private final RegionalAdSelector selector;

        ProviderLoadTask(RegionalAdSelector selector) {
            this.selector = selector;
        }

        @Override
        protected Map<String, List<AdProvider>> doInBackground(Context... contexts) {
            return selector.buildProviders(contexts[0]);
        }

        @Override
        protected void onPostExecute(Map<String, List<AdProvider>> providers) {
            onProvidersLoaded(selector, providers);
        }
    }

    boolean loaded = false;

    boolean pendingShow;
    WeakReference<Activity> activityRef;
    Listener pendingListener;

    public final synchronized void load(final Activity activity, final Listener listener) {

        final Listener l = new Listener() {

            @Override
            public final void onError(int errCode, String message, Exception exc) {

                // INTERNAL_FAILOVER marks a used-up list, so it ends the chain instead of
                // retrying.
                if (errCode == Listener.INTERNAL_FAILOVER) {

                    listener.onError(Listener.INTERNAL_ERROR, message, exc);
                }
                else {

                    ++providerIndex;

                    // Passing this wrapper again keeps the same retry and error mapping for the
                    // next provider.
                    loadForCountry(activity, this);
                }
            }

            @Override
            public final void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public final void onAdLoaded(AdProvider provider) {
                listener.onAdLoaded(provider);
            }
        };

        if (this.loaded == true) {

            this.pendingShow = false;
            this.activityRef = null;
            this.pendingListener = null;

            loadForCountry(activity, l);
        }
        else {

            // Only the latest request is kept; an earlier queued one is overwritten.
            this.pendingShow = true;
            this.activityRef = new WeakReference<Activity>(activity);
            this.pendingListener = l;
        }
    }

    public interface Listener {

        /**
         * Reported to the caller when every provider has been tried.
         */
        int INTERNAL_ERROR = -101;

        /**
         * Raised by tryProviders to the wrapped listener to signal the end of the list.
         */
        int INTERNAL_FAILOVER = -200;

        void onAdLoaded(AdProvider provider);

        void onAdClosed();

        void onError(int errCode, String message, Exception exc);
    }
}
