/*
 * Shows a Google Mobile Ads banner inside a container view as one link in a chain of ad networks.
 * advertise posts to the container's UI queue, builds a BANNER-sized AdView centered horizontally,
 * adds it to the container and requests an ad. BannerListener then shows the view when an ad
 * arrives, or hides it and calls failOver when loading fails. failOver detaches the view, clears
 * the field and hands control to the chain listener so the next network can try. The adView field
 * is shared by advertise, destroy and failOver, and it is null before the posted task runs and
 * after either of those two.
 */
package app.core;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdMobBanner extends AdNetwork {
    /**
     * Set only inside advertise's posted task, so it stays null until that task has run.
     */
    AdView adView;

    public AdMobBanner(String unitId) {
        super(unitId);
    }

    @Override
    public final int getMinSdkVersion() {
        return Build.VERSION_CODES.ECLAIR_MR1;
    }

    @Override
    public final boolean requiresNetwork() {
        return true;
    }

    @Override
    public final void advertise(final ViewGroup containerView) {
        // Posting makes the view work run on the container's UI thread after advertise has
        // returned.
        containerView.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    AdMobBanner.this.adView = new AdView(containerView.getContext());
                    AdMobBanner.this.adView.setAdSize(AdSize.BANNER);
                    AdMobBanner.this.adView.setAdUnitId(AdMobBanner.this.adUnitId);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    AdMobBanner.this.adView.setLayoutParams(params);

                    // The listener is given this exact AdView, so its callbacks act on that view
                    // even if the field is later cleared or replaced.
                    AdMobBanner.this.adView.setAdListener(new BannerListener(AdMobBanner.this.adView));
                    containerView.addView(adView);

                    final AdRequest adRequest = new AdRequest.Builder().build();
                    AdMobBanner.this.adView.loadAd(adRequest);
                }
                catch (Exception exc) {
                    // A setup failure is only logged; the chain is not advanced from here.
                    Log.e(tag, "advertiseInternally", exc);
                }
            }
        });
    }

    @Override
    public final void destroy() {
        if (this.adView != null) {
            // removeView2 posts the removal, so the view may be detached from its parent after it
            // has already been destroyed below.
            removeView2(this.adView);
            this.adView.destroy();
            this.adView = null;
        }
    }

    @Override
    protected final void failOver() {

        // The view is detached but not destroyed here; removeView2 ignores a null adView.
        removeView2(this.adView);
        this.adView = null;

        super.failOver();
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    public final class BannerListener extends AdListener {
        final AdView adView;

        public BannerListener(AdView adView) {
            this.adView = adView;
        }

        @Override
        public final void onAdFailedToLoad(int errCode) {
            super.onAdFailedToLoad(errCode);

            adView.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Hiding the view first takes the empty banner out of the layout until
                        // removeView2's posted removal runs.
                        adView.setVisibility(View.GONE);

                        failOver();
                    } catch (Throwable throwable) {
                        Log.w(tag, "onFailedToReceiveAd", throwable);
                    }
                }
            });
        }

        @Override
        public final void onAdLoaded() {
            super.onAdLoaded();

            adView.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        adView.setVisibility(View.VISIBLE);
                    } catch (Throwable throwable) {
                        Log.w(tag, "onReceiveAd", throwable);
                    }
                }
            });
        }
    }
}
