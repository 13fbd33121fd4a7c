/*
 * Groups three parts of the marketing consent screen. The view has two show calls. The controller
 * reads and sets consent and handles primary and secondary clicks, show and close. The presenter
 * base is typed to the view.
 */
package com.dradatro.android.marketingconsent;

import app.core.BasePresenter;
import app.core.BaseView;

public interface MarketingConsentContract {
    interface View extends BaseView {
        void showPrimary();

        void showSecondary();
    }

    interface MarketingConsentController {
        Boolean getConsent();

        void setConsent(boolean consent);

        void onPrimaryClick();

        void onClose();

        void onShow();

        void onSecondaryClick();
    }

    abstract class MarketingConsentPresenter extends BasePresenter<MarketingConsentContract.View> {
        public MarketingConsentPresenter() {
            super(MarketingConsentContract.View.class);
        }
    }
}
