/*
 * Declares the email-login view contract and an abstract presenter that passes View.class to
 * BasePresenter; the View's twelve methods are the ones EmailLoginContract$ViewViewProxy turns
 * into dispatched actions.
 */
package com.dradatro.android.login.email;

import android.support.annotation.StringRes;

import app.core.BasePresenter;
import app.core.BaseView;

@SuppressWarnings("unused")
public interface EmailLoginContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter() {
            super(View.class);
        }

    }

    interface View extends BaseView {

        void showMessageWithTitle(@StringRes int titleRes, @StringRes int messageRes);

        void removeActionWithKey(@StringRes int messageResId);

        void showForgotPassword();

        void showRegistrationPrompt();

        void showInvalidPassword();

        void showInvalidEmail();

        void hideKeyboard();

        void showTermsError();

        void hideLoading();

        void showLoading();

        void showSuccess();

        void showSignUp();

    }

}
