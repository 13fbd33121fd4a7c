/*
 * Tries to log the user in without prompting, using the device account and the session's web
 * service token, and returns one of the three LoginResult values. call() only delegates to
 * attemptAutoLogin, so the work runs on whatever thread runs the Callable. The checks run in a
 * fixed order: a usable device account first, then SsoUtil's needsRelogin, isMultiUserConflict and
 * needsReauthentication, and only then the login itself. Every getActiveAccount lookup also writes
 * a found account into the store's activeAccount field, and later steps rely on that field.
 */
package app.core;

import android.accounts.Account;
import android.app.Application;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public final class AutoLoginCallable implements Callable {
    final LoginRepository owner;
    final Application application;

    public AutoLoginCallable(LoginRepository loginRepository, Application application) {
        this.owner = loginRepository;
        this.application = application;
    }

    /**
     * The two early returns happen before the token is removed, so they leave the session token in
     * place. Every later path removes a non-empty token, even when it ends in NO_SSO_POSSIBLE.
     */
    private LoginResult attemptAutoLogin() {
        boolean ssoPossible = false;
        DeviceAccountHandler accountStore = DeviceAccountHandler.getInstance(application);
        Account account = accountStore.getActiveAccount();
        if (account != null) {
            // a found device account becomes the store's active account
            accountStore.activeAccount = account;
        }
        // SSO counts as possible only when a device account exists and the store does not report a
        // recent logout.
        if (account != null && !DeviceAccountHandler.getInstance(application).hasRecentlyLoggedOut()) {
            ssoPossible = true;
            EventBus.getDefault().post(new TrackingEvent("sso_login", "sso_user_logged_in_automatically"));
        } else {
            if (SsoUtil.needsRelogin(application)) {
                return LoginResult.SSO_MULTI_USER;
            }
            if (SsoUtil.isMultiUserConflict(application)) {
                try {
                    // Registers the current session token as a device account. A failure is only
                    // recorded, and the method still reports LOGIN_SUCCESS.
                    DeviceAccountHandler.getInstance(application).registerDeviceAccount(SsoSession.getInstance().webServiceAccessToken.get());
                } catch (Exception e) {
                    ApmUtils.recordException("sso_error", e);
                }

                return LoginResult.LOGIN_SUCCESS;
            } else if (SsoUtil.needsReauthentication(application)) {
                // The account is looked up again after the logout, and SSO is judged on that fresh
                // result.
                new SsoLogoutTask().logout3(application, false);
                DeviceAccountHandler reloadedStore = DeviceAccountHandler.getInstance(application);
                Account reloadedAccount = reloadedStore.getActiveAccount();
                if (reloadedAccount != null) {
                    reloadedStore.activeAccount = reloadedAccount;
                }
                ssoPossible = reloadedAccount != null && !DeviceAccountHandler.getInstance(application).hasRecentlyLoggedOut();
            }
        }

        CharSequence token = SsoSession.getInstance().webServiceAccessToken.get();
        boolean isTokenEmpty = token == null || token.length() == 0;

        if (!isTokenEmpty) {
            SsoSession.getInstance().webServiceAccessToken.remove();
        }

        boolean loginSuccess = false;

        if (ssoPossible) {
            DeviceAccountHandler loginStore = DeviceAccountHandler.getInstance(application);
            Account loginAccount = loginStore.getActiveAccount();
            if (loginAccount != null) {
                loginStore.activeAccount = loginAccount;
            }
            boolean tryToLogin = loginAccount != null;

            if (tryToLogin) {
                DeviceAccountHandler.getInstance(application).loginUsingActiveDeviceAccount(true);
                loginSuccess = true;
            }

            if (loginSuccess) {
                AppSettings appSettings = AppSettings.getInstance();
                appSettings.isFirstViewAfterLogin.set(true);
                return LoginResult.LOGIN_SUCCESS;
            }
        }

        return LoginResult.NO_SSO_POSSIBLE;
    }

    @Override
    public final Object call() {
        return attemptAutoLogin();
    }
}
