/*
 * Runs Facebook sign-in and sign-up on top of LoginFlow and reports each outcome as a LoginEvent2
 * on eventSubject. startFacebookLogin authorizes with Facebook. On success loginListener asks for
 * the profile, and meResponseListener stores it in meResponse and asks the web service whether
 * that Facebook id already has an account. From there handleTermsResult either registers (terms
 * accepted) or logs in with the Facebook token, and onRegistrationData refills meResponse from
 * data the user entered and registers. meResponse is the state these steps share, so registration
 * needs it to be set first.
 */
package app.core;

import com.bumptech.glide.Glide;
import kotlin.Unit;
import rx.subjects.PublishSubject;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

public final class FacebookLoginInteractor extends LoginFlow {

    /**
     * Set by meResponseListener.onSuccess or created in onRegistrationData. It is read by
     * handleTermsResult and by the conflicting-user error, which takes its email.
     */
    public FacebookMeResponse meResponse;
    final FacebookApp.MeResponseListener meResponseListener = new FacebookApp.MeResponseListener() {
        @Override
        public final void onError(int errorCode) {
            // A failed profile fetch records the connect timing as failed and ends the flow with a
            // provider-connection error.
            ApmUtils.recordTimingMetric("facebook_connect", "User", false);
            ApmUtils.recordEventWithAttributes("user_facebook_connect_error", new AnalyticsParam("rt_user_connect_error_code", errorCode));
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_ERROR_PROVIDER_CONNECTION));
        }

        @Override
        public final void onSuccess(FacebookMeResponse facebookMeResponse) {
            String email;
            email = facebookMeResponse.getEmail();
            // These email checks only record analytics; the flow goes on with a null, empty or
            // malformed email.
            if (email == null) {
                ApmUtils.recordEventWithAttributes("login_facebook_email_invalid", new AnalyticsParam("rt_login_fb_email_invalid_reason", "null"));
            } else if (email.equals("")) {
                ApmUtils.recordEventWithAttributes("login_facebook_email_invalid", new AnalyticsParam("rt_login_fb_email_invalid_reason", "empty"));
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ApmUtils.recordEventWithAttributes("login_facebook_email_invalid", new AnalyticsParam("rt_login_fb_email_invalid_reason", "invalid"));
            }
            ApmUtils.recordTimingMetric("facebook_connect", "User", true);
            meResponse = facebookMeResponse;
            long id = facebookMeResponse.getId();
            // The lookup uses only the Facebook id, with null as the first argument. The callback
            // gets this interactor so it can continue the flow.
            Webservice.checkUserExists(new FacebookMeRequest(null, id), new CheckUserExistsCallback(FacebookLoginInteractor.this));
        }
    };

    private final FacebookLoginListener loginListener = new FacebookLoginListener() {
        @Override
        public final void onLoginFailed(boolean wasCancelled, Exception e) {
            // A cancel emits USER_CANCELLED and, unlike a real failure, records neither a metric
            // nor an exception.
            if (wasCancelled) {
                eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.USER_CANCELLED));
                return;
            }
            ApmUtils.recordTimingMetric("facebook_connect", "User", false);
            ApmUtils.recordException("user_facebook_connect_error", e);
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_ERROR_PROVIDER_CONNECTION));
        }

        @Override
        public final void onLoginSucceeded(String accessToken, long expiresIn) {
            // The token and expiry passed in are not used here; the profile request goes through
            // the shared FacebookApp from FacebookAppHolder.
            FacebookAppHolder.getFacebookApp(context).requestMe(meResponseListener);
        }
    };

    public FacebookLoginInteractor(Context context, PublishSubject<LoginEvent2> eventSubject, UserData userData) {
        // The constant 2 handed to LoginFlow is the same one put into RegistrationData and the
        // conflicting-user event below.
        super(context, eventSubject, userData, 2);
    }

    private void registerWithFacebook(FacebookMeResponse facebookMeResponse) {
        Logger.tag("FacebookInteractor").debug("LRH registerWithFacebook called!");
        RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        String gender = "";
        // Checked before any profile field is read. A null profile ends registration with
        // REGISTRATION_FAILED.
        if (facebookMeResponse == null) {
            eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.REGISTRATION_FAILED));
            return;
        }
        if (facebookMeResponse.getGender() != null) {
            // Case-insensitive mapping: "Male" or "m" gives "M", "FEMALE" or "f" gives "F", and
            // any other value, or null, leaves the empty string.
            if (!facebookMeResponse.getGender().equalsIgnoreCase("male") && !facebookMeResponse.getGender().equalsIgnoreCase("M")) {
                if (facebookMeResponse.getGender().equalsIgnoreCase("female") || facebookMeResponse.getGender().equalsIgnoreCase("F")) {
                    gender = "F";
                }
            } else {
                gender = "M";
            }
        }
        String networkCountry = DisplayUtils.getNetworkCountry(context);
        UserData userData = new UserData();
        userData.setFirstName(facebookMeResponse.getFirstName());
        userData.setLastName(facebookMeResponse.getLastName());
        userData.setGender(gender);
        if (facebookMeResponse.getBirthday() != null) {
            // Adds the default zone's offset at that instant to the birthday millis. In a zone at
            // UTC+2 this adds 7,200,000 ms.
            userData.setBirthday(facebookMeResponse.getBirthday().getTimeInMillis() + TimeZone.getDefault().getOffset(facebookMeResponse.getBirthday().getTimeInMillis()));
        }
        userData.setLocale(Locale.getDefault().toString());
        userData.setCountryCode(networkCountry);
        // Unit 0 for countries that InputValidator counts as metric, 1 for all others.
        userData.setUnit(InputValidator.isMetricCountry(networkCountry) ? (byte) 0 : (byte) 1);
        userData.setAgbAccepted(Boolean.valueOf(true));
        userData.setTimeZone(TimeZone.getDefault().getID());
        // The token type and access token are set only together, and only when the stored Facebook
        // token is neither null nor empty.
        if (!(FacebookAppHolder.getFacebookApp(context).getToken() == null || FacebookAppHolder.getFacebookApp(context).getToken().equals(""))) {
            registerUserRequest.setTokenType("OAuth2.0");
            registerUserRequest.setAccessToken(FacebookAppHolder.getFacebookApp(context).getToken());
        }
        registerUserRequest.setUserData(userData);
        RegistrationHelper registrationHelper = new RegistrationHelper(context);
        // The callback is attached here, before registerWithFacebookAndImage calls register(), so
        // that it receives the outcome.
        registrationHelper.callback = new RegistrationHelper.RegistrationCallback() {

            @Override
            public final void onSuccess() {
                onAuthSuccess(true);
            }


            @Override
            public final void onError(int statusCode, RegistrationResult registrationResult) {
                LoginTracker.sendRegistrationError(statusCode, "facebook");
                LoginEvent2.EventType eventType;
                // SERVER_ERROR is reported as LOGIN_ERROR_UNAUTHORIZED. Any result not listed
                // becomes REGISTRATION_FAILED.
                switch (registrationResult) {
                    case NO_INTERNET:
                        eventType = LoginEvent2.EventType.NO_INTERNET;
                        break;
                    case SERVER_ERROR:
                        eventType = LoginEvent2.EventType.LOGIN_ERROR_UNAUTHORIZED;
                        break;
                    case USER_ALREADY_EXISTS:
                        eventType = LoginEvent2.EventType.LOGIN_ERROR_CONFLICTING_USER;
                        break;
                    default:
                        eventType = LoginEvent2.EventType.REGISTRATION_FAILED;
                        break;
                }
                // Only the conflicting-user event carries the provider constant and the profile
                // email, so the UI can point to the existing account.
                eventSubject.onNext(eventType == LoginEvent2.EventType.LOGIN_ERROR_CONFLICTING_USER ? new LoginEvent2(eventType, 2, meResponse.getEmail()) : new LoginEvent2(eventType));
            }
        };
        String avatarPath = null;
    try {
        // Glide's get() waits until the 800x800 profile picture is downloaded and returns the
        // local file. If the wait is interrupted or the download fails, avatarPath stays null.
        avatarPath = Glide.with(context).load(String.format("https://graph.facebook.com/%s/picture?width=800&height=800", new Object[]{facebookMeResponse.getId()})).downloadOnly(800, 800).get().getPath();
    }catch (InterruptedException e) {
        Logger.tag("FacebookInteractor").error(e, "Load User Avatar in Backgorund");
    }catch (ExecutionException e) {
        Logger.tag("FacebookInteractor").error(e, "Load User Avatar in Backgorund");
    }finally {
        // Registration goes on even without an avatar
        registerWithFacebookAndImage(facebookMeResponse, registrationHelper, registerUserRequest, avatarPath);
    }


    }

    private void registerWithFacebookAndImage(FacebookMeResponse facebookMeResponse, RegistrationHelper registrationHelper, RegisterUserRequest registerUserRequest, String avatarPath) {
        Logger.tag("FacebookInteractor").debug("LRH registerWithFacebookAndImage called");
        UserData userData = registerUserRequest.getUserData();
        // An empty or null path leaves the avatar unset, and registration goes on without it.
        if (!TextUtils.isEmpty(avatarPath)) {
            userData.setAvatarUrl(avatarPath);
        }
        if (!TextUtils.isEmpty(facebookMeResponse.getEmail())) {
            userData.setEmail(facebookMeResponse.getEmail());
        }
        // Birthday and gender already held in LoginFlow's userData take precedence over the values
        // taken from Facebook.
        if (ValueUtils.isSet(this.userData == null ? null : this.userData.getBirthday())) {
            userData.setBirthday(this.userData == null ? null : this.userData.getBirthday());
        }
        if (ValueUtils.isSet(this.userData == null ? null : this.userData.getGender())) {
            userData.setGender(this.userData == null ? null : this.userData.getGender());
        }
        // Direct registration needs an email, a birthday and a gender. Without any of them, the
        // known fields go out as REGISTRATION_MISSING_USER_DATA so the user can complete them, and
        // the answer comes back through onRegistrationData.
        if (!TextUtils.isEmpty(facebookMeResponse.getEmail()) && ValueUtils.isSet(userData.getBirthday()) && ValueUtils.isSet(userData.getGender())) {
            // When terms are not yet accepted, the user is asked first. handleTermsResult(true)
            // then restarts registerWithFacebook with the stored meResponse.
            if (!SsoSession.getInstance().agbAccepted.get().booleanValue()) {
                requireTermsAcceptance();
                return;
            }
            registrationHelper.avatarPath = avatarPath;
            registerUserRequest.setEmail(facebookMeResponse.getEmail());
            registrationHelper.request = registerUserRequest;
            registrationHelper.register();
            return;
        }
        RegistrationData registrationData = new RegistrationData(userData.getFirstName(), userData.getLastName(), userData.getEmail(), userData.getBirthday(), userData.getGender(), 2, userData.getAvatarUrl());
        // The Facebook id travels with the data so that onRegistrationData can rebuild meResponse
        // if it is null by then.
        registrationData.userId = facebookMeResponse.getId();
        eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.REGISTRATION_MISSING_USER_DATA, registrationData));
    }

    public final void startFacebookLogin(Activity activity) {
        // When isNetworkAvailable is false, nothing is started and no event is emitted here.
        if (isNetworkAvailable(activity)) {
            FacebookAppHolder.getFacebookApp(context).authorize(activity, loginListener);
        }
    }

    @Override
    public final void handleTermsResult(boolean accepted) {
        super.handleTermsResult(accepted);
        if (accepted) {
            registerWithFacebook(meResponse);
            return;
        }
        // Copied into a final local so that the login callbacks use the profile current at this
        // moment, even if meResponse is later replaced.
        final FacebookMeResponse response = meResponse;
        Logger.tag("FacebookInteractor").debug("loginWithFacebook called!");
        // Declining the terms does not register. It logs in with the stored Facebook token
        // instead.
        Webservice.loginV2((Converter2) null, (Converter2) new GoogleTokenLoginRequest(FacebookAppHolder.getFacebookApp(context).getToken()), (ResultCallback2) new LoginV2Callback(Webservice.LoginV2Provider.Facebook, context) {

            @Override
            public final void showLoginError(int httpStatus, int errorCode, int loginError) {
                handleError(loginError, response.getEmail());
            }

            @Override
            public final void handleLoginResponse(LoginV2Response loginV2Response) {
                SsoSession.getInstance().email.set(response.getEmail());
            }

            @Override
            public final void onLoginFinished(boolean registered) {
                // false marks this as a plain login; a completed registration calls
                // onAuthSuccess(true).
                onAuthSuccess(false);
            }
        });
    }

    @Override
    public final void onRegistrationData(RegistrationData registrationData) {
        super.onRegistrationData(registrationData);
        // With no earlier profile, a new one is made that carries only the id saved in the
        // registration data.
        if (meResponse == null) {
            meResponse = new FacebookMeResponse();
            meResponse.setId(registrationData.userId);
        }
        meResponse.setGender(registrationData.gender);
        // Turns the birthday millis back into a Calendar. registerWithFacebook then reads it with
        // getTimeInMillis and adds the zone offset to it.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(registrationData.birthday);
        meResponse.setBirthday(instance);
        meResponse.setEmail(registrationData.email);
        meResponse.setFirstName(registrationData.firstName);
        meResponse.setLastName(registrationData.lastName);
        registerWithFacebook(meResponse);
    }
}
