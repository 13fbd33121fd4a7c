/*
 * Implements AnalyticsService by passing screen views, events and login or registration notices on
 * to Google Analytics, Firebase Analytics, the shared AdjustTracker and ApptimizeUtil instances,
 * and CrmManager. Each path is gated by flags read from ProjectConfiguration. The GA Tracker and
 * the Firebase instance are created lazily by initGoogleAnalytics and ensureFirebaseInitialized,
 * which also push the user's identity and profile at that moment. Most public methods call
 * initGoogleAnalytics first and skip GA when it returns false. setUserId also decides when
 * AdjustTracker records a new AppSession, reading and changing flags on that shared instance. The
 * AdjustTracker and ApptimizeUtil singletons are created wherever they are found null.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradatro.android.common.ProjectConfiguration;

import gueei.binding.Observable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DradatroCommonTracker implements AnalyticsService {
    /**
     * The last screen name setUserId passed on. Repeating the same name stops after the Adjust
     * session step, so GA, Firebase and CRM get one view per change.
     */
    public String currentScreen;
    protected Tracker gaTracker;
    protected FirebaseAnalytics firebaseAnalytics;
    /**
     * The membership status sent with the last user-dimension hit. initGoogleAnalytics sends a
     * fresh hit when the session's status differs from it.
     */
    private String lastStatus;
    /**
     * Off unless changed by a subclass. When on, every screen and event is echoed as a long toast.
     */
    protected boolean showToasts = false;
    protected boolean appSessionTrackingEnabled = true;
    protected boolean googleAnalyticsEnabled = false;
    protected boolean firebaseEnabled = false;
    /**
     * Chooses the staging or the live GA tracking id string when the Tracker is first created.
     */
    protected boolean useStagingIds = false;
    private String lastGoProSource;

    /**
     * Flags are read once here, so later configuration changes do not affect this instance.
     */
    public DradatroCommonTracker() {
        ProjectConfiguration configuration = ProjectConfiguration.getInstance();
        appSessionTrackingEnabled = configuration.isAppSessionTrackingEnabled();
        googleAnalyticsEnabled = configuration.isGoogleAnalyticsTrackingEnabled();
        firebaseEnabled = configuration.isFirebaseAnalyticsEnabled();
        useStagingIds = BuildFlavor.isStaging();
    }

    /**
     * Runs only right after firebaseAnalytics is created, so the instance is non-null here. Paid
     * users get their uidt as user id plus profile properties. Everyone else gets only
     * dradatro_status "logged_out".
     */
    private void setFirebaseUserProperties() {
        if (!firebaseEnabled) {
            return;
        }
        SsoSession userPreferences = SsoSession.getInstance();
        @Nullable String userId = null;
        if (userPreferences.isPaidUser()) {
            userId = userPreferences.uidt.get();
            firebaseAnalytics.setUserId(userId);
        }
        if (userPreferences.isPaidUser()) {
            Date firstLogin = new Date(userPreferences.userLoginDate.get());
            firebaseAnalytics.setUserProperty("dradatro_first_login", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(firstLogin));
            // Age is derived from the stored birthdate, not stored directly.
            firebaseAnalytics.setUserProperty("dradatro_age", String.valueOf(AgeCalculator.getAge(userPreferences.birthdate.get())));
            firebaseAnalytics.setUserProperty("dradatro_gender", userPreferences.gender.get());
            firebaseAnalytics.setUserProperty("dradatro_status", userPreferences.membershipStatus.get());
            if (userId != null) {
                firebaseAnalytics.setUserProperty("dradatro_user_id", userId);
            }
        } else {
            firebaseAnalytics.setUserProperty("dradatro_status", "logged_out");
        }
    }

    /**
     * Returns true whenever Firebase is enabled and a context exists. User properties are pushed
     * only when the instance is first created, so a later login is not reflected until a new
     * tracker is made.
     */
    private boolean ensureFirebaseInitialized(Context context) {
        // Ensure that firebase is initialized
        if (firebaseEnabled && context != null) {
            if (firebaseAnalytics == null) {
                // Obtain the FirebaseAnalytics instance.
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                setFirebaseUserProperties();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Protected so a subclass can report another app name to GA.
     */
    protected String getAnalyticsAppName(Context context) {
        return context.getString(AppResources.StringResources.flavor_google_analytics_app_name);
    }

    @Override
    public final void setUserAttribute(Context context, final int loginState, String uid) {
        // A loginState of -1 sends no GA event. Otherwise the action is the login type name and
        // the label is the uid.
        if (initGoogleAnalytics(context) && loginState != -1) {
            trackEvent(context, "login", loginTypeName(loginState), uid, null);
        }

        if (ProjectConfiguration.getInstance().isApptimizeEnabled()) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil apptimize = ApptimizeUtil.instance;
            // The two generic events fire for any loginState. Only 1, 2, 3 and 6 add a
            // type-specific event, and 3 and 6 both count as Google.
            apptimize.trackEvent("login_registration_done");
            apptimize.trackEvent("existing_user_login_done");
            switch (loginState) {
                case 1:
                    apptimize.trackEvent("existing_user_login_done_email");
                    break;
                case 2:
                    apptimize.trackEvent("existing_user_login_done_facebook");
                    break;
                case 3:
                case 6:
                    apptimize.trackEvent("existing_user_login_done_google");
                    break;
            }
        }
    }

    /**
     * Inside an Activity the toast is posted to its UI thread. Other contexts show it directly,
     * which needs a thread with a Looper. Any failure is only logged.
     */
    protected final void showToast(Context context, String text) {
        if (showToasts) {
            try {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new ToastRunnable(context, text));
                } else {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Logger.tag("DradatroCommonTracker").d(e.getMessage());
            }
        }
    }

    public void trackCustomEvent(Context context, String currency, double employeeCount, String productId, String transactionId, String name) {
        // name is passed to Adjust in the payment gateway slot. The Adjust step runs only when app
        // session tracking is enabled in the configuration.
        trackAdjustEvent(currency, employeeCount, productId, name);
    }

    @Override
    public final void setUserGroup(int loginState) {
        String uidt = SsoSession.getInstance().uidt.get();

        // A missing uidt does not stop registration tracking. It only records an APM event
        // carrying a stack trace built from a new Exception.
        if (TextUtils.isEmpty(uidt)) {
            StringWriter writer = new StringWriter();
            new Exception("StackTrace: (loginType: " + loginState + ")").printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            ApmUtils.recordEventWithAttributes("user_register_uidt_missing", new AnalyticsParam("rt_stacktrace", stackTrace));
        }

        if (appSessionTrackingEnabled) {
            if (AdjustTracker.instance == null) {
                AdjustTracker.instance = new AdjustTracker();
            }
            AdjustTracker adjustTracker = AdjustTracker.instance;
            // Clearing the pending flag stops the next setUserId on the main screen from counting
            // the app-start session, since the registration is reported instead. This happens even
            // when AdjustTracker has no context and the event is skipped.
            adjustTracker.appSessionPending = false;
            if (adjustTracker.context == null) {
                Logger.tag("AdjustTracker").i("AdjustTracker not initialized");
            } else {
                adjustTracker.trackEvent("Registration", AdjustTracker.createCustomData(adjustTracker.context), null);
            }
        }

        if (ProjectConfiguration.getInstance().isApptimizeEnabled()) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil apptimize = ApptimizeUtil.instance;
            // Events add up by day: day 0 sends 2, day 1 sends those plus 2 "_ex0" events, and day
            // 2 or later adds 2 "_ex1" events. A negative count, with the clock behind the first
            // start, sends none of these.
            int daysSinceFirstLogin = CommonUtils.getDaysSinceFirstLogin();
            if (daysSinceFirstLogin == 0) {
                apptimize.trackEvent("login_registration_done");
                apptimize.trackEvent("new_user_registration_done");
            } else if (daysSinceFirstLogin == 1) {
                apptimize.trackEvent("login_registration_done");
                apptimize.trackEvent("new_user_registration_done");
                apptimize.trackEvent("login_registration_done_ex0");
                apptimize.trackEvent("new_user_registration_done_ex0");
            } else if (daysSinceFirstLogin >= 2) {
                apptimize.trackEvent("login_registration_done");
                apptimize.trackEvent("new_user_registration_done");
                apptimize.trackEvent("login_registration_done_ex0");
                apptimize.trackEvent("new_user_registration_done_ex0");
                apptimize.trackEvent("login_registration_done_ex1");
                apptimize.trackEvent("new_user_registration_done_ex1");
            }
            // Same type mapping as setUserAttribute: 3 and 6 are Google, and other states add
            // nothing.
            switch (loginState) {
                case 1:
                    apptimize.trackEvent("new_user_registration_done_email");
                    break;
                case 2:
                    apptimize.trackEvent("new_user_registration_done_facebook");
                    break;
                case 3:
                case 6:
                    apptimize.trackEvent("new_user_registration_done_google");
                    break;
            }
        }
    }

    /**
     * Also used as the GA action for login events. Any value other than 1 to 6, including -1, maps
     * to "none".
     */
    private static String loginTypeName(int loginState) {
        switch (loginState) {
            case 1:
                return "dradatro";
            case 2:
                return "facebook";
            case 3:
                return "gplus";
            case 4:
                return "skip";
            case 5:
                return "docomo";
            case 6:
                return "google";
            default:
                return "none";
        }
    }

    /**
     * Must run only after gaTracker exists; initGoogleAnalytics calls it right after creating the
     * Tracker or when the status changes.
     */
    private void sendAppViewWithUserDimensions() {
        if (!googleAnalyticsEnabled) {
            return;
        }
        SsoSession up = SsoSession.getInstance();
        @Nullable String userId = null;
        // Only paid users have their uidt attached as the GA user id; others get null.
        if (up.isPaidUser()) {
            userId = up.uidt.get();
        }
        gaTracker.set("&uid", userId);
        // Recorded for paid and unpaid users alike, so the next initGoogleAnalytics resends only
        // on an actual status change.
        lastStatus = up.membershipStatus.get();
        if (up.isPaidUser()) {
            Date firstLogin = new Date(up.userLoginDate.get());
            int age = AgeCalculator.getAge(up.birthdate.get());
            String gender = up.gender.get();
            String status = up.membershipStatus.get();
            HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
            // Paid users get first-login date, age, gender and status in custom dimensions 1 to 4,
            // and the uid in 7. Everyone else gets only "logged_out" in dimension 4.
            builder.setCustomDimension(1, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(firstLogin));
            builder.setCustomDimension(2, String.valueOf(age));
            builder.setCustomDimension(3, gender);
            builder.setCustomDimension(4, status);
            if (userId != null) {
                builder.setCustomDimension(7, userId);
            }

            gaTracker.send(builder.build());
        } else {
            HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
            builder.setCustomDimension(4, "logged_out");
            gaTracker.send(builder.build());
        }
    }

    @Override
    public final void setUserId(Context context, String screenName) {
        if (appSessionTrackingEnabled) {
            if (AdjustTracker.instance == null) {
                AdjustTracker.instance = new AdjustTracker();
            }
            AdjustTracker adjustTracker = AdjustTracker.instance;
            // The Adjust steps run on every call, even when the screen name repeats.
            adjustTracker.currentScreen = screenName;
            Logger.tag("AdjustTracker").d("Current screen: " + screenName);
            String userId = SsoSession.getInstance().uidt.get();
            // Decide whether this screen starts a new Adjust app session
            boolean trackSession;
            // Only "main" and "activity_tab" can start a session. Passing through "register"
            // clears skipNextSession, so the main screen after registration is not skipped.
            if (!"main".equals(adjustTracker.currentScreen) && !"activity_tab".equals(adjustTracker.currentScreen)) {
                if ("register".equals(adjustTracker.currentScreen)) {
                    adjustTracker.skipNextSession = false;
                }
                Logger.tag("AdjustTracker").d("No Session tracked: Not on mainscreen: " + adjustTracker.currentScreen);
                trackSession = false;
            } else if (adjustTracker.skipNextSession) {
                adjustTracker.skipNextSession = false;
                trackSession = false;
            } else if (adjustTracker.appSessionPending) {
                adjustTracker.appSessionPending = false;
                adjustTracker.returnedFromBackground = false;
                trackSession = true;
            } else if (adjustTracker.userId.equals(userId)) {
                // While an activity session is active, no branch tracks here. Coming back from
                // background instead defers the session to the next CoreActivity through
                // trackSessionOnNextActivity.
                if (adjustTracker.activitySessionActive) {
                    if (adjustTracker.activityRunning) {
                        Logger.tag("AdjustTracker").d("No Session tracked: Activity running");
                        trackSession = false;
                    } else if (adjustTracker.returnedFromBackground) {
                        adjustTracker.trackSessionOnNextActivity = true;
                        adjustTracker.returnedFromBackground = false;
                        Logger.tag("AdjustTracker").d("No Session tracked: Next CoreActivity will track new Session");
                        trackSession = false;
                    } else if (adjustTracker.appSessionActive) {
                        Logger.tag("AdjustTracker").d("No Session tracked: AppSession active");
                        trackSession = false;
                    } else {
                        trackSession = false;
                    }
                } else if (adjustTracker.returnedFromBackground) {
                    // A pausedAt of -1 skips the five-minute window. For example, paused at t and
                    // resumed at t+120000 ms stays inside 300000 ms, so no session is sent and the
                    // app session is marked active. At t+400000 with one activity open, a new
                    // session is tracked.
                    if (adjustTracker.pausedAt != -1L && adjustTracker.pausedAt + 300000L > System.currentTimeMillis()) {
                        Logger.tag("AdjustTracker").d("No Session tracked: 5 minutes not passed");
                        adjustTracker.appSessionActive = true;
                        trackSession = false;
                    } else if (adjustTracker.activityCount > 1) {
                        Logger.tag("AdjustTracker").d("No Session tracked: multiple screens open");
                        trackSession = false;
                    } else {
                        adjustTracker.appSessionActive = false;
                        adjustTracker.returnedFromBackground = false;
                        trackSession = true;
                    }
                } else if (adjustTracker.appSessionActive) {
                    Logger.tag("AdjustTracker").d("No Session tracked: AppSession active");
                    trackSession = false;
                } else {
                    trackSession = true;
                }
            } else {
                trackSession = true;
            }
            if (trackSession) {
                adjustTracker.trackEvent("AppSession", AdjustTracker.createCustomData(adjustTracker.context), null);
                // Any session sent here, whatever the branch, clears sessionTrackingRequired.
                adjustTracker.sessionTrackingRequired = false;
            }
        }
        // Screen names are compared with equals, so a repeat ends the call here.
        if (currentScreen != null && currentScreen.equals(screenName)) {
            return;
        }

        currentScreen = screenName;

        if (!TextUtils.isEmpty(screenName)) {
            //send tag event to crm manager
            CrmManager.tagScreen(CrmManager.INSTANCE, screenName);
        }

        String text = "screen:" + screenName;

        showToast(context, text);
        // The Firebase screen_view below is also behind this GA flag, so Firebase alone never
        // receives screen views.
        if (!googleAnalyticsEnabled) {
            return;
        }
        Logger.tag("DradatroCommonTracker").d(text);
        if (initGoogleAnalytics(context)) {
            gaTracker.setScreenName(screenName);
            gaTracker.send(new HitBuilders.AppViewBuilder().build());
        }

        if (ensureFirebaseInitialized(context)) {
            Bundle stackBundle = new Bundle();
            stackBundle.putString("screen_name", screenName);
            firebaseAnalytics.logEvent("screen_view", stackBundle);
        }
    }

    /**
     * Returns true when GA is enabled, a context is given and a Tracker exists or was just made.
     * The first creation sends an app view with user dimensions. Later calls resend it only when
     * the membership status no longer matches lastStatus. A null tracking id leaves gaTracker
     * null, so creation is tried again on the next call.
     */
    protected final boolean initGoogleAnalytics(Context context) {
        if (!googleAnalyticsEnabled || context == null) {
            return false;
        }

        if (gaTracker == null) {
            String trackingId = useStagingIds ? context.getString(AppResources.StringResources.flavor_google_analytics_id_staging)
                    : context.getString(AppResources.StringResources.flavor_google_analytics_id_live);

            String appName = getAnalyticsAppName(context);

            if (trackingId == null) {
                return false;
            }

            gaTracker = GoogleAnalytics.getInstance(context).newTracker(trackingId);
            gaTracker.setAppName(appName);

            sendAppViewWithUserDimensions();

        } else {
            SsoSession up = SsoSession.getInstance();
            if (!up.membershipStatus.get().equals(lastStatus)) {
                sendAppViewWithUserDimensions();
            }
        }
        return true;
    }

    @Override
    public final void trackScreen(Context context, String appState) {
        // lastGoProSource is written here and not read in this class.
        lastGoProSource = appState;
        if (initGoogleAnalytics(context)) {
            trackEvent(context, "go_pro", "click", appState, null);
        }
    }

    @Override
    public final void trackEvent(Context context, String eventCategory, String eventAction, String eventLabel, Long value) {
        String text = "event: category:" + eventCategory + "   action: " + eventAction + "  label: " + eventLabel + " value:" + value;

        // The debug toast is shown before the enabled check, so it appears even when both back
        // ends are off.
        showToast(context, text);

        if (!googleAnalyticsEnabled && !firebaseEnabled) {
            return;
        }

        Logger.tag("DradatroCommonTracker").d(text);

        if (initGoogleAnalytics(context)) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction).setLabel(eventLabel);
            if (value != null) {
                builder.setValue(value);
            }
            gaTracker.send(builder.build());
        }

        if (ensureFirebaseInitialized(context)) {
            Bundle eventBundle = new Bundle();
            if (value != null) {
                eventBundle.putLong("value", value);
            }
            eventBundle.putString("label", eventLabel);
            eventBundle.putString("action", eventAction);
            firebaseAnalytics.logEvent(eventCategory, eventBundle);
        }
    }

    @Override
    public final void trackEventWithParams(Context context, String eventName, String nameOfTheVisualElement, Map<String, String> arrayListOfKeyValue) {
        // Always sends an Adjust "UsageInteraction", unaffected by the session tracking flag. The
        // name, element and parameters travel in an AdjustParamsCallback.
        UserInfo2 data = AdjustTracker.createCustomData(context);
        if (AdjustTracker.instance == null) {
            AdjustTracker.instance = new AdjustTracker();
        }
        AdjustTracker.instance.trackEvent("UsageInteraction", data, new AdjustParamsCallback(eventName, nameOfTheVisualElement, arrayListOfKeyValue));
    }

    @Override
    public final void setCustomDimension2(Context context, int loginState) {
        if (initGoogleAnalytics(context)) {
            // This conflicting_user event is sent on every call, including a loginState of -1.
            trackEvent(context, "login", loginTypeName(loginState), "conflicting_user", null);
        }

        if (initGoogleAnalytics(context) && loginState != -1) {
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            Observable loginTracked = SettingsHolder.appPreferences.loginTracked;
            // The persisted flag is set before sending, so the error event with the app start
            // count is sent at most once, even if sending fails.
            if (!(Boolean) loginTracked.get()) {
                loginTracked.set(Boolean.TRUE);
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                // The int start count is widened to the long that GA and Firebase take as event
                // value.
                Long appAppStarts = (long) SettingsHolder.appPreferences.appStartCount.get().intValue();
                trackEvent(context, "login", loginTypeName(loginState), "error.conflicting_user", appAppStarts);
            }
        }
    }

    @Override
    public final void trackLegacyScreen(Context context, String appState) {
        if (initGoogleAnalytics(context)) {
            trackEvent(context, "go_pro", "show", appState, null);
        }
    }

    public void trackCustomEventNoSource(Context context, String currency, double employeeCount, String productId, String transactionId) {
        trackAdjustEvent(currency, employeeCount, productId, null);
    }

    @Override
    public final void trackLegacyEvent(final AnalyticsMessage message) {
        if (message.immediate) {
            AnalyticsEvent event = new AnalyticsEvent() {
                @Override
                @NonNull
                public final String getName() {
                    return message.name;
                }

                @Nullable
                @Override
                public final Map<String, Object> getParams() {
                    return message.params;
                }
            };

            CrmManager crm = CrmManager.INSTANCE;
            CrmManager.sendEvent(crm, event);
        } else {
            CrmManager crm = CrmManager.INSTANCE;
            crm.sendAttributes(new MapAttributes(message.params, message.params));
        }
    }

    private static void trackAdjustEvent(String currency, double employeeCount, String productId, @Nullable String paymentGateway) {
        // Reads the configuration directly instead of the cached field, because the method is
        // static.
        if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            // A null productId, or one ending in "rtpt6" or "rtpt7", reports a trial start. Any
            // other product reports an in-app purchase with employeeCount as the amount; for
            // example, "x.rtpt6" is a trial and "x.monthly" is a purchase.
            boolean isTrialGooglePlay = productId != null && (productId.endsWith("rtpt6") || productId.endsWith("rtpt7"));
            if (productId != null && !isTrialGooglePlay) {
                if (AdjustTracker.instance == null) {
                    AdjustTracker.instance = new AdjustTracker();
                }
                AdjustTracker.instance.trackInAppPurchase(productId, currency, employeeCount, paymentGateway);
            } else {
                if (AdjustTracker.instance == null) {
                    AdjustTracker.instance = new AdjustTracker();
                }
                AdjustTracker.instance.trackTrialStarted();
            }
        }
    }

    @Override
    public void startSession(Context context) {
        // Sends a GA and Firebase event in category "tamper_detection" with empty action and
        // label.
        if (initGoogleAnalytics(context)) {
            trackEvent(context, "tamper_detection", "", "", null);
        }
    }
}
