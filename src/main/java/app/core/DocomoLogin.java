/*
 * Drives a login through the Docomo provider. startDocomoWebLogin clears web cookies and opens
 * DocomoConnection for a result, onDocomoDataReceived stores the returned profile and tokens, and
 * handleTermsResult exchanges them with the webservice's provider login. On success the SsoSession
 * singleton receives the user id, the Docomo flag and the email, and the refresh token goes to the
 * device account. onAuthSuccess then reports whether the user is new. Missing data emits a
 * provider-connection error event, and server errors go to handleError with the Docomo email.
 */
package app.core;

import rx.subjects.PublishSubject;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.webservice.Webservice;

import java.util.Locale;

public final class DocomoLogin extends LoginFlow {
    public DocomoConnection.DocomoProfile loginInfo;
    public String userId;
    public String refreshToken;

    public DocomoLogin(Application application, PublishSubject<LoginEvent2> cacheFactory) {
        // Passes null and the value 5 to LoginFlow alongside the event subject.
        super(application, cacheFactory, null, 5);
    }

    public final void startDocomoWebLogin(Activity activity) {
        // Does nothing when the network check fails.
        if (!isNetworkAvailable(activity)) {
            return;
        }
        // Older platforms need the sync manager before cookies can be cleared.
        if (Build.VERSION.SDK_INT <= 18) {
            CookieSyncManager.createInstance(activity);
        }
        // Clears all web cookies before the web page opens, so no earlier web session carries
        // over.
        CookieManager.getInstance().removeAllCookie();
        // Request code 101 identifies this result when it returns to the activity's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, DocomoConnection.class), 101);
    }

    @Override
    public final void handleTermsResult(final boolean terms) {
        // The base handling runs first, before any of the checks below.
        super.handleTermsResult(terms);
        // Emits a provider-connection error if the profile is absent or the user id or refresh
        // token is null or empty.
        if (this.loginInfo == null || TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.refreshToken)) {
            this.eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_ERROR_PROVIDER_CONNECTION));
            return;
        }
        // Equivalent to terms && !agbAccepted. When terms are requested but not yet accepted,
        // acceptance is asked for first. When terms is false, as from onDocomoDataReceived, the
        // session flag is not read and login proceeds.
        if (!(!terms || SsoSession.getInstance().agbAccepted.get().booleanValue())) {
            requireTermsAcceptance();
            return;
        }
        final SsoSession session = SsoSession.getInstance();
        final Webservice.LoginV2Provider loginV2Provider = Webservice.LoginV2Provider.Docomo;
        Context context = this.context;
        String str = this.loginInfo.accessToken;
        String str2 = this.refreshToken;
        // Sends TRUE only when terms were passed in this call, and null rather than FALSE
        // otherwise.
        Boolean bool = terms ? Boolean.TRUE : null;
        // The request carries the Docomo access token, the refresh token and the network country
        // uppercased in the default locale.
        Webservice.loginV2WithProvider(loginV2Provider, new GoogleLoginRequest(str, str2, DisplayUtils.getNetworkCountry(context).toUpperCase(Locale.getDefault()), bool, null, null, null), new LoginV2Callback(loginV2Provider, this.context) {
            @Override
            public final void showLoginError(int i, int i2, int error) {
                DocomoLogin.this.handleError(error, DocomoLogin.this.loginInfo.email);
            }

            @Override
            public final void handleLoginResponse(LoginV2Response loginV2Response) {
                session.userId.set(loginV2Response.getMe().getId().longValue());
                session.docomoConnected.set(Boolean.TRUE);
                session.docomoEmail.set(DocomoLogin.this.loginInfo.email);
                new SsoLogoutTask();
                SsoLogoutTask.saveUserData(RtApplication.getInstance(), loginV2Response.getMe());
                // Marks terms accepted, so a later handleTermsResult(true) passes the acceptance
                // check without asking again.
                session.agbAccepted.set(Boolean.TRUE);
            }

            @Override
            public final void onLoginFinished(boolean newUser) {
                // Persists the refresh token with the device account first, then reports success
                // with the new-user flag.
                DeviceAccountHandler.getInstance(DocomoLogin.this.context).updateUserData("docomo_refresh_token", DocomoLogin.this.refreshToken);
                DocomoLogin.this.onAuthSuccess(newUser);
            }
        });
    }

    /**
     * The Docomo account from the web login, with its tokens: they are kept and logged in without
     * registering.
     */
    public final void onDocomoDataReceived(DocomoConnection.DocomoProfile loginInfo, String userId, String refreshToken) {
        // Stores all three values, then continues with terms false. If every value is present,
        // this goes straight to the provider login without the acceptance step.
        this.loginInfo = loginInfo;
        this.userId = userId;
        this.refreshToken = refreshToken;
        handleTermsResult(false);
    }
}
