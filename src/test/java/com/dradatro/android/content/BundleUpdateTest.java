/*
 * Runs the content bundle update job against a local backend replacement. It checks which version
 * the BundleStorage preferences record as current and which bundle files land in the bundles
 * folder. Before each test the hubs URL is pointed at the server; bundles are then published there
 * and the job is called directly, idling the main looper so posted work completes. One test shows
 * that a bundle published with the flag set is not unpacked and that the previous version stays
 * current. The other pins a bundle through the selection screen, after which a newer published
 * bundle is not installed.
 */
package com.dradatro.android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dradatro.android.content.rna.RnaUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.core.BundleStorage;
import app.core.NetworkManager;
import app.core.SettingsHolder;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BundleUpdateTest {
    private BackendServer server;
    private Application app;

    @Before
    public void pointAtTheBackend() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // NetworkManager.init comes last, so it starts only after expert mode is on and the hubs
        // URL (with a trailing slash) points at the server.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(com.dradatro.android.common.ui.activities.ExpertModeProviderActivity.KEY_EXPERT_MODE, true).commit();
        SettingsHolder.appPreferences.hubsUrl.set(server.url() + "/");
        NetworkManager.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the bundle update as the system runs the job the app's start scheduled. */
    private void runUpdate() {
        // create() gives the service its lifecycle start before onRunJob is called by hand; the
        // idle afterwards runs anything the job posted to the main thread.
        Robolectric.buildService(RnaUpdateService.class).create().get().onRunJob();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUpdateSwitchesToAGoodBundleAndKeepsItWhenTheNextOneFailsItsChecksum() throws Exception {
        server.publishBundle("14.3.0", false);
        runUpdate();
        BundleStorage storage = new BundleStorage(app);
        assertEquals("14.3.0", storage.prefs.getString("currentBundleVersion", null));
        assertTrue(new File(BundleStorage.getBundlesDir(app), "content.android.14.3.0/content.bundle").exists());

        server.publishBundle("14.4.0", true);
        runUpdate();
        assertEquals("14.3.0", storage.prefs.getString("currentBundleVersion", null));
        assertFalse(new File(BundleStorage.getBundlesDir(app), "content.android.14.4.0/content.bundle").exists());
    }

    @Test
    public void theChooserFixesTheBundleThatTheNextUpdateInstalls() throws Exception {
        server.publishBundle("14.3.0", false);
        app.core.BundleSelectionActivity chooser = Robolectric.buildActivity(app.core.BundleSelectionActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = chooser.findViewById(com.dradatro.android.sixpack.lite.R.id.bundle_selection_list);
        // Waits up to 200 rounds of 50 ms, about ten seconds, for the screen's list to fill from
        // the server.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // The toggle row is clicked first, then the list is measured and laid out at 480 by 800 so
        // that a view holder exists for position 0 to be clicked.
        chooser.findViewById(com.dradatro.android.sixpack.lite.R.id.bundle_selection_toggle_row).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BundleStorage storage = new BundleStorage(app);
        // The chosen bundle is stored as JSON under fixedRnaJson; only its version is checked
        // here.
        assertTrue(storage.prefs.getString("fixedRnaJson", null).contains("14.3.0"));

        // a newer bundle appears, but the fixed one is installed
        server.publishBundle("14.5.0", false);
        runUpdate();
        assertEquals("14.3.0", storage.prefs.getString("currentBundleVersion", null));
    }
}
