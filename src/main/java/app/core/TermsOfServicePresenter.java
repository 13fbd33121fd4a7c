/*
 * Forwards view actions: decline unticks the box, accept calls setMarketingChecked(true), and
 * refreshAcceptedState copies isAccepted into the checkbox. Each of these needs an attached view.
 */
package app.core;

import com.dradatro.android.login.termsofservice.TermsOfServiceContract;

public final class TermsOfServicePresenter extends TermsOfServiceContract.TermsOfServicePresenter {
    TermsOfServiceContract.TermsOfServiceActions actions;

    public TermsOfServicePresenter(TermsOfServiceContract.TermsOfServiceActions actions) {
        this.actions = actions;
        // onAccept runs at construction, so its event is posted each time a presenter is created.
        actions.onAccept();
    }

    @Override
    public final void release() {
    }

    public final void onDeclined() {
        getView().setPrivacyChecked(false);
    }

    public final void onAccepted() {
        getView().setMarketingChecked(true);
    }

    public final void refreshAcceptedState() {
        getView().setPrivacyChecked(actions.isAccepted());
    }
}
