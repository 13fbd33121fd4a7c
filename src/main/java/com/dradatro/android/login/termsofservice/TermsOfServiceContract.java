/*
 * Defines the terms-of-service view with two checkbox setters, a presenter base typed to that
 * view, and an actions interface for accepting and reading acceptance.
 */
package com.dradatro.android.login.termsofservice;

import app.core.BasePresenter;
import app.core.BaseView;

public interface TermsOfServiceContract {
    interface TermsOfServiceActions {
        void onAccept();

        boolean isAccepted();
    }

    abstract class TermsOfServicePresenter extends BasePresenter<View> {
        public TermsOfServicePresenter() {
            super(View.class);
        }
    }

    interface View extends BaseView {
        void setPrivacyChecked(boolean checked);

        void setMarketingChecked(boolean checked);
    }
}
