/*
 * Declares the registration screen contract. View lists the commands a presenter can send to the
 * screen. ViewBase is an abstract presenter base tied to View by passing View.class to
 * BasePresenter. Presenter lists field validation, access to the RegistrationData being edited,
 * submission, and an RxJava Observable of RegistrationResult.
 */
package com.dradatro.android.login.registration;

import rx.Observable;
import android.support.annotation.StringRes;

import app.core.BasePresenter;
import app.core.BaseView;
import app.core.RegistrationResult;

public interface RegistrationContract {

    interface View extends BaseView {
        void fillUserData(RegistrationData data);

        void setFormEnabled(boolean isEnabled);

        void setProgressVisible(boolean progressVisible);

        void setPasswordVisible(boolean isPasswordVisible);

        void setLoadingState(boolean isVisible);

        void setMarketingOptIn(boolean checked);

        void setNextButtonEnabled(boolean isEnabled);

        void setLoginButtonEnabled(boolean isEnabled);

        void setTermsAccepted(boolean isAccepted);

        void showError();

        void showSuccess();

        void showProgress();

        void hideProgress();

        void navigateBack();

        void finishRegistration();

        void showErrorDialog(@StringRes int title, @StringRes int message);

        void showNetworkError();

        void showCountryPicker();

        void showUserData(RegistrationData data);

        void showMessage(String email, String password);

        void showDatePicker();
    }

    abstract class ViewBase extends BasePresenter<View> {
        public ViewBase() {
            // View.class goes to BasePresenter's constructor, which ties every ViewBase subclass
            // to this View interface.
            super(View.class);
        }
    }

    interface Presenter {
        boolean isEmailValid(String email);

        boolean isPasswordValid(String password);

        boolean isNameValid(CharSequence name);

        boolean isUsernameValid(String name);

        /**
         * Takes a boxed Long, so a missing birthday can be passed as null.
         */
        boolean isBirthdayValid(Long birthday);

        boolean isPhoneValid(String phone);

        boolean isFormValid();

        boolean isTermsAccepted();

        RegistrationData buildRegistrationData();

        void submitRegistration();

        void setRegistrationData(RegistrationData data);

        RegistrationData getRegistrationData();

        Observable<RegistrationResult> getUserObservable();

        void onRegisterClicked();

        void resetForm();
    }
}
