/*
 * Checks how SixpackLiteApplication starts, under Robolectric, with the webservice URL pointing at
 * a local BackendServer that collects the events it receives. One test checks the configuration
 * that is already active. The other two set the start preferences and call onCreate again to check
 * a first start and a start after an update. Parts of the start finish off the test thread, so
 * awaitEvent and awaitStartCount poll the server and the preferences instead of asserting at once.
 */
package com.dradatro.android.sixpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.core.AppPreferences;
import app.core.SettingsHolder;
import app.core.SsoSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendServer server;
    private SixpackLiteApplication app;
    private AppPreferences preferences;

    @Before
    public void pointAtTheReplacementServer() throws Exception {
        server = new BackendServer().start();
        // The cast only succeeds because Robolectric builds the application class declared in the
        // manifest. With any other class it throws ClassCastException.
        app = (SixpackLiteApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(ExpertModeProviderActivity.KEY_EXPERT_MODE, true).commit();
        preferences = SettingsHolder.appPreferences;
        // Events sent by the app reach server.events(), which the tests read.
        preferences.webserviceUrl.set(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theApplicationStartsWithTheLiteConfiguration() {
        // Robolectric has already run onCreate once, so the base singleton and the lite
        // configuration are set without a call here.
        assertSame(app, DradatroBaseApplication.getInstance());
        assertSame(ThreeDAppsConfiguration.getInstance(), ProjectConfiguration.getInstance());
        assertFalse(ProjectConfiguration.getInstance().isPro());
    }

    @Test
    public void aFirstStartStoresTheCountSetsUnitsFromTheLocaleAndReportsTheInstall() throws Exception {
        // With the US locale, a first start stores unit systems 2, 1 and 1, as asserted below.
        Locale.setDefault(Locale.US);
        // A start count of 0 marks a first start. onCreate raises it to 1 and reports app_install.
        preferences.appStartCount.set(0);
        app.onCreate();

        JsonObject install = awaitEvent("app_install");
        assertTrue(install.get("timestamp").getAsLong() > 0);
        awaitStartCount(1);
        assertEquals(Integer.valueOf(2), SsoSession.getInstance().unitSystem.get());
        assertEquals(Integer.valueOf(1), SsoSession.getInstance().unitSystemTemperature.get());
        assertEquals(Integer.valueOf(1), SsoSession.getInstance().unitSystemWeight.get());
    }

    @Test
    public void aStartAfterAnUpdateRunsTheUpgradePath() throws Exception {
        // The stored version 1 is below the 2 that onCreate writes back, which makes this an
        // upgrade start. It sets isUpgrade, clears the voice download flag, records "1.0" as the
        // previous version name and raises the count from 3 to 4.
        preferences.lastInstalledVersion.set(1);
        preferences.voiceFeedbackInitialDownload.set(true);
        preferences.appStartCount.set(3);
        app.onCreate();

        assertTrue(preferences.isUpgrade.get());
        assertEquals(Integer.valueOf(2), preferences.lastInstalledVersion.get());
        assertFalse(preferences.voiceFeedbackInitialDownload.get());
        assertEquals("1.0", preferences.previousAppVersionName.get());
        awaitStartCount(4);
        // An upgrade start sends nothing, so no app_install event reaches the server.
        assertTrue(server.events().isEmpty());
    }

    /**
     * Polls up to 100 times, sleeping 100 ms between rounds, about 10 s in all. Each round scans
     * every event received so far and returns the first one with the given name; otherwise it
     * fails with an AssertionError naming the event.
     */
    private JsonObject awaitEvent(String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (JsonObject event : server.events()) {
                if (event.get("event").getAsString().equals(name)) {
                    return event;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + name + " event reached the server");
    }

    private void awaitStartCount(int count) throws InterruptedException {
        // The loop stops as soon as the count matches. After a timeout, the assertion below
        // reports the value actually stored.
        for (int i = 0; i < 100 && preferences.appStartCount.get() != count; i++) {
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(count), preferences.appStartCount.get());
    }
}
