/*
 * Shows the soft keyboard for one view when run, using the InputMethodManager of the controller's
 * activity.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
    private final FocusController fragment;
    private final View targetView;

    public ShowKeyboardRunnable(FocusController fragment, View view) {
        this.fragment = fragment;
        this.targetView = view;
    }

    @Override
    public final void run() {
        FocusController fragment = this.fragment;
        View view = this.targetView;
        Activity activity = fragment.getActivity();
        // The activity is checked at run time, because getActivity can return null or the activity
        // can be finishing by then.
        if (activity != null && !activity.isFinishing()) {
            ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(view, 0);
        }
    }
}
