/*
 * Login presenter that wires three provider helpers to one PublishSubject of LoginEvent2, which
 * views read through observeUser. Provider success calls record a timing metric and forward to the
 * matching helper, while failure calls record a metric and an error event. saveState and
 * restoreState carry the helpers' user and token fields across recreation under shared Bundle
 * keys. Fire-and-forget work such as registration and setting toggles runs through fromCallable on
 * the computation scheduler. The remaining methods read or write SsoSession and AppSettings flags.
 */
package app.core;

import rx.internal.util.InternalObservableUtils;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action0;
import rx.functions.Action1;

import rx.subjects.PublishSubject;
import rx.Observable;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.FractionRes;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.login.LoginContract;
import com.dradatro.android.login.registration.RegistrationData;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public final class LoginPresenter implements LoginContract.LoginPresenter {

    /**
     * The same subject instance is handed to every helper, so their events and emitUserDataUpdated
     * all reach one stream. As a PublishSubject, it only delivers to subscribers present when an
     * event is emitted.
     */
    protected PublishSubject<LoginEvent2> stateSubject;
    Application application;

    private final LoginRepository repository;

    private AppStartConfig2 loginConfig;
    private final UserData userData;

    final FacebookLoginInteractor facebookHelper;
    final GoogleLoginInteractor googleHelper;
    final DocomoLogin docomoHelper;

    /**
     * The subject and application are assigned before the helpers are built, because each helper
     * constructor receives them.
     */
    public LoginPresenter( AppStartConfig2 loginConfig, UserData userData ) {
        this.loginConfig = loginConfig;
        this.userData = userData;
        this.stateSubject = PublishSubject.create();
        this.application = RtApplication.getInstance();

        this.repository = new LoginRepository();

        this.facebookHelper = new FacebookLoginInteractor( this.application, this.stateSubject, this.userData );
        this.googleHelper = new GoogleLoginInteractor( this.application, this.stateSubject, this.userData );
        this.docomoHelper = new DocomoLogin( this.application, this.stateSubject );
    }

    /**
     * Creates the AnalyticsHolder singleton if it is missing. Only when it holds an analytics
     * object does it record the session's login type as a user attribute.
     */
    @Override
    public final void onRestart() {
        if ( AnalyticsHolder.instance == null ) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        if ( AnalyticsHolder.instance.analytics != null ) {
            if ( AnalyticsHolder.instance == null ) {
                AnalyticsHolder.instance = new AnalyticsHolder();
            }
            AnalyticsHolder.instance.analytics.setUserAttribute( RtApplication.getInstance(), SsoSession.getInstance
                    ().loginType.get(), "" );
        }
    }

    /**
     * The keys here must match those in restoreState exactly, or the value comes back null.
     */
    @Override
    public final void saveState( Bundle outState ) {
        // Save relevant login data in order to be restored from Bundle
        outState.putSerializable( "google_user_extra", this.googleHelper.userData2 );
        outState.putSerializable( "facebook_me_response_extra", this.facebookHelper.meResponse );
        outState.putSerializable( "docomo_profile_extra", this.docomoHelper.loginInfo );
        outState.putString( "docomo_access_token_extra", this.docomoHelper.userId );
        outState.putString( "docomo_refresh_token_extra", this.docomoHelper.refreshToken );
    }

    @Override
    public final void onDestroy() {
        // Posts a TextHolder on the default EventBus for any subscriber of that type.
        EventBus.getDefault().post( new TextHolder( "login_dradatro" ) );
        LoginConfigHolder holder = LoginConfigHolder.INSTANCE;
    }

    /**
     * Missing keys come back null from the Bundle, and a stored value of another type throws
     * ClassCastException at its cast.
     */
    @Override
    public final void restoreState( @NonNull Bundle savedInstanceState ) {
        // Restore provider user data
        this.googleHelper.userData2 = (CredentialRecord) savedInstanceState.getSerializable( "google_user_extra" );
        this.facebookHelper.meResponse = (FacebookMeResponse) savedInstanceState.getSerializable
                ( "facebook_me_response_extra" );

        this.docomoHelper.loginInfo = (DocomoConnection.DocomoProfile) savedInstanceState.getSerializable(
                "docomo_profile_extra" );
        this.docomoHelper.userId = savedInstanceState.getString( "docomo_access_token_extra" );
        this.docomoHelper.refreshToken = savedInstanceState.getString( "docomo_refresh_token_extra" );
    }

    /**
     * Copies the user's profile into SsoSession, skipping each absent value so the existing
     * session value stays. It then refreshes the user with a FlowCallback bound to this presenter.
     */
    @Override
    public final void onBackPressed() {
        SsoSession session = SsoSession.getInstance();

        // The calendar starts at the current time and is used only when a birthday in milliseconds
        // exists.
        Calendar birthday = new GregorianCalendar();
        if ( this.userData.getBirthday() != null ) {
            birthday.setTimeInMillis( this.userData.getBirthday() );
            session.birthdate.set( birthday );
        }

        if ( !TextUtils.isEmpty( this.userData.getGender() ) ) {
            session.gender.set( this.userData.getGender() );
        }

        // Height and weight are copied only when positive, and copying also clears the matching
        // default flag.
        if ( this.userData.getHeight() != null && this.userData.getHeight() > 0 ) {
            session.height.set( this.userData.getHeight() );
            session.isDefaultHeight.set( false );
        }

        if ( this.userData.getWeight() != null && this.userData.getWeight() > 0 ) {
            session.weight.set( this.userData.getWeight() );
            session.isDefaultWeight.set( false );
        }

        if ( this.userData.getUnit() != null ) {
            int unit = this.userData.getUnit();
            // Unit 0 maps to 1 and every other value to 2, e.g. 3 gives 2.
            session.unitSystem.set( unit == 0 ? 1 : 2, true );
        }

        if ( this.userData.getWeightUnit() != null ) {
            int weightUnit = this.userData.getWeightUnit();
            // Weight unit 2 maps to 1 and any other value passes through unchanged, e.g. 3 stays
            // 3.
            session.unitSystemWeight.set( weightUnit == 2 ? 1 : weightUnit, true );
        }

        SsoLogoutTask.refreshUserWithCallback( new FlowCallback( this ) );
    }

    /**
     * Pushes a PRESET_USERDATA_UPDATED event to every current observeUser subscriber.
     */
    final void emitUserDataUpdated() {
        this.stateSubject.onNext( new LoginEvent2( LoginEvent2.EventType.PRESET_USERDATA_UPDATED ) );
    }

    @Override
    public final Observable<LoginEvent2> observeUser() {
        // asObservable hides the subject so callers cannot emit into it. share lets concurrent
        // subscribers use one upstream subscription.
        return this.stateSubject.asObservable().share();
    }

    /*
     * Login behaviour
     */

    @Override
    public final void register( RegistrationData registrationData ) {
        // Null input is ignored. The work runs on the computation scheduler, its result is
        // discarded, and errors go to InternalObservableUtils.ERROR_NOT_IMPLEMENTED.
        if ( registrationData == null ) {
            return;
        }
        Observable obs = Observable.fromCallable( new RegistrationCallable( this, registrationData ) );
        obs = obs.subscribeOn( Schedulers.computation() );
        Action1 action = Actions.empty();
        ActionSubscriber sub = new ActionSubscriber( action, InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty() );
        obs.subscribe(sub);
    }

    @Override
    public final void setRememberMe( boolean b ) {
        // Stored in agbAccepted, and isSocialLogin returns its inverse, so setRememberMe(true)
        // makes isSocialLogin false.
        SsoSession.getInstance().agbAccepted.set( b );
    }

    @Override
    public final boolean hasPendingRequest() {
        // True when either the SIM country or the default locale's country is Japan. Both are
        // lowercased with Locale.US so the result does not depend on the device locale. A null or
        // empty SIM value is left as is and simply fails equals.
        TelephonyManager tm = (TelephonyManager) this.application.getSystemService( Context.TELEPHONY_SERVICE );
        String simCountryIso = tm.getSimCountryIso();
        if ( !TextUtils.isEmpty( simCountryIso ) ) {
            simCountryIso = simCountryIso.toLowerCase( Locale.US );
        }
        String networkCountryIso = Locale.getDefault().getCountry().toLowerCase( Locale.US );
        String jp = Locale.JAPAN.getCountry().toLowerCase( Locale.US );
        return jp.equals( networkCountryIso ) || jp.equals( simCountryIso );
    }

    @Override
    public final boolean isBusy() {
        // userData is final, so this answer is fixed for the presenter's lifetime.
        return this.userData != null;
    }

    @Override
    public final Observable<LoginResult> observeSession() {
        // The observable is cold: nothing runs until subscription, and each subscriber runs
        // AutoLoginCallable again. No scheduler is set here, so it runs on the subscribing thread.
        LoginRepository repo = this.repository;
        Application app = this.application;
        return Observable.fromCallable( new AutoLoginCallable( repo, app ) );
    }

    /*
     * Login details
     */

    @Override
    public final void loginWith( String apiErrorCode ) {
        // Google failure path: records the timing metric as failed, plus an error event carrying
        // the API error code.
        AnalyticsParam[] params = {new AnalyticsParam( "rt_user_connect_error_code", apiErrorCode ) };
        ApmUtils.recordTimingMetric( "google_connect", "User", false );
        ApmUtils.recordEventWithAttributes( "user_google_connect_error", params );
    }

    @Override
    public final void onLoginResult( CredentialRecord credentialRecord ) {
        // Records the timing metric as successful before handing the credential to the Google
        // helper.
        ApmUtils.recordTimingMetric( "google_connect", "User", true );
        this.googleHelper.onLoginResult( credentialRecord );
    }

    @Override
    public final void detachActivity( Activity activity ) {
        // Starts the Facebook login from the activity passed in; attachActivity below starts the
        // web login the same way.
        this.facebookHelper.startFacebookLogin( activity );
    }

    @Override
    public final void attachActivity( Activity activity ) {
        this.docomoHelper.startDocomoWebLogin( activity );
    }

    @Override
    public final void setSubtitle( int errorCode ) {
        // Same failure recording as loginWith, but under the docomo metric and event names and
        // with a numeric code.
        AnalyticsParam[] params = {new AnalyticsParam( "rt_user_connect_error_code", errorCode ) };
        ApmUtils.recordTimingMetric( "docomo_connect", "User", false );
        ApmUtils.recordEventWithAttributes( "user_docomo_connect_error", params );
    }

    @Override
    public final void trackLogin( DocomoConnection.DocomoProfile loginInfo, String userId, String refreshToken ) {
        // Records the success metric first, then passes the profile and tokens to the helper.
        ApmUtils.recordTimingMetric( "docomo_connect", "User", true );
        this.docomoHelper.onDocomoDataReceived( loginInfo, userId, refreshToken );
    }

    @Override
    public final boolean isAuthenticated() {
        return this.loginConfig.isEnabled();
    }

    @Override
    public final String getString( int reason ) {
        // Maps provider ids to display names: 2 gives Facebook, 6 Google and 5 Docomo, and any
        // other id gives an empty string. RegistrationCallable uses the same ids 2 and 6 for the
        // Facebook and Google helpers.
        String apiUrl = "";
        if ( reason == 2 ) {
            apiUrl = "Facebook";
        } else if ( reason == 6 ) {
            apiUrl = "Google";
        } else if ( reason == 5 ) {
            apiUrl = "Docomo";
        }
        return apiUrl;
    }

    @Override
    public final boolean isSocialLogin() {
        return !SsoSession.getInstance().agbAccepted.get().booleanValue();
    }

    @Override
    public final boolean isEmailValid() {
        return !TextUtils.isEmpty( "" );
    }

    @Override
    public final boolean isRegistrationEnabled() {
        // Returns the same value as isConnected: both are the inverse of the session's chinese
        // flag.
        return !SsoSession.getInstance().chinese.get();
    }

    @Override
    public final boolean isConnected() {
        return !SsoSession.getInstance().chinese.get();
    }

    @Override
    public final void reset() {
        // Works like onDestroy, but posts a TextHolder with different text.
        EventBus.getDefault().post( new TextHolder( "login" ) );
        LoginConfigHolder holder = LoginConfigHolder.INSTANCE;
    }

    @Override
    public final boolean isValid() {
        return !AppSettings.getInstance().isSmartLockIncompatibleAndDisabled.get();
    }

    @Override
    public final String getUsername() {
        return "";
    }

    @Override
    public final void submit() {
        AppSettings.getInstance().isFirstViewAfterLogin.set( true );
    }

    /*
     * Visuals
     */

    @Override
    @FractionRes
    public final int getFractionRes() {
        return LoginResources.LoginDimens.login_logo_top_margin_percent;
    }

    @Override
    @DrawableRes
    public final int getLogoResId() {
        return this.loginConfig.getIconRes();
    }

    @Override
    public final int getBackgroundColorRes() {
        return this.loginConfig.getBackgroundColor();
    }

    @Override
    public final void setFieldVisible( int field, boolean visible ) {
        // Follows the same fire-and-forget pattern as register, but without a null check.
        // SettingToggleTask runs on the computation scheduler, its result is dropped, and errors
        // go to ERROR_NOT_IMPLEMENTED.
        Observable obs = Observable.fromCallable( new SettingToggleTask( this, field, visible ) );
        obs = obs.subscribeOn( Schedulers.computation() );
        Action1 action = Actions.empty();
        ActionSubscriber sub = new ActionSubscriber( action, InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty() );
        obs.subscribe(sub);
    }
}
