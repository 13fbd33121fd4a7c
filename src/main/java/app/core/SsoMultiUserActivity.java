/*
 * Screen where the user picks between the device account and the account of the current session,
 * and may ask for the two to be merged. The intro fragment leads to onUseDeviceAccount or
 * onUseOtherAccount, which record the choice and swap in the list fragment. The list fragment's
 * callbacks then submit a merge ticket or continue without merging. Both exits run
 * logoutOrRetryLogin to apply the choice, and the user cannot leave by pressing back.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dradatro.android.zendesk.data.Comment;
import com.dradatro.android.zendesk.data.CreateTicketRequest;
import com.dradatro.android.zendesk.data.CreateTicketResponse;
import com.dradatro.android.zendesk.data.Ticket;
import com.dradatro.android.zendesk.data.UserInfo;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import com.dradatro.android.sixpack.lite.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * If this activity was started without any savedInstanceState (so on real app start) it will use useDeviceAccount == null, and if
 * use logs in with a device account, he should be shown the multi-user explanation. If the activity is finished/recreated, the user
 * should be back at the account list without showing the explanation again.
 */
public class SsoMultiUserActivity extends AppCompatActivity implements MultiUserIntroFragment.Callbacks, MultiUserListFragment.Callbacks {

    private View container;
    /**
     * Null until the user chooses; true means the device account and false the session's account.
     * It must be set before submitMergeTicket or logoutOrRetryLogin, because both unbox it.
     */
    private Boolean useDeviceAccount;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DisplayUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_sso_multi_user);

        container = findViewById(R.id.activity_sso_multi_user_container);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lollipop and later lay out under the status bar; on KitKat and later the container
            // is padded by the status bar height in either case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            container.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }

        Fragment fragment = null;

        // A saved choice restores both the field and the list fragment. onSaveInstanceState writes
        // that choice only once useDeviceAccount is set.
        if (savedInstanceState == null || !savedInstanceState.containsKey("useDeviceAccount")) {
            fragment = MultiUserIntroFragment.newInstance();
        } else {
            useDeviceAccount = savedInstanceState.getBoolean("useDeviceAccount");
            fragment = MultiUserListFragment.newInstance(useDeviceAccount);
        }

        // Replace, not add: after a recreation the fragment manager has already restored the old one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_sso_multi_user_content, fragment, "SSOMultiUserFragment").commit();
        // This stays the result until MergeDismissListener sets RESULT_OK, so leaving through
        // continue-without-merge reports it as cancelled.
        setResult(Activity.RESULT_CANCELED);

        EventBus.getDefault().post(new TrackingEvent("sso_login", "multiple_accounts_detected"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null Boolean cannot be put into the bundle, so nothing is saved before a choice is
        // made, and onCreate then falls back to the intro.
        if (useDeviceAccount != null) {
            outState.putBoolean("useDeviceAccount", useDeviceAccount);
        }
    }

    @Override
    public final void onContinueWithoutMerge() {
        logoutOrRetryLogin();
        finish();
    }

    @Override
    public final void onUseDeviceAccount() {
        useDeviceAccount = true;
        showMultiUserFragment();
    }

    @Override
    public final void submitMergeTicket() {
        DeviceAccountHandler ssoAccountStore = DeviceAccountHandler.getInstance(this);
        SsoSession ssoSession = SsoSession.getInstance();
        String email;
        String fullName;
        String userId;
        String dradatroId;

        // The two branches swap roles: userId is the chosen account's id and dradatroId is the
        // other one's, so the admin link always merges the other account into the chosen one. For
        // example, choosing the device account with user_id 42 while the session holds 7 names 42
        // as the target and 7 as the merge source.
        if (useDeviceAccount) {
            // Fills activeAccount from the store if it is not yet set; when no device account
            // exists, email stays null.
            if (ssoAccountStore.activeAccount == null) {
                ssoAccountStore.activeAccount = ssoAccountStore.getActiveAccount();
            }
            email = ssoAccountStore.activeAccount == null ? null : ssoAccountStore.accountManager.getUserData(ssoAccountStore.activeAccount, "email");
            fullName = ssoAccountStore.getUserData("first_name") + " " + ssoAccountStore.getUserData("last_name");
            userId = ssoAccountStore.getUserData("user_id");
            dradatroId = String.valueOf(ssoSession.userId.get());
        } else {
            email = ssoSession.email.get().toString();
            fullName = ssoSession.firstName.get() + " " + ssoSession.lastName.get();
            userId = String.valueOf(ssoSession.userId.get());
            dradatroId = ssoAccountStore.getUserData("user_id");
        }

        Ticket ticket = new Ticket();
        ticket.setSubject(getString(R.string.sso_multi_user_merge_ticket_subject));
        ticket.setTags(Collections.singletonList("sso_merge"));
        Comment comment = new Comment();
        comment.setBody("https://www.app.example/admin/users/" + userId + "/merge?merge_from_id=" + dradatroId);
        comment.setPublic(false);
        ticket.setComment(comment);
        UserInfo userInfo = new UserInfo();
        userInfo.setEmail(email);
        userInfo.setName(fullName);
        ticket.setRequester(userInfo);

        CreateTicketRequest createTicketRequest = new CreateTicketRequest();
        createTicketRequest.setTicket(ticket);

        final String finalEmail = email;
        // The request runs asynchronously. The tracking event and logoutOrRetryLogin below run at
        // once, before any answer, and Retrofit later calls back on the main thread to show the
        // result dialog.
        new ZendeskClient().api.createTicket(createTicketRequest).enqueue(new retrofit2.Callback<CreateTicketResponse>() {
            @Override
            public void onResponse(Call<CreateTicketResponse> call, Response<CreateTicketResponse> response) {
                if (response.isSuccessful()) {
                    showMergeResultDialog(true, finalEmail);
                    return;
                }
                // A non-2xx answer and a network failure both show the error dialog, with no
                // email.
                showMergeResultDialog(false, null);
            }

            @Override
            public void onFailure(Call<CreateTicketResponse> call, Throwable t) {
                showMergeResultDialog(false, null);
            }
        });

        EventBus.getDefault().post(new TrackingEvent("sso_login", "merge_requested"));
        logoutOrRetryLogin();
    }

    private void showMergeResultDialog(boolean success, String email) {
        // A ticket answer that arrives after this screen was destroyed, as on rotation, has no
        // window to show in.
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        AlertDialog.Builder resultDialogBuilder = new AlertDialog.Builder(this);
        if (success) {
            String confirmMessage = getString(R.string.sso_multi_user_merge_ticket_created_message, email);
            resultDialogBuilder.setMessage(confirmMessage);
        } else {
            resultDialogBuilder.setMessage(R.string.sso_multi_user_merge_ticket_created_error_message);
        }
        // Every way of closing the dialog, including its buttons, reaches MergeDismissListener,
        // which sets RESULT_OK and finishes the activity.
        resultDialogBuilder.setOnDismissListener(new MergeDismissListener(this));
        if (!success) {
            // On failure, the positive button opens the help article and the negative button only
            // closes the dialog; on success, a single "got it" button closes it.
            resultDialogBuilder.setPositiveButton(R.string.sso_multi_user_merge_ticket_created_error_cta_help, new HelpDialogClickListener(this));
            resultDialogBuilder.setNegativeButton(R.string.simple_dialog_button_got_it, null);
        } else {
            resultDialogBuilder.setPositiveButton(R.string.simple_dialog_button_got_it, null);
        }
        // The dialog is not cancelable, so back presses and outside taps cannot close it; only a
        // button can.
        resultDialogBuilder.setCancelable(false);
        AlertDialog resultDialog = resultDialogBuilder.create();
        resultDialog.show();
    }

    @Override
    public final void onUseOtherAccount() {
        useDeviceAccount = false;
        showMultiUserFragment();
    }

    private void logoutOrRetryLogin() {
        // With the device account chosen, this logs out of the session and logs in with the active
        // device account. It then empties the default cookie store when that store is a
        // CookieManager and clears the network cache. User data is fetched last, after the old
        // session's cookies and cache are gone.
        if (useDeviceAccount) {
            SsoLogoutTask task = new SsoLogoutTask();
            task.logout3(this, false);
            DeviceAccountHandler.getInstance(this).loginUsingActiveDeviceAccount(false);

            EventBus.getDefault().post(new LoginPlaceholder());

            CookieHandler cookieHandler = CookieHandler.getDefault();
            if (cookieHandler instanceof CookieManager) {
                ((CookieManager) cookieHandler).getCookieStore().removeAll();
            }
            NetworkManager.clearCache();

            task.fetchUserData(this, null);
        } else {
            // With the other account chosen, the session token is registered as a device account.
            // A failure is only recorded, and the caller still goes on.
            try {
                DeviceAccountHandler.getInstance(this).registerDeviceAccount(SsoSession.getInstance().webServiceAccessToken.get());
            } catch (Exception e) {
                ApmUtils.recordException("sso_error", e);
            }
        }
    }

    private void showMultiUserFragment() {
        Fragment fragment = MultiUserListFragment.newInstance(useDeviceAccount);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_sso_multi_user_content, fragment).commit();
        EventBus.getDefault().post(new TrackingEvent("sso_login", "specific_user_chosen"));
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }
}
