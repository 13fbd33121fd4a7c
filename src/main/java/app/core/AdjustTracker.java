/*
 * Sends Adjust events with a shared set of callback parameters and keeps the app-session state
 * those events depend on. The activity lifecycle callbacks count created and started activities
 * and detect backgrounding, ignoring stops caused by rotation. They reset the session flags when
 * the last activity is destroyed while in background. createCustomData gathers device, version and
 * stored attribution values into a UserInfo2, and trackEvent turns it into an AdjustEvent,
 * allowing one CoreActivity per session. The track methods need context to be assigned first;
 * trial and purchase events go through the static instance, which is created on demand.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dradatro.android.common.ProjectConfiguration;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class AdjustTracker implements ActivityCallback {

    public interface AdjustEventListener {
        void configure(AdjustEvent event);
    }

    /**
     * Set when an AppSession event is tracked; while set, a backgrounding stop records pausedAt.
     * Cleared on logout and when the app is killed in background.
     */
    boolean appSessionTracked;
    /**
     * Limits CoreActivity to one per session; trackEvent drops repeats while it is set.
     */
    boolean coreActivityTracked;
    /**
     * When set, trackCoreActivity first sends an AppSession event and then clears it.
     */
    boolean appSessionPending;
    String userId;
    String sessionId;
    /**
     * Starts as the inverse of isPaidUser; while true, the uidt callback parameter is left out.
     */
    boolean loggedOut;
    /**
     * Time of the last backgrounding stop after an AppSession, or -1 when none is pending; an
     * AppSession event and a kill in background reset it to -1.
     */
    public long pausedAt = -1;
    public boolean sessionStarted;
    public boolean ready;
    /**
     * Incremented in onCreate and decremented in onDestroy; at zero or below, a kill in background
     * resets the session.
     */
    private int visibleCount;
    /**
     * Incremented in onStart and decremented in onStop; zero or below after a non-rotation stop
     * means the app went to background.
     */
    int activityCount;
    /**
     * Orientation recorded at the last rotation-caused stop, starting as portrait; a stop in any
     * other orientation is treated as a rotation.
     */
    private int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * -1 means no state is known yet; otherwise 1 or 0, taken from the previous event's verified
     * flag and copied into subscribed of later events.
     */
    private int customDataState = -1;
    /**
     * Set by a stop that leaves no started activity, and cleared by any other same-orientation
     * stop and by the kill reset.
     */
    boolean inBackground = false;
    /**
     * Must be assigned before onStop and the track methods run: onStop reads the orientation
     * through it, and the track methods log a warning and skip while it is null.
     */
    public Context context;
    boolean sessionRecorded = false;
    /** The session state the common tracker keeps for its screens: the screen shown last and what it decided. */
    public String currentScreen;
    public boolean skipNextSession;
    public boolean returnedFromBackground;
    public boolean activitySessionActive;
    public boolean activityRunning;
    public boolean trackSessionOnNextActivity;
    public boolean appSessionActive;
    public boolean sessionTrackingRequired;

    /**
     * Created on demand by trackTrialStarted and trackInAppPurchase, which send through it rather
     * than through the receiver; an instance created there has no context of its own.
     */
    public static AdjustTracker instance = null;

    /**
     * Reads the current user id and derives loggedOut from the paid-user flag of the shared
     * SsoSession.
     */
    public AdjustTracker () {
        SsoSession session = SsoSession.getInstance();
        userId = session.uidt.getValue();
        loggedOut = !session.isPaidUser();
    }

    /**
     * Builds a fresh UserInfo2 on each call from the session, the time zone, the app version, the
     * build model and the stored TrackingFields. trackEvent maps these fields to callback keys
     * that differ from the field names: token becomes tzo, country becomes appv and age becomes
     * dcid.
     */
    public static UserInfo2 createCustomData (Context context) {
        SsoSession session = SsoSession.getInstance();

        UserInfo2 customData = new UserInfo2();
        customData.heightCm = 1;
        String uidt = session.uidt.getValue();
        // An empty uidt is carried as null rather than as an empty string.
        customData.email = uidt.equals("") ? null : uidt;

        // The raw offset ignores daylight saving, and the hours are truncated. +3600000 ms gives
        // "+01:00" and -18000000 gives "-05:00", because the minus sign takes one of the three
        // digits. Zero takes the first format and gives "+00:00", and +19800000 gives "+05:00".
        int offsetFromUTC = Calendar.getInstance().getTimeZone().getRawOffset();
        String tzo = String.format(offsetFromUTC >= 0 ? "%s%02d:00" : "%s%03d:00",
                offsetFromUTC < 0 ? "" : "+",
                TimeUnit.HOURS.convert(offsetFromUTC, TimeUnit.MILLISECONDS));
        customData.token = tzo;

        String version = AppVersion.getInstance(context).versionName;
        // Keeps the version name up to the first '@', so "4.2@beta" becomes "4.2"; a name without
        // '@' is kept whole.
        customData.country = version.substring(0, version.indexOf('@') == -1? version.length() : version.indexOf('@'));

        customData.verified = ProjectConfiguration.getInstance().isPro();

        customData.birthday = Build.MODEL; // the device model
        // The first matching test wins. A model containing "sdk" or "Emulator" gives 9, a
        // connected smartwatch 4, a tablet 2, a phone type other than NONE 1, and anything else 0;
        // a tablet with a smartwatch therefore reports 4.
        customData.age = (Build.MODEL.contains("sdk") || Build.MODEL.contains("Emulator")) ? 9 : TrackingFields.smartwatchConnected.get() ? 4 : DisplayUtils.isTablet(context) ? 2 : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE ? 1 : 0;
        customData.region = TrackingFields.cameraSetting.get();
        customData.timezone = TrackingFields.acquisitionSource.get();
        customData.city = TrackingFields.mediaType.get();

        customData.phone = TrackingFields.connectionType.get();
        customData.fullName = TrackingFields.userTerritory.get();
        customData.referrer = TrackingFields.attributionTimestamp.get();
        customData.locale = TrackingFields.premiumTrigger.get();
        customData.zipCode = TrackingFields.enrolledExperiments.get();

        return customData;
    }

        /**
         * Counting happens only while app-session tracking is enabled, the same gate that every
         * lifecycle callback here checks.
         */
        @Override
        public final void onCreate (Activity activity) {
            if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
                visibleCount++;
            }
        }

        @Override
        public final void onStart (Activity activity) {
            if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
            activityCount++;
                Logger.tag("AdjustTracker").debug("App started, activityCount: " + activityCount);
            }
        }

        @Override
        public final void onStop (Activity activity) {
            if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
                // The count drops before the rotation check, so a rotation stop also lowers it.
                activityCount--;
                // onStop is also called when the orientation changes: ignore those
                final int rotation = context.getResources().getConfiguration().orientation;
                Logger.tag("AdjustTracker").debug("Orientation: " + rotation);
                // Example: a stop seen in portrait while lastOrientation is portrait, with
                // activityCount falling to 0, marks the app as backgrounded; a stop seen in
                // landscape only updates lastOrientation.
                if (lastOrientation == rotation) {
                    if (activityCount <= 0) {
                        if (appSessionTracked) {
                            // pausedAt is stamped only when an AppSession has been tracked, and
                            // stays -1 otherwise.
                            pausedAt = System.currentTimeMillis();
                        }
                        inBackground = true;
                        Logger.tag("AdjustTracker").debug("App paused, activityCount: " + activityCount);
                    } else {
                        inBackground = false;
                        Logger.tag("AdjustTracker").debug("App not paused, activityCount: " + activityCount);
                    }
                } else {
                    Logger.tag("AdjustTracker").debug("App not paused: Orientation changed");
                    lastOrientation = rotation;
                }
            }
        }

        @Override
        public final void onPause (Activity activity) {
            if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
                // Forwards the pause to the Adjust SDK; onResume forwards the matching resume.
                Adjust.onPause();
            }
        }

        /**
         * Resets the session state when the app is killed while in background.
         */
        @Override
        public final void onDestroy (Activity activity) {
            if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
                visibleCount--;
                // The reset needs both a prior backgrounding stop and no remaining created
                // activity; a destroy while the app is visible leaves the session intact.
                if (inBackground && visibleCount <= 0) {
                    if (activityCount > 0) {
                        // A positive activityCount here means start and stop calls did not
                        // balance, so it is logged as a warning.
                        Logger.tag("AdjustTracker").warn("App killed, activitycount: " + activityCount);
                    } else {
                        Logger.tag("AdjustTracker").debug("App killed");
                    }
                    pausedAt = -1;
                    appSessionTracked = false;
                    coreActivityTracked = false;
                    ready = false;
                    sessionStarted = false;
                    sessionRecorded = false;
                    // sessionId is reset to an empty string rather than null.
                    sessionId = "";
                    inBackground = false;
                }
        }
    }

    @Override
    public final void onResume (Activity activity) {
            if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
        Adjust.onResume();
            }
    }

    /**
     * With null customData the event is sent without callback parameters. An event name for which
     * the configuration returns no token is not sent, but the session flags and customDataState
     * are still updated.
     */
    public final void trackEvent (String eventToken, UserInfo2 customData, @Nullable AdjustEventListener listener) {

        if (customData == null) {
            Logger.tag("AdjustTracker").debug("no custom data field");
        }

        if (customData != null && customDataState == -1) {
            customData.subscribed = null;
            // subscribed was just set to null, so the state stays -1 and this event carries no php
            // parameter; the assignment at the end of the method sets the state for the next call.
            customDataState = customData.subscribed != null ? (customData.subscribed ? 1 : 0) : -1;
        } else {
            // Если клиентский статус уже был подставим его во все $track
            if (customData != null) {
                customData.subscribed = customDataState == 1;
            }
        }

        // A repeated CoreActivity returns before logging, before the token lookup and before
        // customDataState is updated.
        if ("CoreActivity".equals(eventToken) && coreActivityTracked) {
            return; // only one CoreActivity per session
        } else if ("CoreActivity".equals(eventToken) && !coreActivityTracked) {
            coreActivityTracked = true;
        } else if ("AppSession".equals(eventToken)) {
            // An AppSession clears any pending pause, marks the session tracked and refreshes
            // userId from the session.
            pausedAt = -1;
            appSessionTracked = true;
            userId = SsoSession.getInstance().uidt.getValue();
        }
        Logger.tag("AdjustTracker").debug("Tracked "+eventToken);

        String token = ProjectConfiguration.getInstance().getAdjustEventToken(eventToken);
        if (token != null) {
            AdjustEvent adjustEvent = new AdjustEvent(token);

            if (customData != null) {
                adjustEvent.addCallbackParameter("cv", customData.version);
                // The user id is attached only while not logged out.
                if(!loggedOut)adjustEvent.addCallbackParameter("uidt", customData.email);
                adjustEvent.addCallbackParameter("tzo", customData.token);
                adjustEvent.addCallbackParameter("appv", customData.country);
                adjustEvent.addCallbackParameter("chp", String.valueOf(customData.verified));
                if (customData.subscribed != null) {
                    adjustEvent.addCallbackParameter("php", String.valueOf(customData.subscribed));
                }
                adjustEvent.addCallbackParameter("dna", customData.birthday);

                adjustEvent.addCallbackParameter("dcid", String.valueOf(customData.age));
                if ("InAppPurchase".equals(eventToken)) {
                    adjustEvent.addCallbackParameter("iap", customData.displayName);
                    // ptr carries premiumTrigger only for products whose id contains "gold";
                    // displayName must be non-null for purchase events.
                    if (customData.displayName.contains("gold")) adjustEvent.addCallbackParameter("ptr", customData.locale);
                    if (customData.avatarUrl != null) {
                        adjustEvent.addCallbackParameter("sid", customData.avatarUrl.toString());
                    }
                }
                adjustEvent.addCallbackParameter("ucam", customData.region);
                adjustEvent.addCallbackParameter("usrc", customData.timezone);
                adjustEvent.addCallbackParameter("umed", customData.city);
                adjustEvent.addCallbackParameter("ucon", customData.phone);
                adjustEvent.addCallbackParameter("uter", customData.fullName);
                adjustEvent.addCallbackParameter("uatt_ts", customData.referrer);
                adjustEvent.addCallbackParameter("exp", customData.zipCode);
            }
            if ("InAppPurchase".equals(eventToken)) {
                // Revenue uses the price stored in weight and the currency code stored in
                // language, as set by trackInAppPurchase.
                adjustEvent.setRevenue(customData.weight, customData.language);
            }
            // The listener runs after the default parameters are added, so it can add more before
            // validation.
            if (listener != null) {
                listener.configure(adjustEvent);
            }
            // Invalid events are dropped without logging, and exceptions from the SDK are logged
            // as warnings instead of reaching the caller.
            if (adjustEvent.isValid()) {
                try {
                    Adjust.trackEvent(adjustEvent);
                } catch (Exception e) {
                    Logger.tag("AdjustTracker").warn("Adjust-Tracking exception " + e.getMessage());
                }
            }
        }
        // Stores the verified flag as 1 or 0; later calls copy it into subscribed, so each event's
        // php value reflects the previous event's verified flag.
        if (customData != null) customDataState = customData.verified ? 1 : 0;
    }

    public final void trackTrialStarted() {
        if (context == null) {
            Logger.tag("AdjustTracker").warn("AdjustTracker not initialized");
        } else {
            UserInfo2 customData = createCustomData(context);
            if (AdjustTracker.instance == null) {
                AdjustTracker.instance = new AdjustTracker();
            }
            // Sent through the static instance, not through this object, so this object's session
            // flags are not touched.
            AdjustTracker.instance.trackEvent("TrialStarted", customData, null);
        }
    }

    public final void trackCoreActivity() {
        if (context == null) {
            Logger.tag("AdjustTracker").warn("AdjustTracker not initialized");
        } else {
            sessionStarted = false;
            // A pending AppSession is sent first, and coreActivityTracked is then cleared so the
            // CoreActivity below counts for the new session.
            if (appSessionPending) {
                trackEvent("AppSession", createCustomData(context), null);
                appSessionPending = false;
                appSessionTracked = true;
                coreActivityTracked = false;
            }
            if (!coreActivityTracked) {
                // duration and minimum are both fixed at 10 seconds, so this never counts as too short
                if (10000L < 10000L && 10000L != -1L) {
                    Logger.tag("AdjustTracker").debug("No CoreActivity tracked: Activity too short");
                } else {
                    trackEvent("CoreActivity", createCustomData(context), null);
                    coreActivityTracked = true;
                }
            } else {
                Logger.tag("AdjustTracker").debug("No CoreActivity tracked: Session has already a CoreActivity");
            }
        }
    }

    public final void trackInAppPurchase(String productId, String currencyCode, double price, @Nullable String cartId) {
        if (context == null) {
            Logger.tag("AdjustTracker").warn("AdjustTracker not initialized");
        } else {
            UserInfo2 customData = createCustomData(context);
            customData.displayName = productId;
            customData.language = currencyCode;
            customData.weight = price;
            customData.avatarUrl = cartId;
            if (AdjustTracker.instance == null) {
                AdjustTracker.instance = new AdjustTracker();
            }
        // Goes through the static instance, like trackTrialStarted.
        instance.trackEvent("InAppPurchase", customData, null);
        }
    }

    /**
     * Clearing appSessionTracked stops later backgrounding stops from stamping pausedAt until the
     * next AppSession event.
     */
    public final void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
        appSessionTracked = false;
        Logger.tag("AdjustTracker").debug("User logged out: " + loggedOut);
    }
}
