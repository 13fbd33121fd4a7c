/*
 * Static checks that compare the session's web service token, paid status and user id with the
 * device account. They decide whether the user must log in again, re-authenticate, or has no
 * device account yet. ensureLoggedIn combines them and launches the start flow when the state is
 * invalid. Each check that looks up the active device account also stores a found account in the
 * store's activeAccount field, so running a check changes that shared state.
 */
package app.core;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import com.dradatro.android.appstart.StartActivity;

public final class SsoUtil {
    /**
     * True only when the session is a paid user, its token is empty, a device account exists, and
     * that account does not belong to the session's userId; any other combination gives false.
     */
    public static boolean needsReauthentication(Context context) {
        SsoSession sampleSession = SsoSession.getInstance();
        boolean needsReauth;

        if (sampleSession.isPaidUser()) {
            CharSequence token = SsoSession.getInstance().webServiceAccessToken.get();
            boolean isTokenEmpty = token == null || token.length() == 0;

            if (isTokenEmpty) {
                DeviceAccountHandler accountStore = DeviceAccountHandler.getInstance(context);
                Account account = accountStore.getActiveAccount();
                if (account != null) {
                    // a found device account becomes the store's active account
                    accountStore.activeAccount = account;
                }
                boolean hasActiveDeviceAccount = account != null;
                boolean isActiveAccountUser = hasActiveDeviceAccount
                        && DeviceAccountHandler.getInstance(context).isActiveAccountUser(sampleSession.userId.get().toString());
                needsReauth = hasActiveDeviceAccount && !isActiveAccountUser;
            } else {
                needsReauth = false;
            }
        } else {
            needsReauth = false;
        }

        return needsReauth;
    }

    /**
     * True only when the token is non-empty, the session is a paid user, and no device account is
     * found.
     */
    public static boolean isMultiUserConflict(Context context) {
        CharSequence token = SsoSession.getInstance().webServiceAccessToken.get();
        boolean isTokenEmpty = token == null || token.length() == 0;

        if (!isTokenEmpty && SsoSession.getInstance().isPaidUser()) {
            DeviceAccountHandler accountStore = DeviceAccountHandler.getInstance(context);
            Account account = accountStore.getActiveAccount();
            if (account != null) {
                accountStore.activeAccount = account;
            }
            return account == null;
        }
        return false;
    }

    /**
     * Returns true when the caller may continue, and false after this method has launched another
     * screen or handed over to the expired-login handling. For example, with the flag on, an
     * unpaid user, no device account and no sync, needsReauthentication is false because the user
     * is unpaid, no account exists, and the result is true.
     */
    public static boolean ensureLoggedIn(Activity activity) {
        /*
         * Cases handled:
         * 1.) Feature flag is deactivated and user is not logged in
         * 2.) Feature flag is enabled and user is not logged in
         * 3.) Feature flag is disabled and user is logged in
         * 4.) Feature flag is enabled and user is logged in
         */

        boolean loginFeatureFlagIsActive = AppStartConfig2.from(activity).isEnabled();
        boolean isPaidUser = SsoSession.getInstance().isPaidUser();

        // Flag off and an unpaid user: the start flow is launched at once, with no logout.
        if (!loginFeatureFlagIsActive && !isPaidUser) { //case 1
            Logger.tag("SsoUtil").info("trying to launch login activity!");
            StartActivity.launch(activity);
            return false;
        } else if (isPaidUser) { //case 3 and 4
            DeviceAccountHandler accountStore = DeviceAccountHandler.getInstance(activity);
            Account account = accountStore.getActiveAccount();
            if (account != null) {
                accountStore.activeAccount = account;
            }

            if (account == null) {
                boolean userSkippedAccountAddFlow = DeviceAccountHandler.getInstance(activity).accountAddFailed;

                // A paid user with no device account whose account add failed may continue,
                // skipping the sync and re-authentication checks below. Otherwise the session is
                // logged out and the start flow opens.
                if (userSkippedAccountAddFlow) {
                    return true;
                } else {
                    new SsoLogoutTask().logout3(activity, false);
                    Logger.tag("SsoUtil").info("trying to launch login activity!");
                    StartActivity.launch(activity);
                    return false;
                }
            }
        }

        // This point is reached by unpaid users with the flag on and by paid users who have a
        // device account.
        boolean isSyncing = DeviceAccountHandler.getInstance(activity).isSyncing;

        if (isSyncing) {
            SsoUiHelper.handleExpiredLogin(activity);
            return false;
        }

        boolean needsReauth = SsoUtil.needsReauthentication(activity);

        if (needsReauth) {
            Logger.tag("SsoUtil").info("SsoUiHelper > ensureValidLoginStateWhenLoginIsNotMandatory > user is logged in with old device account");
            new SsoLogoutTask().logout3(activity, false);
            StartActivity.launch(activity);
            return false;
        } else {
            DeviceAccountHandler accountStore = DeviceAccountHandler.getInstance(activity);
            Account account = accountStore.getActiveAccount();
            if (account != null) {
                accountStore.activeAccount = account;
            }
            boolean hasActiveDeviceAccount = account != null;
            // A device account paired with an unpaid session also sends the user to the start
            // flow.
            if (hasActiveDeviceAccount && !isPaidUser) {
                Logger.tag("SsoUtil").info("SsoUiHelper > try to login a user who used 'Remind me later' before");
                StartActivity.launch(activity);
                return false;
            }
        }

        return true;
    }

    /**
     * True only when the token is non-empty, a device account exists, and it belongs to a
     * different user than the session's userId. Unlike needsReauthentication, paid status is not
     * checked.
     */
    public static boolean needsRelogin(Context context) {
        boolean needsRelogin = false;

        CharSequence token = SsoSession.getInstance().webServiceAccessToken.get();
        boolean isTokenEmpty = token == null || token.length() == 0;

        if (!isTokenEmpty) {
            DeviceAccountHandler accountStore = DeviceAccountHandler.getInstance(context);
            Account account = accountStore.getActiveAccount();
            if (account != null) {
                accountStore.activeAccount = account;
            }
            boolean hasActiveDeviceAccount = account != null;
            boolean isActiveAccountUser = hasActiveDeviceAccount
                    && DeviceAccountHandler.getInstance(context).isActiveAccountUser(SsoSession.getInstance().userId.get().toString());

            needsRelogin = hasActiveDeviceAccount && !isActiveAccountUser;
        }

        return needsRelogin;
    }
}
