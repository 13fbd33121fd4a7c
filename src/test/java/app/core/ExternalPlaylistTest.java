/*
 * Checks that the external playlist screen shows the rows of the device's media store playlists
 * table, leaving one out and putting the rest in name order. A small content provider backed by an
 * in-memory SQLite table answers for the media store authority. The test fills and registers that
 * provider, adds the fragment to a bare activity, and polls the main looper until the fragment's
 * adapter holds a cursor. Only then does it read the list rows.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ExternalPlaylistTest {

    /** The device's media store: its playlists table, queried as asked. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
         * starts empty and nothing is left on disk; the table exists only once onCreate has run.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
            // The three rows get ids 1 to 3 in this order; the assertions expect the middle one to
            // be left out and the other two to come back sorted by name, which is not their
            // insertion order.
            for (String name : new String[] {"Running", "Dradatro Playlist", "Cooldown"}) {
                ContentValues values = new ContentValues();
                values.put("name", name);
                db.insert("playlists", null, values);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, so any media store path the fragment queries reads this one
            // table; grouping and having are not used.
            return db.query("playlists", projection, selection, args, null, null, sortOrder);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void thePlaylistScreenListsTheDevicesPlaylistsButTheAppsOwn() throws InterruptedException {
        MediaStoreProvider provider = new MediaStoreProvider();
        // Called by hand so the table and its rows exist before the resolver can route any query
        // here.
        provider.onCreate();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ExternalPlaylistFragment playlists = new ExternalPlaylistFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, playlists).commitNow();
        // The cursor loads off the main thread; this waits at most 200 rounds of 20 ms, about 4
        // seconds, idling the looper so the delivered cursor reaches the adapter, and it does not
        // fail by itself on timeout.
        for (int i = 0; i < 200 && playlists.cursorAdapter.getCursor() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ListView list = playlists.listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cooldown", ((TextView) list.getAdapter().getView(0, null, list).findViewById(com.dradatro.android.sixpack.lite.R.id.list_item_external_playlist_name)).getText().toString());
        assertEquals("Running", ((TextView) list.getAdapter().getView(1, null, list).findViewById(com.dradatro.android.sixpack.lite.R.id.list_item_external_playlist_name)).getText().toString());
    }
}
