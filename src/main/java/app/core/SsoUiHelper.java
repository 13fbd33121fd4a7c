/*
 * Single sign-on UI helpers: a snackbar banner that shows who is logged in, a provider label for
 * the current session, and handling of an expired login. Building an instance with an anchor view
 * while the device account handler's autoLogin flag is set schedules the banner one second later
 * and clears the flag at once, so later instances do not show it again. handleExpiredLogin shows a
 * relogin dialog while the activity is usable, and then logs the user out in every case.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

public final class SsoUiHelper {
    /**
     * Wall-clock milliseconds at which the banner was last shown; it stays 0 until then.
     */
    public long bannerShownTime;
    Activity mActivity;
    private View mAnchorView;
    /**
     * Null until showLoggedInAsBanner runs; each call replaces it with a new snackbar.
     */
    public Snackbar mLoggedInSnackbar;

    public SsoUiHelper(final Activity activity, View anchorView) {
        this.mActivity = activity;
        this.mAnchorView = anchorView;
        if (DeviceAccountHandler.getInstance(activity).autoLogin && anchorView != null) {
            // The delay runs on the anchor view's message queue. The activity is checked again
            // when it fires, because it may be finishing by then.
            anchorView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (activity != null && !activity.isFinishing()) {
                        SsoUiHelper.this.showLoggedInAsBanner();
                    }
                }
            }, 1000);
            // The flag is cleared right away, not when the banner appears, so the banner is
            // scheduled at most once per flag setting.
            DeviceAccountHandler.getInstance(activity).autoLogin = false;
        }
    }

    /**
     * loginType 2, special logins and loginType 5 each map to a fixed provider label from the
     * resources, checked in that order. Any other session falls back to the session's email text.
     */
    public static String getLoginProviderName(Context context, SsoSession ssoSession) {
        if (ssoSession.loginType.get().equals(Integer.valueOf(2))) {
            return context.getString(LoginResources.string.login_provider_facebook);
        }
        if (ssoSession.isSpecialLogin()) {
            return context.getString(LoginResources.string.login_provider_google);
        }
        if (ssoSession.loginType.get().equals(Integer.valueOf(5))) {
            return context.getString(LoginResources.string.login_provider_docomo);
        }
        return ssoSession.email.get().toString();
    }

    public static void handleExpiredLogin(Activity activity) {
        // The dialog is shown only when the activity exists and is not finishing; in either case
        // the logout below still runs.
        if (activity != null && !activity.isFinishing()) {
            int title = LoginResources.string.credentials_changed_relogin_title;
            int message = LoginResources.string.credentials_changed_relogin_message;
            // Login type 2 replaces the default relogin title and message with its own pair.
            if (SsoSession.getInstance().loginType.get().equals(Integer.valueOf(2))) {
                title = LoginResources.string.facebook_login_expired;
                message = LoginResources.string.facebook_relogin_message;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
            builder.setPositiveButton(LoginResources.string.simple_dialog_button_ok, new LoginStartListener(activity));
            // show can throw, for example when the activity window is no longer valid; the
            // exception is logged and logout still continues.
            try {
                builder.show();
            } catch (Exception e) {
                Logger.tag("SsoUiHelper").error(e, "showReloginDialog");
            }
        }
        Logger.tag("SsoUiHelper").debug("Login expired! Logging out user...");
        // Syncing is marked off before the logout task starts.
        DeviceAccountHandler.getInstance(activity).isSyncing = false;
        new SsoLogoutTask().logout(activity);
    }

    public final void showLoggedInAsBanner() {
        // A duration of -2 is the indefinite length, so the banner stays until it is dismissed.
        this.mLoggedInSnackbar = Snackbar.make(this.mAnchorView, "", -2);
        Snackbar.SnackbarLayout view = (Snackbar.SnackbarLayout) this.mLoggedInSnackbar.getView();
        // The snackbar background is made transparent so that only the inflated banner layout is
        // visible.
        view.setBackgroundColor(ContextCompat.getColor(this.mActivity, LoginResources.color.transparent));
        TextView textView = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            // The default text is hidden but keeps its space.
            textView.setVisibility(View.INVISIBLE);
        }
        View bannerView = LayoutInflater.from(this.mActivity).inflate(LoginResources.layout.view_logged_in_as, null);
        bannerView.setOnClickListener(new OpenHelpClickListener(this, bannerView));
        ImageView imageView = (ImageView) bannerView.findViewById(LoginResources.id.view_logged_in_as_image);
        // isDestroyed exists only from API 17, so older versions load the avatar without that
        // check.
        if (Build.VERSION.SDK_INT < 17 || !this.mActivity.isDestroyed()) {
            AvatarLoader.loadAvatar(this.mActivity, imageView);
        }
        if (SsoSession.getInstance().goldUser.get().booleanValue()) {
            ((ImageView) bannerView.findViewById(LoginResources.id.view_logged_in_as_premium_image)).setVisibility(View.VISIBLE);
        }
        ((TextView) bannerView.findViewById(LoginResources.id.view_logged_in_as_label)).setText(this.mActivity.getString(LoginResources.string.sso_not_you_logged_in_as_label, new Object[]{SsoSession.getInstance().firstName.get()}));
        // -1 and -2 mean match parent width and wrap content height.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Index 0 puts the banner ahead of the snackbar's own children, and the hidden text still
        // keeps its space.
        view.addView(bannerView, 0);
        this.bannerShownTime = System.currentTimeMillis();
        // Posts a banner-shown text event on the default EventBus just before the snackbar
        // appears.
        EventBus.getDefault().post(new TextHolder("sso_logged_in_as_banner"));
        this.mLoggedInSnackbar.show();
    }
}
