package app.core;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * System account authenticator: adding accounts is always refused, and tokens are only handed out
 * when one is already cached.
 */
public final class SsoAccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Bound to the looper of the thread that constructs this object; toasts are posted there.
     */
    private final Handler mainHandler = new Handler();
    Context mContext;

    public SsoAccountAuthenticator(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        DeviceAccountHandler instance = DeviceAccountHandler.getInstance(this.mContext);
        Account activeAccount = instance.getActiveAccount();
        boolean hasAccount = activeAccount != null;
        // The existing account is stored as active again, and the message says only one account is
        // allowed.
        if (hasAccount) {
            instance.activeAccount = activeAccount;
        }
        final String message = hasAccount ? this.mContext.getString(LoginResources.string.sso_only_one_account_per_device_allowed) : this.mContext.getString(LoginResources.string.sso_use_dradatro_apps_to_add_an_account);
        // Posted rather than shown directly, so the toast runs on the handler's thread whatever
        // thread called addAccount.
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(SsoAccountAuthenticator.this.mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
        // Always an error bundle with code 1, so no account is ever created through this path.
        Bundle result = new Bundle();
        result.putInt("errorCode", 1);
        result.putString("errorMessage", message);
        return result;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType) {
        return null;
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        Logger.tag("SSO AccountAuthenticator").debug("getAccessToken called for " + account.name + " authTokenType: " + authTokenType);
        // Only the "dradatro" type is served; other types get an error message without an error
        // code.
        if (!authTokenType.equals("dradatro")) {
            Bundle errorResult = new Bundle();
            errorResult.putString("errorMessage", authTokenType + " != dradatro");
            return errorResult;
        }
        AccountManager accountManager = AccountManager.get(this.mContext);
        Logger.tag("SSO AccountAuthenticator").debug("peekAuthToken for " + account.name + " authTokenType: " + authTokenType);
        // peekAuthToken only reads the cached token; nothing is requested from a server here.
        String peekAuthToken = accountManager.peekAuthToken(account, authTokenType);
        // Only whether the token is null is logged, never its value.
        Logger.tag("SSO AccountAuthenticator").debug("peekAuthToken returned: " + (peekAuthToken != null ? "<hidden>" : "null"));
        // An empty token counts as missing and returns null; the warning says fresh tokens are
        // obtained elsewhere.
        if (TextUtils.isEmpty(peekAuthToken)) {
            Logger.tag("SSO AccountAuthenticator").warn("AccountAuthenticator getAUthToken called! DeviceAccountHandler is handling getAccessToken logic and this should not have happened.");
            return null;
        }
        // These keys are AccountManager's account name, account type and authtoken keys.
        Bundle result = new Bundle();
        result.putString("authAccount", account.name);
        result.putString("accountType", account.type);
        result.putString("authtoken", peekAuthToken);
        return result;
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] features) throws NetworkErrorException {
        Bundle bundle = new Bundle();
        // Every feature query is answered as unsupported.
        bundle.putBoolean("booleanResult", false);
        return bundle;
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }
}
