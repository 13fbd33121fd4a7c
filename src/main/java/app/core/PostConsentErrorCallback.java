/*
 * Singleton RxJava error consumer for the marketing consent post in MarketingConsentInteractor; it
 * only logs the failure and its throwable under that class's log tag.
 */
package app.core;

import io.reactivex.functions.Consumer;

final class PostConsentErrorCallback<T> implements Consumer<Throwable> {
    public static final PostConsentErrorCallback INSTANCE;

    @Override
    public final void accept(Throwable error) {
        Logger.tag(MarketingConsentInteractor.getLogTag()).error(error, "postMarketingConsent failed");
    }

    static {
        PostConsentErrorCallback postConsentErrorCallback = new PostConsentErrorCallback();
        INSTANCE = postConsentErrorCallback;
    }
}
