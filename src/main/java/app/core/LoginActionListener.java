/*
 * Submits the login form when the keyboard's Done action fires, passing the current email and
 * password text to the presenter.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginActionListener implements TextView.OnEditorActionListener {
    private final FocusController fragment;

    LoginActionListener(FocusController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        FocusController fragment = this.fragment;
        // 6 is EditorInfo.IME_ACTION_DONE, and other actions are ignored.
        if (actionId == 6) {
            fragment.presenter.onLoginClicked(fragment.binding.emailField.getText().toString(), fragment.binding.passwordField.getText().toString());
        }
        // Returning false leaves the action to the framework's default handling as well.
        return false;
    }
}
