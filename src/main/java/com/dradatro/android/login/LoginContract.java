/*
 * View lists the calls a login screen accepts, and Presenter binds BasePresenter to that View
 * type. LoginPresenter is a separate interface covering login state, input checks, submission,
 * saved state, and Rx streams of login events and session results. Resource id parameters carry
 * Android support annotations, so lint can flag an id of the wrong kind.
 */
package com.dradatro.android.login;

import rx.Observable;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FractionRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.dradatro.android.login.registration.RegistrationData;

import app.core.BasePresenter;
import app.core.BaseView;
import app.core.CredentialRecord;
import app.core.DocomoConnection;
import app.core.LoginEvent2;
import app.core.LoginResult;

public interface LoginContract {

    /**
     * LoginContract$ViewViewProxy implements this interface and turns each call into a command
     * object.
     */
    interface View extends BaseView {

        void showLoading();

        void showPrompt();

        void hideLoading();

        void showEmpty();

        /**
         * Takes a drawable resource id.
         */
        void showError(@DrawableRes int messageRes);

        void showCustomDialog(@DrawableRes int iconRes, @ColorRes int colorRes, int textColor, @StringRes int title, @StringRes int description);

        void showRegistration(RegistrationData data);

        void setEnabled(boolean enabled);

        void clearErrors();

        void showSnackbar();

        void showMessageWithIcon(String message, @DrawableRes int iconRes);

        void showMessage(String message, String user);

        void setChecked(boolean checked);

        void dismiss();

        void startActivity(Intent intent);

        void setVisible(boolean visible);

        void setProgressVisible(boolean b);

        void showSuccess();

        /**
         * Both parameters are marked as string resource ids.
         */
        void showToast(@StringRes int messageRes, @StringRes int durationRes);

        /**
         * Varargs, so callers may pass any number of permission names, or none, which gives an
         * empty array.
         */
        void showPermissionRationale(@StringRes int title, @StringRes int message, String... permission);

        void showDialog(String message, String user);

        void setBusy(boolean busy);

        void showNext();

        void finish2();
    }

    /**
     * Fixes the view type by passing View.class to BasePresenter's constructor.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }
    }

    /**
     * Extends no other interface.
     */
    interface LoginPresenter {

        void setFieldVisible(int hint, boolean visible);

        boolean isConnected();

        void restoreState(@NonNull Bundle savedInstanceState);

        String getString(int plans);

        @DrawableRes
        int getLogoResId();

        @ColorRes
        int getBackgroundColorRes();

        void onRestart();

        void attachActivity(Activity activity);

        void detachActivity(Activity activity);

        void saveState(Bundle outState);

        void trackLogin(DocomoConnection.DocomoProfile user, String credentials , String password);

        void onBackPressed();

        boolean hasPendingRequest();

        void setRememberMe(boolean rememberMe);

        boolean isEmailValid();

        boolean isValid();

        void submit();

        /**
         * Stream of login events; observeSession below streams login results instead.
         */
        Observable<LoginEvent2> observeUser();

        Observable<LoginResult> observeSession();

        boolean isRegistrationEnabled();

        void setSubtitle(int subtitle);

        void loginWith(String type);

        void onLoginResult(CredentialRecord credentialRecord);

        void register(RegistrationData registrationData);

        boolean isSocialLogin();

        boolean isBusy();

        boolean isAuthenticated();

        void reset();

        String getUsername();

        @FractionRes
        int getFractionRes();

        void onDestroy();
    }
}
