/*
 * Runs Google sign-in and sign-up on top of LoginFlow and reports outcomes as LoginEvent2 on
 * eventSubject. onLoginResult keeps the account record in userData2 and logs in without
 * registering. When terms are accepted, handleTermsResult fills in birthday and gender from
 * LoginFlow's userData or the People API, then either registers or emits
 * REGISTRATION_MISSING_USER_DATA. onRegistrationData merges the values the user entered and
 * registers. userData2 is the shared record: as the code uses it, token holds the gender and
 * expiresAt the birthday millis.
 */
package app.core;

import rx.subjects.PublishSubject;
import android.accounts.Account;
import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.Date;
import com.google.api.services.people.v1.model.Gender;
import com.google.api.services.people.v1.model.Person;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.webservice.Webservice;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class GoogleLoginInteractor extends LoginFlow {

    /**
     * Static, so every instance shares the same JSON factory and HTTP transport for People API
     * calls.
     */
    private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
    private static HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
    /**
     * Fields as they are used here: token holds the gender, expiresAt the birthday in millis,
     * displayName the account name and session email, and refreshToken the avatar used when the
     * session has none.
     */
    public CredentialRecord userData2;
    public GoogleLoginInteractor(Context context, PublishSubject<LoginEvent2> eventSubject, UserData userData) {
        super(context, eventSubject, userData, 6);
    }
    private boolean fetchGenderAndBirthdate(String accountName) {
        // Only the birthday read scope is requested.
        ArrayList scopes = new ArrayList();
        scopes.add("https://www.googleapis.com/auth/user.birthday.read");
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this.context, scopes);
    credential.setSelectedAccount(new Account(accountName,"com.google"));
    try {
        // Blocks until the People API answers. The field mask limits the reply to genders and
        // birthdays.
        Person person = new PeopleService.Builder(httpTransport, jsonFactory, credential).setApplicationName(this.context.getString(LoginResources.string.flavor_name)).build().people().get("people/me").setRequestMaskIncludeField("person.genders,person.birthdays").execute();
        Date date;
        List genders = person.getGenders();
        if (genders != null && genders.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Keeps only the first character of the first gender value, so "male" is stored as
            // "m".
            userData2.token = stringBuilder.append(((Gender) genders.get(0)).getValue().charAt(0)).toString();
        }
        List birthdays = person.getBirthdays();
        if (birthdays != null && birthdays.size() > 0){
            date = ((Birthday) birthdays.get(0)).getDate();
            Calendar instance = Calendar.getInstance();
            // A birthday missing its year, month or day leaves expiresAt unchanged. The API month
            // is 1-based and Calendar's is 0-based, so month 3 becomes Calendar month 2, which is
            // March.
            if (!(date.getYear() == null || date.getMonth() == null || date.getDay() == null)) {
                instance.set(Calendar.YEAR, date.getYear().intValue());
                instance.set(Calendar.MONTH,date.getMonth().intValue() - 1);
                instance.set(Calendar.DAY_OF_MONTH, date.getDay().intValue());
                this.userData2.expiresAt = instance.getTimeInMillis();
            }
        }
        // Returns true even when neither a gender nor a birthday was found.
        return true;}
        catch (UserRecoverableAuthIOException e){
            // Emits an event carrying the intent that lets the user grant access, and returns
            // false so that the caller stops.
            this.eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.LOGIN_ERROR_PROVIDER_AUTH, e.getIntent()));
            return false;
        }catch (IOException e){
        Logger.tag("GoogleInteractor").error(e, "queryGenderAndBirthdate");
        // Other I/O errors are only logged. Returning true lets the flow continue with the values
        // already known.
        return true;
    }
    }
    private void loginWithGoogle(final CredentialRecord credentialRecord, final boolean register) {
        // Login goes ahead when not registering, or when terms were already accepted. Otherwise
        // the user is asked to accept them.
        if (!register || SsoSession.getInstance().agbAccepted.get().booleanValue()) {
            Webservice.LoginV2Provider loginV2Provider = Webservice.LoginV2Provider.Google;
            Context context = this.context;
            String accountType = credentialRecord.accountType;
            String accountId = credentialRecord.accountId;
            long birthdayMillis = credentialRecord.expiresAt;

            Calendar instance = Calendar.getInstance();

            instance.setTimeInMillis(birthdayMillis);
            // Formats the birthday in the default zone as yyyy-MM-dd. An expiresAt of 0 gives the
            // epoch date, for example 1970-01-01 in a UTC zone.
            String birthdate = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
            // Terms acceptance is sent as true only on registration; a plain login sends null.
            Boolean agbAccepted = register ? Boolean.valueOf(true) : null;
            Webservice.loginV2WithProvider(loginV2Provider, new GoogleLoginRequest(accountType, accountId, DisplayUtils.getNetworkCountry(context).toUpperCase(Locale.getDefault()), agbAccepted, birthdate, null, null), new LoginV2Callback(Webservice.LoginV2Provider.Google, context) {
                @Override
                public final void showLoginError(int httpStatus, int errorCode, int loginError) {
                    GoogleLoginInteractor.this.handleError(loginError, GoogleLoginInteractor.this.userData2.displayName);
                }

                @Override
                public final void handleLoginResponse(LoginV2Response loginV2Response) {
                    SsoSession.getInstance().userId.set((long) loginV2Response.getMe().getId().intValue());
                    SsoSession.getInstance().email.set(credentialRecord.displayName);
                    new SsoLogoutTask();
                    SsoLogoutTask.saveUserData(RtApplication.getInstance(), loginV2Response.getMe());
                    // The account's avatar is used only when the session avatar is null or empty,
                    // so an existing one is kept.
                    if (SsoSession.getInstance().avatarUrl.get() != null) {
                        CharSequence charSequence = SsoSession.getInstance().avatarUrl.get();
                        boolean isEmpty = charSequence == null || charSequence.length() == 0;
                        if (isEmpty) {
                            SsoSession.getInstance().avatarUrl.set(credentialRecord.refreshToken);
                        }
                    } else {
                        SsoSession.getInstance().avatarUrl.set(credentialRecord.refreshToken);
                    }
                    SsoSession.getInstance().agbAccepted.set(Boolean.valueOf(true));
                }

                @Override
                public final void onLoginFinished(boolean registered) {
                    // After registration, the gender goes into the session and the user is
                    // refreshed before success is reported through DelegatingLoginListener. A
                    // plain login reports success at once.
                    if (registered) {
                        SsoSession.getInstance().gender.set(GoogleLoginInteractor.this.userData2.token);
                        SsoLogoutTask.refreshUserWithCallback(new DelegatingLoginListener(GoogleLoginInteractor.this, registered));
                        return;
                    }
                    GoogleLoginInteractor.this.onAuthSuccess(registered);
                }
            });
            return;
        }
        requireTermsAcceptance();
    }

    @Override
    public final void handleTermsResult(boolean accepted) {
        super.handleTermsResult(accepted);
        if (accepted) {
            boolean hasUserData = true;
            // The People API is queried only when LoginFlow's userData lacks a birthday or a
            // gender. A false return means an authorization screen is pending, so nothing more
            // happens here.
            if (!(ValueUtils.isSet(this.userData == null ? null : this.userData.getBirthday()) && ValueUtils.isSet(this.userData == null ? null : this.userData.getGender())) && !fetchGenderAndBirthdate(this.userData2.displayName)) {
                return;
            }
            // Values from LoginFlow's userData take precedence over those read from the People
            // API.
            if (ValueUtils.isSet(this.userData == null ? null : this.userData.getBirthday())) {
                this.userData2.expiresAt = this.userData == null ? null : this.userData.getBirthday();
            }
            if (ValueUtils.isSet(this.userData == null ? null : this.userData.getGender())) {
                this.userData2.token = this.userData == null ? null : this.userData.getGender();
            }
            // Registration goes ahead only with a non-zero birthday and a set gender.
            if (this.userData2.expiresAt == 0 || !ValueUtils.isSet(this.userData2.token)) {
                hasUserData = false;
            }
            if (hasUserData) {
                loginWithGoogle(this.userData2, accepted);
                return;
            }
            // The record's fields go to the completion screen. accountId and accountType travel in
            // socialProvider and socialToken, which onRegistrationData reads back when userData2
            // is null.
            RegistrationData registrationData = new RegistrationData(this.userData2.password, this.userData2.provider, this.userData2.displayName, Long.valueOf(this.userData2.expiresAt), this.userData2.token, 6, this.userData2.refreshToken);
            registrationData.socialProvider = this.userData2.accountId;
            registrationData.socialToken = this.userData2.accountType;
            this.eventSubject.onNext(new LoginEvent2(LoginEvent2.EventType.REGISTRATION_MISSING_USER_DATA, registrationData));
            return;
        }
        // Declining the terms skips every data check and logs in without registering.
        loginWithGoogle(this.userData2, accepted);
    }

    @Override
    public final void onRegistrationData(RegistrationData registrationData) {
        super.onRegistrationData(registrationData);
        // Without a stored record, a new one is built from the registration data. Otherwise only
        // the names, gender and birthday are replaced.
        if (this.userData2 == null) {
            this.userData2 = new CredentialRecord(registrationData.socialToken, registrationData.socialProvider, registrationData.firstName, registrationData.lastName, registrationData.email, registrationData.birthday, registrationData.phone);
            this.userData2.token = registrationData.gender;
        } else {
            this.userData2.password = registrationData.firstName;
            this.userData2.provider = registrationData.lastName;
            this.userData2.token = registrationData.gender;
            this.userData2.expiresAt = registrationData.birthday;
        }
        // Always takes the registering path, so terms acceptance is checked again in
        // loginWithGoogle.
        loginWithGoogle(this.userData2, true);
    }

    /** The Google account that sign-in returned: it is kept and logged in without registering. */
    public final void onLoginResult(CredentialRecord credentialRecord) {
        this.userData2 = credentialRecord;
        loginWithGoogle(credentialRecord, false);
    }
}
