// Stand-in for the Google Mobile Ads SDK (an ad service, not served): requests are built as asked,
// and every load answers that no ad is available.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
