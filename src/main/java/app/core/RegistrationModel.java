/*
 * Registration model that checks form fields, builds a RegisterUserRequest from the entered data
 * and hands it to a RegistrationHelper, then publishes the outcome as a stream of
 * RegistrationResult values. The helper calls back onSuccess or onError, both push into a
 * serialized subject, and getUserObservable exposes that subject to the presenter.
 * setRegistrationData stores both the request and the entered data. onSuccess later reads the
 * stored data's countryId, so a success callback depends on setRegistrationData having run first.
 */
package app.core;

import kotlin.Unit;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.registration.RegistrationContract;
import com.dradatro.android.login.registration.RegistrationData;

import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationModel implements RegistrationContract.Presenter, RegistrationHelper.RegistrationCallback {
    /**
     * Taken from the app-wide instance when the model is built, and used for the network country
     * lookup and for each RegistrationHelper.
     */
    private Application application = RtApplication.getInstance();
    private final RegistrationData initialData;
    private final UserData initialUserData;
    private RegisterUserRequest registerRequest;
    private RegistrationData lastData;
    /**
     * Wrapped as a SerializedSubject so that onNext calls arriving from different threads are
     * delivered one at a time.
     */
    private Subject<RegistrationResult, RegistrationResult> resultSubject;

    public RegistrationModel(RegistrationData registrationData, UserData userData) {
        PublishSubject publishSubject = PublishSubject.create();
        // reuse the subject if it is already serialized, otherwise wrap it
        this.resultSubject = (Object) publishSubject.getClass() == SerializedSubject.class ? (SerializedSubject) (Object) publishSubject : new SerializedSubject<>(publishSubject);
        this.initialData = registrationData;
        this.initialUserData = userData;
    }

    /**
     * Returns null when no initial user data was given; otherwise it converts that data and forces
     * countryId to 1.
     */
    @Override
    public final RegistrationData getRegistrationData() {
        RegistrationData registrationData = null;
        if (this.initialUserData != null) {
            registrationData = RegistrationData.fromUserData(this.initialUserData);
            registrationData.countryId = 1;
        }
        return registrationData;
    }

    @Override
    public final void onRegisterClicked() {
        RegistrationTracking tracking = RegistrationTracking.INSTANCE;
    }

    @Override
    public final void setRegistrationData(RegistrationData registrationData) {
        // Adds the default time zone's offset at that instant to the birthday; for example, a
        // birthday of 0 in a zone at UTC+2 becomes 7200000 ms. A null birthday stays null.
        Long valueOf = registrationData.birthday != null ? Long.valueOf(registrationData.birthday.longValue() + TimeZone.getDefault().getOffset(registrationData.birthday.longValue())) : null;
        String networkCountry = DisplayUtils.getNetworkCountry(this.application);
        UserData userData = new UserData();
        userData.setFirstName(registrationData.firstName);
        userData.setLastName(registrationData.lastName);
        userData.setGender(registrationData.gender);
        // The phone field goes both into the avatar URL here and into the helper's avatarPath
        // below.
        userData.setAvatarUrl(registrationData.phone);
        userData.setBirthday(valueOf);
        userData.setLocale(Locale.getDefault().toString());
        userData.setCountryCode(networkCountry);
        // Unit is 0 for countries the validator treats as metric and 1 for all others, based on
        // the network country.
        userData.setUnit(InputValidator.isMetricCountry(networkCountry) ? (byte) 0 : (byte) 1);
        StickyEventQueryBuilder queryBuilder = StickyEventQueryBuilder.INSTANCE;
        userData.setAcquisitionSource(StickyEventQueryBuilder.getStickyQuery());
        // Acceptance of the terms is always sent as true.
        userData.setAgbAccepted(Boolean.valueOf(true));
        userData.setTimeZone(TimeZone.getDefault().getID());
        RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        registerUserRequest.setEmail(registrationData.email);
        registerUserRequest.setPassword(registrationData.password);
        registerUserRequest.setUserData(userData);
        // Both the request and the raw data are kept, because onSuccess later reads countryId from
        // lastData.
        this.registerRequest = registerUserRequest;
        this.lastData = registrationData;
        // A new helper is created on every call; with this model as its callback, the outcome
        // returns through onSuccess or onError.
        RegistrationHelper registrationHelper = new RegistrationHelper(this.application);
        registrationHelper.avatarPath = registrationData.phone;
        registrationHelper.request = this.registerRequest;
        registrationHelper.callback = this;
        registrationHelper.register();
    }

    @Override
    public final RegistrationData buildRegistrationData() {
        return this.initialData;
    }

    @Override
    public final Observable<RegistrationResult> getUserObservable() {
        return this.resultSubject.asObservable();
    }

    @Override
    public final void resetForm() {
        RegistrationTracking tracking = RegistrationTracking.INSTANCE;
    }

    @Override
    public final boolean isTermsAccepted() {
        // Returns true only when an active network exists and is connected or connecting. No
        // active network counts as false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) RtApplication.getInstance().getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each of the six validators below passes its argument directly to a single InputValidator
     * check and returns that check's result unchanged.
     */
    @Override
    public final boolean isUsernameValid(String value) {
        return InputValidator.isBlankString(value);
    }

    @Override
    public final boolean isPhoneValid(String value) {
        return InputValidator.isBlankString(value);
    }

    @Override
    public final boolean isNameValid(CharSequence charSequence) {
        return InputValidator.isBlankText(charSequence);
    }

    @Override
    public final boolean isEmailValid(String value) {
        return InputValidator.isBlank(value);
    }

    @Override
    public final boolean isPasswordValid(String value) {
        return InputValidator.isEmptyText((CharSequence) value);
    }

    @Override
    public final boolean isBirthdayValid(Long value) {
        return InputValidator.isMissing(value);
    }

    @Override
    public final boolean isFormValid() {
        // Reads the agreement flag stored in the session. The Boolean is unboxed, so a null value
        // would throw a NullPointerException.
        return SsoSession.getInstance().agbAccepted.get().booleanValue();
    }

    @Override
    public final void submitRegistration() {
        // Posts a "register" text event on the default EventBus for any subscribers.
        EventBus.getDefault().post(new TextHolder("register"));
        RegistrationTracking tracking = RegistrationTracking.INSTANCE;
    }

    @Override
    public final void onSuccess() {
        // Creates the analytics holder lazily on first success.
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        // Groups the user by the countryId of the data last passed to setRegistrationData.
        AnalyticsHolder.instance.analytics.setUserGroup(this.lastData.countryId);
        ApmUtils.recordTimingMetric("registration", "User", true);
        this.resultSubject.onNext(RegistrationResult.SUCCEEDED);
    }

    @Override
    public final void onError(int i, RegistrationResult registrationResult) {
        // Sends the numeric error code to tracking with a fixed provider string, then forwards the
        // result unchanged to subscribers.
        LoginTracker.sendRegistrationError(i, "dradatro");
        this.resultSubject.onNext(registrationResult);
    }
}
