/*
 * Exercises the friends screens end to end against a local backend replacement. Before each test a
 * signed-in user with id 1 is set up and given a device account for a server session, and the
 * server holds one accepted friendship and one pending one. Tests open screens through the content
 * module's deep-link handling, through a link intent to the start screen, or through
 * FriendFragmentActivity intents. They then click rows and wait for the server's friendship
 * records, the FriendsContentManager store or the lists to change. Loading runs off the test
 * thread, so the waits alternately idle the main looper and sleep.
 */
package com.dradatro.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.friends.model.service.SyncUserIntentService;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.ActivityBuilder;
import app.core.DeviceAccountHandler;
import app.core.FriendFragmentActivity;
import app.core.FriendSuggestionsFragment;
import app.core.FriendItem;
import app.core.FriendsContentManager;
import app.core.FriendsOverviewActivity;
import app.core.FriendsSyncHelper;
import app.core.ListItem2;
import app.core.NetworkManager;
import app.core.ReactNativeManager;
import app.core.ResourceIds2;
import app.core.SearchActivity;
import app.core.SettingsHolder;
import app.core.SsoSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsScreensTest {
    private BackendServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(ExpertModeProviderActivity.KEY_EXPERT_MODE, true).commit();
        SettingsHolder.appPreferences.hubsUrl.set(server.url() + "/");
        NetworkManager.init(app);
        // User id 1 is the user the server's friendships are created for, and the store is later
        // counted under "1".
        SsoSession.getInstance().userId.set(1L);
        SsoSession.getInstance().email.set("anna@example.org");
        DeviceAccountHandler.getInstance(app).registerDeviceAccount(server.createSession("anna@example.org"));
        // Friendship 20 is accepted and friendship 21 is pending; the tests below rely on these
        // ids.
        server.befriend(1, "20", "Bea", "Berg", "accepted", true);
        server.befriend(1, "21", "Carl", "Cole", "pending", false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Polls at most 300 rounds of 50 ms, about 15 seconds. It returns without failing when the
     * condition never holds, so every caller asserts afterwards. The final idle runs main-thread
     * work posted after the condition became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user searches the backend received since the last call. */
    private int userSearches() throws InterruptedException {
        int searches = 0;
        okhttp3.mockwebserver.RecordedRequest request;
        // takeRequest with a zero timeout returns null once the recorded queue is empty. This
        // drains every request received so far and counts only user-search paths, so the next call
        // sees only newer requests.
        while ((request = server.http().takeRequest(0, java.util.concurrent.TimeUnit.SECONDS)) != null) {
            searches += request.getPath().equals("/users/v1/user_search") ? 1 : 0;
        }
        return searches;
    }

    /**
     * Idles and sleeps for a fixed 20 rounds, about one second, for checks that something did not
     * happen and so have no condition to wait on.
     */
    private static void pause() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Runs the friends sync the app started last, as the system would. */
    private void runStartedSync() throws InterruptedException {
        Intent start;
        // Pops started services until one targets SyncUserIntentService, dropping intents without
        // a component and intents for other services. If none is found, start ends as null and the
        // assertion fails.
        while ((start = shadowOf(app).getNextStartedService()) != null
                && (start.getComponent() == null || !SyncUserIntentService.class.getName().equals(start.getComponent().getClassName()))) {
        }
        assertNotNull(start);
        // startCommand(0, 1) passes no flags and start id 1, running the intent as a started
        // service would run.
        Robolectric.buildService(SyncUserIntentService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the link to the content module, as the notification inbox does, and opens the screen it starts. */
    private FriendsOverviewActivity openByDeepLink(String link) throws InterruptedException {
        // the React host has started the Facebook SDK before its content module runs
        if (!com.facebook.FacebookSdk.isInitialized()) {
            // Application id "0" is set only so that sdkInitialize can run when no earlier test
            // has initialised the SDK.
            com.facebook.FacebookSdk.setApplicationId("0");
            com.facebook.FacebookSdk.sdkInitialize(app);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager's current activity and the supplier given to ContentModule are both the
        // plain host, so the activity the link starts is recorded on it and read back below.
        ReactNativeManager.getInstance().currentActivity = host;
        new ContentModule(new ReactApplicationContext(app), () -> host).handleDeeplink(link);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FriendsOverviewActivity.class.getName(), next.getComponent().getClassName());
        FriendsOverviewActivity overview = Robolectric.buildActivity(FriendsOverviewActivity.class, next).setup().get();
        // Waiting for either seeded name covers two cases: the requests link, where the request
        // shows, and the offline case, where only the stored friend shows.
        waitFor(() -> friend(overview, "Carl") != null || friend(overview, "Bea") != null);
        return overview;
    }

    /**
     * Searches the overview adapter's items in order for a FriendItem with that first name and
     * returns the first match, or null. Callers use the result both as a wait condition and to
     * assert that a name is absent.
     */
    private static FriendItem friend(FriendsOverviewActivity overview, String firstName) {
        for (ListItem2 item : FriendsOverviewActivity.getAdapter(overview).items) {
            if (item instanceof FriendItem && firstName.equals(((FriendItem) item).friend.friendsUser.firstName)) {
                return (FriendItem) item;
            }
        }
        return null;
    }

    /**
     * Measures the list at exactly 480 by 4000 and lays it out so that the RecyclerView binds
     * holders; the tall height gives rows far down the list a holder.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out or for an
     * item that is not in items.
     */
    private static View row(Activity activity, int listId, Object item, java.util.List<? extends ListItem2> items) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(items.indexOf(item)).itemView;
    }

    /** The device's address book: two contacts with the e-mails of two users of the backend. */
    public static final class ContactsProvider extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever columns the caller asks for, and each row supplies two
            // values, so the query must ask for exactly two columns. The second e-mail differs
            // only in letter case from the address the test registers.
            android.database.MatrixCursor contacts = new android.database.MatrixCursor(projection);
            contacts.addRow(new Object[] {"dora@example.org", "1"});
            contacts.addRow(new Object[] {"Emil@Example.org", "1"});
            return contacts;
        }

        /**
         * Only queries are answered; the other operations return neutral values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theContactsWhoUseTheAppAreUsersYouMightKnowAndARequestReachesTheBackend() throws Exception {
        // Registers two backend users and gives each a profile under the id the server assigned at
        // registration.
        for (String[] user : new String[][] {{"dora@example.org", "Dora", "Dahl"}, {"emil@example.org", "Emil", "Eck"}}) {
            server.register(user[0], "secret1");
            server.addProfile(server.user(user[0]).get("id").getAsString(), user[1], user[2]);
        }
        // With the provider on the contacts authority and the permission granted, the app's
        // contact lookup receives the two rows above.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.ContactsContract.AUTHORITY, new ContactsProvider());
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);

        FriendsOverviewActivity overview = openByDeepLink("/friends");
        waitFor(() -> friend(overview, "Dora") != null && friend(overview, "Emil") != null);
        java.util.List<ListItem2> items = FriendsOverviewActivity.getAdapter(overview).items;
        FriendItem dora = friend(overview, "Dora");
        assertNotNull(friend(overview, "Emil"));
        // the section right above them
        java.util.List<String> section = new java.util.ArrayList<>();
        // The header is the row just before whichever of the two users comes first; every TextView
        // text in that row is collected.
        collectTexts(row(overview, ResourceIds2.ViewIds.friendOverviewList, items.get(Math.min(items.indexOf(dora), items.indexOf(friend(overview, "Emil"))) - 1), items), section);
        assertTrue(section.toString(), section.contains("Users you might know"));

        String doraId = server.user("dora@example.org").get("id").getAsString();
        // Clicking the action button on the contact's row should create a friendship from user 1
        // on the server, and it starts as pending.
        row(overview, ResourceIds2.ViewIds.friendOverviewList, dora, items).findViewById(com.dradatro.android.sixpack.lite.R.id.itemFriendAction).performClick();
        waitFor(() -> server.friendship(1, doraId) != null);
        assertEquals("pending", server.friendship(1, doraId).get("status").getAsString());

        // the suggestions screen, opened as the overview's suggestions row opens it, lists them too
        android.os.Bundle arguments = overview.getIntent().getExtras() == null ? new android.os.Bundle() : new android.os.Bundle(overview.getIntent().getExtras());
        arguments.putBoolean("autoConnectFacebook", true);
        Intent next = FriendFragmentActivity.createIntent(overview, FriendSuggestionsFragment.class, arguments);
        Activity suggestions = Robolectric.buildActivity(FriendFragmentActivity.class, next).setup().get();
        java.util.List<String> shown = new java.util.ArrayList<>();
        waitFor(() -> {
            // The list is cleared each round, so texts from earlier polls cannot satisfy the
            // check.
            shown.clear();
            collectTexts(suggestions.getWindow().getDecorView(), shown);
            return shown.contains("Dora Dahl") && shown.contains("Emil Eck");
        });
        assertTrue(shown.toString(), shown.contains("Dora Dahl") && shown.contains("Emil Eck"));
    }

    /**
     * Walks the view tree depth-first. A TextView adds its text and stops the descent, a ViewGroup
     * recurses into its children in order, and any other view is ignored.
     */
    private static void collectTexts(View view, java.util.List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aDeepLinkOpensTheOverviewWithTheRequestsAndFriendsAndAFriendsProfile() throws Exception {
        FriendsOverviewActivity overview = openByDeepLink("/friends");
        FriendItem carl = friend(overview, "Carl");
        FriendItem bea = friend(overview, "Bea");
        assertNotNull(carl);
        assertNotNull(bea);
        java.util.List<ListItem2> items = FriendsOverviewActivity.getAdapter(overview).items;
        // the incoming request comes first, the friends last
        assertTrue(items.indexOf(carl) < items.indexOf(bea));
        assertEquals("Bea Berg", ((TextView) row(overview, ResourceIds2.ViewIds.friendOverviewList, bea, items)
                .findViewById(ResourceIds2.ViewIds.itemFriendName)).getText().toString());

        // Clicking the friend's row starts ActivityBuilder with the server's profile URL for user
        // 20, with in_app true and back_to_profile false.
        row(overview, ResourceIds2.ViewIds.friendOverviewList, bea, items).performClick();
        Intent profile = shadowOf(overview).getNextStartedActivity();
        assertEquals(ActivityBuilder.class.getName(), profile.getComponent().getClassName());
        assertEquals(server.url() + "/users/20?in_app=true&back_to_profile=false", profile.getStringExtra("url"));
    }

    @Test
    public void withoutAConnectionTheOverviewShowsTheStoredFriends() throws Exception {
        // One sync runs while the server is up, so the store holds one friend; the pending request
        // is not counted as a friend.
        FriendsSyncHelper.startFriendsSync(app);
        runStartedSync();
        waitFor(() -> FriendsContentManager.getInstance(app).getFriendsCount("1") == 1);
        // With the server stopped, the overview can show only what the sync stored: the friend,
        // not the request.
        server.stop();
        FriendsOverviewActivity overview = openByDeepLink("/friends");
        assertNotNull(friend(overview, "Bea"));
        assertNull(friend(overview, "Carl"));
    }

    @Test
    public void acceptingARequestReachesTheBackendAndTheStore() throws Exception {
        // Accepting must first reach the server, then change the on-screen item's status to 2;
        // after a sync, the store must hold two friends and no open requests.
        FriendsOverviewActivity overview = openByDeepLink("/friends/requests");
        FriendItem carl = friend(overview, "Carl");
        java.util.List<ListItem2> items = FriendsOverviewActivity.getAdapter(overview).items;
        row(overview, ResourceIds2.ViewIds.friendOverviewList, carl, items).findViewById(ResourceIds2.ViewIds.itemFriendAccept).performClick();
        waitFor(() -> "accepted".equals(server.friendship(1, "21").get("status").getAsString()));
        assertEquals("accepted", server.friendship(1, "21").get("status").getAsString());
        waitFor(() -> carl.friend.friendship.status == 2);
        // Runs a sync the app has started, so that the store catches up with the accepted request.
        runStartedSync();
        waitFor(() -> FriendsContentManager.getInstance(app).getFriendsCount("1") == 2);
        assertEquals(2, FriendsContentManager.getInstance(app).getFriendsCount("1"));
        assertEquals(0, FriendsContentManager.getInstance(app).getOpenRequestsCount("1"));
    }

    @Test
    public void decliningARequestReachesTheBackendAndTheStore() throws Exception {
        FriendsOverviewActivity overview = openByDeepLink("/friends");
        FriendItem carl = friend(overview, "Carl");
        java.util.List<ListItem2> items = FriendsOverviewActivity.getAdapter(overview).items;
        row(overview, ResourceIds2.ViewIds.friendOverviewList, carl, items).findViewById(ResourceIds2.ViewIds.itemFriendDecline).performClick();
        waitFor(() -> "declined".equals(server.friendship(1, "21").get("status").getAsString()));
        assertEquals("declined", server.friendship(1, "21").get("status").getAsString());
        // After the decline and a sync, the store keeps only the original friend and no open
        // request.
        runStartedSync();
        waitFor(() -> FriendsContentManager.getInstance(app).getFriendsCount("1") == 1);
        assertEquals(1, FriendsContentManager.getInstance(app).getFriendsCount("1"));
        assertEquals(0, FriendsContentManager.getInstance(app).getOpenRequestsCount("1"));
    }

    @Test
    public void showAllRequestsOpensTheRequestsScreenWhereOneIsAccepted() throws Exception {
        // Three more pending friendships make four requests in total with the seeded one.
        server.befriend(1, "22", "Dora", "Dahl", "pending", false);
        server.befriend(1, "23", "Emil", "Eck", "pending", false);
        server.befriend(1, "24", "Fay", "Fink", "pending", false);
        FriendsOverviewActivity overview = openByDeepLink("/friends");
        java.util.List<ListItem2> items = FriendsOverviewActivity.getAdapter(overview).items;
        // the overview shows three of the four requests under a header whose "show all" opens the rest
        assertEquals(3, items.stream().filter(item -> item instanceof FriendItem && ((FriendItem) item).friend.friendship.status == 4).count());
        // items.get(0) is the section row whose call-to-action button opens the full requests
        // screen.
        row(overview, ResourceIds2.ViewIds.friendOverviewList, items.get(0), items).findViewById(com.dradatro.android.sixpack.lite.R.id.itemSectionCTA).performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        Activity requests = Robolectric.buildActivity(app.core.FriendFragmentActivity.class, next).setup().get();
        RecyclerView list = requests.findViewById(ResourceIds2.ViewIds.friendOverviewList);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        java.util.List<ListItem2> shown = ((app.core.FriendsListAdapter) list.getAdapter()).items;
        // Every item on this screen is cast to FriendItem, so the list is expected to hold only
        // requests.
        ListItem2 fay = shown.stream().filter(item -> "Fay".equals(((FriendItem) item).friend.friendsUser.firstName)).findFirst().get();
        row(requests, ResourceIds2.ViewIds.friendOverviewList, fay, shown).findViewById(ResourceIds2.ViewIds.itemFriendAccept).performClick();
        waitFor(() -> "accepted".equals(server.friendship(1, "24").get("status").getAsString()));
        assertEquals("accepted", server.friendship(1, "24").get("status").getAsString());
        // Accepting removes the request from this screen, which leaves three rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void theRequestsScreenStopsLoadingWhenTheServerCannotBeReached() throws Exception {
        // The server is stopped before the screen opens, so its first load fails; after about a
        // second the refresh indicator must be off.
        server.stop();
        Intent next = FriendFragmentActivity.createIntent(app, app.core.FriendOverviewFragment.class, new android.os.Bundle());
        Activity requests = Robolectric.buildActivity(FriendFragmentActivity.class, next).setup().get();
        android.support.v4.widget.SwipeRefreshLayout refresh = requests.findViewById(ResourceIds2.ViewIds.friendOverViewRefresh);
        pause();
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void aLinkTheAppIsOpenedWithOpensTheOverview() throws Exception {
        SsoSession.getInstance().loginType.set(2);
        // The link uses the package name as its scheme and "friends" as its host, and it targets
        // StartActivity directly.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(app.getPackageName() + "://friends"))
                .setComponent(new android.content.ComponentName(app, com.dradatro.android.appstart.StartActivity.class));
        Activity start = Robolectric.buildActivity(com.dradatro.android.appstart.StartActivity.class, link).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Drains every started activity into a set, so the order in which the start screen
        // launches them does not matter.
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        // the start screen and, over it, the screen of the link
        assertTrue(opened.contains(app.core.MainActivity.class.getName()));
        assertTrue(opened.contains(FriendsOverviewActivity.class.getName()));
    }

    @Test
    public void aNameSearchSendsThreeLettersOrMoreAndListsTheUsersFound() throws Exception {
        // Adds a profile whose name starts with the search text; together with a seeded user whose
        // surname starts the same way, two results are expected.
        server.addProfile("30", "Bernd", "Blum");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        TextView input = search.findViewById(ResourceIds2.ViewIds.findFriendsInput);
        pause();
        // Two letters followed by a pause must send no user search.
        input.setText("Be");
        pause();
        assertEquals(0, userSearches());

        input.setText("Ber");
        RecyclerView results = search.findViewById(ResourceIds2.ViewIds.findFriendsList);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        // The three-letter text sends exactly one user search, and its results fill the list with
        // two rows.
        assertEquals(1, userSearches());
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void screensClosedBeforeTheirPresenterArrivesClose() {
        // Each screen is created and destroyed at once, without being resumed, so teardown runs
        // before any asynchronous loading finishes; the test passes as long as none of the three
        // throws.
        Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).create().destroy();
        Intent requests = FriendFragmentActivity.createIntent(app, app.core.FriendOverviewFragment.class, new android.os.Bundle());
        Robolectric.buildActivity(FriendFragmentActivity.class, requests).create().destroy();
        android.os.Bundle arguments = new android.os.Bundle();
        // The second suggestions fragment gets an empty friendList in its arguments.
        arguments.putParcelableArrayList("friendList", new java.util.ArrayList<>());
        Intent suggestions = FriendFragmentActivity.createIntent(app, app.core.FriendSuggestionsFragment2.class, arguments);
        Robolectric.buildActivity(FriendFragmentActivity.class, suggestions).create().destroy();
    }

    @Test
    public void theSearchListComesBackWhenTheScreensViewIsRecreated() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        android.support.v4.app.Fragment form = search.getSupportFragmentManager().getFragments().get(0);
        // Detaching and reattaching the first fragment with commitNow destroys and rebuilds its
        // view synchronously; the rebuilt list must have a layout manager again.
        search.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        search.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
        RecyclerView results = search.findViewById(ResourceIds2.ViewIds.findFriendsList);
        assertNotNull(results.getLayoutManager());
    }
}
