/*
 * Moves from the email field onward when the keyboard's Next action fires, by calling the
 * presenter's focusPassword.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

final class NextActionListener implements TextView.OnEditorActionListener {
    private final FocusController fragment;

    NextActionListener(FocusController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        FocusController fragment = this.fragment;
        // 5 is EditorInfo.IME_ACTION_NEXT, and other actions are ignored.
        if (actionId == 5) {
            fragment.presenter.focusPassword();
        }
        return false;
    }
}
