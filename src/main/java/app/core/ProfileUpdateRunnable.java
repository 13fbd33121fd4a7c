/*
 * Shows a one-time welcome screen on MainActivity to a user who is gold and has the "pro" ability.
 * All three checks must be true: the gold session flag, the pro ability and the showGoldUserDialog
 * preference. After the info screen starts and a tracking event is sent, the preference is set to
 * false, so later runs skip the dialog.
 */
package app.core;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

final class ProfileUpdateRunnable
        implements Runnable
{
    private final MainActivity activity;

    ProfileUpdateRunnable(MainActivity paramMainActivity)
    {
        this.activity = paramMainActivity;
    }

    public final void run()
    {
        MainActivity localMainActivity = this.activity;
        boolean isGold = SsoSession.getInstance().goldUser.getValue().booleanValue();
        boolean hasProSku = AbilityList.getInstance().abilities.contains("pro");
        // The shared preferences holder is created on first use; the same check is repeated before
        // the write below.
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }

        boolean showGoldUserDialog = SettingsHolder.appPreferences.showGoldUserDialog.get().booleanValue();
        if ((isGold) && (hasProSku) && (showGoldUserDialog))
        {
            String firstName = SsoSession.getInstance().firstName.getValue();
            String appName = ThreeDAppsConfiguration.getInstance().getAppname(localMainActivity);
            // The title is formatted with the user's first name and the description with the app
            // name; the last argument is passed as false.
            GoldUtils.startInfoActivity(localMainActivity, localMainActivity.getResources().getString(com.dradatro.android.sixpack.lite.R.string.gold_welcome_dialog_title, new Object[] { firstName }), localMainActivity.getResources().getString(com.dradatro.android.sixpack.lite.R.string.gold_welcome_dialog_description, new Object[] { appName }), false);
            GoldTracker.getInstance().trackGoldEvent(localMainActivity, "gold_welcome_existing");
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.showGoldUserDialog.set(Boolean.valueOf(false));
        }
    }
}
