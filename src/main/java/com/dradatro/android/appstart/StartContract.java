package com.dradatro.android.appstart;

import app.core.BasePresenter;
import app.core.BaseView;
import app.core.LoginResult;
import rx.Observable;

/**
 * The app's first screen: it logs the user in where needed and then opens the app.
 */
public interface StartContract {

    interface View extends BaseView {
        /** Opens the app: the start screen first unless it is skipped. */
        void navigate(boolean isMajorUpdate, boolean fromDeepLink, boolean skipStart, boolean userLoggedIn);

        void finish();

        void showLogin();

        void showStart();
    }

    interface Interactor {
        boolean isUserLoggedIn();

        boolean isLoginEnabled();

        Observable<LoginResult> trySsoLogin();

        String getVersionName();

        boolean isMajorUpdate(String currentVersionName);

        boolean shouldSkipStart();

        void saveVersionName(String currentVersionName);

        boolean needsLogin();

        void refreshLoginType();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            super(View.class);
        }

        public abstract void onActivityResult(int requestCode, int resultCode);
    }
}
