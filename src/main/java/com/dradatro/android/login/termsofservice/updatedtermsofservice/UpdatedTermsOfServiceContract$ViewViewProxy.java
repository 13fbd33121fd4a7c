/*
 * Proxy for UpdatedTermsOfServiceContract.View that wraps each of its five view methods in an
 * action and hands it to ViewProxy.dispatch. If a view is set, the action runs on it at once; if
 * not, it is stored in the listeners list. Checked one by one, each action calls the view method
 * with the same name as the proxy method that built it, whatever the action class is called.
 * ViewProxy.createProxy locates this class by adding "ViewProxy" to the View's binary name,
 * "UpdatedTermsOfServiceContract$View".
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class UpdatedTermsOfServiceContract$ViewViewProxy extends ViewProxy implements UpdatedTermsOfServiceContract.View {

    /**
     * Builds a HideDialogAction, whose apply calls showError on the view.
     */
    @Override public final void showError() { dispatch(new HideDialogAction()); }

    @Override public final void showDialog() { dispatch(new ShowDialogAction()); }

    /**
     * Returns the proxy, so callers that use it get queueing while no view is set.
     */
    @Override public final Object getView() { return this; }

    /**
     * SetMarketingAction captures the flag and later passes it unchanged to the view's
     * setPrivacyChecked.
     */
    @Override public final void setPrivacyChecked(boolean checked) { dispatch(new SetMarketingAction(checked)); }

    /**
     * The flag is held in SetTermsAcceptedAction and reaches the view's setMarketingChecked as
     * given.
     */
    @Override public final void setMarketingChecked(boolean checked) { dispatch(new SetTermsAcceptedAction(checked)); }

    /**
     * Builds a ShowErrorAction, whose apply calls hideDialog on the view.
     */
    @Override public final void hideDialog() { dispatch(new ShowErrorAction()); }

    /**
     * Every action here is not kept and has key 0. It runs at once on an attached view, is
     * queued otherwise, and is never replaced, so repeated calls while detached all pile up.
     */
    private static final class ShowDialogAction implements ViewProxy.ViewAction<UpdatedTermsOfServiceContract.View> {
        @Override public void apply(UpdatedTermsOfServiceContract.View t) {
            t.showDialog();
        }

        @Override public boolean isKept() { return false; }

        @Override public int getKey() { return 0; }
    }

    private static final class SetMarketingAction implements ViewProxy.ViewAction<UpdatedTermsOfServiceContract.View> {
        private final boolean checked;

        private SetMarketingAction(boolean checked) {
            this.checked = checked;
        }

        @Override public void apply(UpdatedTermsOfServiceContract.View t) {
            t.setPrivacyChecked(checked);
        }

        @Override public boolean isKept() {
            return false;
        }

        @Override public int getKey() {
            return 0;
        }
    }

    private static final class HideDialogAction implements ViewProxy.ViewAction<UpdatedTermsOfServiceContract.View> {
        @Override public void apply(UpdatedTermsOfServiceContract.View t) {
            t.showError();
        }

        @Override public boolean isKept() {
            return false;
        }

        @Override public int getKey() {
            return 0;
        }
    }

    private static final class SetTermsAcceptedAction implements ViewProxy.ViewAction<UpdatedTermsOfServiceContract.View> {
        private final boolean checked;

        private SetTermsAcceptedAction(boolean checked) {
            this.checked = checked;
        }

        @Override public void apply(UpdatedTermsOfServiceContract.View t) {
            t.setMarketingChecked(checked);
        }

        @Override public boolean isKept() {
            return false;
        }

        @Override public int getKey() {
            return 0;
        }
    }

    private static final class ShowErrorAction implements ViewProxy.ViewAction<UpdatedTermsOfServiceContract.View> {
        @Override public void apply(UpdatedTermsOfServiceContract.View t) {
            t.hideDialog();
        }

        @Override public boolean isKept() {
            return false;
        }

        @Override public int getKey() {
            return 0;
        }
    }
}
