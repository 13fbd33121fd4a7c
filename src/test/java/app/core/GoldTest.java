/*
 * Exercises the paid gold upgrade against a local backend server: listing products, a purchase the
 * store cancels, a purchase the backend refuses, turning gold on from the user data, and the
 * rate-the-app prompt. Each test starts signed in through signIn, which points the web service at
 * the server and fills the static session, device account and preferences; tearDown undoes that
 * shared static state. Asynchronous work is driven by waitFor, which alternates idling the main
 * looper with short sleeps, and activities are opened through Robolectric's lifecycle builder.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.service.GoldPurchaseService;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.webservice.Webservice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoldTest {
    /**
     * Started fresh for each test and stopped in tearDown; its url and the requests it recorded
     * are what the assertions read.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // Must run before any request, so the session, token and device account below are created
        // against this test's server.
        Webservice.init(app, server.url(), "secret");
        String token = server.createSession("anna@example.org");
        Webservice.setAccessToken(token);
        // User id 1 matches the userId of the workout sessions inserted in the rating test.
        SsoSession.getInstance().userId.set(1L);
        DeviceAccountHandler.getInstance(app).registerDeviceAccount(token);
        GoldState.setGoldState(false);
        // the user chose a level long ago
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        PreferenceHolder.workoutPreferences.tutorialShown.set(true);
    }

    @After
    public void tearDown() throws Exception {
        // These singletons outlive the test, so gold, the pro ability, the session and the token
        // are reset here, or the next test would start with them.
        GoldState.setGoldState(false);
        AbilityList.getInstance().abilities.remove("pro");
        new SsoLogoutTask().logout(app);
        Webservice.setAccessToken(null);
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle, then sleep 50 ms, about 10 seconds; a condition that is
        // never met simply ends the loop, and the assertions after the call report it. The final
        // idle runs whatever the last background step posted to the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's store: its billing service answers through the billing stand-in. */
    private void installStore() {
        // Makes the package manager resolve InAppBillingHelper.SERVICE_INTENT to this component,
        // and makes binding to it return a bare Binder, so the billing helper finds a store to
        // connect to.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = store.getPackageName();
        info.serviceInfo.name = store.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(InAppBillingHelper.SERVICE_INTENT, info);
        shadowOf(app).setComponentNameAndServiceForBindService(store, new Binder());
    }

    private GoldActivity open(Intent intent) throws InterruptedException {
        GoldActivity gold = Robolectric.buildActivity(GoldActivity.class, intent).setup().get();
        // The overview list may be inflated only after the activity's first asynchronous work, so
        // a view lookup right after setup could return null.
        waitFor(() -> gold.findViewById(com.dradatro.android.sixpack.lite.R.id.fragment_gold_overview_list) != null);
        return gold;
    }

    @Test
    public void theGoldScreenListsTheProductGroupsAndTheirBenefits() throws Exception {
        GoldActivity gold = open(GoldUtils.createPurchaseIntent(app, "settings", "menu"));
        ListView list = gold.findViewById(com.dradatro.android.sixpack.lite.R.id.fragment_gold_overview_list);
        // this app's group comes first; each group is followed by its benefits
        assertEquals("Sixpack", ((ProductGroup) list.getAdapter().getItem(0)).description);
        assertEquals("Training plans", ((GoldBenefit) list.getAdapter().getItem(1)).title);
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void aPurchaseThatTheStoreCancelsSaysSoAndLeavesTheUserNotGold() throws Exception {
        installStore();
        open(GoldUtils.createPurchaseIntent(app, true, true));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(com.dradatro.android.sixpack.lite.R.string.gold_purchase_not_completed), ShadowToast.getTextOfLatestToast());
        // the store was asked for the year's subscription and answered that the user cancelled
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("IabHelper").stream()
                .anyMatch(log -> log.msg.contains("Unable to buy item")));
        assertFalse(SsoSession.getInstance().goldUser.get());
    }

    @Test
    public void aPurchaseTheBackendRefusesKeepsGoldOff() throws Exception {
        String sku = app.getPackageName() + ".gold_1year";
        // a purchase the store reported: the test plays the paying store
        IapCache cache = new IapCache(app);
        // Installed as the static instance so the activity and the purchase service read this
        // cache with its saved purchase and price.
        IapCache.instance = cache;
        cache.savePurchase(sku, System.currentTimeMillis(), 3600, "token-1", "1", "order-1");
        // The last value is the price in micro-units: 49.99 × 1,000,000 = 49,990,000.
        cache.savePrice(sku, "49,99 €", "EUR", 49990000L);
        GoldActivity gold = open(GoldUtils.createPurchaseIntent(app, "settings", "menu"));
        // Sends the broadcast that the activity handles as a new purchase of this sku; the
        // activity answers by starting GoldPurchaseService, which Robolectric only records.
        LocalBroadcastManager.getInstance(gold).sendBroadcast(new Intent("billing-update").putExtra("newPurchase", true).putExtra("sku", sku));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GoldPurchaseService.class.getName(), start.getComponent().getClassName());
        // A sticky event from an earlier test would satisfy the wait at once, so it is removed
        // before the service runs.
        EventBus.getDefault().removeStickyEvent(GoldPurchaseVerificationDoneEvent.class);
        // Runs the recorded start by hand, through create and one start command with start id 1.
        Robolectric.buildService(GoldPurchaseService.class, start).create().startCommand(0, 1);
        waitFor(() -> EventBus.getDefault().getStickyEvent(GoldPurchaseVerificationDoneEvent.class) != null);

        // 402 is the status the service reports after the backend refused; the server still
        // recorded the purchase attempt with its sku.
        assertEquals(402, EventBus.getDefault().getStickyEvent(GoldPurchaseVerificationDoneEvent.class).status);
        assertEquals(sku, server.goldPurchases().get(0).get("sku").getAsString());
        assertFalse(SsoSession.getInstance().goldUser.get());
    }

    @Test
    public void aMeWithAnActiveGoldSubscriptionTurnsGoldOnAndTheMainScreenWelcomesOnce() throws Exception {
        // Gives the user an active subscription on the server, so the user data fetched below
        // carries gold.
        server.subscribeToGold("anna@example.org");
        SettingsHolder.appPreferences.showGoldUserDialog.set(true);
        CountDownLatch done = new CountDownLatch(1);
        // fetchUserData answers through the callback, possibly on another thread; the latch waits
        // up to 10 seconds for it.
        new SsoLogoutTask().fetchUserData(app, success -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(SsoSession.getInstance().goldUser.get());

        // With gold on and showGoldUserDialog set, the main screen's first start opens the welcome
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(GoldWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        GoldWelcomeActivity dialog = Robolectric.buildActivity(GoldWelcomeActivity.class, welcome).setup().get();
        assertEquals(app.getString(com.dradatro.android.sixpack.lite.R.string.gold_welcome_dialog_title, SsoSession.getInstance().firstName.get()),
                ((android.widget.TextView) dialog.findViewById(com.dradatro.android.sixpack.lite.R.id.activity_info_dialog_title)).getText().toString());
        // A second main screen start must open nothing, so the welcome is shown only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aUserWithSeveralWorkoutsIsAskedOnceToRateTheApp() throws Exception {
        for (int i = 0; i < 2; i++) {
            android.content.ContentValues session = new android.content.ContentValues();
            session.put("userId", 1L);
            // Two sessions for user 1: one now, and one 86,400,000 ms, a day, earlier.
            session.put("startDate", System.currentTimeMillis() - i * 86400000L);
            app.getContentResolver().insert(com.dradatro.android.sixpack.contentprovider.SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, session);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rating dialog appears only after the main screen's asynchronous start, so the test
        // polls for it.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), store.getComponent().getClassName());
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, store).setup().get();
        // a store address goes to the store, not into the page
        Intent market = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(ThreeDAppsConfiguration.getInstance().getProAppMarketUrl(), market.getDataString());
        assertTrue(page.isFinishing());
        assertFalse(SettingsHolder.appPreferences.appRatingEnabled.get());
    }
}
