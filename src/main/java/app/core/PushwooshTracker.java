/*
 * Registers the device for Pushwoosh push notifications and sends user-profile tags built from the
 * SSO session, stored preferences, telephony data and the related apps installed on the device.
 * getInstance creates the single instance; isEnabled, refreshUserTags and sendTags2 depend on it
 * existing and on the project flag. refreshUserTags first sets the in-app user id, which is the
 * uidt or the hardware id when the uidt is empty. It then builds the bundle and sends it from an
 * AsyncTask. postInAppEvent posts a named in-app event with an empty tag bundle.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.inapp.PushwooshInApp;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.pushwoosh.tags.TagsBundle;
import com.dradatro.android.common.ProjectConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

@Deprecated
public class PushwooshTracker {

    protected Context context;
    protected Pushwoosh pushwoosh;

    protected static PushwooshTracker instance;

    /**
     * Maps a short alias to a package name; getInstalledApps reports the alias of each package
     * found installed. Two entries are put directly, and the rest take their alias from
     * addPackageAlias.
     */
    protected static Map<String, String> packageAliases = new HashMap<>();
    static {
        packageAliases.put("dradatro.lite", "com.dradatro.android");
        packageAliases.put("dradatro.pro", "com.dradatro.android.pro2");

        addPackageAlias("com.dradatro.android.altimeter");
        addPackageAlias("com.dradatro.android.rbmc");
        addPackageAlias("com.dradatro.android.roadbike.pro");
        addPackageAlias("com.dradatro.android.mountainbike.lite");
        addPackageAlias("com.dradatro.android.mountainbike.pro");
        addPackageAlias("com.dradatro.android.sixpack.lite");
        addPackageAlias("com.dradatro.android.pedometer.lite");
        addPackageAlias("com.dradatro.android.pedometer.pro");
        addPackageAlias("com.dradatro.android.heartrate.lite");
        addPackageAlias("com.dradatro.android.heartrate.pro");
        addPackageAlias("com.dradatro.android.situp.lite");
        addPackageAlias("com.dradatro.android.situp.pro");
        addPackageAlias("com.dradatro.android.pushup.lite");
        addPackageAlias("com.dradatro.android.pushup.pro");
        addPackageAlias("com.dradatro.android.pullup.lite");
        addPackageAlias("com.dradatro.android.pullup.pro");
        addPackageAlias("com.dradatro.android.squats.lite");
        addPackageAlias("com.dradatro.android.squats.pro");
        addPackageAlias("com.dradatro.android.music");
        addPackageAlias("com.dradatro.android.altimeter.pro");
        addPackageAlias("com.dradatro.android.roadbike.lite");
        addPackageAlias("com.dradatro.android.timer");
        addPackageAlias("com.dradatro.android.me.lite");
        addPackageAlias("com.dradatro.android.sleepbetter.lite");
        addPackageAlias("com.dradatro.android.butttrainer.lite");
        addPackageAlias("com.dradatro.android.libra.lite");
        addPackageAlias("com.dradatro.android.legtrainer.lite");
        addPackageAlias("com.dradatro.android.results.lite");
        addPackageAlias("com.dradatro.android.music");
        addPackageAlias("com.dradatro.android.nutritionmyth.lite");
        addPackageAlias("com.dradatro.android.nutritionmyth.pro");
        addPackageAlias("com.dradatro.android.runtasty.lite");
        addPackageAlias("com.dradatro.android.balance.lite");
    }

    private boolean initialized = false;

    /**
     * Loaded once, in the constructor, from the project configuration.
     */
    private final Set<String> whiteListedScreens;

    /**
     * Keeps the application context so the long-lived instance holds no activity, then enables
     * multi-notification mode and registers for pushes at construction time.
     */
    public PushwooshTracker(Context context) {
        this.context = context.getApplicationContext();
        this.pushwoosh = Pushwoosh.getInstance();
        PushwooshNotificationSettings.setMultiNotificationMode(true);
        this.pushwoosh.registerForPushNotifications();
        this.whiteListedScreens = ProjectConfiguration.getInstance().getPushWooshWhiteListedScreenNames();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static PushwooshTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PushwooshTracker(context);
        }

        return instance;
    }

    /**
     * The alias is the last segment, or the last two when the name ends in .pro or .lite.
     * "com.dradatro.android.music" gives "music", and "com.dradatro.android.pedometer.lite" gives
     * "pedometer.lite". A name without a dot gives a null key, and a package added twice just
     * overwrites its own entry.
     */
    private static void addPackageAlias(String packageName) {
        int start = packageName.lastIndexOf('.');
        if ((packageName.endsWith(".pro") || packageName.endsWith(".lite")) && start > 0) {
            start = packageName.lastIndexOf('.', start - 1);
        }

        String name = (start >= 0) ? packageName.substring(start + 1) : null;
        packageAliases.put(name, packageName);
    }

    /**
     * False until getInstance has created the instance, whatever the configuration says.
     */
    public static boolean isEnabled() {
        return instance != null && ProjectConfiguration.getInstance().isPushWooshEnabled();
    }

    /**
     * Paid users get tags derived from their profile, and others get placeholder values such as
     * "unknown", "" or "not_logged_in". Building the bundle can also persist the first-start time.
     */
    public TagsBundle buildTagsBundle() {
        Map<String, String> appFeatures = new HashMap<>();
        TagsBundle.Builder builder = new TagsBundle.Builder();

        builder.putString("uidt", SsoSession.getInstance().uidt.getValue())
                .putString("first_name", SsoSession.getInstance().firstName.getValue())
                .putString("last_name", SsoSession.getInstance().lastName.getValue());

        if (SsoSession.getInstance().isPaidUser()) {
            String gender = "unknown";
            String genderValue = SsoSession.getInstance().gender.getValue();
            // Any gender value other than "m" or "f" is reported as "unknown".
            if (genderValue.equals("m")) {
                gender = "male";
            } else if (genderValue.equals("f")) {
                gender = "female";
            }

            builder.putString("gender", gender);
        } else {
            builder.putString("gender", "unknown");
        }

        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }

        // The first call that finds no stored start time (null or 0) stores the current time and
        // uses it, so later bundles report the same first-session time.
        Long first_app_session = SettingsHolder.appPreferences.firstAppStart.get();

        if (first_app_session == null || first_app_session == 0) {
            first_app_session = System.currentTimeMillis();

            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }

            SettingsHolder.appPreferences.firstAppStart.set(first_app_session);
        }

        // formatDate returns null for a null creation time; non-paid users send an empty string
        // for registered_at.
        builder.putString("first_app_session_at", formatDate(first_app_session))
                .putString("registered_at", SsoSession.getInstance().isPaidUser() ? formatDate(SsoSession.getInstance().createdAt.getValue()) : "")
                .putString(
                        "age_group",
                        SsoSession.getInstance().isPaidUser() ? AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) >= 13 && AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) <= 17
                                ? "13-17" : AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) >= 18 && AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) <= 24
                                ? "18-24" : AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) >= 25 && AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) <= 34
                                ? "25-34" : AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) >= 35 && AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) <= 44
                                ? "35-44" : AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) >= 45 && AgeCalculator.getAge(SsoSession.getInstance().birthdate.getValue()) <= 54
                                ? "45-54" : "55+" : "")
                .putString("app_platform", "android")
                .putString("app_feature_set", ProjectConfiguration.getInstance().isPro() ? "pro" : "lite")
                .putString(
                        "account_type",
                        SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().membershipStatus.getValue().equals("gold.gift") ? "gold.gift" : (SsoSession.getInstance().membershipStatus.getValue().equals("gold.paid") ? "gold.paid" : (SsoSession.getInstance().membershipStatus.getValue().equals("gold.trial") ? "gold.trial" : "basic")) : "not_logged_in")
                .putString(
                        "login_method",
                        ((SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().loginType.getValue() : -1) == 1
                                ? "Email" : (SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().loginType.getValue() : -1) == 2
                                ? "Facebook" : ((SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().loginType.getValue() : -1) == 3
                                || (SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().loginType.getValue() : -1) == 6
                                ? "Google+" : (SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().loginType.getValue() : -1) == 5
                                ? "Docomo" : "not_logged_in")).toLowerCase(Locale.US));

        List<String> connectedPartnerApps = new ArrayList<>();
        // An empty list is replaced by a single empty string, the same placeholder used for social
        // networks and installed apps; non-paid users always get it here.
        if (!SsoSession.getInstance().isPaidUser()) {
            connectedPartnerApps.add("");
        } else {
            if (SsoSession.getInstance().googleFitConnected.getValue()) {
                connectedPartnerApps.add("googlefit");
            }

            if (SsoSession.getInstance().docomoConnected.getValue()) {
                connectedPartnerApps.add("docomo");
            }

            if (SsoSession.getInstance().jalriNoConnected.getValue()) {
                connectedPartnerApps.add("jalrino");
            }

            if (SsoSession.getInstance().jawboneConnected.getValue()) {
                connectedPartnerApps.add("jawbone");
            }

            if (SsoSession.getInstance().garminConnected.getValue()) {
                connectedPartnerApps.add("garmin");
            }

            if (connectedPartnerApps.size() == 0) {
                connectedPartnerApps.add("");
            }
        }

        builder.putList("connected_partner_apps", connectedPartnerApps);

        List<String> connectedSocialNetworks = new ArrayList<>();

        // "facebook" is added whenever isSessionValid returns true for this context.
        if (SsoSession.isSessionValid(context)) {
            connectedSocialNetworks.add("facebook");
        }

        if (TwitterProvider.getTwitterInstance(context).isLoggedIn()) {
            connectedSocialNetworks.add("twitter");
        }

        if (SsoSession.getInstance().googlePlusConnected.getValue()) {
            connectedSocialNetworks.add("google_plus");
        }

        if (connectedSocialNetworks.size() == 0) {
            connectedSocialNetworks.add("");
        }

        builder.putList("connected_social_networks", connectedSocialNetworks);
        builder.putList("installed_apps", getInstalledApps());
        builder.putString("app_branch", ProjectConfiguration.getInstance().getTargetAppBranch());

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null, in which case the operator is null and both codes stay
        // empty.
        final String networkOperator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();

        String mobile_country_code = "";
        String mobile_network_code = "";


        // The operator string is split after three characters: "310260" gives country code "310"
        // and network code "260". A three-character string gives only the country code, and
        // anything shorter gives neither.
        if (networkOperator != null && networkOperator.length() > 2) {
            mobile_country_code = networkOperator.substring(0, 3);
        }

        if (networkOperator != null && networkOperator.length() > 3) {
            mobile_network_code = networkOperator.substring(3);
        }

        appFeatures.put("mobile_country_code", mobile_country_code);
        appFeatures.put("mobile_network_code", mobile_network_code);
        builder.putString("mobile_country_code", mobile_country_code);
        builder.putString("mobile_network_code", mobile_network_code);

        return builder.build();
    }

    /**
     * Does nothing unless isEnabled. The bundle is built in doInBackground, so the session,
     * preferences and package lookups are read on a background thread.
     */
    public static void refreshUserTags() {
        final boolean active = isEnabled();
        if (!active) {
            return;
        }

        String uidt = SsoSession.getInstance().uidt.getValue();
        if (!TextUtils.isEmpty(uidt)) {
            Logger.tag("PushWoosh").debug("setUserId uidt: " + uidt);
            PushwooshInApp.getInstance().setUserId(uidt);
        } else {
            Logger.tag("PushWoosh").debug("setUserId uidt: <HWID> (not logged in)");
            // When not logged in, the Pushwoosh hardware id is used as the in-app user id.
            PushwooshInApp.getInstance().setUserId(instance.pushwoosh.getHwid());
        }

        Logger.tag("PushWoosh").debug("updating tags");
        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                sendTags2(instance.buildTagsBundle());
                return null;
            }
        });
    }

    /**
     * Returns without sending when disabled or given null. Exceptions from the send are logged,
     * and the result callback logs success or failure.
     */
    public static void sendTags2(TagsBundle tagsBundle) {
        final boolean active = isEnabled();

        if (!active) {
            return;
        }

        if (tagsBundle == null) {
            return;
        }

        try {
            JSONObject json = tagsBundle.toJson();
            if (json instanceof JSONObject) {
                JSONObjectInstrumentation.toString(json);
            }
            Pushwoosh.getInstance().sendTags(tagsBundle, result -> {
                if (result.isSuccess()) {
                    Logger.tag("PushWoosh").debug("tags sent successful");
                } else {
                    Logger.tag("PushWoosh").warn("couldn't send tags");
                }
            });
        } catch (Exception e) {
            Logger.tag("PushWoosh").error(e, "Exception while sending tags! ");
        }
    }

    /**
     * A shared formatter fixed to UTC, so the output never depends on the device time zone: 0 ms
     * gives "1970-01-01 00:00".
     */
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns null for a null time.
     */
    protected static String formatDate(Long time) {
        if (time != null) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(time);

            return dateFormat.format(calendar.getTime());
        } else {
            return null;
        }
    }

    /**
     * Posts the event with an empty tag bundle; unlike refreshUserTags and sendTags2, it does not
     * check isEnabled.
     */
    public static void postInAppEvent(String event) {
        TagsBundle.Builder builder = new TagsBundle.Builder();
        TagsBundle tags = builder.build();
        JSONObject object = tags.toJson();
        if (object instanceof JSONObject) {
            JSONObjectInstrumentation.toString(object);
        }
        PushwooshInApp.getInstance().postEvent(event, tags);
    }

    /**
     * Returns the alias of each packageAliases entry that PackageChecker finds installed, in
     * HashMap iteration order, or a single empty string when none is found.
     */
    private List<String> getInstalledApps() {
        List<String> result = new ArrayList<>();

        for (Map.Entry<String, String> packageAlias : packageAliases.entrySet()) {
            if (PackageChecker.getPackageInfo(context, packageAlias.getValue()) != null) {
                result.add(packageAlias.getKey());
            }
        }

        if (result.size() == 0) {
            result.add("");
        }

        return result;
    }
}
