/*
 * Receives the result of an email-and-password login. A failure is tracked and mapped to a
 * LoginEvent3 failure type, and a response stores the email in the session. Completion sets an
 * analytics user attribute, tracks the authentication and emits LOGIN_SUCCESS. All events go
 * through LoginManager's subject to EmailLoginPresenter.
 */
package app.core;

import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.webservice.Webservice;

final class DradatroLoginCallback extends LoginV2Callback {
    final LoginManager loginManager;
    final String email;

    DradatroLoginCallback(LoginManager loginManager, Webservice.LoginV2Provider loginV2Provider, Context context, String email) {
        super(loginV2Provider, context);
        this.loginManager = loginManager;
        this.email = email;
    }

    @Override
    public final void showLoginError(int i, int i2, int status) {
        LoginTracker.trackLoginError(status, 1);
        // Status 402 maps to invalid credentials. Every other status, such as 500, becomes a
        // system error.
        this.loginManager.eventSubject.onNext(new LoginEvent3(status == 402 ? LoginEvent3.EventType.LOGIN_FAILED_INVALID_CREDENTIALS : LoginEvent3.EventType.LOGIN_FAILED_SYSTEM_ERROR));
    }

    @Override
    public final void handleLoginResponse(LoginV2Response loginV2Response) {
        // Only the email is taken from this step, and the response itself is not read here.
        SsoSession.getInstance().email.set(this.email);
    }

    @Override
    public final void onLoginFinished(boolean aBoolean) {
        LoginManager manager = this.loginManager;
        int loginType = SsoSession.getInstance().loginType.get().intValue();
        // Creates the analytics holder singleton on first use. The user attribute is set only when
        // that holder has an analytics instance.
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        if (AnalyticsHolder.instance.analytics != null) {
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder.instance.analytics.setUserAttribute(manager.application, loginType, null);
        }
        LoginTracker.trackUserAuthentication(1, false);
        // Emitted last, so the presenter sees success only after the attribute and the tracking
        // calls have run.
        this.loginManager.eventSubject.onNext(new LoginEvent3(LoginEvent3.EventType.LOGIN_SUCCESS));
    }
}
