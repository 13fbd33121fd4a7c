/*
 * Presents the email login screen. Clicks validate the input, check connectivity through
 * LoginManager's application, and start either a password login or a password reset on the
 * webservice. Results come back as LoginEvent3 values pushed into LoginManager's subject by
 * DradatroLoginCallback, by ResetPasswordCallback or by the connectivity checks. The constructor's
 * subscription turns each value into view updates on the main thread. The forgotPasswordPending
 * flag switches onLoginClicked between the two flows: onForgotPasswordClicked sets it, and
 * cancelForgotPassword or a reset result clears it.
 */
package app.core;

import rx.internal.util.InternalObservableUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradatro.android.login.email.EmailLoginContract;
import com.dradatro.android.webservice.Webservice;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.functions.Action0;
import rx.internal.util.ActionSubscriber;
import rx.internal.util.RxRingBuffer;

import com.dradatro.android.sixpack.lite.R;

public final class EmailLoginPresenter extends EmailLoginContract.Presenter {
    private boolean forgotPasswordPending;
    private final LoginManager loginManager;
    CompositeSubscription subscriptions;

    public EmailLoginPresenter(LoginManager loginManager) {
        this.loginManager = loginManager;
        this.subscriptions = new CompositeSubscription();
        CompositeSubscription subscriptionBag = this.subscriptions;
        // Buffers events that arrive faster than the main thread consumes them, instead of failing
        // on backpressure.
        Observable observable = loginManager.eventSubject.asObservable().onBackpressureBuffer();
        // Events are delivered on Android's main thread, so every view call in the handler below
        // runs there.
        Observable scheduled = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Action1 action1 = new Action1() {
            @Override
            public final void call(Object obj) {
                LoginEvent3 loginEvent3 = (LoginEvent3) obj;
                // CONFLICTING_USER has no case and falls to the default, which ignores it.
                switch (loginEvent3.type) {
                    case LOGIN_SUCCESS:
                        LoginConfigHolder instance = LoginConfigHolder.INSTANCE;
                        EmailLoginPresenter.this.getView().showSuccess();
                        EmailLoginPresenter.this.getView().showSignUp();
                        return;
                    case LOGIN_FAILED_INVALID_CREDENTIALS:
                        EmailLoginPresenter.this.getView().hideLoading();
                        EmailLoginPresenter.this.getView().showMessageWithTitle(R.string.email_login_error_login_failed_title, R.string.email_login_error_login_failed_message);
                        instance = LoginConfigHolder.INSTANCE;
                        return;
                    case LOGIN_FAILED_SYSTEM_ERROR:
                        EmailLoginPresenter.this.getView().hideLoading();
                        EmailLoginPresenter.this.getView().showMessageWithTitle(R.string.login_error_dradatro_server_generic_title, R.string.login_error_dradatro_server_generic_message);
                        return;
                    case RESET_PASSWORD_SUCCESS:
                        // Falls through on purpose: a reset success and a reset failure both hide
                        // loading, drop the confirmation action, leave forgot-password mode and
                        // show the registration prompt.
                        instance = LoginConfigHolder.INSTANCE;
                    case RESET_PASSWORD_FAILURE:
                        EmailLoginPresenter.this.getView().hideLoading();
                        EmailLoginPresenter.this.getView().removeActionWithKey(R.string.forgot_password_confirmation_message);
                        EmailLoginPresenter.this.forgotPasswordPending = false;
                        EmailLoginPresenter.this.getView().showRegistrationPrompt();
                        return;
                    case NO_INTERNET:
                        EmailLoginPresenter.this.getView().hideLoading();
                        EmailLoginPresenter.this.getView().showMessageWithTitle(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message);
                        return;
                    default:
                        return;
                }
            }
        };
        // An error reaching this subscriber is rethrown through RxJava's not-implemented handler
        // rather than shown in the view.
        Action1 onError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 onCompleted = Actions.empty();
        // The subscription is kept in the composite so release() can drop it.
        subscriptionBag.add(scheduled.subscribe(new ActionSubscriber(action1, onError, onCompleted)));
    }

    /**
     * Flags the email field as invalid. Both the empty and the non-empty branch only touch the
     * config holder.
     */
    private void handleInvalidEmail(String email) {
        getView().showInvalidEmail();
        if (email != null && !email.isEmpty()) {
            LoginConfigHolder instance = LoginConfigHolder.INSTANCE;
            return;
        }
        LoginConfigHolder instance = LoginConfigHolder.INSTANCE;
    }

    /**
     * Shows the terms error only outside forgot-password mode. During a reset request it does
     * nothing.
     */
    public final void focusPassword() {
        if (!this.forgotPasswordPending) {
            getView().showTermsError();
        }
    }

    public final void onLoginClicked(String email, String password) {
        // Email must match Android's EMAIL_ADDRESS pattern, and the password only needs to be
        // non-null with at least one character.
        boolean validEmail = email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean validPassword = password != null && password.length() > 0;
        // Runs on every click, before any validation result is known.
        getView().showInvalidPassword();
        // In forgot-password mode only the email is checked, and the password is ignored.
        if (this.forgotPasswordPending) {
            LoginConfigHolder instance = LoginConfigHolder.INSTANCE;
            if (validEmail) {
                getView().hideKeyboard();
                getView().showLoading();
                LoginManager manager = this.loginManager;
                // When no active connection exists, NO_INTERNET goes through the subject so the
                // observer hides the loading shown just above.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) manager.application.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                    manager.eventSubject.onNext(new LoginEvent3(LoginEvent3.EventType.NO_INTERNET));
                    return;
                }
                // The outcome returns as a RESET_PASSWORD_SUCCESS or RESET_PASSWORD_FAILURE event.
                Webservice.resetPassword(new ResetPasswordConverter(email), new ResetPasswordCallback(manager));
                return;
            }
            handleInvalidEmail(email);
            return;
        }
        LoginConfigHolder instance = LoginConfigHolder.INSTANCE;
        if (validEmail && validPassword) {
            getView().hideKeyboard();
            getView().showLoading();
            LoginManager manager = this.loginManager;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) manager.application.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                manager.eventSubject.onNext(new LoginEvent3(LoginEvent3.EventType.NO_INTERNET));
                return;
            }
            // Logs out any existing session before the new login starts.
            new SsoLogoutTask().logout(manager.application);
            DradatroLoginCallback callback = new DradatroLoginCallback(manager, Webservice.LoginV2Provider.Dradatro, manager.application, email);
            // DradatroLoginCallback turns the server's answer into LOGIN_* events for this
            // presenter.
            Webservice.loginV2(new LoginUserConverter(email, password), null, callback);
            return;
        }
        if (!validEmail) {
            handleInvalidEmail(email);
        } else if (!validPassword) {
            getView().showMessageWithTitle(R.string.email_login_error_login_failed_title, R.string.email_login_error_login_failed_message);
        }
        if (password == null || password.isEmpty()) {
            instance = LoginConfigHolder.INSTANCE;
        }
    }

    public final void onForgotPasswordClicked() {
        // Makes the next onLoginClicked request a password reset instead of a login.
        this.forgotPasswordPending = true;
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        if (AnalyticsHolder.instance.analytics != null) {
            // Posts the analytics event only when an analytics instance exists.
            EventBus.getDefault().post(new TextHolder("forgot_password"));
            LoginConfigHolder instance = LoginConfigHolder.INSTANCE;
        }
        getView().showForgotPassword();
    }

    /** Credentials that Smart Lock supplied: they log in as if entered. */
    public final void onCredentialsReceived(String email, String password) {
        onLoginClicked(email, password);
    }

    /**
     * Returns true only when it leaves forgot-password mode. Otherwise it returns false and
     * changes nothing.
     */
    public final boolean cancelForgotPassword() {
        if (!this.forgotPasswordPending) {
            return false;
        }
        getView().showRegistrationPrompt();
        this.forgotPasswordPending = false;
        return true;
    }

    @Override
    public final void release() {
        // Clearing unsubscribes from the event subject, so later events no longer reach this
        // presenter or its view.
        this.subscriptions.clear();
    }
}
