/*
 * Base for provider-specific login flows, holding the context, a shared PublishSubject of
 * LoginEvent2, the user data and the flow's provider id. Outcomes are not returned to callers; the
 * protected helpers publish them as events tagged with the provider id. isNetworkAvailable and
 * handleError emit their own events, so a caller only needs to stop after a failure.
 */
package app.core;

import rx.subjects.PublishSubject;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.registration.RegistrationData;

public abstract class LoginFlow {
    protected final Context context;
    protected PublishSubject<LoginEvent2> eventSubject;
    protected final UserData userData;
    protected int providerId;

    public LoginFlow(Context context, PublishSubject<LoginEvent2> eventSubject, UserData data,
                     int providerId) {
        this.context = context;
        this.eventSubject = eventSubject;
        userData = data;
        this.providerId = providerId;
    }

    /**
     * No-op hook that flows collecting registration data can override.
     */
    public void onRegistrationData(RegistrationData data) { }

    protected final void requireTermsAcceptance() {
        eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.NEED_TO_ACCEPT_TERMS_OF_SERVICE, providerId));
    }

    public void handleTermsResult(boolean accepted) {
        if (accepted) {
            if (!SsoSession.getInstance().agbAccepted.get()) {
                LoginConfigHolder loginConfig = LoginConfigHolder.INSTANCE;
                return;
            }
        } else {
            LoginConfigHolder loginConfig = LoginConfigHolder.INSTANCE;
        }
    }

    // completion handling methods
    protected final void handleError(int errorCode, String sessionId) {
        // Every error is tracked first; then 401 maps to LOGIN_ERROR_UNAUTHORIZED, 403 to
        // LOGIN_ERROR_CONFLICTING_USER with the session id in extra, and any other code, for
        // example 500, to LOGIN_FAILED.
        LoginTracker.trackLoginError(errorCode, providerId);
        if (errorCode == 401) {
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_ERROR_UNAUTHORIZED, providerId));
        } else if (errorCode == 403) {
            int provider = providerId;

            // The analytics holder is created lazily before the provider dimension is set on it.
            if (AnalyticsHolder.instance == null) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder.instance.analytics.setCustomDimension2(RtApplication.getInstance(), provider);

            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_ERROR_CONFLICTING_USER, providerId, sessionId));
        } else {
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_FAILED, providerId));
        }
    }

    protected final void onAuthSuccess(boolean isRegister) {
        LoginTracker.trackUserAuthentication(providerId, isRegister);
        if (isRegister) {
            // Registration success passes the stored email as extra, which the presenter uses when
            // showing the provider page.
            String email = SsoSession.getInstance().email.get();
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.REGISTRATION_SUCCESS, providerId, email));
        } else {
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_SUCCESS, providerId));
        }
        LoginConfigHolder loginConfig = LoginConfigHolder.INSTANCE;
    }

    protected final boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and a connection still being set up counts as
        // available; when offline it emits NO_INTERNET and returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnectedOrConnecting = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!isConnectedOrConnecting) {
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.NO_INTERNET));
        }
        return isConnectedOrConnecting;
    }
}
