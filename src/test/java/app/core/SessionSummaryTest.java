/*
 * Drives the session summary screen hosted by IntentFactory. One test stores a finished workout,
 * records a feeling and a note, uploads it to a local BackendServer and follows the share and tip
 * screens. The other sets a reminder minute in a dialog. tearDown clears the web service token and
 * stops the server, if one was started, so neither carries into later tests.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.net.AfterTrainingSession;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.webservice.Webservice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SessionSummaryTest {
    /**
     * Set only by the test that needs a backend; tearDown checks it for null.
     */
    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        Webservice.setAccessToken(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void doneKeepsTheFeelingAndNoteUploadsTheSessionAndOpensTheTip() throws Exception {
        // The server runs locally and its url goes to Webservice; the token it issues is set in
        // the session singleton and in Webservice, so requests are sent with it.
        server = new BackendServer().start();
        Application app = RuntimeEnvironment.getApplication();
        Webservice.init(app, server.url(), "secret");
        String token = server.createSession("anna@example.org");
        SsoSession.getInstance().userId.set(1L);
        SsoSession.getInstance().webServiceAccessToken.set(token);
        Webservice.setAccessToken(token);
        // a Facebook sign-in as the Facebook SDK leaves it
        app.getSharedPreferences("facebook_session", Context.MODE_PRIVATE).edit().putString("facebookToken", "fb")
                .putLong("facebookTokenExpires", System.currentTimeMillis() + 3600000L).commit();
        ContentProviderManager manager = ContentProviderManager.getInstance(app);
        // A session spanning 60 s of wall time, 1000 to 61000, with a 50 s duration and one
        // exercise of 12 crunches; the id returned by insertWorkoutStatus is what the summary
        // loads.
        AfterTrainingSession workout = new AfterTrainingSession();
        workout.setTrainingDayId(1);
        workout.setUserId(1);
        workout.setStartTime(1000);
        workout.setEndTime(61000);
        workout.setDuration(50000);
        workout.setCompleted(true);
        ExerciseData exercise = new ExerciseData();
        exercise.setKey("crunches");
        exercise.setRepetitions(12);
        exercise.setTimestamp(2000L);
        workout.addExerciseData(exercise);
        int sessionId = manager.insertWorkoutStatus(workout);

        // The extra keys must match the ones the fragment reads, character for character.
        Intent intent = IntentFactory.createIntent(app, SessionSummaryFragment.class).putExtra("session_id", sessionId)
                .putExtra("duration", 50000L).putExtra("repetitions", 12).putExtra("trainingPlanLevel", 1)
                .putExtra("trainingDdayInLevel", 1).putExtra("exercises", 1);
        IntentFactory screen = Robolectric.buildActivity(IntentFactory.class, intent).setup().get();
        // Feeling 1 is picked and a note typed before Done, which stores both with the session.
        screen.findViewById(R.id.session_summary_feeling_1).performClick();
        ((EditText) screen.findViewById(R.id.session_summary_note)).setText("easy");
        screen.findViewById(R.id.session_summary_done).performClick();

        // the share screen opens on top of the tip
        Intent sharing = shadowOf(screen).getNextStartedActivity();
        assertEquals(SharingActivity.class.getName(), sharing.getComponent().getClassName());
        assertEquals(TipOfTheDayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the training reminder is on, so its next alarm is set
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // The upload runs in the background: up to 100 rounds of a looper idle and a 100 ms sleep,
        // about ten seconds, until the stored session is marked online.
        for (int i = 0; i < 100 && !manager.getWorkoutSession(sessionId).isOnline(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        AfterTrainingSession stored = manager.getWorkoutSession(sessionId);
        assertEquals(1, stored.getFeeling());
        assertEquals("easy", stored.getNote());
        assertTrue(stored.isOnline());
        // The server received exactly one session.
        assertEquals(1, server.sessions().size());

        // the share screen's share item sends the typed message with the share
        SharingActivity share = Robolectric.buildActivity(SharingActivity.class, sharing).setup().get();
        ((SharingFragment) share.getSupportFragmentManager().findFragmentById(R.id.titled_activity_fragment)).userMessage.setText("Day done!");
        // Selects the menu item with id 1; it starts a service, and the EntryData it sends carries
        // the typed message in its extras.
        shadowOf(share).clickMenuItem(1);
        EntryData shared = (EntryData) shadowOf(share).getNextStartedService().getSerializableExtra("intent_extra_sharing_data");
        assertEquals("Day done!", shared.extras.get("message"));
    }

    @Test
    public void theReminderDialogStoresTheChosenTime() {
        // No backend is needed here; null makes tearDown skip stopping one.
        server = null;
        Application app = RuntimeEnvironment.getApplication();
        // Only the level extra is passed; the reminder part of the screen is reached without
        // session data.
        Intent intent = IntentFactory.createIntent(app, SessionSummaryFragment.class).putExtra("trainingPlanLevel", 1);
        IntentFactory screen = Robolectric.buildActivity(IntentFactory.class, intent).setup().get();

        screen.findViewById(R.id.session_summary_reminder_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ValuePicker) dialog.findViewById(R.id.reminder_time_minute)).setValue(42);
        // The positive button stores the picker's minute, 42, in the notification preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the minute field of the stored Calendar is compared.
        assertEquals(42, PreferenceHolder.notificationPreferences.notificationCalendarTime.get().get(Calendar.MINUTE));
    }
}
