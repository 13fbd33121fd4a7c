/*
 * Runs the app's process-wide startup on the calling thread. initialize resets the SSO session
 * fields and installs crash, logging and EventBus handling. It then configures the web service,
 * locale, CRM, Apptimize and Adjust from ProjectConfiguration, and detects a first install or an
 * upgrade by comparing the stored and current version codes. It starts two background threads: one
 * fetches the advertiser ID, and StartupRunnable calls back into handleAppStart with the stored
 * start count. SettingsHolder preferences are global state that is created lazily wherever it is
 * touched, including from those threads.
 */
package app.core;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class declares no abstract methods. initialize must run before handleAppStart or
 * reportPreviousAppVersion, because those read session and preference state that it sets up.
 */
public abstract class BaseApplication {
    
	/**
	 * Set at the start of initialize and handed to the uncaught exception handler.
	 */
	private Application application;
    /**
     * Non-null only when Adjust acquisition source tracking is enabled. Either way it is passed to
     * the Adjust config as both the deeplink and the attribution listener, so null is passed when
     * tracking is off.
     */
    private AdjustDeeplinkHandler attributionListener;

    // constructors
	public BaseApplication() {

    }

	/**
	 * Later steps rely on earlier ones. The session preference store is set before any session
	 * field is read, Webservice is initialized before its flags and token are set, and LocaleUtils
	 * fields are assigned before initLanguage. A CRM misconfiguration throws partway through,
	 * which leaves the StartupRunnable thread unstarted and the EventBus registration undone.
	 */
	public void initialize(Application application) {
        // Marks the start of initialize with event 0; the matching event 1 is sent as the very
        // last step.
        AppStartTracker.INSTANCE.onEvent(0);

        this.application = application;

        ContextProvider.init(application);

		// Clears the loaded flags right after the new preference store is set, so all nineteen
		// listed fields start out not loaded under that store.
		SsoSession ssoSession = SsoSession.getInstance();
		ssoSession.preferenceStore = new SessionPreferenceStore(application);
        ssoSession.userId.loaded = false;
        ssoSession.email.loaded = false;
        ssoSession.firstName.loaded = false;
        ssoSession.lastName.loaded = false;
        ssoSession.gender.loaded = false;
        ssoSession.height.loaded = false;
        ssoSession.weight.loaded = false;
        ssoSession.countryCode.loaded = false;
        ssoSession.avatarUrl.loaded = false;
        ssoSession.loginType.loaded = false;
        ssoSession.goldSince.loaded = false;
        ssoSession.paymentProvider.loaded = false;
        ssoSession.createdAt.loaded = false;
        ssoSession.docomoId.loaded = false;
        ssoSession.activityLevel.loaded = false;
        ssoSession.webServiceAccessToken.loaded = false;
        ssoSession.unitSystem.loaded = false;
        ssoSession.unitSystemTemperature.loaded = false;
        ssoSession.unitSystemWeight.loaded = false;

		// The same lazy null check guards every use of a SettingsHolder field in this class.
		if (SettingsHolder.appPreferences == null) {
			SettingsHolder.appPreferences = new AppPreferences();
		}
        // The foreground flag starts false for each new process.
        SettingsHolder.appPreferences.isAppInForeground.set(false);

        ProjectConfiguration projectConfiguration = ProjectConfiguration.getInstance();
        // New Relic settings are applied only when a configuration exists and New Relic is
        // enabled. A null list of disabled feature flags disables nothing.
        if (projectConfiguration != null) {
            if (projectConfiguration.isNewRelicEnabled()) {
                List<FeatureFlag> disabledFeatureFlags = projectConfiguration.getDisabledNewRelicFeatureFlags();
                NewRelic.setMaxEventBufferTime(30);

                if (disabledFeatureFlags != null) {
                    for (FeatureFlag featureFlag : disabledFeatureFlags) {
                        NewRelic.disableFeature(featureFlag);
                    }
                }
            }
        }

        // The handler installed before this call is passed to AppUncaughtExceptionHandler rather
        // than dropped.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this.application, uncaughtExceptionHandler));

		// installDefaultEventBus may run only once per process; a second call throws, and the bus
		// installed first is kept. It must also come before any EventBus.getDefault(), including the
		// register call near the end.
		try {
			EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
		} catch (EventBusException e) {
			Logger.tag("AppStartHandler").debug("default EventBus already installed");
		}

		SsoLogoutTask.setEnvironment(ServerEndpoints.getApiHost());

        // AnalyticsHolder is created once per process, but its reporter is replaced from the
        // configuration on every initialize call.
        if (AnalyticsHolder.instance == null) {
            AnalyticsHolder.instance = new AnalyticsHolder();
        }
        AnalyticsHolder.instance.analytics = ProjectConfiguration.getInstance().getTrackingReporter();

		// The file logger is installed only in debug builds that hold WRITE_EXTERNAL_STORAGE, even
		// though the log is written under the internal files directory.
		boolean writePermissionGranted = ContextCompat.checkSelfPermission(application, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (BuildFlavor.isDebug() && writePermissionGranted) {
            // Locale.US keeps the timestamp digits ASCII on any device. Each start gets its own
            // file under files/logs, named by local time with hh on the 12-hour clock.
            String logName = new SimpleDateFormat("yyyy_MM_dd__hh_mm_ss", Locale.US).format(new Date()) + ".log";
            String logDir = application.getFilesDir().getAbsolutePath() + File.separator + "logs";
            String logPath = logDir + File.separator + logName;
            FileLoggerInstaller.installFileLogger(new File(logPath));
        }

        if (BuildFlavor.isDebug()) {
            Logger.addHandler(new Logger.CompositeLogHandler());
        }

        // Nothing orders this thread with the rest of initialize, so AdvertiserIdCallback may set
        // the session ID before or after NetworkManager.init below.
        new Thread(new AdvertiserIdTask(application, new AdvertiserIdCallback(this)), "AdvertiserIdThread").start();

        projectConfiguration = ProjectConfiguration.getInstance();
        if (projectConfiguration.isAdjustAcquisitionSourceTrackingEnabled()) {
            this.attributionListener = new AdjustDeeplinkHandler();
        }

        // Webservice.init must come before the pro flag, license state and access token are set on
        // it.
        String apiEndpoint = ServerEndpoints.getApiEndpoint();
        String flavorSecret = application.getString(AppResources.StringResources.flavor_secret);
        Webservice.init(application, apiEndpoint, flavorSecret);
        Webservice.setPro(projectConfiguration.isPro());
        Webservice.updateCachedLicenseState(projectConfiguration.isValidLicense());

        ssoSession = SsoSession.getInstance();
        CharSequence token = ssoSession.webServiceAccessToken.get();
        // TextUtils.isEmpty treats both null and an empty token as missing; in that case the token
        // stored by DeviceAccountHandler is used instead.
        if (TextUtils.isEmpty(token)) {
            // we did not get any access token from the session,
            // so try retrieving one from ssoAccountStore
            DeviceAccountHandler ssoAccountStore = DeviceAccountHandler.getInstance(application);
            Webservice.setAccessToken(ssoAccountStore.getAccessToken());
        }
        else {
            Webservice.setAccessToken(ssoSession.webServiceAccessToken.get());
        }

        Webservice.setDebugModeEnabled(BuildFlavor.isDebug());
        NetworkManager.init(application);

        String packageName = application.getPackageName();
        String targetAppBranch = projectConfiguration.getTargetAppBranch();
        boolean pro = projectConfiguration.isPro();
        // initLanguage reads these static fields, so they must be assigned first. The flavor is
        // "pro" or "lite" depending on isPro.
        LocaleUtils.packageName = packageName;
        LocaleUtils.appBranch = targetAppBranch;
        LocaleUtils.appFlavor = pro ? "pro" : "lite";
        LocaleUtils.initLanguage();

        // initAnalytics is public and not final, so a subclass can replace the Pushwoosh setup.
        if (projectConfiguration.isPushWooshEnabled()) {
            initAnalytics(application);
        }

        // With CRM enabled, the Application must implement CrmConfigProvider. Otherwise the
        // IllegalArgumentException ends initialize here, before the startup thread, the version
        // check and the EventBus registration.
        if (projectConfiguration.isCrmEnabled()) {
            if (!(application instanceof CrmConfigProvider)) {
                throw new IllegalArgumentException("Crm was enabled but application class did not implement CrmConfigProvider!");
            }
            BaseCrmModel crmConfig = ((CrmConfigProvider) application).getConfig();
            CrmManager.INSTANCE.initialize(application, crmConfig);
            CrmManager.INSTANCE.sendAttributes(new ActivityAppStartEvent(application));
        }

        // Apptimize starts here, on the main thread, only when it is needed on startup. The other
        // enabled case is handled by StartupRunnable, so one of the two paths runs for each call.
        if (projectConfiguration.isApptimizeEnabled() && projectConfiguration.isApptimizeNeededOnStartup()) {
            if (ApptimizeUtil.instance == null) {
                ApptimizeUtil.instance = new ApptimizeUtil();
            }
            ApptimizeUtil.instance.initialize(application);
        }

        if (projectConfiguration.isAppSessionTrackingEnabled()) {
            if (AdjustTracker.instance == null) {
                AdjustTracker.instance = new AdjustTracker();
            }
            AdjustTracker adjustTracker = AdjustTracker.instance;
            boolean debug = BuildFlavor.isDebug();
            adjustTracker.context = application.getApplicationContext();
            // Debug builds report to the Adjust sandbox with verbose logging; release builds
            // report to production.
            String environment = (debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
            ProjectConfiguration adjustConfiguration = ProjectConfiguration.getInstance();
            String adjustToken = adjustConfiguration.getAdjustToken();
            AdjustConfig config = new AdjustConfig(adjustTracker.context, adjustToken, environment);
            if (debug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            config.setOnDeeplinkResponseListener(attributionListener);
            config.setOnAttributionChangedListener(attributionListener);
            // For a preinstalled app, the default tracker is set to the configured preinstall
            // token.
            if (CommonUtils.isPreinstalled(application)) {
                config.setDefaultTracker(adjustConfiguration.getAdjustAppPreInstalledToken());
            }
            Adjust.onCreate(config);
        }

        // StartupRunnable calls handleAppStart on this thread, so its reads and writes of
        // SettingsHolder preferences can overlap the version check below.
        new Thread(new StartupRunnable(this, application), "AppStartHandler").start();

        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;

            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            int lastInstalledVersion = SettingsHolder.appPreferences.lastInstalledVersion.get();

            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            // isUpgrade is cleared on every start, so it describes only the current launch.
            SettingsHolder.appPreferences.isUpgrade.set(false);

            // For example, stored 0 and current 500 is a first install: isUpgrade stays false, the
            // previous version is reported and 500 is stored. Stored 400 sets isUpgrade. An equal
            // or higher stored value changes nothing, so a downgrade never lowers
            // lastInstalledVersion.
            if (lastInstalledVersion < versionCode) {
                if (lastInstalledVersion > 0) {
                    if (SettingsHolder.appPreferences == null) {
                        SettingsHolder.appPreferences = new AppPreferences();
                    }
                    SettingsHolder.appPreferences.isUpgrade.set(true);
                }
                // either first time install or app was upgraded, therefore report previous app version
                reportPreviousAppVersion(application, lastInstalledVersion, versionCode);

                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.lastInstalledVersion.set(versionCode);
            }
        } catch (PackageManager.NameNotFoundException e){
            // do nothing when package not found
        } catch (Exception e){
            // Any other failure is logged by its message only, and initialize carries on.
            Logger.tag("AppStartHandler").error("Application::checkForVersionUpdate failed " + e.getMessage());
        }

        // The index entry for SubscriberExceptionEvent is not sticky, so exceptions posted before
        // this call are not delivered here.
        EventBus.getDefault().register(this);

        // With onboarding disabled, ItemRegistry is switched off; otherwise its enabled flag is
        // left as it is.
        if (!projectConfiguration.isOnboardingEnabled()) {
            ItemRegistry.getInstance().enabled = false;
        }

        AppStartTracker.INSTANCE.onEvent(1);
    }

	/**
	 * Runs on the main thread for each exception thrown by an EventBus subscriber. In debug builds
	 * the cause is rethrown on a new thread, which ends that thread through the default uncaught
	 * handler set in initialize. Every build records the throwable under the key eventbus_error.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SubscriberExceptionEvent e){
        if (BuildFlavor.isDebug()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.tag("AppStartHandler").error(e.throwable, "SubscriberExceptionEvent occured");
                    throw new RuntimeException(e.throwable);
                }
            }, "DradatroApplication").start();
        }

        ApmUtils.recordExceptionOnce("eventbus_error", e.throwable, true);
	}

    /**
     * Called from initialize only when Pushwoosh is enabled. getInstance is called for its side
     * effect, and its result is discarded.
     */
    public void initAnalytics(Application application) {
        PushwooshTracker.getInstance(application);
    }

	/**
	 * StartupRunnable passes the start count read before it is incremented, so the very first
	 * start passes 0.
	 */
	public void handleAppStart(Application application, int appStartCount) {
        Logger.tag("AppStartHandler").debug("Handling app start. Count: " + appStartCount);

        // On the first start, unit defaults come from the device locale. unitSystem becomes 1 when
        // isOutsideUsAndUk holds and 2 otherwise, and unitSystemTemperature becomes 0 when isNotUs
        // holds and 1 otherwise. unitSystemWeight is set only when getUsUkLocaleFlag returns 0 or
        // 1.
        if (appStartCount == 0) {
            ActivityAppStartEvent.recordFirstAppStart();
            SsoSession ssoSession = SsoSession.getInstance();
            Locale locale = Locale.getDefault();
            ssoSession.unitSystem.set(CommonUtils.isOutsideUsAndUk(locale) ? 1 : 2);
            ssoSession.unitSystemTemperature.set(CommonUtils.isNotUs(locale) ? 0 : 1);
            int weightUnit = CommonUtils.getUsUkLocaleFlag(locale);
            if (weightUnit == 0 || weightUnit == 1) {
                ssoSession.unitSystemWeight.set(weightUnit);
            }

        } else {
            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            // Later starts still record a first app start while firstAppStart reads 0.
            if (SettingsHolder.appPreferences.firstAppStart.get() == 0) {
                ActivityAppStartEvent.recordFirstAppStart();
            }
        }
    }

    // utility methods related to checking the app version and event reporting
    public void reportPreviousAppVersion(Application application, int lastInstalledVersion, int versionCode) {
        // Called from initialize after the version code rose, with lastInstalledVersion 0 on a
        // first install. LastUserSwitchAttributes are sent only while the stored flag is false,
        // and the flag is set right after, so later calls skip the send.
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        if (!SettingsHolder.appPreferences.keyPwLastUserSwitchFirstTimeReported.get()) {
            CrmManager.INSTANCE.sendAttributes(new LastUserSwitchAttributes());

            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            SettingsHolder.appPreferences.keyPwLastUserSwitchFirstTimeReported.set(true);
        }

        // Any previous version code below 201702150, including 0 for a first install, resets the
        // RNA check guard interval to one day.
        if (lastInstalledVersion < 201702150) {
            if (SettingsHolder.remoteSettings == null) {
                SettingsHolder.remoteSettings = new RemoteSettings();
            }
            SettingsHolder.remoteSettings.rnaCheckGuardInterval.set(RemoteSettings.oneDayMillis);
        }

        boolean freshInstall = lastInstalledVersion == 0;
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        // The stored name is read before the current name overwrites it at the end.
        String previousVersionFallback = SettingsHolder.appPreferences.previousAppVersionName.get();

        // If the current version name cannot be read, nothing is sent and the stored name is left
        // unchanged.
        String appVersionName = null;
        try {
            appVersionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.tag("AppStartHandler").error("reportPreviousAppVersion() > PackageManager.NameNotFoundException thrown!");
        }

        if (appVersionName != null) {
            String previousAppVersionName = null;

            // A first install reports a null previous version. Otherwise the stored name is used
            // first, then the configured CRM default, then the current name. For example, an
            // upgrade with no stored name and no default reports the current name as the previous
            // one.
            if (!freshInstall) {
                String defaultPreviousAppVersion = ProjectConfiguration.getInstance().getCrmDefaultPreviousAppVersion();

                if (previousVersionFallback != null) {
                    previousAppVersionName = previousVersionFallback;
                }
                // if previous app version name is not set, use custom default app version and if this is not available, use current app version
                else if (defaultPreviousAppVersion == null) {
                    previousAppVersionName = appVersionName;
                }
                else {
                    previousAppVersionName = defaultPreviousAppVersion;
                }
            }

            CrmManager.INSTANCE.sendAttributes(new PreviousAppVersionEvent(previousAppVersionName));

            if (SettingsHolder.appPreferences == null) {
                SettingsHolder.appPreferences = new AppPreferences();
            }
            // The current name becomes the fallback for the next upgrade.
            SettingsHolder.appPreferences.previousAppVersionName.set(appVersionName);
        }
    }

}
