/*
 * The public methods hold no logic: each one except getView builds a single command from its
 * arguments and returns, so nothing here touches a real view directly. Key and kept values are
 * constants per command class and never depend on the arguments. Every command with key 1 or 2 is
 * kept, while key 0 has both kept and unkept commands. apply casts its argument to
 * LoginContract.View, so the object it receives must implement that interface.
 */
package com.dradatro.android.login;

import android.content.Intent;

import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Implements LoginContract.View by wrapping each call and its arguments in a ViewAction passed to
 * dispatch. Each action reports a key and a kept flag for ViewProxy, and apply repeats the
 * call on a real view. Keys used here are 0, 1 and 2.
 */
public class LoginContract$ViewViewProxy extends ViewProxy implements LoginContract.View {
    @Override
    public final void showLoading() {
        // Key 1 and kept, the same pair as HideLoadingCommand and ShowMessageCommand.
        dispatch(new ShowLoadingCommand());
    }

    @Override
    public final void showPrompt() {
        dispatch(new ShowPromptCommand());
    }

    @Override
    public final void hideLoading() {
        dispatch(new HideLoadingCommand());
    }

    @Override
    public final void showEmpty() {
        dispatch(new ShowEmptyCommand());
    }

    /**
     * The int passes through unchanged; the interface marks it as a drawable resource id.
     */
    @Override
    public final void showError(int iconRes) {
        dispatch(new ShowErrorCommand(iconRes));
    }

    /**
     * All five ints are stored and later passed on in the same order, with no checking.
     */
    @Override
    public final void showCustomDialog(int iconRes, int colorRes, int textColor, int title, int description) {
        dispatch(new ShowCustomDialogCommand(iconRes, colorRes, textColor, title, description));
    }

    /**
     * Only the reference is stored, so changes made to the same RegistrationData object before
     * apply runs show up in the replayed call.
     */
    @Override
    public final void showRegistration(RegistrationData data) {
        dispatch(new ShowRegistrationCommand(data));
    }

    /**
     * The flag is captured at call time, so a replay uses the value from this call, not a later
     * one.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        dispatch(new SetEnabledCommand(enabled));
    }

    @Override
    public final void clearErrors() {
        dispatch(new ClearErrorsCommand());
    }

    @Override
    public final void showSnackbar() {
        // Key 2 is shared only with DismissCommand, and both are kept.
        dispatch(new ShowSnackbarCommand());
    }

    @Override
    public final void showMessageWithIcon(String message, int iconRes) {
        dispatch(new ShowMessageWithIconCommand(message, iconRes));
    }

    @Override
    public final void showMessage(String message, String user) {
        dispatch(new ShowMessageCommand(message, user));
    }

    @Override
    public final void setChecked(boolean checked) {
        dispatch(new SetCheckedCommand(checked));
    }

    @Override
    public final void dismiss() {
        dispatch(new DismissCommand());
    }

    /**
     * The Intent reference is stored as given, null included, and handed to startActivity on the
     * view when applied.
     */
    @Override
    public final void startActivity(Intent intent) {
        dispatch(new StartActivityCommand(intent));
    }

    @Override
    public final void setVisible(boolean visible) {
        dispatch(new SetVisibleCommand(visible));
    }

    /**
     * Returns the proxy itself, so a caller asking for the view gets this object, not the view
     * that the commands are applied to.
     */
    @Override
    public final Object getView() {
        return this;
    }

    @Override
    public final void setProgressVisible(boolean visible) {
        dispatch(new SetProgressVisibleCommand(visible));
    }

    @Override
    public final void showSuccess() {
        dispatch(new ShowSuccessCommand());
    }

    @Override
    public final void showToast(int messageRes, int durationRes) {
        dispatch(new ShowToastCommand(messageRes, durationRes));
    }

    /**
     * The array reference is stored without copying, so changes the caller makes to it before
     * apply runs appear in the replayed call.
     */
    @Override
    public final void showPermissionRationale(int title, int message, String[] permissions) {
        dispatch(new ShowPermissionRationaleCommand(title, message, permissions));
    }

    @Override
    public final void showDialog(String message, String user) {
        dispatch(new ShowDialogCommand(message, user));
    }

    @Override
    public final void setBusy(boolean busy) {
        dispatch(new SetBusyCommand(busy));
    }

    @Override
    public final void showNext() {
        dispatch(new ShowNextCommand());
    }

    /**
     * The one method whose command name differs from the method name; FinishCommand still calls
     * finish2 when applied.
     */
    @Override
    public final void finish2() {
        dispatch(new FinishCommand());
    }

    /**
     * Has the same key and kept values as HideLoadingCommand, so anything that reads only
     * those two values cannot tell them apart.
     */
    static final class ShowLoadingCommand implements ViewAction {
        /**
         * Returns a constant, so every instance of a command class reports the same key whatever
         * arguments it holds.
         */
        @Override
        public final int getKey() {
            return 1;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        /**
         * Like every apply here, it throws ClassCastException when the given view does not
         * implement LoginContract.View.
         */
        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showLoading();
        }
    }

    /**
     * Key 0 and not kept; it holds no fields, so any two instances replay identically.
     */
    static final class ShowPromptCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showPrompt();
        }
    }

    /**
     * Key 1 and kept; its apply calls hideLoading with no arguments.
     */
    static final class HideLoadingCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 1;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).hideLoading();
        }
    }

    /**
     * Key 0 and not kept, with no stored state.
     */
    static final class ShowEmptyCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showEmpty();
        }
    }

    /**
     * Key 0 and not kept; it stores the single int it replays.
     */
    static final class ShowErrorCommand implements ViewAction {
        private final int iconRes;

        /**
         * Private, so only code inside the proxy class can build this command.
         */
        private ShowErrorCommand(int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showError(this.iconRes);
        }
    }

    /**
     * Kept, unlike ShowDialogCommand, which uses key 0 and is not kept.
     */
    static final class ShowCustomDialogCommand implements ViewAction {
        private final int iconRes;
        private final int colorRes;
        private final int textColor;
        private final int title;
        private final int description;

        private ShowCustomDialogCommand(int iconRes, int colorRes, int textColor, int title, int description) {
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.textColor = textColor;
            this.title = title;
            this.description = description;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showCustomDialog(this.iconRes, this.colorRes, this.textColor, this.title, this.description);
        }
    }

    /**
     * Key 0 and not kept; it keeps whatever RegistrationData reference it was given, null
     * included.
     */
    static final class ShowRegistrationCommand implements ViewAction {
        private final RegistrationData data;

        private ShowRegistrationCommand(RegistrationData data) {
            this.data = data;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showRegistration(this.data);
        }
    }

    /**
     * Kept with key 0, like SetCheckedCommand, SetVisibleCommand, ShowSuccessCommand and
     * SetBusyCommand.
     */
    static final class SetEnabledCommand implements ViewAction {
        private final boolean enabled;

        private SetEnabledCommand(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).setEnabled(this.enabled);
        }
    }

    /**
     * Key 0 and not kept, with no arguments to replay.
     */
    static final class ClearErrorsCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).clearErrors();
        }
    }

    /**
     * Its apply calls showSnackbar with no arguments.
     */
    static final class ShowSnackbarCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 2;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showSnackbar();
        }
    }

    /**
     * Key 0 and not kept; the message string and the icon int are replayed in that order.
     */
    static final class ShowMessageWithIconCommand implements ViewAction {
        private final String message;
        private final int iconRes;

        private ShowMessageWithIconCommand(String message, int iconRes) {
            this.message = message;
            this.iconRes = iconRes;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showMessageWithIcon(this.message, this.iconRes);
        }
    }

    /**
     * Uses key 1 and is kept, while ShowDialogCommand takes the same two strings but uses key
     * 0 and is not kept.
     */
    static final class ShowMessageCommand implements ViewAction {
        private final String message;
        private final String user;

        private ShowMessageCommand(String message, String user) {
            this.message = message;
            this.user = user;
        }

        @Override
        public final int getKey() {
            return 1;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showMessage(this.message, this.user);
        }
    }

    /**
     * Stores the flag exactly as passed to setChecked, so a replay repeats that value.
     */
    static final class SetCheckedCommand implements ViewAction {
        private final boolean checked;

        private SetCheckedCommand(boolean checked) {
            this.checked = checked;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).setChecked(this.checked);
        }
    }

    /**
     * Key 2 and kept; its apply calls dismiss with no arguments.
     */
    static final class DismissCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 2;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).dismiss();
        }
    }

    /**
     * Key 0 and not kept; it replays the Intent reference stored at dispatch time.
     */
    static final class StartActivityCommand implements ViewAction {
        private final Intent intent;

        private StartActivityCommand(Intent intent) {
            this.intent = intent;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).startActivity(this.intent);
        }
    }

    /**
     * Key 0 and kept; it replays the visible flag from the original call.
     */
    static final class SetVisibleCommand implements ViewAction {
        private final boolean visible;

        private SetVisibleCommand(boolean visible) {
            this.visible = visible;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).setVisible(this.visible);
        }
    }

    /**
     * Not kept, although SetVisibleCommand, which has the same form, is.
     */
    static final class SetProgressVisibleCommand implements ViewAction {
        private final boolean visible;

        private SetProgressVisibleCommand(boolean visible) {
            this.visible = visible;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).setProgressVisible(this.visible);
        }
    }

    /**
     * Key 0 and kept, with no arguments.
     */
    static final class ShowSuccessCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showSuccess();
        }
    }

    /**
     * Key 0 and not kept; both ints are replayed in the order given, messageRes first.
     */
    static final class ShowToastCommand implements ViewAction {
        private final int messageRes;
        private final int durationRes;

        private ShowToastCommand(int messageRes, int durationRes) {
            this.messageRes = messageRes;
            this.durationRes = durationRes;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showToast(this.messageRes, this.durationRes);
        }
    }

    /**
     * Key 0 and not kept. The stored array is passed straight to the view's varargs method as its
     * permissions.
     */
    static final class ShowPermissionRationaleCommand implements ViewAction {
        private final int title;
        private final int message;
        private final String[] permissions;

        private ShowPermissionRationaleCommand(int title, int message, String[] permissions) {
            this.title = title;
            this.message = message;
            this.permissions = permissions;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showPermissionRationale(this.title, this.message, this.permissions);
        }
    }

    /**
     * Key 0 and not kept; message comes first and user second, in both the constructor and apply.
     */
    static final class ShowDialogCommand implements ViewAction {
        private final String message;
        private final String user;

        private ShowDialogCommand(String message, String user) {
            this.message = message;
            this.user = user;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showDialog(this.message, this.user);
        }
    }

    /**
     * Key 0 and kept; it replays the busy flag from the call.
     */
    static final class SetBusyCommand implements ViewAction {
        private final boolean busy;

        private SetBusyCommand(boolean busy) {
            this.busy = busy;
        }

        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return true;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).setBusy(this.busy);
        }
    }

    /**
     * Key 0 and not kept; no stored state.
     */
    static final class ShowNextCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).showNext();
        }
    }

    /**
     * Key 0 and not kept. DismissCommand, in contrast, uses key 2 and is kept.
     */
    static final class FinishCommand implements ViewAction {
        @Override
        public final int getKey() {
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            ((LoginContract.View) view).finish2();
        }
    }
}
