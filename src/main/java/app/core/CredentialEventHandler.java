/*
 * Reacts to a credential-retrieval event in one of three ways: it shows a connection error, shows
 * a message, or starts the presenter flow that matches the credential's account URL.
 */
package app.core;

import rx.functions.Action1;
import android.app.Activity;

/**
 * Routes a retrieved credential by its account URL. The event must be a CredentialResult.
 */
final class CredentialEventHandler implements Action1 {

    private final LoginActivity host;

    CredentialEventHandler( final LoginActivity host ) {
        this.host = host;
    }

    @Override
    public final void call( Object event ) {
        final LoginActivity activity = this.host;
        // The cast throws ClassCastException if an event of any other type is delivered.
        CredentialResult credentialRequest = (CredentialResult) event;

        switch ( credentialRequest.credentialStatus ) {
            case RETRIEVE_CREDETIAL_NO_INTERNET:
                activity.presenter.showNoConnectionError();
                break;
            case RETRIEVE_CREDETIAL_SUCCESS:
                // Credential without an account type
                if ( credentialRequest.userName == null ) {
                    activity.presenter.showMessage( credentialRequest );
                    return;
                }

                // The null check above is needed because a switch on a null String throws
                // NullPointerException. Matching is exact string equality, so any URL outside the
                // three listed falls to default and is ignored.
                switch ( credentialRequest.userName ) {
                    case "https://www.nttdocomo.co.jp":
                        activity.presenter.model.attachActivity( activity );
                        break;
                    case "https://www.facebook.com":
                        activity.presenter.onActivityLogin( (Activity) activity );
                        break;
                    case "https://accounts.google.com":
                        activity.presenter.onRetryClicked();
                        break;
                    default:
                        break;
                }
                break;
            // Statuses other than no-internet and success are ignored.
            default:
                break;
        }
    }
}
