/*
 * Base for rewarded-video adapters: it fixes the ad type as rewarded video, leaves loading and the
 * loaded check to subclasses, and keeps an ad view that setAdView stores for their use.
 */
package app.core;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.AdType;

import android.content.Context;

import java.util.Map;

public abstract class AbstractRewardedVideoAdapter implements AdAdapter {
    protected com.facebook.ads.auX adView;

    @Override
    public final AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    public abstract boolean isAdLoaded();

    public abstract void loadAd(Context context, RewardedVideoListener listener, Map<String, Object> extras, boolean reload);

    public final void setAdView(com.facebook.ads.auX adView) {
        this.adView = adView;
    }
}
