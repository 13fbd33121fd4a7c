/*
 * Runs the sign-up form as the view of a RegistrationPresenter: onCreate binds the fields, builds
 * the presenter from the intent's RegistrationData and any sticky UserHolder, and attaches this
 * activity. A click on register hands the trimmed form to the presenter and starts the error
 * watcher; the presenter answers through the view methods, which show per-field errors, lock
 * fields the provider already filled, or end the screen. Accepting the terms runs as a separate
 * screen whose result retries the sign-up. Editing a field that shows an error asks the presenter
 * to clear it, and reportError moves focus to the topmost field in error.
 */
package app.core;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatro.android.login.registration.RegistrationContract;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.sixpack.lite.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * The sign-up form. An e-mail sign-up registers the user and ends with RESULT_OK; the completion
 * of a provider's sign-up (countryId 2, 5 or 6) returns the entered data under
 * "registration_data_extra". The view methods keep the contract's names; each does what the
 * presenter means by it (setLoadingState: the first name's error, setMarketingOptIn: the last
 * name's, setTermsAccepted: the e-mail's, setPasswordVisible: the password's, setProgressVisible and
 * showProgress: the birthday's, setNextButtonEnabled: the gender's).
 */
public class RegistrationActivity extends AppCompatActivity implements RegistrationContract.View, FormErrorWatcher.Listener {

    /**
     * Request code for the terms screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_TERMS = 98;

    /**
     * Assigned near the end of onCreate; the click and text listeners set up earlier read it only
     * when they fire.
     */
    RegistrationPresenter presenter;
    TextInputLayout firstNameLayout;
    TextInputLayout lastNameLayout;
    TextInputLayout emailLayout;
    TextInputLayout passwordLayout;
    TextInputLayout birthdayLayout;
    GenderPicker genderPicker;
    Button registerButton;
    private View progress;
    /**
     * The chosen day as epoch milliseconds at local midnight, or null while none is chosen; the
     * birthday field only shows its formatted text.
     */
    private Long birthday;
    private FormErrorWatcher errorWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        firstNameLayout = findViewById(R.id.registration_first_name);
        lastNameLayout = findViewById(R.id.registration_last_name);
        emailLayout = findViewById(R.id.registration_email);
        passwordLayout = findViewById(R.id.registration_password);
        birthdayLayout = findViewById(R.id.registration_birthday);
        genderPicker = findViewById(R.id.registration_gender);
        registerButton = findViewById(R.id.registration_register);
        progress = findViewById(R.id.registration_progress);

        // The watcher receives five text layouts and the gender picker under its own holder names,
        // with this activity as its listener.
        FormErrorWatcher.Holder holder = new FormErrorWatcher.Holder();
        holder.errorLogger = emailLayout;
        holder.debugLogger = firstNameLayout;
        holder.warnLogger = passwordLayout;
        holder.traceLogger = lastNameLayout;
        holder.sourceView = birthdayLayout;
        holder.targetView = genderPicker;
        errorWatcher = new FormErrorWatcher(holder, this);

        birthdayLayout.getEditText().setOnClickListener(v -> pickBirthday());
        registerButton.setOnClickListener(v -> {
            // Each click reads the whole form anew, so values edited since the last attempt are
            // sent.
            presenter.updateData(readForm());
            errorWatcher.watch();
        });
        // editing a field takes its error away
        clearErrorOnEdit(firstNameLayout, () -> presenter.hideSpinner());
        clearErrorOnEdit(lastNameLayout, () -> presenter.hideSnackbar());
        clearErrorOnEdit(emailLayout, () -> presenter.hideLoading());
        clearErrorOnEdit(passwordLayout, () -> presenter.hideKeyboard());

        // Both sources may be absent: a missing sticky UserHolder gives null user data, and a
        // missing extra gives null RegistrationData, which goes to the model as is.
        UserHolder userHolder = EventBus.getDefault().getStickyEvent(UserHolder.class);
        RegistrationData data = getIntent().getParcelableExtra("registration_data_extra");
        presenter = new RegistrationPresenter(new RegistrationModel(data, userHolder == null ? null : userHolder.userData));
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.release();
    }

    @Override
    public void onBackPressed() {
        // The presenter hears of the back press before super finishes the activity.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TERMS) {
            // Only RESULT_OK marks the terms as accepted in the session; a cancelled or any other
            // result still retries, with false.
            if (resultCode == RESULT_OK) {
                SsoSession.getInstance().agbAccepted.set(true);
            }
            presenter.retryRegistration(resultCode == RESULT_OK);
        }
    }

    /**
     * Texts are trimmed, so a field of only spaces yields an empty string; birthday stays null if
     * never picked.
     */
    private RegistrationData readForm() {
        RegistrationData data = new RegistrationData();
        data.firstName = text(firstNameLayout);
        data.lastName = text(lastNameLayout);
        data.email = text(emailLayout);
        data.password = text(passwordLayout);
        data.birthday = birthday;
        data.gender = genderPicker.selectedGender;
        return data;
    }

    private static String text(TextInputLayout layout) {
        return layout.getEditText().getText().toString().trim();
    }

    private void clearErrorOnEdit(TextInputLayout layout, Runnable clear) {
        layout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a field that currently shows an error triggers its presenter call, so
                // ordinary typing costs nothing.
                if (layout.getError() != null) {
                    clear.run();
                }
            }
        });
    }

    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        if (birthday != null) {
            calendar.setTimeInMillis(birthday);
        } else {
            // Without a stored birthday the picker opens 25 years before today, e.g. at the same
            // day and month of year Y−25 when today is in year Y.
            calendar.add(Calendar.YEAR, -25);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // clear() zeroes the time fields, so the value is local midnight of the picked day;
            // the picker's month is zero-based like Calendar's, so it passes straight through.
            chosen.clear();
            chosen.set(year, month, day);
            setBirthday(chosen.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    void setBirthday(Long value) {
        birthday = value;
        // Null empties the field; other values are shown in the default locale's date format, and
        // any birthday error is removed.
        birthdayLayout.getEditText().setText(value == null ? "" : DateFormat.getDateInstance().format(new Date(value)));
        birthdayLayout.setError(null);
    }

    private void showFieldError(TextInputLayout layout, boolean shown, int message) {
        // A false flag passes null, which removes the error message.
        layout.setError(shown ? getString(message) : null);
    }

    @Override
    public void fillUserData(RegistrationData data) {
        firstNameLayout.getEditText().setText(data.firstName);
        lastNameLayout.getEditText().setText(data.lastName);
        emailLayout.getEditText().setText(data.email);
        passwordLayout.getEditText().setText(data.password);
        // A birthday of 0 is treated like null, leaving the field empty and the stored value
        // unchanged.
        if (data.birthday != null && data.birthday != 0L) {
            setBirthday(data.birthday);
        }
        // The picker always receives the value, but its selectedGender field is overwritten only
        // by a non-null gender, so a null keeps an earlier choice.
        genderPicker.setSelectedValue(data.gender);
        if (data.gender != null) {
            genderPicker.selectedGender = data.gender;
        }
    }

    @Override
    public void setFormEnabled(boolean isSending) {
        // While sending, the progress view shows and the register button is disabled, which blocks
        // a second click.
        progress.setVisibility(isSending ? View.VISIBLE : View.GONE);
        registerButton.setEnabled(!isSending);
    }

    @Override
    public void setProgressVisible(boolean birthdayError) {
        showFieldError(birthdayLayout, birthdayError, R.string.registration_error_birthday);
    }

    @Override
    public void setPasswordVisible(boolean passwordError) {
        showFieldError(passwordLayout, passwordError, R.string.registration_error_password);
    }

    @Override
    public void setLoadingState(boolean firstNameError) {
        showFieldError(firstNameLayout, firstNameError, R.string.registration_error_first_name);
    }

    @Override
    public void setMarketingOptIn(boolean lastNameError) {
        showFieldError(lastNameLayout, lastNameError, R.string.registration_error_last_name);
    }

    @Override
    public void setNextButtonEnabled(boolean genderError) {
        // Gender errors go to the picker as a flag, not as a text message.
        genderPicker.setError(genderError);
    }

    /** The terms are not accepted yet: they open, and the sign-up goes on once they are. */
    @Override
    public void setLoginButtonEnabled(boolean termsRequired) {
        // false does nothing; true opens the terms screen, whose answer comes back under
        // REQUEST_TERMS.
        if (termsRequired) {
            startActivityForResult(new Intent(this, TermsOfServiceActivity.class).putExtra("extra_accept_required", true), REQUEST_TERMS);
        }
    }

    @Override
    public void setTermsAccepted(boolean emailError) {
        showFieldError(emailLayout, emailError, R.string.registration_error_email);
    }

    /** A provider's sign-up needs no password. */
    @Override
    public void showError() {
        passwordLayout.setVisibility(View.GONE);
    }

    /** A provider's sign-up is completed here. */
    @Override
    public void showSuccess() {
        ((TextView) findViewById(R.id.registration_title)).setText(R.string.registration_complete_title);
    }

    @Override
    public void showProgress() {
        // Unlike setProgressVisible, this always shows the birthday error.
        showFieldError(birthdayLayout, true, R.string.registration_error_birthday);
    }

    /** The check failed: the form stays open for corrections. */
    @Override
    public void hideProgress() {
        // Hides the progress view and enables the register button again.
        setFormEnabled(false);
    }

    /** The provider gave no usable e-mail: the field is to be filled. */
    @Override
    public void navigateBack() {
        // Undoes the lock set by showNetworkError and moves focus to the e-mail field.
        emailLayout.setEnabled(true);
        emailLayout.requestFocus();
    }

    @Override
    public void finishRegistration() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorDialog(int title, int message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.simple_dialog_button_ok, null).show();
    }

    /** The provider gave the e-mail: it stays as given. */
    @Override
    public void showNetworkError() {
        emailLayout.setEnabled(false);
    }

    /** The birthday is known. */
    @Override
    public void showCountryPicker() {
        birthdayLayout.setEnabled(false);
    }

    @Override
    public void showUserData(RegistrationData data) {
        // The completed data goes back to the caller under registration_data_extra rather than
        // being registered here.
        setResult(RESULT_OK, new Intent().putExtra("registration_data_extra", data));
        finish();
    }

    /** The user is registered and signed in with the e-mail and password. */
    @Override
    public void showMessage(String email, String password) {
        // The caller gets RESULT_OK without data; the given e-mail and password are not passed on.
        finishRegistration();
    }

    /** The gender is known. */
    @Override
    public void showDatePicker() {
        genderPicker.setEnabled(false);
    }

    @Override
    public void reportEmailError() {
        focusIfInError(emailLayout);
    }

    @Override
    public void reportNameError() {
        focusIfInError(firstNameLayout);
    }

    @Override
    public void reportPasswordError() {
        focusIfInError(passwordLayout);
    }

    @Override
    public void reportPhoneError() {
        // A phone error is reported on the last name field.
        focusIfInError(lastNameLayout);
    }

    @Override
    public void reportError() {
        // bottom to top, so that the topmost field in error keeps the focus
        reportPasswordError();
        // Each call moves focus only if its field shows an error; the last one to do so wins.
        reportPhoneError();
        reportNameError();
        reportEmailError();
    }

    private static void focusIfInError(TextInputLayout layout) {
        // A field without an error leaves the focus where it is, so with no errors nothing moves.
        if (layout.getError() != null) {
            layout.getEditText().requestFocus();
        }
    }
}
