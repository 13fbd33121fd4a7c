package app.core;

import rx.functions.Action1;
/**
 * Shared handler for postMarketingConsent errors. The error is logged and nothing is retried.
 */
final class PostConsentErrorCallback<T> implements Action1<Throwable> {
    public static final PostConsentErrorCallback INSTANCE;

    @Override
    public final void call(Throwable error) {
        Logger.tag(MarketingConsentInteractor.getLogTag()).error(error.fillInStackTrace(), "postMarketingConsent failed");
    }

    static {
        PostConsentErrorCallback postConsentErrorCallback = new PostConsentErrorCallback();
        INSTANCE = postConsentErrorCallback;
    }
}
