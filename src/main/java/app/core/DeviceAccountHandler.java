package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dradatro.android.webservice.Webservice;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to abstract and hide away specific details of
 * dealing with device accounts via Android's AccountManager.
 */
public class DeviceAccountHandler {

    private static final String TAG = "SSO DAH";

    public AccountManager accountManager;
    @Nullable public Account activeAccount;

    /**
     * Indicates if the user has logged in automatically based on a stored active account.
     */
    public boolean autoLogin = false;

    public boolean isSyncing = false;

    /**
     * Indicates that adding the device account failed.
     */
    public boolean accountAddFailed;

    /**
     * Time of the last logout in milliseconds, see {@link #hasRecentlyLoggedOut()}.
     */
    public long logoutTimestamp = 0;

    /**
     * volatile is required by the double-checked locking in getInstance(), so no thread sees a
     * partly built instance.
     */
    private static volatile DeviceAccountHandler instance = null;

    private Context context;

    /**
     * Only the application context is kept, because this instance lives as long as the process.
     * The active account is looked up once here and cached.
     */
    private DeviceAccountHandler(Context context) {
        this.context = context.getApplicationContext();
        this.accountManager = AccountManager.get(context);
        this.activeAccount = getActiveAccount();
    }

    /**
     * The context passed on the first call creates the instance. Contexts passed on later calls
     * are ignored.
     */
    public static DeviceAccountHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceAccountHandler.class) {
                if (instance == null) {
                    Logger.tag(TAG).debug("DeviceAccountHandler instance created!");
                    instance = new DeviceAccountHandler(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    private List<Account> getDeviceAccounts() {
        String environment = SsoLogoutTask.getEnvironment();
        final Account[] allAccounts = accountManager.getAccountsByType(DeviceAccount.ACCOUNT_TYPE);
        final ArrayList<Account> preselectedAccountList = new ArrayList<>();
        for (Account account : allAccounts) {
            if(environment.equals(accountManager.getUserData(account, DeviceAccount.ENVIRONMENT))) {
                preselectedAccountList.add(account);
            }
        }
        return preselectedAccountList;
    }

    /**
     * Removes all device accounts for the relevant environment from the AccountManager.
     */
    public final void removeAllAccounts() {
        // Accounts stored for other environments are left in place.
        for (Account account : getDeviceAccounts()) {
            Logger.tag(TAG).debug("removeAllAccounts() > for: " + account.name);
            // Below API 22, removeAccount returns a future that is not awaited here. The account
            // may still be listed right after this loop.
            if(Build.VERSION.SDK_INT  < Build.VERSION_CODES.LOLLIPOP_MR1) {
                // deprecated in Android 22
                accountManager.removeAccount(account, null, null);
                Logger.tag(TAG).debug("removing account by calling removeAllAccounts() as OS < API 22");
            }
            else {
                // introduced with Android 22
                accountManager.removeAccountExplicitly(account);
                Logger.tag(TAG).debug("removing account by calling removeAccountExplicitly() as API 22+");
            }
        }
        // remove cached entry
        activeAccount = null;
    }

    /**
     * Recreates a device account based on data from the user's session. If an account already exists
     * it will be deleted before.
     * @throws IllegalStateException if creating the account failed
     * @throws IllegalArgumentException if not all parameters are set
     * @throws SecurityException if adding an account failed during account manager's operation
     */
    public final void registerDeviceAccount(String accessToken) throws IllegalStateException, IllegalArgumentException, SecurityException {
        // A null or empty token returns without writing an account and without touching
        // accountAddFailed.
        if (accessToken == null || accessToken.isEmpty()) {
            return;
        }


        SsoSession session = SsoSession.getInstance();
        DeviceAccount.Builder builder = new DeviceAccount.Builder(session.userId.get(), accessToken)
                .withLoginType(session.loginType.get());

        builder.uidt = session.uidt.get();

        builder.firstName = session.firstName.get();
        builder.lastName = session.lastName.get();
        builder.gender = session.gender.get();
        builder.height = session.height.get();
        builder.weight = session.weight.get();


        // The builder fields are primitive booleans, so a null flag from the session is mapped to
        // false instead of being unboxed.
        Boolean isHeightSet = session.isDefaultHeight.get();
        if (isHeightSet == null) {
            builder.isDefaultHeight = false;
        } else {
            builder.isDefaultHeight = isHeightSet;
        }


        Boolean isWeightSet = session.isDefaultWeight.get();
        if (isWeightSet == null) {
            builder.isDefaultWeight = false;
        } else {
            builder.isDefaultWeight = isWeightSet;
        }

        builder.email = session.email.get();
        builder.avatarUrl = session.avatarUrl.get();
        builder.docomoId = session.docomoId.get();
        builder.isPremiumUser = session.goldUser.get();
        builder.environment = SsoLogoutTask.getEnvironment();

        builder.isEmailConfirmed = session.emailConfirmed.get();

        // Birthday is set only for users over 13. Otherwise it stays null and createAccount writes
        // no BIRTHDAY entry.
        if (session.isOver13()) {
            builder.birthday = session.birthdate.get().getTimeInMillis();
        }

        DeviceAccount deviceAccount = builder.build();
        Logger.tag(TAG).debug("Trying to add device account: " + deviceAccount.toString());

        // The web service token is set before the account is created, so it stays set even when
        // creation fails. On success the token lives only in the AccountManager and the session
        // copy is cleared. On any failure the session keeps the token, accountAddFailed is set and
        // the exception is rethrown.
        try {
            // first set the web service token
            Webservice.setAccessToken(accessToken);

            // add new account
            activeAccount = createAccount(deviceAccount);

            // update access token
            accountManager.setAuthToken(activeAccount, DeviceAccount.TOKEN_TYPE, deviceAccount.accessToken);

            // clear access token in session
            SsoSession.getInstance().clearAccessToken();
        } catch (Exception e) {
            Logger.tag(TAG).error(e, "Adding DeviceAccount failed");

            // set token in session again
            session.webServiceAccessToken.setIfChanged(accessToken);
            this.accountAddFailed = true;

            // rethrow to the caller
            throw e;
        }
    }

    /**
     * Adds a device account to the accountManager based on the deviceAccount model.
     * Existing device accounts of the environment are removed first.
     * @return returns the account that was added
     * @throws IllegalArgumentException if the user id or the login type is not set
     * @throws IllegalStateException if the addAccount process to the AccountManager failed
     * @throws SecurityException if adding an account failed during account manager's operation
     */
    @NonNull
    private Account createAccount(DeviceAccount account) throws IllegalStateException, IllegalArgumentException, SecurityException {
        // delete all existing accounts if any
        Account devAccount = getActiveAccount();
        // This cached value is short-lived: removeAllAccounts() below resets activeAccount to
        // null.
        if (devAccount != null) {
            activeAccount = devAccount;
        }
        if (devAccount != null) {
            removeAllAccounts();
        }

        // some pre-validation
        if (account.userId == DeviceAccount.USER_ID_NOT_SET || TextUtils.isEmpty(account.loginType.name())) {
            // Validation runs after the removal above, so an invalid model still leaves the
            // environment without a device account.
            throw new IllegalArgumentException("Adding device account " + account.accountName + " with userId: " + account.userId + " environment: " + SsoLogoutTask.getEnvironment() + " loginType: " + String.valueOf(account.loginType.name()) + " is not possible");
        }

        // create bundle
        Bundle userData = new Bundle();
        // The environment entry is what getActiveAccount() and getDeviceAccounts() filter on.
        // Without it the new account would never be found again.
        userData.putString(DeviceAccount.ENVIRONMENT, SsoLogoutTask.getEnvironment());

        // AccountManager user data holds only strings. Numbers and booleans go through
        // String.valueOf here and are parsed back in loginUsingActiveDeviceAccount().
        userData.putString(DeviceAccount.USER_ID, String.valueOf(account.userId));
        userData.putString(DeviceAccount.UIDT, account.uidt);

        userData.putString(DeviceAccount.FIRST_NAME, account.firstName);
        userData.putString(DeviceAccount.LAST_NAME, account.lastName);
        // The key is left out rather than stored as "null", so reading it later returns null and
        // login skips setBirthdate.
        if (account.birthday != null) {
            userData.putString(DeviceAccount.BIRTHDAY, String.valueOf(account.birthday));
        }

        userData.putString(DeviceAccount.GENDER, account.gender);
        userData.putString(DeviceAccount.HEIGHT, String.valueOf(account.height));
        userData.putString(DeviceAccount.WEIGHT, String.valueOf(account.weight));
        userData.putString(DeviceAccount.IS_DEFAULT_HEIGHT, String.valueOf(account.isDefaultHeight));
        userData.putString(DeviceAccount.IS_DEFAULT_WEIGHT, String.valueOf(account.isDefaultWeight));

        userData.putString(DeviceAccount.LOGIN_TYPE, account.loginType.name());

        userData.putString(DeviceAccount.EMAIL, account.email);
        userData.putString(DeviceAccount.AVATAR_URL, account.avatarUrl);

        userData.putString(DeviceAccount.DOCOMO_ID, account.docomoId);
        userData.putString(DeviceAccount.IS_EMAIL_CONFIRMED, String.valueOf(account.isEmailConfirmed));

        if (account.docomoRefreshToken != null) {
            userData.putString(DeviceAccount.DOCOMO_REFRESH_TOKEN, account.docomoRefreshToken);
        }

        // get the freshest gold user status from the session
        userData.putString(DeviceAccount.IS_PREMIUM_USER, String.valueOf(SsoSession.getInstance().goldUser.get().booleanValue()));

        Account newAccount = new Account(account.accountName, DeviceAccount.ACCOUNT_TYPE);
        // addAccountExplicitly returns false when the account cannot be added, for example when
        // one with the same name and type already exists.
        boolean isAccountAdded = accountManager.addAccountExplicitly(newAccount, null, userData);

        if (!isAccountAdded) {
            Logger.tag(TAG).debug("addAccount() > isAccountAdded: " + isAccountAdded + ", RETRY happening");

            // retry once with a different account name
            newAccount = new Account(account.accountName + "\n", DeviceAccount.ACCOUNT_TYPE);
            isAccountAdded = accountManager.addAccountExplicitly(newAccount, null, userData);
        }

        // Two failed attempts end here. registerDeviceAccount() then sets accountAddFailed and
        // rethrows.
        if (!isAccountAdded) {
            throw new IllegalStateException("Could not add account, AccountManager.addAccountExplicitly failed");
        }

        return newAccount;
    }

    /**
     * Takes a key and attempts to load the associated userData string value from the current active device account.
     * If no active account is cached, it will try to fetch the active account again.
     *
     * @param key The {@link String} key of the variable to get.
     *
     * @return The userData value, or null if there is no active account
     */
    public final String getUserData(String key) {
        // The account is fetched lazily. It is still null when no account exists for the current
        // environment.
        if (activeAccount == null) {
            activeAccount = getActiveAccount();
        }

        if(activeAccount == null) {
            return null;
        }

        return accountManager.getUserData(activeAccount, key);
    }

    /**
     * Searches the account manager for the first device account of the current environment.
     * A call to {@link AccountManager#getAccountsByType(String)} is performed in order to search
     * for an account.
     *
     * @return The active device account for given environment.
     */
    @Nullable
    public final Account getActiveAccount() {
        // Returns the first match in the order given by getAccountsByType, or null. Accounts
        // without an environment entry are skipped.
        String environment = SsoLogoutTask.getEnvironment();

        final Account[] allAccounts = accountManager.getAccountsByType(DeviceAccount.ACCOUNT_TYPE);
        for (Account account : allAccounts) {
            if(environment.equals(accountManager.getUserData(account, DeviceAccount.ENVIRONMENT))) {
                return account;
            }
        }

        return null;
    }

    /**
     * Tries to login using the active device account for the relevant environment. If accountExists, then all
     * relevant data fields are fetched from the device.
     */
    public final void loginUsingActiveDeviceAccount(boolean autoLogin) {
        // When no account exists, only a warning is logged. The session, autoLogin and the cached
        // activeAccount are left unchanged.
        Account devicePreselectedAccount;
        devicePreselectedAccount = getActiveAccount();

        if (devicePreselectedAccount != null) {
            // update active account
            activeAccount = devicePreselectedAccount;
        }

        final boolean accountExists = devicePreselectedAccount != null;
        if (accountExists) {

            Logger.tag(TAG).debug("loginUsingActiveDeviceAccount() > accountExists and user will be logged in with " + activeAccount.name);

            SsoSession s = SsoSession.getInstance();

            // USER_ID, HEIGHT and WEIGHT must be stored as numeric strings. Long.valueOf and
            // Float.valueOf throw on missing or malformed values.
            s.userId.setIfChanged(Long.valueOf(accountManager.getUserData(activeAccount, DeviceAccount.USER_ID)));
            s.uidt.setIfChanged(accountManager.getUserData(activeAccount, DeviceAccount.UIDT));

            s.firstName.setIfChanged(accountManager.getUserData(activeAccount, DeviceAccount.FIRST_NAME));
            s.lastName.setIfChanged(accountManager.getUserData(activeAccount, DeviceAccount.LAST_NAME));
            String birthday = accountManager.getUserData(activeAccount, DeviceAccount.BIRTHDAY);
            if (birthday != null) {
                // The birthday is optional because it is stored only for users over 13.
                s.setBirthdate(Long.valueOf(birthday));
            }
            s.gender.setIfChanged(accountManager.getUserData(activeAccount, DeviceAccount.GENDER));
            s.height.setIfChanged(Float.valueOf(accountManager.getUserData(activeAccount, DeviceAccount.HEIGHT)));
            s.weight.setIfChanged(Float.valueOf(accountManager.getUserData(activeAccount, DeviceAccount.WEIGHT)));
            // Boolean.valueOf gives false for null and for anything other than "true", ignoring
            // case.
            s.isDefaultHeight.setIfChanged(Boolean.valueOf(accountManager.getUserData(activeAccount, DeviceAccount.IS_DEFAULT_HEIGHT)));
            s.isDefaultWeight.setIfChanged(Boolean.valueOf(accountManager.getUserData(activeAccount, DeviceAccount.IS_DEFAULT_WEIGHT)));
            s.avatarUrl.setIfChanged(accountManager.getUserData(activeAccount, DeviceAccount.AVATAR_URL));

            // A missing or unknown login type name maps to -1 and is stored as is.
            int loginType = DeviceAccount.LoginType.getLoginTypeId(accountManager.getUserData(activeAccount, DeviceAccount.LOGIN_TYPE));
            s.loginType.setIfChanged(loginType);
            // Only docomo logins set docomoConnected. It is never cleared here.
            if (loginType == DeviceAccount.LoginType.LOGINTYPEDOCOMOID) {
                s.docomoConnected.setIfChanged(true);
            }

            s.email.setIfChanged(accountManager.getUserData(activeAccount, DeviceAccount.EMAIL));
            // Terms acceptance is set to true for every login from a device account.
            s.agbAccepted.setIfChanged(true);
            s.emailConfirmed.setIfChanged(Boolean.valueOf(accountManager.getUserData(activeAccount, DeviceAccount.IS_EMAIL_CONFIRMED)));

            // set the web service token from the device account
            Webservice.setAccessToken(getAccessToken());

            // autoLogin is only updated when an account was found.
            this.autoLogin = autoLogin;
        } else {
            Logger.tag(TAG).warn("loginUsingActiveDeviceAccount() > account DOES NOT exist!");
        }
    }

    /**
     * Retrieves the access token for the active device account of this device.
     *
     * If the first accountManager.peekAuthToken() call returns no token, the active account is looked up
     * again and the token is peeked a second time. If there still is no token and the session user is a
     * paid user, the user is logged out.
     *
     * @return The access token as string, or null if not found.
     */
    public final String getAccessToken() {
        if(activeAccount == null) {
            activeAccount = getActiveAccount();
        }

        String accessToken = null;

        if(activeAccount != null) {
            accessToken = accountManager.peekAuthToken(activeAccount, DeviceAccount.TOKEN_TYPE);
            Logger.tag(TAG).info("accountManager.peekAuthToken was called");

            // second chance!
            if (TextUtils.isEmpty(accessToken)) {
                Account account = getActiveAccount();

                if(account != null) {
                    activeAccount = account;
                    accessToken = accountManager.peekAuthToken(activeAccount, DeviceAccount.TOKEN_TYPE);
                    Logger.tag(TAG).info("accountManager.peekAuthToken was called AGAIN!");
                }
            }
        }

        // An empty token counts as missing, like null. Only paid users are logged out. Errors from
        // the logout are logged, and the missing token is still returned.
        if (TextUtils.isEmpty(accessToken) && SsoSession.getInstance().isPaidUser()) {
            try {
                Logger.tag(TAG).error("Token is null! Logging out user!!!");

                new SsoLogoutTask().logout(context);
            } catch (Exception e) {
                Log.e(TAG, "getAccessToken", e);
            }
        }

        return accessToken;
    }

    /**
     * See {@link #logoutTimestamp}.
     */
    public final boolean hasRecentlyLoggedOut() {
        // the recent logout check only applies below Android 22
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // From API 22 on, accounts are removed synchronously, so there is no window to report.
            return false;
        }

        // Example: with logoutTimestamp 100000 and a duration of 15000, this is true until the
        // clock reaches 115000 ms. A timestamp of 0 gives false for any current clock.
        boolean hasRecentlyLoggedOutDeviceAccount = logoutTimestamp + DeviceAccount.LOGOUT_RETAIN_DURATION > System.currentTimeMillis();
        Logger.tag(TAG).debug("hasRecentlyLoggedOut: " + hasRecentlyLoggedOutDeviceAccount);
        return hasRecentlyLoggedOutDeviceAccount;
    }

    /**
     * Intrinsics whether userId matches with the active_account id or not.
     * @param userId The String userId to compare.
     * @return true of userId and account userId match, false otherwise
     */
    public final boolean isActiveAccountUser(String userId) {
        // "-1" is USER_ID_NOT_SET in string form.
        if (userId == null || userId.isEmpty() || "-1".equals(userId)) {
            return false;
        }

        Account devicePreselectedAccount;
        devicePreselectedAccount = getActiveAccount();

        if (devicePreselectedAccount != null) {
            // update active account
            activeAccount = devicePreselectedAccount;
        }

        final boolean accountExists = devicePreselectedAccount != null;
        if (!accountExists) {
            return false;
        }

        if (activeAccount == null) {
            activeAccount = getActiveAccount();
        }

        String accountUserId = activeAccount == null ? null : accountManager.getUserData(activeAccount, DeviceAccount.USER_ID);
        // This is a plain string comparison, so "42" and "042" do not match.
        return userId.equals(accountUserId);
    }

    /**
     * Updates the user data key with value in the current device account.
     *
     * @param key The {@link String} key that will be changed.
     * @param value The {@link String} value that will be set to key.
     */
    public final void updateUserData(String key, String value) {
        // Without an account for the environment, nothing is stored and only an error is logged.
        if (activeAccount == null) {
            activeAccount = getActiveAccount();
        }
        if (activeAccount != null) {
            accountManager.setUserData(activeAccount, key, value);
            Logger.tag(TAG).debug("update() > " + key + " is updated to '" + value + "'");
        } else {
            Logger.tag(TAG).error("update() for key " + key + " called but account is null!");
        }
    }

}
