/*
 * Shows the email login form and relays its input to an EmailLoginPresenter, which calls back
 * through the view methods here to change the form. The presenter is attached when the view is
 * built, detached when the view goes and released when the fragment is destroyed, so between
 * onDestroyView and a new onCreateView it holds no view. Binding is rebuilt with each view, so the
 * view methods expect onCreateView to have run. The host listener is told of success and sign-up.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dradatro.android.login.email.EmailLoginContract;
import com.dradatro.android.sixpack.lite.R;

/**
 * The email login form of the login screen: email and password, or the email alone while the
 * user asks for a password reset.
 */
public final class FocusController extends Fragment implements EmailLoginContract.View {

    /** The login screen, told when the login succeeded and when the form closes. */
    public interface Listener {
        void onLoginSucceeded();

        void showLoading();
    }

    /** The form's views; the first and second field are the ones that take focus in turn. */
    public static final class Binding {
        public final EditText emailField;
        public final EditText passwordField;
        public final View firstField;
        public final View secondField;
        final Button loginButton;
        final View forgotPasswordButton;
        final View progress;

        /**
         * Casts follow the layout; a view of another type there throws ClassCastException when the
         * form is built.
         */
        Binding(View root) {
            emailField = (EditText) root.findViewById(R.id.email_login_email);
            passwordField = (EditText) root.findViewById(R.id.email_login_password);
            loginButton = (Button) root.findViewById(R.id.email_login_button);
            forgotPasswordButton = root.findViewById(R.id.email_login_forgot_password);
            progress = root.findViewById(R.id.email_login_progress);
            firstField = emailField;
            secondField = passwordField;
        }
    }

    /**
     * One presenter lives as long as the fragment, across view rebuilds.
     */
    public final EmailLoginPresenter presenter = new EmailLoginPresenter(new LoginManager());
    public Listener listener;
    public Binding binding;

    public static FocusController newInstance() {
        return new FocusController();
    }

    /** Whether the view can take focus: shown, enabled and focusable. */
    public static boolean canFocus(View view) {
        // Every test must hold: a visible but disabled field, or one that is GONE or INVISIBLE,
        // cannot take focus.
        return view != null && view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_email_login, container, false);
        binding = new Binding(root);
        // Fields are read when clicked, so the presenter gets the current text, not what was there
        // when the form was built.
        binding.loginButton.setOnClickListener(v -> presenter.onLoginClicked(
                binding.emailField.getText().toString(), binding.passwordField.getText().toString()));
        binding.forgotPasswordButton.setOnClickListener(v -> presenter.onForgotPasswordClicked());
        binding.passwordField.setOnEditorActionListener(new LoginActionListener(this));
        // Attached after every listener is wired, so anything the presenter calls on attach finds
        // binding set.
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here keeps the presenter from touching views that are gone.
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /** The form goes out of sight: the keyboard closes and the fields lose their errors. */
    public void hide() {
        hideKeyboard();
        // Clears the errors of both fields, as showInvalidPassword does.
        showInvalidPassword();
    }

    @Override
    public void showMessageWithTitle(int titleRes, int messageRes) {
        new AlertDialog.Builder(getActivity()).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void removeActionWithKey(int messageResId) {
        new AlertDialog.Builder(getActivity()).setMessage(messageResId).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showForgotPassword() {
        // With the password field and its reset link hidden, the login button's click still sends
        // both fields, and the button text changes to the reset wording.
        binding.passwordField.setVisibility(View.GONE);
        binding.forgotPasswordButton.setVisibility(View.GONE);
        binding.loginButton.setText(R.string.email_login_reset_password);
    }

    @Override
    public void showRegistrationPrompt() {
        // Restores the full form that showForgotPassword trimmed.
        binding.passwordField.setVisibility(View.VISIBLE);
        binding.forgotPasswordButton.setVisibility(View.VISIBLE);
        binding.loginButton.setText(R.string.email_login_login);
    }

    @Override
    public void showInvalidPassword() {
        binding.emailField.setError(null);
        binding.passwordField.setError(null);
    }

    @Override
    public void showInvalidEmail() {
        binding.emailField.setError(getString(R.string.email_login_error_invalid_email));
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the email field's window token; any view in the form's window would serve.
        manager.hideSoftInputFromWindow(binding.emailField.getWindowToken(), 0);
    }

    @Override
    public void showTermsError() {
        binding.passwordField.requestFocus();
    }

    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
        binding.loginButton.setEnabled(true);
    }

    @Override
    public void showLoading() {
        // Disabling the button keeps a second login from being sent while one runs; hideLoading
        // enables it again.
        binding.progress.setVisibility(View.VISIBLE);
        binding.loginButton.setEnabled(false);
    }

    @Override
    public void showSuccess() {
        // Without a listener, success and sign-up are dropped silently.
        if (listener != null) {
            listener.onLoginSucceeded();
        }
    }

    @Override
    public void showSignUp() {
        if (listener != null) {
            listener.showLoading();
        }
    }
}
