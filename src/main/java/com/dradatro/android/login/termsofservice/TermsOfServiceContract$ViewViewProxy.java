/*
 * Stands in for TermsOfServiceContract.View by wrapping each of its two setters in an action and
 * passing it to ViewProxy.dispatch. Dispatch runs the action on the view at once if one is set,
 * and stores it in the listeners list if not.
 * ViewProxy.createProxy(TermsOfServiceContract.View.class) finds this class by name: the binary
 * name "...TermsOfServiceContract$View" plus "ViewProxy". It then calls newInstance, so the
 * implicit no-argument constructor is required.
 */
package com.dradatro.android.login.termsofservice;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class TermsOfServiceContract$ViewViewProxy extends ViewProxy implements TermsOfServiceContract.View {
    /**
     * Returns the proxy itself, not the attached view, so callers keep going through dispatch.
     */
    @Override public final Object getView() { return this; }

    @Override public final void setPrivacyChecked(boolean checked) {
        dispatch(new SetAcceptedAction(checked));
    }

    @Override public final void setMarketingChecked(boolean checked) { dispatch(new SetPrivacyAction(checked)); }

    private static final class SetAcceptedAction implements ViewProxy.ViewAction<TermsOfServiceContract.View> {
        private final boolean checked;

        private SetAcceptedAction(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void apply(TermsOfServiceContract.View t) {
            t.setPrivacyChecked(checked);
        }

        /**
         * Not kept, so it is queued only while no view is attached.
         */
        @Override
        public boolean isKept() {
            return false;
        }

        @Override
        public int getKey() {
            // Key 0 makes removeActionWithKey return at once, so an earlier queued action is never
            // dropped for this one.
            return 0;
        }
    }

    private static final class SetPrivacyAction implements ViewProxy.ViewAction<TermsOfServiceContract.View> {
        private final boolean checked;

        private SetPrivacyAction(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void apply(TermsOfServiceContract.View t) {
            t.setMarketingChecked(checked);
        }

        @Override
        public boolean isKept() {
            return false;
        }

        @Override
        public int getKey() {
            return 0;
        }
    }
}
