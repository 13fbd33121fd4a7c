/*
 * Runs the friends sync end to end under Robolectric against a local BackendServer. The setup
 * signs a user in: it points the hubs URL at the server, sets the user id and e-mail on SsoSession
 * and registers a device account from a server-issued session. sync() starts the sync the way the
 * app does, runs the started service by hand and polls the default EventBus for the sticky
 * FriendsLoadedEvent. The test syncs once, drops one friendship on the server and syncs again to
 * check that the local store follows.
 */
package com.dradatro.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.friends.model.service.SyncUserIntentService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DeviceAccountHandler;
import app.core.FriendsContentManager;
import app.core.FriendsSyncHelper;
import app.core.NetworkManager;
import app.core.SettingsHolder;
import app.core.SsoSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsSyncTest {
    private BackendServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so expert mode is stored before the hubs URL is changed
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(ExpertModeProviderActivity.KEY_EXPERT_MODE, true).commit();
        SettingsHolder.appPreferences.hubsUrl.set(server.url() + "/");
        // NetworkManager is set up only after the hubs URL already points at the local server.
        NetworkManager.init(app);
        // a signed-in user, with the device account that a login leaves
        SsoSession.getInstance().userId.set(1L);
        SsoSession.getInstance().email.set("anna@example.org");
        // The device account holds a session that the server created for the same e-mail that
        // SsoSession was given above.
        DeviceAccountHandler.getInstance(app).registerDeviceAccount(server.createSession("anna@example.org"));
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    /** Starts the sync as the app does and runs its service until it reports the stored counts. */
    private FriendsLoadedEvent sync() throws InterruptedException {
        // Without this, the second sync() in a test would find the first run's sticky event at
        // once and return its stale counts.
        EventBus.getDefault().removeStickyEvent(FriendsLoadedEvent.class);
        FriendsSyncHelper.startFriendsSync(app);
        // Robolectric records started services instead of running them, so the intent the helper
        // sent is taken from the shadow and checked to target SyncUserIntentService.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SyncUserIntentService.class.getName(), start.getComponent().getClassName());
        // The service is created and given the intent with flags 0 and start id 1, as the system
        // would do.
        Robolectric.buildService(SyncUserIntentService.class, start).create().startCommand(0, 1);
        FriendsLoadedEvent loaded = null;
        // Polls at most 300 times with a 50 ms sleep, about 15 s, idling the main looper each
        // round so that posted work runs. If no event arrives, null is returned and the caller's
        // loaded.success throws.
        for (int i = 0; i < 300 && (loaded = EventBus.getDefault().getStickyEvent(FriendsLoadedEvent.class)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return loaded;
    }

    @Test
    public void theSyncStoresTheFriendsAndRemovesTheDeletedOnes() throws Exception {
        // befriend returns a value that unfriend needs later. User 1 gets two accepted entries and
        // one pending one.
        String bea = server.befriend(1, "20", "Bea", "Berg", "accepted", true);
        server.befriend(1, "21", "Carl", "Cole", "pending", false);
        server.befriend(1, "22", "Dora", "Dahl", "accepted", false);

        FriendsLoadedEvent loaded = sync();
        assertTrue(loaded.success);
        // The two accepted entries give friendsCount 2, and the one pending entry gives
        // openRequestsCount 1.
        assertEquals(2, loaded.friendsCount);
        assertEquals(1, loaded.openRequestsCount);

        // After one accepted friendship is dropped on the server, both the event and the local
        // store report 1, so the deletion reaches the device.
        server.unfriend(1, bea);
        loaded = sync();
        assertTrue(loaded.success);
        assertEquals(1, loaded.friendsCount);
        assertEquals(1, FriendsContentManager.getInstance(app).getFriendsCount("1"));
    }
}
