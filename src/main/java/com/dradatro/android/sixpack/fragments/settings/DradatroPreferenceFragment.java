/*
 * Builds a settings screen from an XML resource and attaches click handlers to eight entries:
 * feedback, store rating, privacy, invite friends, a video channel, a social page, promo code and
 * terms. The fragment first inflates the XML and fills a DradatroPreferenceHolder with the entries
 * found by key, then wires each entry's listener. Both steps are public static methods, so another
 * screen can reuse them with its own holder and root screen. The rating and promo code entries may
 * be removed from the root screen at setup time, and the promo code entry may also be removed
 * later, after its dialog is dismissed.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

import app.core.AppVersion;
import app.core.IntentLauncher;
import app.core.PostLoginInitializer;
import app.core.PrivacySettingsActivity;
import app.core.PromoCodeDialog;
import app.core.PromotionHelper;
import app.core.RemoteSettings;
import app.core.SettingsHolder;
import app.core.ShareIntent;
import app.core.TermsOfServiceActivity;
import app.core.SsoSession;

/**
 * Settings screen built from R.xml.pref_dradatro. The wiring lives in static methods so any
 * screen can reuse it through a DradatroPreferenceHolder.
 */
public class DradatroPreferenceFragment extends BasePreferenceFragment {
    /**
     * Filled by injectDradatroPreferences. A field is null when its key is not in the screen, and
     * initializeDradatroPreferences calls methods on every field, so injection must come first.
     */
    public static class DradatroPreferenceHolder {
        public Preference inviteFriends;
        public Preference likeButton;
        public Preference privacySettings;
        public Preference promoCodePreference;
        public Preference rating;
        public Preference dradatroVideo;
        public Preference support;
        public Preference terms;
    }

    /**
     * One holder per fragment instance. injectPreferences fills it and initializePreferences reads
     * it, so both hooks must run on the same fragment.
     */
    private final DradatroPreferenceHolder preferenceHolder = new DradatroPreferenceHolder();

    /**
     * Attaches a click listener to each holder entry and removes the rating and promo code entries
     * when they do not apply. Every listener captures activity, rootScreen and the holder, so all
     * three must stay valid for as long as the screen is shown.
     */
    public static void initializeDradatroPreferences(final DradatroPreferenceHolder preferenceHolder, final PreferenceScreen rootScreen, final Activity activity) {

        // Created once per setup and captured by the login dialog's positive button. It is
        // initialized only when the user actually chooses to log in.
        final PostLoginInitializer loginUtility = new PostLoginInitializer();
        // The shared configuration instance is cast to ThreeDAppsConfiguration, so the app must
        // have registered that subtype as the instance.
        final ThreeDAppsConfiguration config = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();

        preferenceHolder.support.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                IntentLauncher.launch(activity, config.getFeedbackUrl(), null);
                return true;
            }
        });

        // The rating entry is kept only when the configuration says the app is in a store. In that
        // case its title comes from a resource id in the configuration, and a click opens the
        // configured market link.
        if (config.isAppAvailableInStore()) {
            preferenceHolder.rating.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    IntentLauncher.launch(activity, config.getProAppMarketUrl(), null);
                    return true;
                }
            });

            preferenceHolder.rating.setTitle(config.getAppMarketRatingTextId());
        } else {
            rootScreen.removePreference(preferenceHolder.rating);
        }

        preferenceHolder.privacySettings.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The activity is checked before starting the privacy screen, so a click that
                // arrives while the activity is finishing does nothing.
                if (activity != null && !activity.isFinishing()) {
                    // Restricts the privacy screen to these three setting keys, passed as a string
                    // array under the "privacyFilter" extra.
                    String [] privacyFilter = new String[] {
                            "privacy_profile_data",
                            "privacy_sports_data",
                            "privacy_photos"
                    };
                    Intent privacyIntent = new Intent(activity, PrivacySettingsActivity.class);
                    privacyIntent.putExtra("privacyFilter", privacyFilter);
                    activity.startActivity(privacyIntent);
                }
                return true;
            }
        });

        preferenceHolder.inviteFriends.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The subject format gets one argument and the body format gets three: the app
                // label, a web link and a domain. For example, an app name "X" with versionName
                // "2.1" gives the label "X 2.1".
                final String subject = activity.getString(R.string.invite_subject, "Examplefit");
                String messageFormat = activity.getString(R.string.invite_body);
                String appName = config.getAppname(activity) + " " + AppVersion.getInstance(preference.getContext()).versionName;
                String text = String.format(messageFormat, appName, "https://www.examplefit.example/de/apps/examplefit", "www.examplefit.example");
                String chooserTitle = activity.getString(R.string.settings_invite_friends);
                ShareIntent.Builder builder = new ShareIntent.Builder(activity);
                builder.chooserTitle = chooserTitle;
                builder.intent.putExtra(Intent.EXTRA_TEXT, text);
                builder.intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                ShareIntent shareIntent = builder.build();
                // The chooser is started only when the builder produced an intent; otherwise the
                // click is silently consumed.
                if (shareIntent.intent != null) {
                    shareIntent.activity.startActivity(Intent.createChooser(shareIntent.intent, shareIntent.chooserTitle));
                }
                return true;
            }
        });
        preferenceHolder.dradatroVideo.setOnPreferenceClickListener(new OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/subscription_center?add_user=examplefitFitness"));
                activity.startActivity(browserIntent);
                return true;
            }
        });
        preferenceHolder.likeButton.setOnPreferenceClickListener(new OnPreferenceClickListener(){
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent facebookIntent;
                // getPackageInfo throws when the package is not installed. Because the catch takes
                // any Exception, a failure to start the app intent also falls back to the web
                // page.
                try {
                    // Opens the page in the Facebook app if it is installed, otherwise in the browser
                    activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000"));
                    activity.startActivity(facebookIntent);
                } catch (Exception e) {
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplefit"));
                    activity.startActivity(facebookIntent);
                }
                // Unlike the other handlers this returns false, so the framework does not treat
                // the click as fully handled by the listener.
                return false;
            }
        });

        // Hide promocode item if promocode has been redeemed
        final PromotionHelper promotionHelper = PromotionHelper.getInstance(activity);
        // The redemption state is checked once at setup. When the code is already redeemed, the
        // entry is removed and gets no listener.
        if(promotionHelper.isPromoCodeRedeemed()){
            rootScreen.removePreference(preferenceHolder.promoCodePreference);
        }else{
            preferenceHolder.promoCodePreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // Only non-paid users can be sent to login. Paid users, and non-paid users
                    // when the remote flag is off, go straight to the promo code dialog below.
                    if (!SsoSession.getInstance().isPaidUser()){
                        // The remote settings are shared through a static holder and created
                        // lazily on first use here.
                        if (SettingsHolder.remoteSettings == null) {
                            SettingsHolder.remoteSettings = new RemoteSettings();
                        }
                        if (SettingsHolder.remoteSettings.loginRequiredForPromoCode.get()) {
                            Dialog dialog = new AlertDialog.Builder(activity)
                                    .setTitle(activity.getString(R.string.login))
                                    .setMessage(activity.getString(R.string.login_first))
                                    .setPositiveButton(activity.getString(R.string.login), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface loginDialog, int which) {
                                            loginDialog.dismiss();
                                            // Initializes the post-login helper before
                                            // StartActivity is launched. The flags make
                                            // StartActivity the root of a fresh task, and the
                                            // result comes back under request code 200.
                                            loginUtility.initialize(activity);
                                            Intent loginIntent = new Intent(activity, StartActivity.class);
                                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            activity.startActivityForResult(loginIntent, 200);
                                        }
                                    })
                                    .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface loginDialog, int which) {
                                            loginDialog.dismiss();
                                        }
                                    })
                                    .setCancelable(true)
                                    .create();
                            // The dialog is shown only while the activity is not finishing, so it
                            // is never attached to a window that is going away.
                            if (dialog != null && !activity.isFinishing()) {
                                dialog.show();
                            }
                            // Returns without opening the promo code dialog. The user has to log
                            // in and click again.
                            return true;
                        }
                    }

                    PromoCodeDialog promoCodeDialog = new PromoCodeDialog(activity);
                    promoCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Hide promocode item if promocode has been redeemed
                            if(promotionHelper.isPromoCodeRedeemed()){
                                rootScreen.removePreference(preferenceHolder.promoCodePreference);
                            }
                        }
                    });
                    promoCodeDialog.show();
                    return true;
                }
            });
        }

        preferenceHolder.terms.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TermsOfServiceActivity.launch(preference.getContext());
                return true;
            }
        });
    }

    /**
     * Looks up each entry by its key string resource, read through the root screen's context.
     * findPreference searches nested groups as well, and it returns null for a key that is not in
     * the inflated XML.
     */
    public static void injectDradatroPreferences(DradatroPreferenceHolder holder, PreferenceScreen rootScreen) {
        Context context = rootScreen.getContext();
        holder.privacySettings = rootScreen.findPreference(context.getString(R.string.pref_key_privacy));
        holder.dradatroVideo = rootScreen.findPreference(context.getString(R.string.pref_key_dradatro_fitness_videos));
        holder.support = rootScreen.findPreference(context.getString(R.string.pref_key_feedback));
        holder.rating = rootScreen.findPreference(context.getString(R.string.pref_key_rate_us));
        holder.promoCodePreference = rootScreen.findPreference(context.getString(R.string.pref_key_promocode));
        holder.inviteFriends = rootScreen.findPreference(context.getString(R.string.pref_key_invite));
        holder.likeButton = rootScreen.findPreference(context.getString(R.string.pref_key_like_button));
        holder.terms = rootScreen.findPreference(context.getString(R.string.pref_key_terms));
    }

    @Override
    protected void initializePreferences() {
        // The activity passed here is captured by every click listener for the life of the screen.
        initializeDradatroPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    protected void injectPreferences() {
        // The XML has to be inflated before the lookup; otherwise the screen is empty and every
        // holder field ends up null.
        addPreferencesFromResource(R.xml.pref_dradatro);
        injectDradatroPreferences(preferenceHolder, getPreferenceScreen());
    }

}
