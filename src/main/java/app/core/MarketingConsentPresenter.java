/*
 * Presenter for the marketing consent screen. It tells the controller the screen is shown when it
 * is created. On request, it shows the secondary view if consent is already given and the primary
 * view otherwise.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.dradatro.android.marketingconsent.MarketingConsentContract;

public final class MarketingConsentPresenter extends MarketingConsentContract.MarketingConsentPresenter {
    MarketingConsentContract.MarketingConsentController interactor;

    public MarketingConsentPresenter(MarketingConsentContract.MarketingConsentController marketingConsentController) {
        Intrinsics.checkParameterIsNotNull(marketingConsentController, "interactor");
        this.interactor = marketingConsentController;
        // onShow runs once per presenter, during construction.
        this.interactor.onShow();
    }

    public final void checkSubsequentConsent() {
        Boolean consent = this.interactor.getConsent();
        // A null consent makes this check throw instead of choosing a view.
        Intrinsics.checkExpressionValueIsNotNull(consent, "interactor.hasSubsequentConsent()");
        if (consent.booleanValue()) {
            getView().showSecondary();
        } else {
            getView().showPrimary();
        }
    }

    @Override
    public final void release() {
    }
}
