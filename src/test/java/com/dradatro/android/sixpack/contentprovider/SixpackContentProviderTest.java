package com.dradatro.android.sixpack.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.sixpack.contentprovider.versioning.VersioningContentProviderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SixpackContentProviderTest
{
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void startProvider()
    {
        // Android starts the app's providers with its process; Robolectric starts them on first use.
        resolver.acquireContentProviderClient( "com.dradatro.android.sixpack.lite.contentProvider.SQLite" ).close();
    }

    private Cursor raw( String... args )
    {
        return resolver.query( SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", args, null );
    }

    @Test
    public void aFreshInstallHoldsTheSeededPlansAndFindsTheNextDay()
    {
        try ( Cursor levels = resolver.query( SixpackContentProvider.CONTENT_URI_TRAINING_PLAN_TABLE, new String[]{ "count(level) AS level" }, "planGroup = 2", null, null ) )
        {
            levels.moveToFirst();
            assertEquals( 3, levels.getInt( levels.getColumnIndexOrThrow( "level" ) ) );
        }
        try ( Cursor days = raw( "trainingPlanByLevelAndGroup", "1", "2" ) )
        {
            assertEquals( 9, days.getCount() );
            days.moveToFirst();
            assertEquals( 1, days.getInt( days.getColumnIndexOrThrow( "day" ) ) );
            assertEquals( 2, days.getInt( days.getColumnIndexOrThrow( "level" ) ) );
            assertTrue( days.getInt( days.getColumnIndexOrThrow( "durationMillis" ) ) > 0 );
        }
        try ( Cursor next = raw( "nextTrainingDay", "2", "5" ) )
        {
            next.moveToFirst();
            assertEquals( 10, next.getInt( 0 ) );
        }
        try ( Cursor day = raw( "trainingDayIdByDay", "sixpack.basic-male.1", "3", "2" ) )
        {
            day.moveToFirst();
            assertEquals( 8, day.getInt( day.getColumnIndexOrThrow( "DAY_ID" ) ) );
        }
        assertEquals( 1, VersioningContentProviderManager.getInstance( RuntimeEnvironment.getApplication() ).getInstalledFacadeVersion( "TrainingFacade" ) );
    }

    @Test
    public void aRolledBackCustomWorkoutIsGoneAndACommittedOneStays()
    {
        ContentValues day = new ContentValues();
        day.put( "customWorkoutTitle", "Morning" );
        day.put( "isCustomWorkout", 1 );
        day.put( "_trainingPlanId", -1 );

        resolver.query( SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{ "beginTransaction" }, null );
        resolver.insert( SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, day );
        resolver.query( SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{ "rollbackTransaction" }, null );
        try ( Cursor custom = raw( "customTrainingDays" ) )
        {
            assertFalse( custom.moveToFirst() );
        }

        resolver.query( SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{ "beginTransaction" }, null );
        int id = Integer.parseInt( resolver.insert( SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, day ).toString() );
        ContentValues set = new ContentValues();
        set.put( "exercise", 4 );
        set.put( "_trainingDayId", id );
        set.put( "exerciseOrder", 0 );
        resolver.insert( SixpackContentProvider.CONTENT_URI_TRAINING_SET_TABLE, set );
        resolver.query( SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{ "commitTransaction" }, null );
        try ( Cursor custom = raw( "customTrainingDays" ) )
        {
            assertTrue( custom.moveToFirst() );
            assertEquals( id, custom.getInt( custom.getColumnIndexOrThrow( "DAY_ID" ) ) );
            assertEquals( "Morning", custom.getString( custom.getColumnIndexOrThrow( "customWorkoutTitle" ) ) );
            assertEquals( 2000, custom.getInt( custom.getColumnIndexOrThrow( "durationMillis" ) ) );
        }
    }
}
