/*
 * Declares, as abstract methods, the per-app settings the shared code reads: boolean feature
 * switches, tracking and auth tokens, server endpoints, URLs, ids, collections and activity
 * classes, plus hooks for UI refresh, logout and the /me response. getInstance fetches the current
 * subclass from the running application by casting it to ProjectConfigProvider, so a configuration
 * is reachable only once the application has been created. The three-argument getLinkShareUrl is
 * the one method with a body; it answers synchronously with the plain link share URL.
 */
package com.dradatro.android.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.sharing.SharingService;
import com.newrelic.agent.android.FeatureFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.DrawerItem;
import app.core.ActivityLifecycleTracker3;
import app.core.TrackingReporterPool;
import app.core.ProjectConfigProvider;
import at.dradatro.server.comm.resources.data.apps.MeResponse;

/**
 * What one app of the family is: its flags, keys, servers and screens. The application provides
 * the instance.
 */
public abstract class ProjectConfiguration {

    /**
     * Looked up anew on every call rather than cached; before RtApplication's onCreate the
     * instance is null and this throws NullPointerException, and an application not implementing
     * ProjectConfigProvider throws ClassCastException.
     */
    public static ProjectConfiguration getInstance() {
        return ((ProjectConfigProvider) RtApplication.getInstance()).getProjectConfiguration();
    }

    public abstract boolean isPro();

    public abstract boolean isValidLicense();

    public abstract boolean isNewRelicEnabled();

    public abstract boolean isAdjustAcquisitionSourceTrackingEnabled();

    public abstract boolean isPushWooshEnabled();

    public abstract boolean isCrmEnabled();

    public abstract boolean isApptimizeEnabled();

    public abstract boolean isApptimizeNeededOnStartup();

    public abstract boolean isAppSessionTrackingEnabled();

    public abstract boolean isOnboardingEnabled();

    public abstract boolean isTamperDetectionEnabled();

    public abstract boolean isScreenshotMode();

    public abstract boolean allowAppStartCloseEvents();

    public abstract boolean isFirebaseAnalyticsEnabled();

    public abstract boolean isGoogleAnalyticsTrackingEnabled();

    public abstract boolean isAppAvailableInStore();

    public abstract boolean isNoAdsFeatureUnlocked();

    public abstract boolean isGenderIndependent();

    public abstract boolean isInitialGenderMale();

    public abstract String getAdjustToken();

    public abstract String getAdjustAppPreInstalledToken();

    /** The Adjust token of the named event, or null when the app does not send it. */
    public abstract String getAdjustEventToken(String eventName);

    public abstract String getTargetAppBranch();

    public abstract String getCrmDefaultPreviousAppVersion();

    public abstract String getCustomStagingGlassfishEndpoint();

    public abstract String getCustomStagingHubsEndpoint();

    public abstract String getCustomStagingWebPortal();

    public abstract String getLicensingKey();

    public abstract String getLinkShareUrl();

    /** Hands the picture address of a link share to the listener: the app's link share URL. */
    public void getLinkShareUrl(SharingService.LinkShareUrlListener listener, String description, String url) {
        // Ignores description and url and calls the listener at once on the calling thread; a
        // subclass can override this to answer differently.
        listener.onUrlReceived(getLinkShareUrl());
    }

    public abstract String getProAppMarketUrl();

    public abstract String getFeedbackUrl();

    public abstract String getTwitterAuthConsumerKey();

    public abstract String getTwitterAuthSecret();

    public abstract String getNewrelicApplicationToken();

    public abstract String getLoginClientId();

    public abstract String getClientSecret();

    public abstract String getAppname(Context context);

    public abstract int getAppMarketRatingTextId();

    public abstract int getApptimizeUpdateMetadataTimeoutMs();

    /**
     * Returned as a Set, so duplicate screen names collapse into one.
     */
    public abstract Set<String> getPushWooshWhiteListedScreenNames();

    public abstract String getAppNotificationType();

    /** The server's sport type of the sessions that this app records. */
    public abstract int getDefaultSportType();

    public abstract List<FeatureFlag> getDisabledNewRelicFeatureFlags();

    public abstract TrackingReporterPool getTrackingReporter();

    /** The drawer's items, the same list on every call, in the order the drawer shows them. */
    public abstract ArrayList<DrawerItem> getDrawerItems();

    /**
     * Bounded to Activity subclasses, so only activity types can be returned.
     */
    public abstract Class<? extends Activity> getSettingsActivityClass();

    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract ActivityLifecycleTracker3.CallbackProvider getLifecycleProvider();

    /**
     * updateUi, onUserLoggedOut and handleUsersMeResponse are hooks the shared code calls; what
     * they do is up to each subclass.
     */
    public abstract void updateUi(Application application);

    public abstract void onUserLoggedOut(Application application);

    public abstract void handleUsersMeResponse(MeResponse response);
}
