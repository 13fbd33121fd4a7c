/*
 * Singleton RxJava completion action for the marketing consent post; it only writes a debug line
 * under MarketingConsentInteractor's log tag.
 */
package app.core;

import io.reactivex.functions.Action;

final class PostConsentSuccessCallback implements Action {
    public static final PostConsentSuccessCallback INSTANCE;

    @Override
    public final void run() {
        Logger.tag(MarketingConsentInteractor.getLogTag()).debug("postMarketingConsent completed");
    }

    static {
        PostConsentSuccessCallback postConsentSuccessCallback = new PostConsentSuccessCallback();
        INSTANCE = postConsentSuccessCallback;
    }
}
