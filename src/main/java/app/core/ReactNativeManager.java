/*
 * Owns the single React Native instance of the app. It builds a ReactInstanceManager from the
 * bundle store and the configured props, starts React root views on it and emits events to
 * JavaScript. appState and appProps are public fields; while either is missing, initialization
 * returns early. startReactApplication assembles the launch props, then updateIfNecessary and
 * reinitializeIfChanged rebuild the manager only when the bundle configuration or the props
 * changed and no started application is counted. A rebuild requested while a React context is
 * still being created is remembered in pendingInit and replayed once that context is ready.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.dradatro.android.content.react.props.CurrentUserProps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReactNativeManager
        implements ActivityProvider, NativeModuleCallExceptionHandler, ReactInstanceManager.ReactInstanceEventListener {
    public Activity currentActivity;
    /**
     * Set when a React context finishes initializing, and cleared each time a new manager is
     * built.
     */
    public boolean reactContextReady;
    public final BundleUpgradeManager settings = new BundleUpgradeManager();
    /**
     * provider of Application application
     */
    public ApplicationProvider appState;
    public AnalyticsHelper analytics = new AnalyticsHelper();
    /**
     * provider for application props as per {@link ReactPropsProvider}
     */
    public ReactPropsProvider appProps;
    /**
     * Passed to onHostResume when a new manager is built while the host is resumed.
     */
    public DefaultHardwareBackBtnHandler backButtonHandler;
    /**
     * <ul>
     * <li>{@link LifecycleState#BEFORE_CREATE}</li>
     * <li>{@link LifecycleState#BEFORE_RESUME}</li>
     * <li>{@link LifecycleState#RESUMED}</li>
     * </ul>
     */
    public LifecycleState lifecycleState = LifecycleState.BEFORE_RESUME;
    /**
     * counts the React applications started through {@link #startReactApplication(ReactRootView, Bundle, String)};
     * no re-initialization happens while it is positive
     */
    public int activeCount = 0;
    /**
     * singleton instance
     */
    private static ReactNativeManager instance;

    /**
     * Null until createReactInstance builds it; reinitializeIfChanged destroys it and sets it to
     * null before building again, and callers check for null.
     */
    public ReactInstanceManager reactInstanceManager;
    /**
     * False from the moment a manager is built until its React context reports ready; while it is
     * false, updateIfNecessary defers work through pendingInit. It is also set to true when an
     * incompatible bundle aborts creation, so later requests are not parked.
     */
    private boolean initialized = false;
    /**
     * One of two switches for logDebug; the other is appState.isReady().
     */
    private boolean debugLogging = false;
    /**
     * Pairs of event name and properties, kept in arrival order until setReactAppReady(true) sends
     * and clears them.
     */
    private List<Pair<String, Object>> queuedEvents = new ArrayList<Pair<String, Object>>();
    @Nullable
    public final NewRelicTracker eventQueue = new NewRelicTracker();
    /**
     * needed to check, if we really need to re-initialize our {@link #reactInstanceManager}.
     */
    private Bundle launchProps;
    /**
     * if our updated props are not {@link ReactNativeArchiveUtils#bundlesEqual(Bundle, Bundle)} with {@link #launchProps},
     * we need to update them.
     */
    private Bundle pendingProps;


    /**
     * Set when an update is requested before initialization finishes; onReactContextInitialized
     * consumes it once.
     */
    private boolean pendingInit = false;
    /**
     * Recreated on every initialization; handleException reads the stored bundle version from it.
     */
    private BundleStorage bundleStore;
    /**
     * Configuration the current manager was built with; reinitializeIfChanged compares a freshly
     * computed BundleConfig against it.
     */
    private BundleConfig currentBundleConfig;
    /**
     * Records the last value passed to setReactAppReady.
     */
    private boolean eventsReady = false;
    /**
     * When this names an existing file, that file is loaded as the bundle and developer support is
     * off.
     */
    private String bundlePath;
    public String bundleVersion = null;

    /**
     * holds a url if the app was opened using a deep link.
     */
    public Uri deepLink;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ReactNativeManager() {
    }

    /**
     * only updates the {@link #reactInstanceManager} and it's {@link ReactContext} when {@link #activeCount} is <= 0
     *
     * @param delayed passed on to the re-initialization; when true the React context is created in the background
     */
    private void updateIfNecessary(boolean delayed) {
        logDebug("updateReactInstanceManagerIfNecessary");
        // A manager is still being built, so the request is recorded and replayed from
        // onReactContextInitialized.
        if (!initialized) {
            logDebug("initialization is still in progress...waiting for it to be finished");
            pendingInit = true;
            return;
        }
        if (appState == null || appState.getApplication() == null) {
            logDebug("updateReactInstanceManagerIfNecessary: application is null");
            return;
        }

        // reinitializeIfChanged may destroy the current manager, which running root views still
        // use.
        if (activeCount > 0) {
            logDebug("updateReactInstanceManagerIfNecessary: application already active, cancelling re-initialization");
            return;
        }

        reinitializeIfChanged(delayed);
    }

    private void queueEvent(@NonNull String event, @NonNull Object params) {
        logDebug("Queuing event ".concat(String.valueOf(event)));
        queuedEvents.add(new Pair<String, Object>(event, params));
    }

    /**
     * Builds a new ReactInstanceManager. The bundle is chosen in this order: an existing file at
     * bundlePath, then a downloaded bundle when developer support is off, otherwise the builder's
     * default. Developer support is on only when there is no fixed file and appState is ready. The
     * React context is created here only when the parameter is true.
     */
    private void createReactInstance(boolean checkPermissionsAndJSDebug) {
        Application application = appState.getApplication();

        // Means a fixed bundle file exists on disk; a bundlePath that points to a missing file
        // leaves this false.
        boolean debug = bundlePath != null && new File(bundlePath).exists();
        boolean jsDevSupport = !debug && appState.isReady();

        // Holds getCurrentBundlePath(). The value is stored in the config and also passed to
        // setJSBundleFile when a downloaded bundle is used.
        String currentBundleVersion = bundleStore.getCurrentBundlePath();

        boolean bundleExists = bundleStore.hasBundle();

        // only bundles with major version 14 are accepted
        if (!jsDevSupport && bundleExists && !debug) {
            BundleStorage storage = bundleStore;
            String bundleVersion = storage.prefs.getString("currentBundleVersion", storage.runtimeVersion);
            int major;
            // A missing or empty stored version counts as major 0 and fails the check; only a
            // version whose parsed major is 14 passes.
            if (TextUtils.isEmpty(bundleVersion)) {
                major = 0;
            } else {
                major = Version.parse(bundleVersion).core.major;
            }
            if (major != 14) {
                // Clears the current bundle and returns without a manager; because
                // reinitializeIfChanged nulled the old one, startReactApplication will then return
                // early.
                bundleStore.clearCurrentBundle(application);
                this.initialized = true;
                logDebug("Incompatible bundle, cancelling initialization");
                return;
            }
        }

        currentBundleConfig = new BundleConfig();
        currentBundleConfig.developerSupport = jsDevSupport;
        currentBundleConfig.bundleVersion = currentBundleVersion;
        currentBundleConfig.bundlePath = bundlePath;

        // The packages include ContentReactPackage, built with this manager and the friends
        // configuration; this manager also handles native module exceptions.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new ContentReactPackage(this, appProps.getFriendsConfiguration()))
                .setUseDeveloperSupport(jsDevSupport)
                .setNativeModuleCallExceptionHandler(this)
                .setInitialLifecycleState(lifecycleState);

        if (debug) {
            logDebug("using fixed bundle: " + currentBundleConfig.bundlePath);
            builder.setJSBundleFile(currentBundleConfig.bundlePath);
        }
        // Reached only when there is no fixed file and developer support is off; the path read
        // earlier into currentBundleVersion is the one loaded.
        if (!jsDevSupport && bundleStore.hasBundle() && !debug) {
            //live bundle
            logDebug("using downloaded live bundle: " + bundleStore.getCurrentBundlePath());
            builder.setJSBundleFile(currentBundleVersion);
        }

        reactInstanceManager = builder.build();
        // Marks initialization as in progress until onReactContextInitialized fires for this
        // manager.
        initialized = false;
        reactContextReady = false;
        reactInstanceManager.addReactInstanceEventListener(this);
        // Attaches the current activity and the back button handler when the host is already
        // resumed.
        if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
            reactInstanceManager.onHostResume(currentActivity, backButtonHandler);
        }

        boolean permissionOk = true;
        // On API 23 and above, developer mode needs overlay permission before a context is
        // created.
        if (Build.VERSION.SDK_INT >= 23) {
            permissionOk = Settings.canDrawOverlays(application);
        }

        // Without developer support, the context starts regardless of the permission; a false
        // parameter builds the manager without creating a React context here.
        if (!jsDevSupport || permissionOk) {
            if (checkPermissionsAndJSDebug) {
                //start background initialization
                reactInstanceManager.createReactContextInBackground();
            }
        }
    }

    /**
     * Creates the singleton lazily, taking the class lock only while instance is still null.
     */
    public static ReactNativeManager getInstance() {
        if (instance == null) {
            synchronized (ReactNativeManager.class) {
                if (instance == null) {
                    instance = new ReactNativeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a fresh BundleStorage. When it reports no downloaded bundle, the asset bundle file
     * name and the runtime version are written to its preferences first. Both paths end in
     * createReactInstance(delayed). Nothing is built when the application or appProps is missing.
     */
    private void initializeReactInstanceManager(boolean delayed) {
        logDebug("initializeReactInstanceManager");

        if (appState == null || appState.getApplication() == null || appProps == null) {
            logDebug("initializeReactInstanceManager: application is null");
            return;
        }

        Application application = appState.getApplication();
        this.bundleStore = new BundleStorage(application);
        if (!bundleStore.hasBundle()) {
            // no downloaded bundle: point the preferences at the default bundle
            BundleStorage storage = bundleStore;
            SharedPreferences.Editor editor = storage.prefs.edit();
            editor.putString("currentBundleFileName", storage.assetBundlePath);
            // commit writes synchronously, before the next edit begins.
            editor.commit();
            SharedPreferences.Editor versionEditor = storage.prefs.edit();
            versionEditor.putString("currentBundleVersion", storage.runtimeVersion);
            versionEditor.commit();
            createReactInstance(delayed);
            return;
        }
        createReactInstance(delayed);
    }

    @Override
    public void handleException(Exception exception) {
        ReactContext currentReactContext = null;
        if (this.reactInstanceManager != null) {
            currentReactContext = this.reactInstanceManager.getCurrentReactContext();
        }
        if (currentReactContext != null) {
            if (this.reactInstanceManager != null) {
                currentReactContext = this.reactInstanceManager.getCurrentReactContext();
            } else {
                currentReactContext = null;
            }
            ReactDatabaseSupplier.getInstance(currentReactContext).clearAndCloseDatabase();
        }
        // The database was already cleared above, so even a swallowed view-tag error clears it.
        if ((exception instanceof IllegalViewOperationException)) {
            String message = exception.getMessage();
            if (message.contains("Trying to set local data for view with unknown tag")) {
                exception.printStackTrace();
                return;
            }
        }
        BundleStorage storage = this.bundleStore;
        String bundleVersion = storage.prefs.getString("currentBundleVersion", storage.runtimeVersion);
        // Uses the stored bundle version, falling back to runtimeVersion when none is stored.
        throw new RuntimeException("An error occurred in rna v" + bundleVersion, exception);
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        logDebug("onReactContextInitialized");
        this.initialized = true;
        this.reactContextReady = true;
        if (pendingInit) {
            // Cleared before replaying, so a request that arrives during the new build is recorded
            // again.
            pendingInit = false;
            updateIfNecessary(true);
        }
    }

    /**
     * Passing true sends the queued events through sendEvent in arrival order and then empties the
     * queue; passing false only records the flag.
     */
    public final void setReactAppReady(boolean ready) {
        this.eventsReady = ready;
        if (this.eventsReady) {
            logDebug("react application ready, sending queued events");
            for (Pair<String, Object> event : queuedEvents) {
                sendEvent(event.first, event.second);
            }
            queuedEvents.clear();
        }
    }

    /**
     * True when appState is missing or not ready; the same isReady flag also enables developer
     * support and debug logging.
     */
    public final boolean isProductionBundle() {
        return (appState == null || !appState.isReady());
    }

    @Override
    public final Activity getActivity() {
        return currentActivity;
    }

    /**
     * Puts each provider's props under its own key, adds the deep link (an empty string when there
     * is none) and the caller's props, which win on key clashes. With appProps null the bundle
     * stays empty and the caller's props are dropped. A possible rebuild runs next, and the root
     * view starts only if a manager exists afterwards.
     */
    public final void startReactApplication(ReactRootView contentView, Bundle props, String appComponent) {
        logDebug("startReactApplication");
        Bundle overallProps = new Bundle();
        if (appProps != null) {
            overallProps.putBundle(appProps.getAppConfigProps().getKey(), appProps.getAppConfigProps().get());
            overallProps.putBundle(appProps.getAppInfoProps().getKey(), appProps.getAppInfoProps().get());
            overallProps.putBundle(appProps.getHttpConfigProps().getKey(), appProps.getHttpConfigProps().get());

            CurrentUserProps currentUserProps = appProps.getCurrentUserProps();
            if (currentUserProps != null) {
                overallProps.putBundle(currentUserProps.getKey(), currentUserProps.get());
            }

            overallProps.putBundle(appProps.getDeviceInfoProps().getKey(), appProps.getDeviceInfoProps().get());

            overallProps.putBundle(appProps.getAppThemeProps().getKey(), appProps.getAppThemeProps().get());

            overallProps.putString("deepLink", deepLink != null ? deepLink.toString() : "");

            if (props != null) {
                overallProps.putAll(props);
            }
        }

        // Stored before updateIfNecessary, so reinitializeIfChanged compares these props with
        // launchProps.
        pendingProps = overallProps;

        // Passes false, so a rebuilt manager does not create its React context here.
        updateIfNecessary(false);

        if (reactInstanceManager == null || appProps == null) {
            return;
        }

        // Recorded only after the null check, so the props of an aborted start never become the
        // comparison baseline.
        launchProps = overallProps;

        // Once counted, this start blocks later rebuilds through updateIfNecessary and
        // DelayedReactUpdate.
        activeCount++;
        contentView.startReactApplication(reactInstanceManager, appComponent, overallProps);

        // the deep link is only passed to the first started application
        this.deepLink = null;
    }

    /**
     * schedule an update for react components on the UI Thread.
     *
     * @param reinitialize passed on to {@link DelayedReactUpdate}
     */
    public final void scheduleUpdate(boolean reinitialize) {
        // Posts nothing when the props, the friends provider or an activity is missing.
        if (appProps != null
                && appProps.getFriendsProvider() != null
                && currentActivity != null) {
            currentActivity.runOnUiThread(new DelayedReactUpdate(this, reinitialize));
        }
    }


    public final void logDebug(String message) {
        // Messages are dropped unless debugLogging is set or appState reports ready.
        if (this.debugLogging || (appState != null && appState.isReady())) {
            Logger.tag("DradatroReactManager").debug(message);
        }
    }

    /**
     * Emits an event through RCTNativeAppEventEmitter, converting a Bundle with
     * Arguments.fromBundle and passing other values as they are. With no manager, or no current
     * context on the first lookup, it returns without sending or queueing. The event is queued
     * only when the second lookup or the emitter lookup yields null.
     */
    public final void sendEvent(String event, Object properties) {
        ReactContext reactContext = null;
        if (reactInstanceManager != null) {
            reactContext = reactInstanceManager.getCurrentReactContext();
        }
        if (reactContext == null) {
            return;
        }
        if (this.reactInstanceManager != null) {
            reactContext = this.reactInstanceManager.getCurrentReactContext();
        }
        if (reactContext == null) {
            this.queueEvent(event, properties);
            return;
        }
        RCTNativeAppEventEmitter jsModule = reactContext.getJSModule(RCTNativeAppEventEmitter.class);
        if (jsModule == null) {
            queueEvent(event, properties);
            return;
        }

        logDebug("sending event: ".concat(String.valueOf(event)));
        if ((properties instanceof Bundle)) {
            jsModule.emit(event, Arguments.fromBundle((Bundle) properties));
        } else {
            jsModule.emit(event, properties);
        }
    }

    /**
     * @param action analytics action to be tracked.
     * @param label  analytics label to be tracked.
     */
    @Deprecated
    public final void trackAction(String action, String label) {
        // Sent with category "debug" and no value.
        analytics.trackEvent("debug", action, label, null);
    }

    /**
     * re-initializes the {@link ReactNativeManager#reactInstanceManager} in case its configuration or launch props changed.
     *
     * @param scheduled passed on to {@link #initializeReactInstanceManager(boolean)}
     */
    public final void reinitializeIfChanged(boolean scheduled) {
        // Compares a freshly computed BundleConfig and the pending props with what the current
        // manager was built from. If a manager exists and neither changed, it returns. Otherwise
        // it destroys the old manager and builds a new one. It checks neither initialized nor
        // activeCount, and it needs appState with a non-null application.
        Context context = appState.getApplication().getApplicationContext();
        BundleConfig newConfig = new BundleConfig();
        // Follows the same rule as createReactInstance: developer support only when there is no
        // fixed bundle file and appState is ready.
        newConfig.developerSupport = !(bundlePath != null && new File(bundlePath).exists()) && appState.isReady();
        newConfig.bundlePath = bundlePath;
        // A new BundleStorage reads the current bundle path, so a bundle switched since the last
        // build makes the two configs differ.
        newConfig.bundleVersion = new BundleStorage(context).getCurrentBundlePath();
        boolean configChanged = currentBundleConfig == null || !currentBundleConfig.equals(newConfig);
        // Props are compared only after a first launch; while launchProps is null, a change in
        // props alone cannot force a rebuild.
        if (launchProps != null && !ReactNativeArchiveUtils.bundlesEqual(launchProps, pendingProps)) {
            logDebug("launch props changed!");
            configChanged = true;
        }
        if (reactInstanceManager != null && !configChanged) {
            logDebug("same state, nothing to do");
            return;
        }

        logDebug("new state, re-initializing ReactInstanceManager");
        if (reactInstanceManager != null) {
            try {
                // Failures are ignored, so the reference is still cleared and the rebuild goes
                // ahead.
                reactInstanceManager.destroy();
            } catch (Exception ignored) {
            }
            reactInstanceManager = null;
        }
        initializeReactInstanceManager(scheduled);
    }

    /**
     * holds config data for {@link #reactInstanceManager}
     */
    public final class BundleConfig {
        boolean developerSupport;
        String bundlePath;
        String bundleVersion;

        /**
         * Two configs are equal when developer support, bundle version and bundle path all match;
         * TextUtils.equals treats two nulls as equal. For any other type the result is identity.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof BundleConfig) {
                boolean result = ((BundleConfig) obj).developerSupport == developerSupport;
                result &= TextUtils.equals(((BundleConfig) obj).bundleVersion, bundleVersion);
                result &= TextUtils.equals(((BundleConfig) obj).bundlePath, bundlePath);
                return result;
            }
            return super.equals(obj);
        }
    }

}
