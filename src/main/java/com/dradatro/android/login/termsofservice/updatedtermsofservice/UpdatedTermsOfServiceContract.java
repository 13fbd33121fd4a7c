/*
 * Declares the updated terms-of-service view and a presenter base typed to it. The view has two
 * checkbox setters, calls to show and hide a dialog, and a call to show an error.
 */
package com.dradatro.android.login.termsofservice.updatedtermsofservice;

import app.core.BasePresenter;
import app.core.BaseView;

public interface UpdatedTermsOfServiceContract {

    abstract class UpdatedTermsOfServicePresenter extends BasePresenter<View> {
        public UpdatedTermsOfServicePresenter() {
            super(View.class);
        }

    }

    interface View extends BaseView {
        void showError();

        void setPrivacyChecked(boolean checked);

        void setMarketingChecked(boolean checked);

        void showDialog();

        void hideDialog();
    }
}
