/*
 * Base type for one banner ad source in a fallback chain. A caller sets listener, then calls
 * advertiseIfConnected, which shows the ad through the subclass's advertise or, when a network is
 * needed and none is up, calls failOver at once. failOver tells the listener to move on to the
 * next provider. removeView2 lets subclasses detach their view on its UI queue.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdNetwork {

    protected final String tag = getClass().getSimpleName();

    public final String adUnitId;

    /**
     * Must be set before advertiseIfConnected or failOver runs, because failOver calls it
     * directly.
     */
    public ChainListener listener;

    public AdNetwork(String unitId) {
        this.adUnitId = unitId;
    }

    public abstract int getMinSdkVersion();

    public abstract boolean requiresNetwork();

    public abstract void advertise(final ViewGroup viewGroup);

    public abstract void destroy();

    public abstract void pause();

    public abstract void resume();

    protected void failOver() {

        this.listener.onNextProvider();
    }

    protected final void removeView2(final View view) {

        if (view == null) {
            return;
        }

        if (view.getParent() == null) {
            return;
        }

        if ((view.getParent() instanceof ViewGroup) == false) {
            return;
        }

        // The parent is read again when the posted task runs, after the checks above.
        view.post(new Runnable() {
            @Override
            public final void run() {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        });
    }

    public final void advertiseIfConnected(ViewGroup viewGroup) {

        if (requiresNetwork() == false) {
            advertise(viewGroup);
        }
        else {

            ConnectivityManager connMgr = (ConnectivityManager)viewGroup.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnectedOrConnecting() == true) {

                advertise(viewGroup);
            }
            else {
                failOver();
            }
        }
    }
}
