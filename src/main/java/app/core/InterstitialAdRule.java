package app.core;

import android.app.Activity;
import android.support.v4.util.LongSparseArray;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Ad rule for non-pro users. Accepting it starts an ad load, which shows once loaded; closing the
 * ad and an error both advance the queue.
 */
public abstract class InterstitialAdRule extends BehaviourRule implements RegionalAdSelector.Listener {

    private RulesListener ruleListener;
    private Activity activity;
    private RegionalAdSelector adProvider;

    public InterstitialAdRule(final Activity activity, final RegionalAdSelector provider) {
        this.activity = activity;
        adProvider = provider;
    }

    @Override
    public final void onAdClosed() {
        if(ruleListener != null) {
            ruleListener.onRulesChanged();
        }
    }

    @Override
    public final void onAdLoaded(final AdProvider provider) {
        // Releases the provider; if the activity is gone or finishing, the queue advances too.
        if(activity != null && !activity.isFinishing()) {
            provider.release();
        } else {
            provider.release();
            if(ruleListener != null) {
                ruleListener.onRulesChanged();
            }
        }
    }

    @Override
    public boolean isSatisfied(final LongSparseArray<Behaviour> txMap) {
        // Subclasses may narrow this further; the base only excludes pro users.
        return !ProjectConfiguration.getInstance().isPro();
    }

    @Override
    public final void onError(final int errorCode, final String message, final Exception e) {
        String tag = getClass().getSimpleName();
        String text = "onError: interstitialAdProviderError: " + errorCode + ": " + message;
        Logger.forTag(tag).error(text);

        // Advances the queue on error too, so a failed load never stalls the rules behind this
        // one.
        if(ruleListener != null) {
            ruleListener.onRulesChanged();
        }
    }

    @Override
    public final void setListener(final RulesListener rulesListener) {
        ruleListener = rulesListener;
        adProvider.load(activity, this);
    }
}
