/*
 * Sets up app-wide services when the process starts, in onCreate. It records start-tracker events,
 * runs one-time component initialization and registers activity lifecycle callbacks. It subscribes
 * to the session's user-event and me-response streams, with delivery on the main thread,
 * configures Calligraphy styles and, in debug builds, turns on StrictMode. The static instance and
 * the event subscription are released in onTerminate. Subclasses supply the component through
 * createAppComponent. The foreground and background hooks update a preference flag and send CRM
 * open/close events.
 */
package com.dradatro.android.common.util;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import rx.functions.Action0;

import rx.internal.util.InternalObservableUtils;
import rx.internal.util.RxRingBuffer;
import rx.Observable;
import android.app.Application;
import android.content.Intent;
import android.os.StrictMode;

import at.dradatro.server.comm.resources.data.apps.MeResponse;

import com.bumptech.glide.Glide;
import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.ProjectConfiguration;

import app.core.ActionButton;
import app.core.ActivityLifecycleTracker;
import app.core.ActivityLifecycleTracker3;
import app.core.AdjustTracker;
import app.core.ApmUtils;
import app.core.AppCloseEvent;
import app.core.AppOpenEvent;
import app.core.AppPreferences;
import app.core.AppResources.StyleRes;
import app.core.AppStartTracker;
import app.core.BaseApplication;
import app.core.BuildFlavor;
import app.core.CrmManager;
import app.core.FacebookConfig;
import app.core.FacebookProvider;
import app.core.FacebookSettings;
import app.core.ForegroundMonitor;
import app.core.GoogleSignInHelper;
import app.core.LoginCompatUtils;
import app.core.Logger;
import app.core.NewRelicLifecycleCallbacks;
import app.core.ProjectConfigProvider;
import app.core.SettingsHolder;
import app.core.SsoLifecycleHelper;
import app.core.TeaserView;
import app.core.SsoSession;

import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public abstract class DradatroBaseApplication extends RtApplication implements FacebookProvider, ProjectConfigProvider {

    /**
     * Volatile so other threads see the value set in onCreate; it is null before onCreate and
     * after onTerminate.
     */
    private static volatile DradatroBaseApplication instance;
    /**
     * Created with the app but registered only when the configuration enables New Relic.
     */
    private final Application.ActivityLifecycleCallbacks newRelicCallbacks = new NewRelicLifecycleCallbacks();
    private ActivityLifecycleTracker sessionCallbacks;
    private ActivityLifecycleTracker3 lifecycleProviderCallbacks;
    private SsoLifecycleHelper screenCallbacks;
    private boolean initialized = false;
    public ForegroundMonitor tracker;
    private Subscription userEventSubscription;

    public static DradatroBaseApplication getInstance() {
        return instance;
    }

    /**
     * The returned component has initialize(this) called at most once per onCreate, through
     * initOnce.
     */
    public abstract BaseApplication createAppComponent();

    @Override
    public final FacebookConfig getFacebookConfig() {
        // Builds a new FacebookSettings on each call; final keeps subclasses from replacing it.
        return new FacebookSettings(this);
    }

    /**
     * Synchronized together with the flag, so concurrent or repeated calls run the component
     * initialization only once.
     */
    private synchronized void initOnce() {
        if (!initialized) {
            initialized = true;
            createAppComponent().initialize(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Start-tracker events bracket onCreate, this one before any setup and the one at the end
        // after it.
        AppStartTracker.INSTANCE.onEvent(2);
        instance = this;
        // Reset so initOnce runs for this onCreate.
        initialized = false;
        tracker = new ForegroundMonitor(this);

        // The Runnable runs synchronously on the calling thread, so initialization finishes before
        // any callbacks are registered.
        new Runnable() {
            @Override
            public final void run() {
                DradatroBaseApplication.this.initOnce();
            }
        }.run();

        ProjectConfiguration configuration = ProjectConfiguration.getInstance();
        lifecycleProviderCallbacks = new ActivityLifecycleTracker3(configuration.getLifecycleProvider());
        registerActivityLifecycleCallbacks(lifecycleProviderCallbacks);

        registerActivityLifecycleCallbacks(AppStartTracker.INSTANCE);

        screenCallbacks = new SsoLifecycleHelper();
        sessionCallbacks = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(screenCallbacks);
        registerActivityLifecycleCallbacks(sessionCallbacks);
        if (configuration.isNewRelicEnabled()) {
            registerActivityLifecycleCallbacks(newRelicCallbacks);
        }

        // Integer event codes from the session; the handler matches them as its log lines label
        // them and ignores any other code.
        Observable userEvents = SsoSession.getInstance().intCache.asObservable();
        // Delivery always happens on the main thread, because the handlers update the UI.
        Observable userEventsOnMainThread = userEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Action1 userEventAction = new Action1() {
            @Override
            public final void call(Object obj) {
                Integer event = (Integer) obj;
                DradatroBaseApplication application = DradatroBaseApplication.this;
                SsoSession.getInstance();
                ProjectConfiguration configuration = ProjectConfiguration.getInstance();
                if (event.intValue() == 0) {
                    Logger.tag("DradatroBaseApplicatio").info("onUserEvent: EVENT_USER_LOGGED_IN");
                    // AdjustTracker is created lazily on first use, here and in the logout branch.
                    if (AdjustTracker.instance == null) {
                        AdjustTracker.instance = new AdjustTracker();
                    }
                    AdjustTracker.instance.setLoggedOut(false);
                    configuration.updateUi(application);
                }
                else if (event.intValue() == 2) {
                    Logger.tag("DradatroBaseApplicatio").info("onUserEvent: EVENT_USER_LOGGED_OUT");
                    if (AdjustTracker.instance == null) {
                        AdjustTracker.instance = new AdjustTracker();
                    }
                    AdjustTracker.instance.setLoggedOut(true);
                    if (SettingsHolder.appPreferences == null) {
                        SettingsHolder.appPreferences = new AppPreferences();
                    }
                    // After a logout the gold-user dialog flag is set again, then the
                    // configuration clears user state and refreshes the UI before automatic Google
                    // sign-in is disabled.
                    SettingsHolder.appPreferences.showGoldUserDialog.set(Boolean.TRUE);
                    configuration.onUserLoggedOut(application);
                    configuration.updateUi(application);
                    GoogleSignInHelper.setDisableAutoSignIn();
                }
                else if (event.intValue() == 1) {
                    Logger.tag("DradatroBaseApplicatio").info("onUserEvent: EVENT_USER_DATA_UPDATED");
                    ApmUtils.setUserIdentifier();
                }
                else if (event.intValue() == 3) {
                    Logger.tag("DradatroBaseApplicatio").info("onUserEvent: EVENT_USER_LOGIN_EXPIRED");
                    // Relaunches the main activity with the "relogin" extra set to true.
                    Intent intent = new Intent(application, LoginCompatUtils.getMainActivityClass());
                    intent.putExtra("relogin", true);
                    intent.addFlags(805306368);
                    application.startActivity(intent);
                }
            }
        };
        // With this action, an error on the stream is rethrown as OnErrorNotImplementedException
        // instead of being handled.
        Action1 userEventError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 userEventCompleted = Actions.empty();
        // Kept so onTerminate can unsubscribe.
        userEventSubscription = userEventsOnMainThread.subscribe(
                new ActionSubscriber(userEventAction, userEventError, userEventCompleted));

        Observable meResponses = SsoSession.getInstance().meCache.asObservable();
        Observable meResponsesOnMainThread = meResponses
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE);
        Action1 meResponseAction = new Action1() {
            @Override
            public final void call(Object obj) {
                // Each user profile response updates the configuration first, then the UI is
                // refreshed from it.
                MeResponse me = (MeResponse) obj;
                ProjectConfiguration configuration = ProjectConfiguration.getInstance();
                configuration.handleUsersMeResponse(me);
                configuration.updateUi(DradatroBaseApplication.this);
            }
        };
        Action1 meResponseError = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
        Action0 meResponseCompleted = Actions.empty();
        meResponsesOnMainThread.subscribe(
                new ActionSubscriber(meResponseAction, meResponseError, meResponseCompleted));

        //Calligraphy
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().addCustomStyle(
                ActionButton.class, StyleRes.rtButtonStyle)
                .addCustomStyle(
                        TeaserView.class, StyleRes.rtTeaserStyle)
                .build()
        );
        // Debug builds only: thread-policy violations are logged and flash the screen, and
        // VM-policy violations are logged.
        if (BuildFlavor.isDebug()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().penaltyFlashScreen().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
        AppStartTracker.INSTANCE.onEvent(3);
    }

    /**
     * Exceptions are caught and logged, so a failing preference write or CRM send never escapes
     * this hook.
     */
    public void onAppEntersBackground() {
        try {
            // AppPreferences is created lazily in the shared holder if nothing has set it yet.
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.isAppInForeground.set(Boolean.FALSE);
            CrmManager.sendEvent(CrmManager.INSTANCE, new AppCloseEvent());
        }
        catch (Exception e) {
            Logger.tag("DradatroBaseApplicatio").error(e, "onAppEntersBackground");
        }
    }

    public void onAppEntersForeground() {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        // The foreground flag is read by InstallRefererReceiver to decide whether referrer data is
        // recorded.
        SettingsHolder.appPreferences.isAppInForeground.set(Boolean.TRUE);
        CrmManager.sendEvent(CrmManager.INSTANCE, new AppOpenEvent());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory clears the image memory cache completely, whereas onTrimMemory trims it by
        // level.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        // Cleared first, so getInstance returns null while the teardown runs.
        instance = null;
        unregisterActivityLifecycleCallbacks(lifecycleProviderCallbacks);
        // Unsubscribed only if it was created and is still active.
        if (userEventSubscription != null && !userEventSubscription.isUnsubscribed()) {
            userEventSubscription.unsubscribe();
        }
        unregisterActivityLifecycleCallbacks(screenCallbacks);
        unregisterActivityLifecycleCallbacks(sessionCallbacks);
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide frees image memory in proportion to the trim level it receives.
        Glide.get(this).trimMemory(level);
    }
}
