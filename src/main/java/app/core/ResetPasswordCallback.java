/*
 * Turns a password-reset webservice result into a RESET_PASSWORD_SUCCESS or RESET_PASSWORD_FAILURE
 * event on LoginManager's subject. EmailLoginPresenter reacts to either one by leaving
 * forgot-password mode.
 */
package app.core;

final class ResetPasswordCallback implements ResultCallback2 {
    final LoginManager loginManager;

    ResetPasswordCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onError(int requestId, Exception e, String seqNo) {
        this.loginManager.eventSubject.onNext(new LoginEvent3(LoginEvent3.EventType.RESET_PASSWORD_FAILURE));
    }

    @Override
    public final void onSuccess(int requestId, Object response) {
        this.loginManager.eventSubject.onNext(new LoginEvent3(LoginEvent3.EventType.RESET_PASSWORD_SUCCESS));
    }
}
