/*
 * Interstitial rule with id sessionRuleId. It is satisfied when the no-ads feature is locked, the
 * behaviour under adKey has a count of at least four, and the signed-in user has at least three
 * recorded sessions. setListener is inherited from InterstitialAdRule; this class overrides only
 * the condition, the id and the required behaviour.
 */
package app.core;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;

import java.util.Arrays;
import java.util.List;

public final class SessionCountAdRule extends InterstitialAdRule {
    private static final long adKey = 67108866L;
    private final Activity activity2;
    private final ThreeDAppsConfiguration configuration;

    public SessionCountAdRule(Activity activity, LocationAwareLoader locationAwareLoader) {
        super(activity, locationAwareLoader);
        this.activity2 = activity;
        this.configuration = ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance());
    }

    @Override
    public final boolean isSatisfied(LongSparseArray<Behaviour> latestBehaviourValues) {
        if (this.configuration.isNoAdsFeatureUnlocked()) {
            return false;
        }
        long userId = SsoSession.getInstance().userId.getValue().longValue();
        int sessionsWithoutAd = ContentProviderManager.getInstance(this.activity2).getSessionCountByUser(userId);
        Behaviour behaviour = latestBehaviourValues.get(adKey);
        // Same thresholds as InterstitialAdRule2, with the behaviour count tested first.
        return behaviour.count >= 4 && sessionsWithoutAd >= 3;
    }

    @Override
    public final Long getBehaviourId() {
        return RuleIds.RuleIdConstants.sessionRuleId;
    }

    @Override
    public final List<Long> getRequiredBehaviours() {
        // Lists adKey so the caller supplies the behaviour that isSatisfied reads.
        return Arrays.asList(new Long[]{adKey});
    }
}
