/*
 * Holds the lite sixpack app's project settings in one eagerly created singleton. The constructor
 * fills the drawer list. The application must call setScreens at start: the main and settings
 * activity classes stay null until it does, and the lifecycle provider hands out the callbacks
 * that call stores. The feature switches return fixed answers, most of them false, and most keys
 * and tokens are empty strings. Ad unit ids are read from string resources through the running
 * application. updateUi announces a user change on the default event bus.
 */
package com.dradatro.android.sixpack.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.lite.R;
import com.newrelic.agent.android.FeatureFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.core.ActivityCallback;
import app.core.ActivityLifecycleTracker3;
import app.core.TrackingReporterPool;
import app.core.CrossPromoFragment;
import app.core.CustomWorkoutFragment;
import app.core.DrawerItem;
import app.core.DrawerItem2;
import app.core.GoProFragment;
import app.core.NoOpAnalyticsService;
import app.core.Placeholder;
import app.core.SixpackTracker;
import app.core.TipOfTheDayListFragment;
import app.core.TrainingPlanFragment;
import app.core.VideoBrowserFragment;
import at.dradatro.server.comm.resources.data.apps.MeResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * The lite sixpack app: no pro features, no paid licence, and the outside services it would report
 * to turned off.
 */
public class ThreeDAppsConfiguration extends ProjectConfiguration {

    /**
     * Created when the class loads, so every getInstance() call returns this same object without
     * any locking.
     */
    private static final ThreeDAppsConfiguration instance = new ThreeDAppsConfiguration();

    /** Exercises whose videos the lite app shows unblurred. */
    private static final List<Integer> LITE_EXERCISES = Collections.unmodifiableList(Arrays.asList(1, 2, 3));
    /** The server's sport type of workout sessions. */
    private static final int SPORT_TYPE_WORKOUT = 1;

    private final TrackingReporterPool trackingReporter = new NoOpAnalyticsService();
    private final SixpackTracker sixpackTracker = new SixpackTracker();

    /**
     * Null until setScreens runs; getMainActivityClass() returns it as it stands.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * Filled once in the constructor. getDrawerItems() hands out this very list, so a change made
     * by one caller is seen by all later callers.
     */
    private final ArrayList<DrawerItem> drawerItems = new ArrayList<>();
    private Class<? extends Activity> settingsActivityClass;
    /**
     * Shared with lifecycleProvider, which returns this same list. setScreens clears and refills
     * it in place, so anyone holding the list sees the new callbacks.
     */
    private final List<ActivityCallback> callbacks = new ArrayList<>();

    private final ActivityLifecycleTracker3.CallbackProvider lifecycleProvider = new ActivityLifecycleTracker3.CallbackProvider() {
        @Override
        public List<ActivityCallback> getCallbacks() {
            return callbacks;
        }

        @Override
        public List<ActivityCallback> getActivityCallbacks(Activity activity) {
            // Returns a new empty list for any activity, so no callbacks are added per activity.
            return new ArrayList<>();
        }
    };

    public static ThreeDAppsConfiguration getInstance() {
        return instance;
    }

    /** The drawer's screens; the first, the training plan (101), is where back leads. */
    private ThreeDAppsConfiguration() {
        // The ids don't follow list order. Tips (106) is added fourth, before the full version
        // (104) and the apps item (105), so an item's position can't be derived from its id.
        drawerItems.add(new DrawerItem2.DrawerItemBuilder(TrainingPlanFragment.class, 101)
                .withTitle(R.string.drawer_training_plan).withIcon(R.drawable.ic_drawer_training_plan).item);
        drawerItems.add(new DrawerItem2.DrawerItemBuilder(CustomWorkoutFragment.class, 102)
                .withTitle(R.string.drawer_custom_workouts).withIcon(R.drawable.ic_timer).item);
        drawerItems.add(new DrawerItem2.DrawerItemBuilder(VideoBrowserFragment.class, 103)
                .withTitle(R.string.drawer_videos).withIcon(R.drawable.ic_drawer_videos).item);
        drawerItems.add(new DrawerItem2.DrawerItemBuilder(TipOfTheDayListFragment.class, 106)
                .withTitle(R.string.drawer_tips).withIcon(R.drawable.ic_drawer_tips).item);
        drawerItems.add(new DrawerItem2.DrawerItemBuilder(GoProFragment.class, 104)
                .withTitle(R.string.drawer_get_full_version).withIcon(R.drawable.ic_full_version).item);
        drawerItems.add(new DrawerItem2.DrawerItemBuilder(CrossPromoFragment.class, 105)
                .withTitle(R.string.drawer_dradatro_apps).withIcon(R.drawable.ic_drawer_apps).item);
    }

    /**
     * The application names its screens and the callbacks of every activity when it starts,
     * since they live on its side of the build.
     */
    public void setScreens(Class<? extends Activity> mainActivityClass, Class<? extends Activity> settingsActivityClass,
            ActivityCallback... activityCallbacks) {
        this.mainActivityClass = mainActivityClass;
        this.settingsActivityClass = settingsActivityClass;
        // Clearing before adding means each call replaces the callbacks instead of adding to them.
        // When no callbacks are passed, the list ends up empty.
        callbacks.clear();
        callbacks.addAll(Arrays.asList(activityCallbacks));
    }

    /**
     * The lite build answers no to pro, to the licence and to every other switch. Only app start
     * and close events and store availability return true, and male is the starting gender.
     */
    @Override public boolean isPro() { return false; }
    @Override public boolean isValidLicense() { return false; }
    @Override public boolean isNewRelicEnabled() { return false; }
    @Override public boolean isAdjustAcquisitionSourceTrackingEnabled() { return false; }
    @Override public boolean isPushWooshEnabled() { return false; }
    @Override public boolean isCrmEnabled() { return false; }
    @Override public boolean isApptimizeEnabled() { return false; }
    @Override public boolean isApptimizeNeededOnStartup() { return false; }
    @Override public boolean isAppSessionTrackingEnabled() { return false; }
    @Override public boolean isOnboardingEnabled() { return false; }
    @Override public boolean isTamperDetectionEnabled() { return false; }
    @Override public boolean isScreenshotMode() { return false; }
    @Override public boolean allowAppStartCloseEvents() { return true; }
    @Override public boolean isFirebaseAnalyticsEnabled() { return false; }
    @Override public boolean isGoogleAnalyticsTrackingEnabled() { return false; }
    @Override public boolean isAppAvailableInStore() { return true; }
    @Override public boolean isNoAdsFeatureUnlocked() { return false; }
    @Override public boolean isGenderIndependent() { return false; }
    @Override public boolean isInitialGenderMale() { return true; }

    /**
     * Tokens and keys are empty strings, but the event token is null for every event name and the
     * custom staging endpoints are null, so callers must handle both empty and null.
     */
    @Override public String getAdjustToken() { return ""; }
    @Override public String getAdjustAppPreInstalledToken() { return ""; }
    @Override public String getAdjustEventToken(String eventName) { return null; }
    @Override public String getTargetAppBranch() { return "sixpack"; }
    @Override public String getCrmDefaultPreviousAppVersion() { return "0.0"; }
    @Override public String getCustomStagingGlassfishEndpoint() { return null; }
    @Override public String getCustomStagingHubsEndpoint() { return null; }
    @Override public String getCustomStagingWebPortal() { return null; }
    @Override public String getLicensingKey() { return ""; }
    @Override public String getLinkShareUrl() { return ""; }
    /**
     * This is the one store link set here; the other URLs are empty.
     */
    @Override public String getProAppMarketUrl() { return "market://details?id=com.dradatro.android.sixpack"; }
    @Override public String getFeedbackUrl() { return ""; }
    @Override public String getTwitterAuthConsumerKey() { return ""; }
    @Override public String getTwitterAuthSecret() { return ""; }
    @Override public String getNewrelicApplicationToken() { return ""; }
    @Override public String getLoginClientId() { return ""; }
    @Override public String getClientSecret() { return ""; }
    /**
     * Needs a non-null context, since it reads the app name string resource from it.
     */
    @Override public String getAppname(Context context) { return context.getString(R.string.app_name); }
    @Override public int getAppMarketRatingTextId() { return R.string.rate_it; }
    @Override public int getApptimizeUpdateMetadataTimeoutMs() { return 0; }
    @Override public Set<String> getPushWooshWhiteListedScreenNames() { return Collections.emptySet(); }
    @Override public String getAppNotificationType() { return "sixpack"; }
    @Override public int getDefaultSportType() { return SPORT_TYPE_WORKOUT; }
    @Override public List<FeatureFlag> getDisabledNewRelicFeatureFlags() { return Collections.emptyList(); }
    /**
     * Returns the one reporter created with this instance, not a new one per call.
     */
    @Override public TrackingReporterPool getTrackingReporter() { return trackingReporter; }

    /** The lite app offers the skin videos only; the muscle videos come with the full version. */
    public boolean onlySkinVideosAvailable() { return !isPro(); }

    /** Ad unit ids of the ad spaces (strings ad_unit_*). */
    public String getAdIdVideoOverviewBanner() { return RtApplication.getInstance().getString(R.string.ad_unit_video_overview_banner); }
    /**
     * Like the banner above, each ad id is looked up again on every call through RtApplication's
     * instance, so the application must already be created.
     */
    public String getAdIdAfterWorkoutInterstitial() { return RtApplication.getInstance().getString(R.string.ad_unit_after_workout_interstitial); }
    public String getAdIdNavigatorActivityInterstitial() { return RtApplication.getInstance().getString(R.string.ad_unit_navigator_interstitial); }
    public String getAdIdTrainingDayBanner() { return RtApplication.getInstance().getString(R.string.ad_unit_training_day_banner); }

    /** The screen reports of the training screens. */
    public SixpackTracker getSixpackTracker() { return sixpackTracker; }
    /**
     * Null until setScreens runs, like the main activity class.
     */
    @Override public Class<? extends Activity> getSettingsActivityClass() { return settingsActivityClass; }
    @Override public ArrayList<DrawerItem> getDrawerItems() { return drawerItems; }
    @Override public Class<? extends Activity> getMainActivityClass() { return mainActivityClass; }
    /**
     * Returns the same provider object on each call, and that provider reads the shared callback
     * list live.
     */
    @Override public ActivityLifecycleTracker3.CallbackProvider getLifecycleProvider() { return lifecycleProvider; }

    /** The user changed: the drawer screen reloads its items. */
    @Override
    public void updateUi(Application application) {
        // Posts a new Placeholder event to the default EventBus, where only subscribers registered
        // for that event type react. The application argument is not used.
        EventBus.getDefault().post(new Placeholder());
    }

    @Override
    public void onUserLoggedOut(Application application) {
    }

    @Override
    public void handleUsersMeResponse(MeResponse response) {
    }

    /** Plan group 1 is the male plan, 2 the female one. */
    public int getInitialTrainingPlanGroup() {
        // Matches isInitialGenderMale() returning true.
        return 1;
    }

    public List<Integer> getLiteExercises() {
        // Unmodifiable: adding to or removing from the returned list throws
        // UnsupportedOperationException.
        return LITE_EXERCISES;
    }

    public int getAvatarCount() {
        return 1;
    }
}
