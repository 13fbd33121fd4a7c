/*
 * Declares the additional-info screen's pieces: a listener with confirm and dismiss callbacks, an
 * abstract presenter bound to the View type, and the View interface that
 * UserAdditionalInfoContract$ViewViewProxy implements by turning each call into a dispatched
 * action. The presenter leaves all its lifecycle and input hooks abstract for a subclass.
 */
package com.dradatro.android.login.additionalinfo;

import app.core.BasePresenter;
import app.core.BaseView;

public interface UserAdditionalInfoContract {

    //==============================================================================================
    // Listener
    //==============================================================================================

    interface Listener {

        /**
         * Takes no arguments, so an implementer gets no data with the confirmation and must read
         * any state elsewhere.
         */
        void onConfirm();

        void onDismiss();

    }

    //==============================================================================================
    // Presenter
    //==============================================================================================

    abstract class AdditionalInfoPresenter extends BasePresenter<View> {
        /**
         * Hands the View interface's Class object to BasePresenter, tying this presenter to that
         * view type.
         */
        public AdditionalInfoPresenter() {
            super(View.class);
        }

        public abstract void onStart();

        public abstract void onStop();

        /**
         * onProgress, onOffset and onScale each take a single float; no range is set by this
         * contract.
         */
        public abstract void onProgress(float value);

        public abstract void onBack();

        public abstract void onNext();

        public abstract void onOffset(float value);

        public abstract void onRefresh();

        public abstract void onScale(float value);

        public abstract void onDestroy();

    }

    //==============================================================================================
    // View
    //==============================================================================================

    @SuppressWarnings("unused")
    interface View extends BaseView {

        void setVisible(boolean visible);

        /**
         * The four float-plus-animate setters share one signature; in the proxy, only setPercent
         * and setAlpha produce kept actions.
         */
        void setPercent(float percent, boolean animate);

        void setScale(float percent, boolean animate);

        void setAlpha(float percent, boolean animate);

        void setProgress(float percent, boolean animate);

        void showMessage(String message);

        void setEnabled(boolean enabled);

        void showLoading();

        void hideLoading();

        void showHint();

    }

}
