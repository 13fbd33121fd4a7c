/*
 * Abstract result callback for a v2 login or registration made through one provider. onSuccess
 * stores the provider's login type in SsoSession and reads the access token and registration flag
 * from whichever response type arrives. It then sets the token on Webservice, hands the response
 * to the subclass, registers a device account and ends in onLoginFinished. A missing token is sent
 * to onError instead. onError maps the HTTP status and the provider to a pair of LoginResources
 * string ids and passes them to showLoginError.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.dradatro.android.webservice.Webservice;

public abstract class LoginV2Callback implements ResultCallback2 {
    private final Context context;
    /**
     * The provider the login went through; it picks the error texts in onError and the stored
     * login type in onSuccess. It is never null, because the constructor rejects null.
     */
    private final Webservice.LoginV2Provider loginProvider;

    /**
     * Called from onSuccess with the parsed v2 response, or with null when the server answered
     * with the older LoginUserResponse.
     */
    public abstract void handleLoginResponse(LoginV2Response loginV2Response);

    /**
     * Last step of a successful login; registered is true only when a v2 response marks the user
     * as registered.
     */
    public abstract void onLoginFinished(boolean registered);

    /**
     * Receives string resource ids for the title and the message, plus the status code that caused
     * the error.
     */
    public abstract void showLoginError(int titleResId, int messageResId, int statusCode);

    /**
     * A null context is allowed and only skips device-account registration in onSuccess. A null
     * provider is rejected, because both callbacks switch on it and a switch on a null enum
     * throws.
     */
    public LoginV2Callback(Webservice.LoginV2Provider loginProvider, Context context) {
        if (loginProvider == null) {
            throw new IllegalArgumentException("loginProvider must not be null!");
        }
        if (context == null) {
            Logger.tag("SSO LV2NL").warn("context is NULL. Device account won't be added. This is okay only if user is already logged in.");
        }
        this.loginProvider = loginProvider;
        this.context = context;
    }

    /**
     * Chooses the title and message ids from the status code, and for 403 and unlisted codes also
     * from the provider. It then reports them through showLoginError together with the original
     * code.
     */
    @Override
    public void onError(int statusCode, Exception exception, String seedUri) {
        LoginV2Response errorResponse = new LoginV2Response();
        // For a 403 that comes with a body string, the string is parsed with Gson into a
        // LoginV2Response. Otherwise the empty response object created above stays in place.
        if (seedUri != null && statusCode == 403) {
            errorResponse = (LoginV2Response) GsonInstrumentation.fromJson(new Gson(), seedUri, LoginV2Response.class);
        }
        int title;
        int message;
        switch (statusCode) {
            // -500 shares the no-connection texts with 401.
            case -500:
            case 401:
                title = LoginResources.string.login_error_no_connection_title;
                message = LoginResources.string.login_error_no_connection_message;
                break;
            // 402 gets the generic server title with the login-failed message, whatever the
            // provider.
            case 402:
                title = LoginResources.string.login_error_dradatro_server_generic_title;
                message = LoginResources.string.email_login_error_login_failed_message;
                break;
            case 403:
                // On 403, Dradatro is an existing account, Docomo an already connected user, and
                // any other provider a conflicting third-party user.
                switch (this.loginProvider) {
                    case Dradatro:
                        title = LoginResources.string.login_error_dradatro_server_generic_title;
                        message = LoginResources.string.registration_error_user_already_exists;
                        break;
                    case Docomo:
                        title = LoginResources.string.docomo_connect_error_user_already_connected_title;
                        message = LoginResources.string.docomo_connect_error_user_already_connected_message;
                        break;
                    default:
                        title = LoginResources.string.login_error_third_party_conflicting_user_title;
                        message = LoginResources.string.login_error_third_party_conflicting_user_message;
                        break;
                }
                break;
            default:
                // Unlisted codes, including the 500 that onSuccess sends, depend on the provider.
                // Docomo gets its unreachable texts and both Google variants get the generic
                // server texts. All other providers, for example Facebook, get the no-connection
                // title with the generic server message.
                switch (this.loginProvider) {
                    case Docomo:
                        title = LoginResources.string.docomo_connect_error_dradatro_unreachable_title;
                        message = LoginResources.string.docomo_connect_error_dradatro_unreachable_message;
                        break;
                    case Google:
                    case GooglePlus:
                        title = LoginResources.string.login_error_dradatro_server_generic_title;
                        message = LoginResources.string.login_error_dradatro_server_generic_message;
                        break;
                    default:
                        title = LoginResources.string.login_error_no_connection_title;
                        message = LoginResources.string.login_error_dradatro_server_generic_message;
                        break;
                }
                break;
        }
        showLoginError(title, message, statusCode);
    }

    /**
     * Stores the provider's login type, then takes the token and registration state from the
     * response. The token is set on Webservice before handleLoginResponse runs, so Webservice
     * already holds the new token during that call.
     */
    @Override
    public void onSuccess(int responseCode, Object response) {
        SsoSession userPreferences = SsoSession.getInstance();
        // Stored login type of the used provider, -1 if the provider has none
        int loginType = -1;
        // Only Docomo also sets docomoConnected. For example, a GooglePlus login stores 3.
        switch (this.loginProvider) {
            case Docomo:
                loginType = 5;
                userPreferences.docomoConnected.set(Boolean.TRUE);
                break;
            case Facebook:
                loginType = 2;
                break;
            case Google:
                loginType = 6;
                break;
            case GooglePlus:
                loginType = 3;
                break;
            case Dradatro:
                loginType = 1;
                break;
            default:
                break;
        }
        // This is written before the response is checked, so the login type is stored even when
        // the response has no token and the call ends in onError.
        userPreferences.loginType.set(loginType);
        boolean registered;
        String accessToken;
        if (response instanceof LoginV2Response) {
            Logger.tag("SSO LV2NL").debug("response instanceof LoginV2Response");
            LoginV2Response loginV2Response = (LoginV2Response) response;
            // getRegistered is a nullable Boolean; a null value counts as not registered instead
            // of failing when it is unboxed.
            registered = loginV2Response.getMe().getRegistered() != null && loginV2Response.getMe().getRegistered();
            accessToken = loginV2Response.getAccessToken();
            // An empty or null token is not passed to Webservice; the missing token is reported
            // further below, after the device-account step.
            if (!TextUtils.isEmpty(loginV2Response.getAccessToken())) {
                Webservice.setAccessToken(loginV2Response.getAccessToken());
            }
            handleLoginResponse(loginV2Response);
        } else if (response instanceof LoginUserResponse) {
            Logger.tag("SSO LV2NL").debug("response instanceof LoginUserResponse");
            LoginUserResponse loginUserResponse = (LoginUserResponse) response;
            long userId = loginUserResponse.getUserId();
            // The older response carries no registration flag, so the user counts as not
            // registered. Its user id, the current time as login date, and uidt are written
            // straight to SsoSession.
            registered = false;
            accessToken = loginUserResponse.getAccessToken();
            userPreferences.userId.set(userId);
            userPreferences.userLoginDate.set(System.currentTimeMillis());
            userPreferences.uidt.set(loginUserResponse.getUidt());
            if (!TextUtils.isEmpty(loginUserResponse.getAccessToken())) {
                Webservice.setAccessToken(loginUserResponse.getAccessToken());
            }
            // handleLoginResponse gets null here, so subclasses must accept a null argument. The
            // dirty flags are cleared only after it returns.
            handleLoginResponse(null);
            userPreferences.clearDirtyFlags();
        } else {
            // Any other response type yields no token, which leads to onError(500) below.
            accessToken = null;
            registered = false;
        }
        // Device-account registration needs both a context and a token. Any exception it throws is
        // recorded through ApmUtils and does not stop the login from finishing.
        if (this.context != null && !TextUtils.isEmpty(accessToken)) {
            try {
                DeviceAccountHandler.getInstance(this.context).registerDeviceAccount(accessToken);
            } catch (Exception e) {
                ApmUtils.recordException("sso_error", e);
            }
        }
        // A missing token turns the success into an error with status 500, and onLoginFinished is
        // then not called.
        if (TextUtils.isEmpty(accessToken)) {
            onError(500, null, null);
            return;
        }
        onLoginFinished(registered);
    }
}
