/*
 * Checks the voice coach volume in VoiceFeedbackObservable. Steps up and down move it by 10 and
 * stay within 0 to 100, the dirty flag is read and cleared in one call, and the result is written
 * to VoiceFeedbackSettings.
 */
package com.dradatro.android.voicefeedback.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ContextProvider;

@RunWith(RobolectricTestRunner.class)
public class VoiceVolumeTest
{
    @Test
    public void theVoiceCoachVolumeStepsByTenWithinItsBoundsAndReportsEachChangeOnce()
    {
        // The context is set before the singleton is first fetched.
        ContextProvider.init( RuntimeEnvironment.getApplication() );
        VoiceFeedbackObservable voice = VoiceFeedbackObservable.getInstance();

        voice.setVolume( 95 );
        // 95 + 10 would be 105, which is held at 100.
        voice.setVolumeUp();
        assertEquals( 100, voice.getVolume() );
        assertTrue( voice.getAndClearVolumeDirty() );
        // The first read cleared the flag, so a second read with no change in between returns
        // false.
        assertFalse( voice.getAndClearVolumeDirty() );

        voice.setVolume( 7 );
        // 7 - 10 would be -3, which is held at 0.
        voice.setVolumeDown();
        assertEquals( 0, voice.getVolume() );
        voice.setVolumeUp();
        // 0 + 10 gives 10, and the stored setting already shows it.
        assertEquals( 10, VoiceFeedbackSettings.get().volume.get().intValue() );
    }
}
