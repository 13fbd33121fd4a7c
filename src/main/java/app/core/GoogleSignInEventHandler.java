/*
 * Maps each Google sign-in event type to a presenter call: cancel, error with its message, success
 * with the user data, or no connection.
 */
package app.core;

import rx.functions.Action1;
final class GoogleSignInEventHandler implements Action1 {

    private final LoginActivity host;

    GoogleSignInEventHandler( final LoginActivity host ) {
        this.host = host;
    }

    @Override
    public final void call( Object event ) {
        final LoginActivity activity = this.host;
        // Throws ClassCastException if the event is not a LoginEvent4.
        final LoginEvent4 googleEvent = (LoginEvent4) event;

        switch ( googleEvent.type ) {
            case USER_CANCELLED:
                activity.presenter.onCancel();
                break;
            case GOOGLE_SIGN_IN_ERROR:
                activity.presenter.onGoogleLogin( googleEvent.message );
                break;
            case GOOGLE_SIGN_IN_SUCCESS:
                activity.presenter.model.onLoginResult( googleEvent.userData );
                break;
            case NO_INTERNET:
                activity.presenter.showNoConnectionError();
                break;
            // Any other type is ignored.
            default:
                break;
        }
    }
}
