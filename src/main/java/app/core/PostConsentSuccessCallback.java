package app.core;

/**
 * Shared stateless completion handler for postMarketingConsent. It only logs.
 */
final class PostConsentSuccessCallback implements CompletionAction {
    public static final PostConsentSuccessCallback INSTANCE;

    @Override
    public final void call() {
        Logger.tag(MarketingConsentInteractor.getLogTag()).debug("postMarketingConsent completed");
    }

    static {
        PostConsentSuccessCallback postConsentSuccessCallback = new PostConsentSuccessCallback();
        INSTANCE = postConsentSuccessCallback;
    }
}
