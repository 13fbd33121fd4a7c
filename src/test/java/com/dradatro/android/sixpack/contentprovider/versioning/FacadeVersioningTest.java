/*
 * Checks per-facade schema versions in VersioningContentProviderManager on in-memory databases.
 * onCreate installs each given facade and records its current version under the facade's class
 * name. onUpgrade raises a facade whose recorded version is older. The second test builds an old
 * install by hand, with a version-1 users table and recorded version 1, upgrades it, then forces
 * the same upgrade again to show that a failed step keeps the old version.
 */
package com.dradatro.android.sixpack.contentprovider.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.friends.model.facade.UsersFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacadeVersioningTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final VersioningContentProviderManager manager = new VersioningContentProviderManager( app );
    private final List<ContentProviderFacade> facades = Arrays.asList( new VersioningFacade( app ), new UsersFacade( app ) );

    @Test
    public void aNewDatabaseGetsEveryFacadeAtItsCurrentVersion()
    {
        // A null path gives an in-memory database, so each test starts empty.
        SQLiteDatabase db = SQLiteDatabase.create( null );
        manager.onCreate( db, facades );

        assertEquals( 1, manager.getInstalledFacadeVersion( db, "VersioningFacade" ) );
        assertEquals( 2, manager.getInstalledFacadeVersion( db, "UsersFacade" ) );
        assertTrue( columns( db, "users" ).contains( "profileUrl" ) );
        // A name that was never recorded yields FACADE_NOT_INSTALLED instead of a version number.
        assertEquals( VersioningContentProviderManager.FACADE_NOT_INSTALLED, manager.getInstalledFacadeVersion( db, "Unknown" ) );
    }

    @Test
    public void anOldFacadeIsUpgradedAndAFailedUpgradeKeepsItsVersion()
    {
        SQLiteDatabase db = SQLiteDatabase.create( null );
        // Only VersioningFacade is installed. The users table is then created in its version-1
        // shape, without profileUrl.
        manager.onCreate( db, facades.subList( 0, 1 ) );
        db.execSQL( "CREATE TABLE users (_id text, firstName text)" );
        manager.setInstalledFacadeVersion( db, "UsersFacade", 1 );

        // UsersFacade goes from version 1 to 2, which adds the profileUrl column.
        manager.onUpgrade( db, facades );
        assertEquals( 2, manager.getInstalledFacadeVersion( db, "UsersFacade" ) );
        assertTrue( columns( db, "users" ).contains( "profileUrl" ) );

        // the column exists now, so running the same upgrade again fails and rolls back
        manager.setInstalledFacadeVersion( db, "UsersFacade", 1 );
        manager.onUpgrade( db, facades );
        assertEquals( 1, manager.getInstalledFacadeVersion( db, "UsersFacade" ) );
    }

    private static List<String> columns( SQLiteDatabase db, String table )
    {
        // LIMIT 0 returns no rows but still gives the column names, and try-with-resources closes
        // the cursor.
        try ( Cursor cursor = db.rawQuery( "SELECT * FROM " + table + " LIMIT 0", null ) )
        {
            return Arrays.asList( cursor.getColumnNames() );
        }
    }
}
