// Stand-in for the Google Mobile Ads SDK (an ad service, not served): requests are built as asked,
// and every load answers that no ad is available.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
