/*
 * Presenter for the registration screen: it keeps a copy of the entered form data, validates it
 * through the model and drives the view. The constructor subscribes to the model's result stream
 * and then calls submitRegistration. Results reach onResult on the main thread, which shows error
 * dialogs or the success message. attachView prefills the form from the model. updateData
 * validates and, when all checks pass, either shows the data or goes through connectivity and
 * agreement checks before setRegistrationData. release must be called to end the subscription.
 */
package app.core;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.internal.util.InternalObservableUtils;
import rx.internal.util.RxRingBuffer;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import com.dradatro.android.login.registration.RegistrationContract;
import com.dradatro.android.login.registration.RegistrationData;

import rx.schedulers.Schedulers;

public final class RegistrationPresenter extends RegistrationContract.ViewBase {
    private RegistrationData currentData;
    private RegistrationContract.Presenter model;
    /**
     * Stays active from construction until release, so results reach onResult only during that
     * span.
     */
    private final Subscription subscription;

    public RegistrationPresenter(RegistrationContract.Presenter model) {
        this.model = model;
        Observable resultStream = model.getUserObservable();
        // Results are delivered on the main thread because onResult touches the view.
        Observable observedStream = resultStream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Action1 resultAction = (Action1<RegistrationResult>) this::onResult;
        // No real error handler is given: if the stream emits an error, this action throws
        // OnErrorNotImplementedException.
        Action1 errorAction = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 completedAction = Actions.empty();
        this.subscription = observedStream.subscribe(new ActionSubscriber(resultAction, errorAction, completedAction));
        // Default data with countryId 1 stays in use until attachView replaces it with data from
        // the model.
        this.currentData = new RegistrationData();
        this.currentData.countryId = 1;
        model.submitRegistration();
    }

    @Override
    public final void attachView(RegistrationContract.View view) {
        super.attachView(view);
        // Both sources are read every time. Built data wins over data derived from user data, and
        // if both are null, currentData is left as it is.
        RegistrationData registrationData = this.model.getRegistrationData();
        RegistrationData buildRegistrationData = this.model.buildRegistrationData();
        if (buildRegistrationData != null) {
            handleData(buildRegistrationData);
        } else if (registrationData != null) {
            handleData(registrationData);
        }
    }

    /**
     * Country ids 2, 5 and 6 take the longer path below. Any other id, such as 1, only opens the
     * pickers for a blank gender or a missing birthday and then fills the form.
     */
    private void handleData(RegistrationData registrationData) {
        this.currentData = registrationData;
        if (2 != registrationData.countryId && 5 != registrationData.countryId && 6 != registrationData.countryId) {
            if (InputValidator.isBlank(registrationData.gender)) {
                getView().showDatePicker();
            }
            if (InputValidator.isMissing(registrationData.birthday)) {
                getView().showCountryPicker();
            }
            getView().fillUserData(registrationData);
            return;
        }
        // For ids 2, 5 and 6, success and error are always shown. A blank email then chooses the
        // network error over navigating back, and a present birthday or gender adds progress or
        // enables the next button.
        getView().showSuccess();
        getView().showError();
        if (InputValidator.isBlankText(registrationData.email)) {
            getView().showNetworkError();
        } else {
            getView().navigateBack();
        }
        if (!InputValidator.isMissing(registrationData.birthday)) {
            getView().showProgress();
        }
        if (!InputValidator.isBlank(registrationData.gender)) {
            getView().setNextButtonEnabled(true);
        }
        getView().fillUserData(registrationData);
    }

    /**
     * Copies the seven form fields into the existing currentData instead of replacing it, so
     * countryId and any other fields set by attachView are kept.
     */
    public final void updateData(RegistrationData registrationData) {
        this.currentData.firstName = registrationData.firstName;
        this.currentData.lastName = registrationData.lastName;
        this.currentData.email = registrationData.email;
        this.currentData.password = registrationData.password;
        this.currentData.birthday = registrationData.birthday;
        this.currentData.gender = registrationData.gender;
        this.currentData.phone = registrationData.phone;
        if (this.currentData != null && this.currentData.countryId == 1) {
            this.model.onRegisterClicked();
        }
        RegistrationData data = this.currentData;
        // Every check runs even after one fails, so the view marks all failing fields at once. The
        // checks receive firstName, lastName, email, password, gender and birthday in that order,
        // and isValid ends false if any of them fails.
        boolean isValid = true;
        if (!this.model.isUsernameValid(data.firstName)) {
            isValid = false;
            getView().setLoadingState(true);
            this.model.resetForm();
        }
        if (!this.model.isPhoneValid(data.lastName)) {
            isValid = false;
            getView().setMarketingOptIn(true);
            this.model.resetForm();
        }
        if (!this.model.isNameValid(data.email)) {
            isValid = false;
            getView().setTermsAccepted(true);
            if (data.email != null && !data.email.isEmpty()) {
                this.model.resetForm();
            } else {
                this.model.resetForm();
            }
        }
        // The password is checked only for countryId 1; other countries skip it.
        if (data.countryId == 1 && !this.model.isPasswordValid(data.password)) {
            isValid = false;
            getView().setPasswordVisible(true);
            this.model.resetForm();
        }
        if (!this.model.isEmailValid(data.gender)) {
            isValid = false;
            getView().setNextButtonEnabled(true);
            this.model.resetForm();
        }
        if (!this.model.isBirthdayValid(data.birthday)) {
            isValid = false;
            getView().setProgressVisible(true);
            if (data.birthday != null && data.birthday.longValue() != 0L) {
                this.model.resetForm();
            } else {
                this.model.resetForm();
            }
        }
        // Any failed check hides progress and stops here, and nothing is sent to the model.
        if (!isValid) {
            getView().hideProgress();
        }
        if (isValid) {
            // Valid data for countryId 6 or 2 is shown to the user rather than registered.
            if (this.currentData.countryId == 6 || this.currentData.countryId == 2) {
                getView().showUserData(this.currentData);
                return;
            }
            // Intrinsics run in this order: connectivity, then terms, then submission.
            if (!this.model.isTermsAccepted()) {
                // With no connected network, the no-connection dialog is shown and registration
                // does not start.
                getView().showErrorDialog(LoginResources.string.login_error_no_connection_title, LoginResources.string.login_error_no_connection_message);
                return;
            }
            // Without the session's agreement flag, the login button is enabled and registration
            // stops.
            if (!this.model.isFormValid()) {
                getView().setLoginButtonEnabled(true);
                return;
            }
            getView().setFormEnabled(true);
            // Starts the request; its outcome comes back later through the model's subject into
            // onResult.
            this.model.setRegistrationData(this.currentData);
        }
    }

    /**
     * Each failure result re-enables input by passing false and shows a title and message pair;
     * USER_ALREADY_EXISTS also resets the form. SUCCEEDED shows a message with the entered email
     * and password and, for countryId 1, calls onRegisterClicked. Any other value is ignored.
     */
    private void onResult(RegistrationResult registrationResult) {
        switch (registrationResult) {
            case NO_INTERNET:
                getView().setFormEnabled(false);
                getView().showErrorDialog(LoginResources.string.login_error_no_connection_title, LoginResources.string.login_error_no_connection_message);
                return;
            case SERVER_ERROR:
                getView().setFormEnabled(false);
                getView().showErrorDialog(LoginResources.string.registration_error_dradatro_server_generic_title, LoginResources.string.login_error_dradatro_server_generic_message);
                return;
            case USER_ALREADY_EXISTS:
                getView().setFormEnabled(false);
                getView().showErrorDialog(LoginResources.string.registration_error_dradatro_server_generic_title, LoginResources.string.registration_error_user_already_exists);
                this.model.resetForm();
                return;
            case SUCCEEDED:
                getView().showMessage(this.currentData.email, this.currentData.password);
                if (this.currentData != null && this.currentData.countryId == 1) {
                    this.model.onRegisterClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void hideLoading() {
        getView().setTermsAccepted(false);
    }

    /**
     * Resubmits currentData only when the flag is true, and it does so without running the
     * validation in updateData again.
     */
    public final void retryRegistration(boolean retryRegistration) {
        if (retryRegistration) {
            getView().setFormEnabled(true);
            this.model.setRegistrationData(this.currentData);
        }
    }

    public final void hideSnackbar() {
        getView().setMarketingOptIn(false);
    }

    public final void onBackPressed() {
        LoginNavigator.navigateBack();
    }

    public final void hideSpinner() {
        getView().setLoadingState(false);
    }

    public final void hideKeyboard() {
        getView().setPasswordVisible(false);
    }

    /**
     * After unsubscribing, no further results reach onResult. The presenter does not subscribe
     * again, so it is not reusable after release.
     */
    @Override
    public final void release() {
        this.subscription.unsubscribe();
    }
}
