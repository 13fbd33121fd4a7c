/*
 * Checks that preference objects write to Android storage that a new instance reads back, and that
 * reset or clear returns the default. setUp hands the Robolectric application to ContextProvider
 * before each test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest
{
    private Application app;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init( app );
    }

    @Test
    public void settingSurvivesANewStoreAndIsUnsavedUntilCommitted()
    {
        // Each LibraPreferences gets a factory that opens a fresh store, so a second instance can
        // only see what was written to storage.
        LibraPreferences prefs = new LibraPreferences( () -> new SessionPreferenceStore( app ) );
        // set without a second argument leaves the value marked unsaved; passing true commits it
        // and clears the mark.
        prefs.model.set( "scale" );
        assertTrue( prefs.model.isUnsaved() );
        prefs.model.set( "scale", true );
        assertFalse( prefs.model.isUnsaved() );

        LibraPreferences again = new LibraPreferences( () -> new SessionPreferenceStore( app ) );
        assertEquals( "scale", again.model.get() );

        // reset also clears storage: a third, fresh instance reads the empty default.
        again.model.reset();
        assertEquals( "", again.model.get() );
        assertEquals( "", new LibraPreferences( () -> new SessionPreferenceStore( app ) ).model.get() );
    }

    @Test
    public void preferenceObservableWritesThroughAndNotifies()
    {
        PreferenceObservable<Integer> volume = new PreferenceObservable<>( Integer.class, "volume", 50, null );
        int[] notified = new int[1];
        // The subscriber counts notifications; one set must give exactly one call.
        volume.subscribe( ( prop, initiators ) -> notified[0]++ );
        volume.set( 80 );
        assertEquals( 1, notified[0] );

        // A second observable on the same key reads the written 80; after clearPreference a third
        // falls back to the default 50.
        PreferenceObservable<Integer> reread = new PreferenceObservable<>( Integer.class, "volume", 50, null );
        assertEquals( Integer.valueOf( 80 ), reread.get() );
        reread.clearPreference();
        assertEquals( Integer.valueOf( 50 ), new PreferenceObservable<>( Integer.class, "volume", 50, null ).get() );
    }
}
