/*
 * Presenter for the updated terms of service screen; it passes view events on to SsoSession,
 * SsoLogoutTask and LoginNavigator. Accepting stores the accepted flag in the session before it
 * asks SsoLogoutTask to refresh the user, and TermsUpdateCallback only logs the result.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceContract;

public final class UpdatedTermsOfServicePresenter extends UpdatedTermsOfServiceContract.UpdatedTermsOfServicePresenter {
    private TermsOfServiceInteractor interactor;

    public UpdatedTermsOfServicePresenter(TermsOfServiceInteractor interactor) {
        super();
        Intrinsics.checkParameterIsNotNull(interactor, "interactor");
        this.interactor = interactor;
    }

    /**
     * Checks both the privacy box and the marketing box on the view; hideLoading unchecks both.
     */
    public final void showLoading() {
        getView().setPrivacyChecked(true);
        getView().setMarketingChecked(true);
    }

    public final void hideLoading() {
        getView().setPrivacyChecked(false);
        getView().setMarketingChecked(false);
    }

    public final void onAcceptClicked() {
        SsoSession.getInstance().agbAccepted.set(Boolean.TRUE);
        SsoLogoutTask.refreshUserWithCallback((SsoLogoutTask.Callback2) TermsUpdateCallback.INSTANCE);
        // The dialog is shown at once, without waiting for the refresh result.
        getView().showDialog();
    }

    public final void onDeclineClicked() {
        getView().hideDialog();
    }

    public final void onBackPressed() {
        LoginNavigator.navigateBack();
    }

    @Override
    public final void release() {
    }
}
