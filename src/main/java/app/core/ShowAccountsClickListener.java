/*
 * Builds a readable dump of every device account of the app's authenticator type and puts it into
 * the settings activity's accountsText view. For each account, user data is read by key from the
 * AccountManager. Each value is written as a "Label:" line, then the value, then a blank line, in
 * a fixed label order that differs from the read order. Accounts are separated by an end marker,
 * and an empty account list gives the single text "No accounts".
 */
package app.core;

import android.accounts.Account;
import android.text.TextUtils;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;

import java.util.Date;

final class ShowAccountsClickListener implements View.OnClickListener {
    final SsoSettingsActivity activity;

    ShowAccountsClickListener(SsoSettingsActivity ssoSettingsActivity) {
        this.activity = ssoSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        SsoSettingsActivity ssoSettingsActivity = activity;
        // The account type comes from a string resource, so only accounts of that authenticator
        // type are listed.
        Account[] accountsByType = ssoSettingsActivity.accountManager.getAccountsByType(ssoSettingsActivity.getString(R.string.dradatro_authenticator_account_type));
        StringBuilder stringBuilder = new StringBuilder();

        if (accountsByType.length == 0) {
            stringBuilder.append("No accounts");
        } else for (Account account : accountsByType) {
            // A key that was never stored returns null, and StringBuilder appends a null String as
            // the text "null".
            String userData = activity.accountManager.getUserData(account, "environment");
            String userData2 = activity.accountManager.getUserData(account, "user_id");
            String userData3 = activity.accountManager.getUserData(account, "login_type");
            String userData4 = activity.accountManager.getUserData(account, "uidt");
            String userData5 = activity.accountManager.getUserData(account, "first_name");
            String userData6 = activity.accountManager.getUserData(account, "last_name");
            String userData7 = activity.accountManager.getUserData(account, "birthday");
            String userData8 = activity.accountManager.getUserData(account, "gender");
            String userData9 = activity.accountManager.getUserData(account, "height");
            String userData10 = activity.accountManager.getUserData(account, "weight");
            String userData11 = activity.accountManager.getUserData(account, "email");
            String userData12 = activity.accountManager.getUserData(account, "avatar_url");
            String userData13 = activity.accountManager.getUserData(account, "is_premium_user");
            String userData14 = activity.accountManager.getUserData(account, "docomo_id");
            String userData15 = activity.accountManager.getUserData(account, "docomo_refresh_token");

            stringBuilder.append("Account name:\n").append(account.name).append("\n\n");
            stringBuilder.append("Account type:\n").append(account.type).append("\n\n");
            stringBuilder.append("Environment:\n").append(userData).append("\n\n");
            stringBuilder.append("User ID:\n").append(userData2).append("\n\n");
            stringBuilder.append("Uidt:\n").append(userData4).append("\n\n");
            stringBuilder.append("First name:\n").append(userData5).append("\n\n");
            stringBuilder.append("Last name:\n").append(userData6).append("\n\n");

            // A non-empty birthday must be a decimal count of milliseconds since the epoch. For
            // example, "0" is shown as the Date of that instant in the default time zone, and
            // non-numeric text makes Long.valueOf throw.
            if (!TextUtils.isEmpty(userData7)) {
                stringBuilder.append("Birthday:\n").append(new Date(Long.valueOf(userData7))).append("\n\n");
            } else {
                stringBuilder.append("Birthday:\n").append("Not saved!\n\n");
            }

            stringBuilder.append("Gender:\n").append(userData8).append("\n\n");
            stringBuilder.append("Height:\n").append(userData9).append("\n\n");
            stringBuilder.append("Weight:\n").append(userData10).append("\n\n");
            stringBuilder.append("Email:\n").append(userData11).append("\n\n");
            stringBuilder.append("Avatar url:\n").append(userData12).append("\n\n");
            stringBuilder.append("Is premium:\n").append(userData13).append("\n\n");
            // The login type is read early as userData3 but written near the end, after the
            // premium flag.
            stringBuilder.append("Login type:\n").append(userData3).append("\n\n");
            stringBuilder.append("docomo ID:\n").append(userData14).append("\n\n");
            stringBuilder.append("docomo refresh token:\n").append(userData15).append("\n\n");
            // This marker, with the newlines around it, separates one account's block from the
            // next.
            stringBuilder.append("\n\n-- end --- of --- account --\n\n\n");
        }

        // Each click replaces the view's text rather than adding to it.
        activity.accountsText.setText(stringBuilder.toString());
    }
}
