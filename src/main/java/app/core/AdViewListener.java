/*
 * Callbacks for an ad view: errors, instream adapter events, the view becoming ready, dismissal
 * and clicks.
 */
package app.core;

import com.facebook.ads.internal.adapters.InstreamAdapter;

import android.view.View;

public interface AdViewListener {
    void onAdError(com.facebook.ads.if_ error);

    void onAdEvent(InstreamAdapter adapter);

    void onAdViewReady(View view);

    void onAdDismissed();

    void onAdClicked();
}
