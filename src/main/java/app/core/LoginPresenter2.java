/*
 * Drives the login screen from two model streams, session states and LoginEvent2 events, each
 * subscribed on an IO thread and observed on the main thread. All subscriptions are kept in one
 * CompositeSubscription that release() unsubscribes. onLoginEvent maps events to view actions,
 * mostly dismissing progress and then showing a toast or dialog. After a successful login,
 * checkPresetUserData runs the LoginTaskQueue checks and submits when the queue reports ready.
 * Terms acceptance goes through pendingTerms, set when a flow asks for it and consumed by
 * onTermsAccepted.
 */
package app.core;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import com.dradatro.android.login.LoginContract;
import com.dradatro.android.login.registration.RegistrationData;

import rx.schedulers.Schedulers;

public final class LoginPresenter2 extends LoginContract.Presenter {
    final LoginContract.LoginPresenter model;
    private final LoginTaskQueue loginTaskQueue;
    // STATE
    IntHolder pendingTerms;
    CompositeSubscription subscriptions;
    /**
     * The current listener on the queue's ready subject, kept so that a repeated check replaces
     * the listener instead of stacking another one.
     */
    private Subscription readySubscription;

    public LoginPresenter2(LoginContract.LoginPresenter model, LoginTaskQueue loginTaskQueue) {
        this.model = model;
        this.loginTaskQueue = loginTaskQueue;
        subscriptions = new CompositeSubscription();
        // Session states other than these three are ignored.
        subscriptions.add(model.observeSession().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            switch (state) {
                case SSO_MULTI_USER:
                    view.dismiss();
                    view.showSuccess();
                    break;
                case NO_SSO_POSSIBLE:
                    view.dismiss();
                    break;
                case LOGIN_SUCCESS:
                    onLoginSucceeded();
                    model.onRestart();
                    break;
            }
        }));
        subscriptions.add(model.observeUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onLoginEvent(event)));
    }

    /**
     * Translates flow events into view calls; for error, existence and terms events, event.code is
     * read as a provider id.
     */
    private void onLoginEvent(LoginEvent2 event) {
        switch (event.type) {
            case USER_CANCELLED:
                getView().dismiss();
                break;
            case NO_INTERNET:
                view.dismiss();
                view.showToast(LoginResources.Ids.login_error_no_connection_title, LoginResources.Ids.login_error_no_connection_message);
                break;
            case LOGIN_FAILED:
            case LOGIN_ERROR_UNAUTHORIZED:
            case LOGIN_ERROR_PROVIDER_CONNECTION:
            // All four error kinds share one path: progress is dismissed and showThirdPartyError
            // picks the message by provider id.
            case CHECK_USER_EXISTS_FAILED: // fall-through
                view.dismiss();
                showThirdPartyError(event.code);
                break;
            case LOGIN_ERROR_CONFLICTING_USER:
                view.dismiss();
                showConflictingUserError(event.code, event.extra);
                break;
            case LOGIN_ERROR_PROVIDER_AUTH:
                // Provider auth errors carry an Intent, which the view launches instead of showing
                // an error.
                getView().startActivity(event.intent);
                break;
            case REGISTRATION_FAILED:
                view.dismiss();
                view.showToast(LoginResources.Ids.registration_error_dradatro_server_generic_title, LoginResources.Ids.login_error_dradatro_server_generic_message);
                break;
            case REGISTRATION_SUCCESS:
                // Here extra is the email and code is the provider id.
                showProviderPage(event.extra, event.code);
                getView().clearErrors();
                break;
            case REGISTRATION_MISSING_USER_DATA:
                view.dismiss();
                RegistrationData registrationData = event.registrationData;
                // A missing-data event without registration data only dismisses progress.
                if (registrationData != null) {
                    getView().showRegistration(registrationData);
                }
                break;
            case PRESET_USERDATA_UPDATED:
                checkPresetUserData();
                break;
            case LOGIN_SUCCESS:
                onLoginSucceeded();
                break;
            case USER_EXISTS:
                // The field for that provider is hidden when the user exists and shown when the
                // user does not.
                model.setFieldVisible(event.code, false);
                break;
            case USER_NOT_EXISTS:
                model.setFieldVisible(event.code, true);
                break;
            case NEED_TO_ACCEPT_TERMS_OF_SERVICE:
                // The waiting provider is remembered until onTermsAccepted resolves it.
                pendingTerms = new IntHolder(event.code);
                view.setProgressVisible(true);
                break;
        }
    }

    private void showConflictingUserError(int provider, String sessionId) {
        // 5: docomo
        if (provider == 5) {
            getView().showPermissionRationale(
                    LoginResources.Ids.docomo_connect_error_user_already_connected_title,
                    LoginResources.Ids.docomo_connect_error_user_already_connected_message,
                    sessionId);
        } else {
            // Other providers get the generic conflicting-user text, filled with the string the
            // model returns for that provider id.
            getView().showPermissionRationale(
                    LoginResources.Ids.login_error_third_party_conflicting_user_title,
                    LoginResources.Ids.login_error_third_party_conflicting_user_message,
                    sessionId,
                    model.getString(provider));
        }
    }

    private void showProviderPage(String userName, int provider) {
        // Nothing is shown unless the model reports a valid state.
        if (!model.isValid()) {
            return;
        }
        String url = null;
        // An empty user name shows nothing; providers 2, 6 and 5 get a page address, and any other
        // id passes a null url to the dialog.
        if (userName.length() > 0) {
            switch (provider) {
                case 2:
                    url = "https://www.facebook.com";
                    break;
                case 6:
                    url = "https://accounts.google.com";
                    break;
                case 5:
                    url = "https://www.nttdocomo.co.jp";
                    break;
            }
            getView().showDialog(userName, url);
        }
    }

    private void showThirdPartyError(int provider) {
        // Provider 1 gets the generic server toast; every other id, unknown ones included, gets
        // the third-party dialog with the model's string for that id.
        String msg = model.getString(provider);
        // 1: dradatro
        if (provider == 1) {
            view.showToast(LoginResources.Ids.login_error_dradatro_server_generic_title,
                    LoginResources.Ids.login_error_dradatro_server_generic_message);
        } else {
            view.showPermissionRationale(
                    LoginResources.Ids.login_error_third_party_server_generic_title,
                    LoginResources.Ids.login_error_third_party_server_generic_message, msg);
        }
    }

    public final void onActivityLogin(Activity activity) {
        getView().showSnackbar();
        model.detachActivity(activity);
    }

    @Override
    public final void attachView(LoginContract.View v) {
        super.attachView(v);
        if (model.isEmailValid()) {
            v.showMessageWithIcon(model.getUsername(), model.getLogoResId());
        } else {
            v.showError(model.getLogoResId());
        }
    }

    public final void showMessage(CredentialResult message) {
        view.showMessage(message.username, message.password);
    }

    public final void onGoogleLogin(String token) {
        model.loginWith(token);
        getView().dismiss();
        // Each provider entry point passes the result to the model, dismisses progress and then
        // shows the third-party error for its own provider id: 6 here and 5 in onDocomoLogin.
        showThirdPartyError(6);
    }

    public final void onDocomoLogin(int resultCode) {
        model.setSubtitle(resultCode);
        view.dismiss();
        showThirdPartyError(5);
    }

    public final void onSocialLogin(DocomoConnection.DocomoProfile profile, String token, String secret) {
        view.showSnackbar();
        model.trackLogin(profile, token, secret);
    }

    public final void onSignUpClicked() {
        view.hideLoading();
        model.reset();
    }

    public final void onRetryClicked() {
        getView().showSnackbar();
        getView().showPrompt();
    }

    public final void onBackPressed() {
        getView().finish2();
    }

    public final void onLoginClicked() {
        // Social logins only show progress; other logins submit through the model at once and show
        // the empty state.
        if (model.isSocialLogin()) {
            getView().setProgressVisible(true);
        } else {
            model.submit();
            view.showEmpty();
        }
    }

    public final void applyCustomization() {
        int resourceId = com.dradatro.android.sixpack.lite.R.drawable.img_customization_logo;
        getView().showCustomDialog(resourceId, model.getBackgroundColorRes(), model.getFractionRes(), -1, -1);

        // The four view flags mirror model queries one to one; the next step is offered only in a
        // valid state, and model.onDestroy runs last.
        getView().setBusy(model.isAuthenticated());
        getView().setChecked(model.isConnected());
        getView().setVisible(model.hasPendingRequest());
        getView().setEnabled(model.isRegistrationEnabled());

        if (model.isValid()) {
            getView().showNext();
        }

        model.onDestroy();
    }

    /** A finished login: the shared cache is reset to 0, then the login checks run. */
    public final void onLoginSucceeded() {
        SsoSession.getInstance().intCache.onNext(0);
        checkPresetUserData();
    }

    public final void onUserDataComplete() {
        // Like onLoginSucceeded, this resets the cache to 0, but a busy model is sent back instead
        // of running the checks.
        SsoSession.getInstance().intCache.onNext(0);
        if (model.isBusy()) {
            model.onBackPressed();
        } else {
            checkPresetUserData();
        }
    }

    /**
     * Each call replaces the previous ready subscription in the bag, kept until release(). A true ready value
     * submits and shows the empty state. A false one shows the generic server error.
     */
    @VisibleForTesting
    public final void checkPresetUserData() {
        // Subscribed here, not on another thread, so the subject's answer to onLoggedIn below is not
        // missed.
        if (readySubscription != null) {
            // Removing a subscription from a CompositeSubscription also unsubscribes it, so only
            // one ready listener stays active.
            subscriptions.remove(readySubscription);
        }
        // observeOn delivers the answer on the main thread even when the queue emits from a
        // check's callback thread.
        readySubscription = loginTaskQueue.readySubject.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(ready -> {
            if (ready) {
                model.submit();
                view.showEmpty();
            } else {
                view.showToast(LoginResources.Ids.login_error_dradatro_server_generic_title,
                        LoginResources.Ids.login_error_dradatro_server_generic_message);
            }
        });
        subscriptions.add(readySubscription);
        loginTaskQueue.onLoggedIn();
    }

    public final void onPause() {
        model.onDestroy();
        getView().showLoading();
    }

    public final void onCancel() {
        // Cancelling reuses the USER_CANCELLED branch, so it only dismisses.
        onLoginEvent(new LoginEvent2(LoginEvent2.EventType.USER_CANCELLED));
    }

    public final void showNoConnectionError() {
        view.dismiss();
        view.showToast(LoginResources.Ids.login_error_no_connection_title, LoginResources.Ids.login_error_no_connection_message);
    }

    public final void onTermsAccepted(boolean accepted) {
        // On acceptance the choice is stored through setRememberMe. If no flow is waiting, the
        // form is submitted; otherwise that provider's field is shown and pendingTerms is cleared,
        // so the next acceptance submits. A refusal only dismisses.
        if (accepted) {
            model.setRememberMe(accepted);
            if (pendingTerms == null) {
                model.submit();
                view.showEmpty();
            } else {
                model.setFieldVisible(pendingTerms.value, true);
                pendingTerms = null;
            }
        } else {
            getView().dismiss();
        }
    }

    @Override
    public final void release() {
        // After this the composite stays unsubscribed, and RxJava unsubscribes anything added
        // later at once, including listeners from a later checkPresetUserData.
        subscriptions.unsubscribe();
    }

    public final void onResume() {
        getView().showSnackbar();
        getView().clearErrors();
    }

    public final void hideProgress() {
        view.dismiss();
    }

    public final void registerUser(RegistrationData data) {
        getView().showSnackbar();
        model.register(data);
    }
}
