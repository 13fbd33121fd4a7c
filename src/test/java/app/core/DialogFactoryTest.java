/*
 * Tests DialogFactory with real AlertDialogs on a Robolectric activity. A click on the negative
 * button of the cancel-workout dialog must reach only its discard listener and close the dialog. A
 * dialog built from resources with a single button must hide its negative button and close when OK
 * is clicked. A simple dialog requested with a null first argument must come back as null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest
{
    @Test
    public void eachButtonGoesToItsListenerAndASimpleDialogHasNoCancel()
    {
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        List<String> calls = new ArrayList<>();
        // The first listener records "save" and the second records "discard". After the negative
        // click the list shows which of the two was invoked.
        AlertDialog dialog = (AlertDialog) DialogFactory.createCancelWorkoutDialog( activity,
                builder -> calls.add( "save" ), builder -> calls.add( "discard" ) );
        dialog.show();
        dialog.getButton( DialogInterface.BUTTON_NEGATIVE ).performClick();
        // Lets any click handling posted to the main looper run before the recorded calls and the
        // showing state are checked.
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( List.of( "discard" ), calls );
        assertFalse( dialog.isShowing() );

        AlertDialog simple = (AlertDialog) DialogFactory.createDialogFromResources( activity,
                R.string.cancel_workout_dialog_title, R.string.cancel_workout_dialog_message, R.string.ok );
        simple.show();
        // Only one button text is passed, so the negative button exists but is GONE.
        assertEquals( View.GONE, simple.getButton( DialogInterface.BUTTON_NEGATIVE ).getVisibility() );
        simple.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
        shadowOf( Looper.getMainLooper() ).idle();
        assertFalse( simple.isShowing() );

        // A null first argument gives null back instead of a dialog.
        assertNull( DialogFactory.createSimpleDialog( null, "t", "m", "ok", null ) );
    }
}
