/*
 * Singleton callback for the user refresh started when the updated terms are accepted. It logs,
 * under the UpdatedTermsOfServiceInteractor tag, whether updating the user with the accepted terms
 * succeeded.
 */
package app.core;

final class TermsUpdateCallback implements SsoLogoutTask.Callback2 {
    public static final TermsUpdateCallback INSTANCE;

    @Override
    public final void onResult(boolean success) {
        String message;
        if (success) {
            message = "Updated user with accepted AGB";
        } else {
            message = "Failed to update user with accepted AGB";
        }
        Logger.tag("UpdatedTermsOfServiceInteractor").debug(message);
    }

    static {
        TermsUpdateCallback termsUpdateCallback = new TermsUpdateCallback();
        INSTANCE = termsUpdateCallback;
    }
}
