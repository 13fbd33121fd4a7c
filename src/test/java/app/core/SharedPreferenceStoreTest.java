/*
 * Checks under Robolectric that values put through one SharedPreferenceStore are read back by a
 * second store on the same context, for an Integer, a String and a Calendar. It also checks that
 * putting null removes a key, so get returns null, as it does for a key never set.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceStoreTest
{
    @Test
    public void valuesSurviveANewStoreAndNullRemoves()
    {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceStore store = new SharedPreferenceStore( context );
        store.put( "count", 3 );
        store.put( "name", "anna" );
        Calendar day = Calendar.getInstance( TimeZone.getTimeZone( "UTC" ) );
        // clear() drops the current time of day, so the Calendar holds exactly midnight UTC of the
        // set date and the millisecond comparison below is exact.
        day.clear();
        day.set( 2020, Calendar.MARCH, 7 );
        store.put( "day", day );

        SharedPreferenceStore again = new SharedPreferenceStore( context );
        assertEquals( Integer.valueOf( 3 ), again.get( "count", Integer.class ) );
        assertEquals( "anna", again.get( "name", String.class ) );
        assertEquals( day.getTimeInMillis(), again.get( "day", Calendar.class ).getTimeInMillis() );

        // Removing through the second store is seen by the first, so both read the same backing
        // preferences.
        again.put( "count", null );
        assertNull( store.get( "count", Integer.class ) );
        assertNull( store.get( "missing", Long.class ) );
    }
}
