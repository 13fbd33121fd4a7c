/*
 * A behaviour rule that decides when to ask the user to rate the app, and then shows the prompt.
 * isSatisfied requires the remote showRateDialog switch, the local appRatingEnabled flag, and more
 * than one session by the signed-in user. setListener builds a non-cancelable two-button dialog.
 * "Rate" records a timestamp and the current version code, clears the flag, dismisses the dialog
 * and opens the market URL, while "later" only dismisses it. Every dismissal clears
 * appRatingEnabled, so isSatisfied returns false afterwards until that flag is set true again.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.util.LongSparseArray;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;

import java.util.Date;

public final class RateAppPrompt extends BehaviourRule {
    /**
     * The owning activity is the context for the session query, the dialog and the URL launch.
     */
    final BaseActivity owner;

    public RateAppPrompt(BaseActivity baseActivity) {
        this.owner = baseActivity;
    }

    @Override
    public final boolean isSatisfied(LongSparseArray<Behaviour> states) {
        if (SettingsHolder.remoteSettings == null) {
            SettingsHolder.remoteSettings = new RemoteSettings();
        }
        boolean showRateDialog = SettingsHolder.remoteSettings.showRateDialog.get().booleanValue();
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        boolean ratingEnabled = SettingsHolder.appPreferences.appRatingEnabled.get().booleanValue();
        // Only prompt when both the remote switch and the local flag allow it
        if (!(showRateDialog && ratingEnabled)) {
            return false;
        }
        // The session count is strict, so a user with exactly 1 session is not prompted and one
        // with 2 is.
        long userId = SsoSession.getInstance().userId.getValue().longValue();
        return ContentProviderManager.getInstance(this.owner).getSessionCountByUser(userId) > 1;
    }

    @Override
    public final Long getBehaviourId() {
        // The rule always identifies itself with behaviour id 0.
        return 0L;
    }

    @Override
    public final void setListener(RulesListener rulesListener) {
        Activity activity = this.owner;
        TwoButtonDialog.OnPositiveClickListener rateListener = new TwoButtonDialog.OnPositiveClickListener() {
            @Override
            public final void onPositiveClick(TwoButtonDialog twoButtonDialog) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.appStartCount.get();
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                AppPreferences appPreferences = SettingsHolder.appPreferences;
                // The timestamp is stored in milliseconds since the epoch, and
                // appRatingRatedVersion records the installed version code.
                appPreferences.appRatingTimestamp.set(Long.valueOf(new Date().getTime()));
                appPreferences.appRatingEnabled.set(false);
                appPreferences.appRatingRatedVersion.set(Integer.valueOf(AppVersion.getInstance(DradatroBaseApplication.getInstance()).versionCode));
                Activity activity = RateAppPrompt.this.owner;
                Dialog dialog = twoButtonDialog.dialog;
                // The dialog is dismissed only while the activity is alive and the dialog is
                // showing. An IllegalArgumentException from dismiss, such as when the window is no
                // longer attached, is swallowed so the URL still opens.
                if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                    }
                }
                IntentLauncher.openUrl(RateAppPrompt.this.owner, ThreeDAppsConfiguration.getInstance().getProAppMarketUrl(), null);
            }
        };
        TwoButtonDialog.OnNegativeClickListener laterListener = new TwoButtonDialog.OnNegativeClickListener() {
            @Override
            public final void onNegativeClick(TwoButtonDialog twoButtonDialog) {
                Activity activity = RateAppPrompt.this.owner;
                Dialog dialog = twoButtonDialog.dialog;
                // This uses the same guarded dismissal as the rate button, but records nothing
                // else. The dismiss listener below still clears the flag.
                if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        };
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
        twoButtonDialog.setup(activity.getString(AppResources.StringResources.rate_us_text_1, ProjectConfiguration.getInstance().getAppname(activity)), activity.getString(AppResources.StringResources.rate_us_text_2, ProjectConfiguration.getInstance().getAppname(activity)), activity.getString(AppResources.StringResources.rate_it), activity.getString(AppResources.StringResources.rate_it_later), rateListener, laterListener);
        Dialog dialog = twoButtonDialog.dialog;
        // A non-cancelable dialog can only be closed through its two buttons, so every close goes
        // through one of the listeners above.
        dialog.setCancelable(false);
        // This runs on every dismissal from either button, so after the prompt closes the local
        // flag is false whatever the user chose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.appRatingEnabled.set(false);
            }
        });
        dialog.show();
    }
}
