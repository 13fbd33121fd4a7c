package app.core;

import android.support.design.widget.TextInputLayout;
import android.view.View;

/**
 * Watches the sign-up form after each check: once the form is laid out again, the row of the
 * gender picker takes the height of the birthday field beside it, and each field that has shown an
 * error is reported to the listener.
 */
final class FormErrorWatcher {

    /** The form's screen, told of each field in error. */
    interface Listener {
        void reportEmailError();

        void reportNameError();

        void reportPasswordError();

        void reportPhoneError();

        /** The form as a whole is in error. */
        void reportError();
    }

    /** The form's fields as the error actions read them. */
    static final class Holder {
        TextInputLayout errorLogger;
        TextInputLayout debugLogger;
        TextInputLayout warnLogger;
        TextInputLayout traceLogger;
        View sourceView;
        View targetView;
    }

    abstract static class ErrorAction {
        abstract void execute();
    }

    final Holder holder;
    final Listener listener;
    // bottom to top, so that the topmost field in error is reported last
    private final ErrorAction[] actions;

    FormErrorWatcher(Holder holder, Listener listener) {
        this.holder = holder;
        this.listener = listener;
        actions = new ErrorAction[] {new PasswordErrorAction(this), new LoggingErrorAction(this),
                new PhoneErrorAction(this), new NameErrorAction(this)};
    }

    /** Waits for the next layout of the form. */
    void watch() {
        holder.sourceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightSyncListener(this));
        holder.sourceView.requestLayout();
    }

    void onLayoutHeightSynced() {
        holder.targetView.requestLayout();
        for (ErrorAction action : actions) {
            action.execute();
        }
    }
}
