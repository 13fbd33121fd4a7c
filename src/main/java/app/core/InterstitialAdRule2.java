/*
 * Ad rule that is satisfied when the no-ads feature is locked, the content provider reports at
 * least three sessions for the signed-in user, and the behaviour stored under adKey has a count of
 * at least four. setListener loads an interstitial through LocationAwareLoader for the configured
 * navigator ad id. In each outcome except onAdClosed it calls onRulesChanged so the caller can
 * move on. getRequiredBehaviours names the same adKey that isSatisfied reads, so the caller
 * supplies that value.
 */
package app.core;

import android.support.v4.util.LongSparseArray;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;

import java.util.Arrays;
import java.util.List;

public final class InterstitialAdRule2 extends BehaviourRule {
    private static final long adKey = 67108866L;
    final MainActivity activity;
    private final ThreeDAppsConfiguration configuration;

    public InterstitialAdRule2(MainActivity activity) {
        this.activity = activity;
        this.configuration = ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance());
    }

    @Override
    public final boolean isSatisfied(LongSparseArray<Behaviour> latestBehaviourValues) {
        if (this.configuration.isNoAdsFeatureUnlocked()) {
            return false;
        }
        // Needs a signed-in session; its user id selects whose sessions are counted.
        long userId = SsoSession.getInstance().userId.getValue().longValue();
        int sessionsWithoutAd = ContentProviderManager.getInstance(activity).getSessionCountByUser(userId);
        Behaviour behaviour = latestBehaviourValues.get(adKey);
        // Both thresholds must hold: 3 sessions with a count of 4 passes, while 2 sessions or a
        // count of 3 fails.
        return sessionsWithoutAd >= 3 && behaviour.count >= 4;
    }

    @Override
    public final Long getBehaviourId() {
        return RuleIds.RuleIdConstants.interstitialRuleId;
    }

    @Override
    public final void setListener(final RulesListener listener) {
        String adLocation = ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getAdIdNavigatorActivityInterstitial();
        // With the activity missing, finishing or paused, no ad is loaded and the listener is told
        // at once.
        if (activity == null || activity.isFinishing() || activity.paused) {
            listener.onRulesChanged();
            return;
        }
        new LocationAwareLoader(activity, new LocationAwareLoader.Config(adLocation)).load(activity, new RegionalAdSelector.Listener() {
            public final void onNoAdAvailable() {
                listener.onRulesChanged();
            }

            // the queue moves on once the ad is shown
            public final void onAdClosed() {
            }

            public final void onAdLoaded(AdProvider adProvider) {
                // The activity state is checked again because it can change while the ad loads.
                if (activity == null || activity.isFinishing() || activity.paused) {
                    listener.onRulesChanged();
                    return;
                }
                adProvider.release();
                listener.onRulesChanged();
            }

            public final void onError(int param, String str, Exception exc) {
                Logger.forTag("NavigatorActivityInterstitialAdRule").logError("onError: interstitialAdProviderError: " + param + ": " + str);
                listener.onRulesChanged();
            }
        });
    }

    @Override
    public final List<Long> getRequiredBehaviours() {
        return Arrays.asList(new Long[]{adKey});
    }
}
