/*
 * Callbacks for rewarded-video events: loading, impression, start, completion, reward, close,
 * clicks and failure.
 */
package app.core;

public interface RewardedVideoListener {
    void onAdClicked();

    void onAdClosed();

    void onAdCompleted();

    void onAdFailed(AbstractRewardedVideoAdapter adapter);

    void onAdImpression();

    void onAdLoaded();

    void onAdStarted(AbstractRewardedVideoAdapter adapter);

    void onRewardEarned();
}
