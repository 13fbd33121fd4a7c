// Stand-in for the Google Mobile Ads SDK (an ad service, not served): requests are built as asked,
// and every load answers that no ad is available.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.List;

public interface NativeCustomTemplateAd {
    interface Image {
        Uri getUri();
    }

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }

    List<String> getAvailableAssetNames();

    CharSequence getText(String assetName);

    Image getImage(String assetName);
}
