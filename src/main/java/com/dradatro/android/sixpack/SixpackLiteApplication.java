/*
 * Sets up the lite app when the process starts and hands its configuration pieces to the shared
 * start-up code. onCreate first gives the configuration singleton its screens and one lifecycle
 * callback, then registers this object with the shared manager, and only then runs the base
 * start-up. Project, start and monitoring settings come from singletons. Login settings and
 * deep-link providers are built anew on each call.
 */
package com.dradatro.android.sixpack;

import android.app.Application;

import app.core.ApplicationProvider;
import app.core.DeepLinkInterceptor;
import app.core.ReactNativeManager;
import app.core.HandlerRegistry;
import app.core.ProviderHolder;
import app.core.ProviderSettings;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.deeplinking.FriendsDeepLinkHandler;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

import app.core.ActivityIntentProvider;
import app.core.ActivityLifecycleTracker2;
import app.core.ApmConfig;
import app.core.ApmConfigProvider;
import app.core.AppStartConfig;
import app.core.AppStartConfig2;
import app.core.AppStartConfigProvider;
import app.core.BaseApplication;
import app.core.LoginConfig;
import app.core.LoginConfigProvider;
import app.core.MainActivity;
import app.core.NewRelicConfig;
import app.core.SettingsActivity;
import app.core.SixpackApplication;

/**
 * The process's Application: the lite app's configuration, its start component and its start,
 * login and monitoring settings. Its main and settings screens are the drawer's.
 */
public class SixpackLiteApplication extends DradatroBaseApplication implements AppStartConfigProvider, LoginConfigProvider,
        ApmConfigProvider, ProviderHolder, ApplicationProvider {

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so the screens and the single lifecycle callback are in
        // place for anything the base start-up reads from the configuration. Each setScreens call
        // replaces any callbacks set earlier.
        ThreeDAppsConfiguration.getInstance().setScreens(MainActivity.class, SettingsActivity.class, new ActivityLifecycleTracker2());
        ReactNativeManager.getInstance().appState = this;
        super.onCreate();
    }

    @Override
    public BaseApplication createAppComponent() {
        return new SixpackApplication();
    }

    @Override
    public ProjectConfiguration getProjectConfiguration() {
        return ThreeDAppsConfiguration.getInstance();
    }

    @Override
    public AppStartConfig getAppStartConfig() {
        return ActivityIntentProvider.getInstance();
    }

    @Override
    public AppStartConfig2 getLoginConfig() {
        // Builds a new login config on each call instead of keeping one.
        return new LoginConfig();
    }

    @Override
    public ApmConfig getApmConfig() {
        return NewRelicConfig.getInstance();
    }

    @Override
    public Application getApplication() {
        return this;
    }

    /** The content engine runs the released bundle, without developer support. */
    @Override
    public boolean isReady() {
        return false;
    }

    /** The deep-link handlers the content module hands links to. */
    @Override
    public ProviderSettings getProvider() {
        // Returns a new anonymous settings object on each call. Its getItems() in turn builds a
        // new array holding one friends deep-link handler each time.
        return new ProviderSettings() {
            @Override
            public HandlerRegistry[] getItems() {
                return new HandlerRegistry[]{new FriendsDeepLinkHandler(SixpackLiteApplication.this, new FriendsConfiguration())};
            }

            @Override
            public DeepLinkInterceptor getCurrentUser() {
                // Returns null, so callers must cope with having no interceptor.
                return null;
            }

            @Override
            public String[] getKeys() {
                // Returns an empty array rather than null, so a loop over it runs zero times.
                return new String[0];
            }
        };
    }
}
