/*
 * Stands in for an EmailLoginContract.View: each of the twelve void view methods creates an
 * immutable action and passes it to the inherited dispatch, and applying that action later repeats
 * the call on the object given to apply. Actions that carry arguments keep them in final fields,
 * while the rest hold no state. Each action class has a private constructor plus a package-private
 * one taking an ignored byte, always 0 here. Every action returns key 0 and false from isKept, so
 * those two answers never set one action type apart from another.
 */
package com.dradatro.android.login.email;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

// Wraps every view call in an action object and hands it to dispatch.
public class EmailLoginContract$ViewViewProxy extends ViewProxy implements EmailLoginContract.View {
    /**
     * No arguments, so the action is just a marker that replays showInvalidEmail.
     */
    @Override
    public final void showInvalidEmail() {
        this.dispatch(new InvalidEmailCall((byte) 0));
    }

    @Override
    public final void showInvalidPassword() {
        this.dispatch(new InvalidPasswordCall((byte) 0));
    }

    @Override
    public final void showRegistrationPrompt() {
        this.dispatch(new RegistrationPromptCall((byte) 0));
    }

    @Override
    public final void showLoading() {
        this.dispatch(new ShowLoadingCall((byte) 0));
    }

    /**
     * Wrapped in a MessageCall, whose apply calls removeActionWithKey on the target with the same
     * int, so the replayed call matches this method even though the class name differs.
     */
    @Override
    public final void removeActionWithKey(int messageResId) {
        this.dispatch(new MessageCall(messageResId, (byte) 0));
    }

    /**
     * Both resource ids are stored in call order, title first, and replayed in that order.
     */
    @Override
    public final void showMessageWithTitle(int titleRes, int messageRes) {
        this.dispatch(new MessageWithTitleCall(titleRes, messageRes, (byte) 0));
    }

    @Override
    public final void hideLoading() {
        this.dispatch(new HideLoadingCall((byte) 0));
    }

    @Override
    public final void showSuccess() {
        this.dispatch(new SuccessCall((byte) 0));
    }

    /**
     * Returns the proxy itself rather than an underlying view.
     */
    @Override
    public final Object getView() {
        return this;
    }

    @Override
    public final void showForgotPassword() {
        this.dispatch(new ForgotPasswordCall((byte) 0));
    }

    @Override
    public final void showSignUp() {
        this.dispatch(new SignUpCall((byte) 0));
    }

    @Override
    public final void showTermsError() {
        this.dispatch(new TermsErrorCall((byte) 0));
    }

    @Override
    public final void hideKeyboard() {
        this.dispatch(new HideKeyboardCall((byte) 0));
    }

    /**
     * Keeps the title and message resource ids as plain ints; nothing here checks that they name
     * real string resources.
     */
    static final class MessageWithTitleCall implements ViewAction {
        private final int titleRes;
        private final int messageRes;

        private MessageWithTitleCall(int titleRes, int messageRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        /**
         * The byte argument is ignored and only forwards to the private constructor.
         */
        MessageWithTitleCall(int titleRes, int messageRes, byte b) {
            this(titleRes, messageRes);
        }

        /**
         * Casts to the email View interface, so applying this to any other type throws
         * ClassCastException and a null target throws NullPointerException.
         */
        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showMessageWithTitle(this.titleRes, this.messageRes);
        }

        /**
         * Returns 0 like every other action in this proxy.
         */
        @Override
        public final int getKey() {
            return 0;
        }

        /**
         * No action in this proxy is kept, unlike SetPercentCall and SetAlphaCall in the
         * additional-info proxy.
         */
        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Stateless; apply calls showTermsError on the target.
     */
    static final class TermsErrorCall implements ViewAction {
        private TermsErrorCall() {
        }

        TermsErrorCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showTermsError();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class SignUpCall implements ViewAction {
        private SignUpCall() {
        }

        SignUpCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showSignUp();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Stateless; each showForgotPassword call builds a fresh instance.
     */
    static final class ForgotPasswordCall implements ViewAction {
        private ForgotPasswordCall() {
        }

        ForgotPasswordCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showForgotPassword();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class InvalidPasswordCall implements ViewAction {
        private InvalidPasswordCall() {
        }

        InvalidPasswordCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showInvalidPassword();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Replays showInvalidEmail; carries nothing that would let two instances differ.
     */
    static final class InvalidEmailCall implements ViewAction {
        private InvalidEmailCall() {
        }

        InvalidEmailCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showInvalidEmail();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class RegistrationPromptCall implements ViewAction {
        private RegistrationPromptCall() {
        }

        RegistrationPromptCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showRegistrationPrompt();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Separate from the additional-info ShowLoadingCall because its apply casts to the email View
     * interface.
     */
    static final class ShowLoadingCall implements ViewAction {
        private ShowLoadingCall() {
        }

        ShowLoadingCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showLoading();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    static final class SuccessCall implements ViewAction {
        private SuccessCall() {
        }

        SuccessCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).showSuccess();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Argument-free like most actions here; apply calls hideKeyboard on the target.
     */
    static final class HideKeyboardCall implements ViewAction {
        private HideKeyboardCall() {
        }

        HideKeyboardCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).hideKeyboard();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Stores the int given to removeActionWithKey and passes it back, unchanged, to that same
     * method on the target.
     */
    static final class MessageCall implements ViewAction {
        private final int messageRes;

        private MessageCall(int messageRes) {
            this.messageRes = messageRes;
        }

        MessageCall(int messageRes, byte b) {
            this(messageRes);
        }

        /**
         * The stored id is passed through without checking that it is a valid resource.
         */
        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).removeActionWithKey(this.messageRes);
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }

    /**
     * Stateless counterpart of ShowLoadingCall; dispatch receives a new instance per hideLoading
     * call.
     */
    static final class HideLoadingCall implements ViewAction {
        private HideLoadingCall() {
        }

        HideLoadingCall(byte b) {
            this();
        }

        @Override
        public final void apply(Object obj) {
            ((EmailLoginContract.View) obj).hideLoading();
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }
    }
}
