/*
 * Drives the video download, workout and voice-coach screens end to end under Robolectric against
 * a mock backend. setUp points the download base at the server, fakes free storage, leaves a
 * stored mid-download name, and binds the real AmazonDownload service. missingVideos opens the
 * video check screen and passes its start intent to that service. waitFor runs main-looper work in
 * real time, and runFor advances it in simulated seconds. workout() prepares video files, media
 * lengths and the surface, and the voice tests collect what the coach's logger reports as played.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.net.AfterTrainingSession;
import com.dradatro.android.sixpack.lite.R;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.sixpack.voicefeedback.VoiceFeedbackService;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
    private BackendServer server;
    private Application app;
    private ServiceController<AmazonDownload> downloads;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // appPreferences is a static shared across tests, so it is made only when still null; its
        // s3Url then points at the mock server so video downloads reach it.
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        SettingsHolder.appPreferences.s3Url.set(server.url());
        // the host's storage: 400 MB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // a process killed mid-download left the name of exercise 1's videos stored
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("currentDownloadingFile", "1_male").commit();
        // the host runs the download service that the screens start and bind
        downloads = Robolectric.buildService(AmazonDownload.class).create();
        // Maps the service's component to the binder from its own onBind, so a bindService call
        // for AmazonDownload receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AmazonDownload.class),
                downloads.get().onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Opens the IntentFactory screen with a WorkoutSessionActivity intent naming the given
     * exercises for training day 1. It checks that the screen started AmazonDownload and delivers
     * that start intent to the service as start id 1. With no arguments the exercise list is
     * empty.
     */
    private IntentFactory missingVideos(Integer... exercises) {
        Intent intent = IntentFactory.createIntent(app, WorkoutSessionActivity.class)
                .putIntegerArrayListExtra("exercise_id_list", new ArrayList<>(Arrays.asList(exercises)))
                .putExtra("training_day_id", 1);
        IntentFactory screen = Robolectric.buildActivity(IntentFactory.class, intent).setup().get();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AmazonDownload.class.getName(), start.getComponent().getClassName());
        // Runs the screen's posted main-thread work before the service gets its start command.
        shadowOf(Looper.getMainLooper()).idle();
        downloads.withIntent(start).startCommand(0, 1);
        return screen;
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 s, idling the main looper each turn so
     * work posted from other threads runs. A timeout returns without failing, leaving that to the
     * caller's assertions.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMissingVideosAreDownloadedAndTheWorkoutStarts() throws Exception {
        IntentFactory screen = missingVideos(1, 2);
        waitFor(screen::isFinishing);

        Intent workout = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkoutEditActivity.class.getName(), workout.getComponent().getClassName());
        String videos = VideoHelper.getVideosDirectory();
        // File names pad the exercise number to two digits, so exercise 1 gives 01_male_skin.mp4.
        // Both of its files exist although setUp left its pack stored as mid-download.
        for (String name : new String[] {"01_male_skin.mp4", "01_male_muscle.mp4", "02_male_skin.mp4"}) {
            assertTrue(name, new File(videos, name).exists());
        }
    }

    @Test
    public void aVideoPackThatTheServerDoesNotHaveFailsTheDownload() throws Exception {
        // an exercise that the download server has no videos of
        com.dradatro.android.sixpack.contentprovider.ContentProviderManager.getInstance(app).getExerciseByNumber(1);
        android.content.ContentValues exercise = new android.content.ContentValues();
        exercise.put("exerciseNumber", 9);
        exercise.put("name", "Plank");
        exercise.put("category", 1);
        exercise.put("difficulty", 1);
        exercise.put("durationMillis", 2000);
        exercise.put("favorite", 0);
        app.getContentResolver().insert(com.dradatro.android.sixpack.contentprovider.SixpackContentProvider.CONTENT_URI_EXERCISE_TABLE, exercise);
        IntentFactory screen = missingVideos(1, 9);
        // Waits for the screen to finish and the service to stop downloading, so the failure toast
        // is shown before it is read and no workout was started.
        waitFor(() -> screen.isFinishing() && !downloads.get().isDownloading());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDownloadWithNothingMissingStopsTheServiceAtOnce() throws Exception {
        // With no exercises nothing is missing, and once the main looper runs, the service has
        // stopped itself.
        missingVideos();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(downloads.get()).isStoppedBySelf());
    }

    @Test
    public void theExercisePreviewOpensWithTheExerciseOfTheIntent() throws Exception {
        // its videos were downloaded before
        VideoHelper.getInstance(app);
        // Empty files with exercise 3's skin and muscle names are created in the videos directory.
        new File(VideoHelper.getVideosDirectory()).mkdirs();
        for (String kind : new String[] {"skin", "muscle"}) {
            new File(VideoHelper.getVideosDirectory(), "03_male_" + kind + ".mp4").createNewFile();
        }
        Intent intent = IntentFactory.createIntent(app, VideoPlayerActivity.class).putExtra(VideoPlayerActivity.EXTRA_EXERCISE, 3);
        IntentFactory preview = Robolectric.buildActivity(IntentFactory.class, intent).setup().get();
        // The title is the exercise name with two leading spaces, compared exactly.
        assertEquals("  Leg raises", String.valueOf(preview.getSupportActionBar().getTitle()));
    }

    /**
     * The workout of training day 1, whose videos were downloaded before. The host gives the
     * player's surface and tells its media player how long each video runs.
     */
    private WorkoutEditActivity workout() {
        VideoHelper.getInstance(app);
        new File(VideoHelper.getVideosDirectory()).mkdirs();
        try {
            // Files for exercises 1 to 8; %02d turns 1 into 01, giving 01_male_skin.mp4 and
            // 01_male_muscle.mp4.
            for (int exercise = 1; exercise <= 8; exercise++) {
                for (String kind : new String[] {"skin", "muscle"}) {
                    new File(VideoHelper.getVideosDirectory(), String.format("%02d_male_%s.mp4", exercise, kind)).createNewFile();
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Every video reports 2000 ms of length and no preparation delay, so simulated time alone
        // moves the workout on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(app, WorkoutEditActivity.class).putExtra("training_day_id", 1);
        WorkoutEditActivity workout = Robolectric.buildActivity(WorkoutEditActivity.class, intent).setup().get();
        VideoPlayerView video = workout.findViewById(R.id.fragment_workout_videoview);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(video).getFakeSurfaceHolder();
        // The fake holder's callbacks are called by hand with surfaceCreated, so the player sees a
        // ready surface.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        return workout;
    }

    /**
     * Moves the main looper's clock ahead by the given seconds, running each task that falls due
     * on the way.
     */
    private static void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    @Test
    public void aWorkoutRunToItsEndIsStoredAndOpensTheSummary() {
        WorkoutEditActivity workout = workout();
        // Steps one simulated second at a time, for at most 600, until the workout finishes on its
        // own.
        for (int second = 0; second < 600 && !workout.isFinishing(); second++) {
            runFor(1);
        }

        Intent summary = shadowOf(workout).getNextStartedActivity();
        assertEquals(SessionSummaryFragment.class.getName(), summary.getStringExtra("fragment_name"));
        // -1 is the default when no session id was passed; the stored session is loaded by this
        // id.
        int sessionId = summary.getIntExtra("session_id", -1);
        AfterTrainingSession stored = ContentProviderManager.getInstance(app).getWorkoutSession(sessionId);
        assertNotNull(stored);
        // day 1: leg raises 1 x 10, plank 1 x 11, side plank 1 x 12, each kept with its time in ms
        assertEquals(33, stored.getTotalRepetitions());
        assertEquals(3, summary.getIntExtra("exercises", -1));
        assertEquals(stored.getTotalRepetitions(), summary.getIntExtra("repetitions", -1));
        assertTrue(summary.getLongExtra("duration", 0) > 0);
        assertTrue(PreferenceHolder.workoutPreferences.nextTrainingDayId.get() != 1);
    }

    @Test
    public void backDuringTheWorkoutAsksBeforeLeaving() {
        WorkoutEditActivity workout = workout();
        // past "get ready", into the first exercise
        runFor(15);
        // Back opens a confirmation dialog and leaves the activity running.
        workout.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!workout.isFinishing());
    }

    /** The clips that the voice coach plays while the workout runs, until it said the given number. */
    private List<String> spokenWhileTheWorkoutRuns(int clips) {
        List<String> played = Collections.synchronizedList(new ArrayList<>());
        // Records messages logged under the VoiceFeedbackManager tag. A "play " prefix is cut off
        // to leave the clip path, and other messages of that tag are kept whole, so an empty list
        // means the manager logged nothing.
        Logger.plant(new Logger.Tree() {
            @Override
            protected void write(int level, String tag, String msg, Throwable t) {
                if ("VoiceFeedbackManager".equals(tag) && msg.startsWith("play ")) {
                    played.add(msg.substring("play ".length()));
                } else if ("VoiceFeedbackManager".equals(tag)) {
                    played.add(msg);
                }
            }
        });
        workout();
        // workout() has started the voice service; it is built from that same intent and created
        // by hand, as Robolectric does not run started services itself.
        Intent voice = shadowOf(app).getNextStartedService();
        assertEquals(VoiceFeedbackService.class.getName(), voice.getComponent().getClassName());
        ServiceController<VoiceFeedbackService> service = Robolectric.buildService(VoiceFeedbackService.class, voice).create();
        try {
            // At most 120 simulated seconds, stopping once the wanted number of clips was logged;
            // the 50 ms real sleep gives work off the main thread time to log.
            for (int second = 0; second < 120 && played.size() < clips; second++) {
                runFor(1);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        } finally {
            // Destroying the service in finally ends it even when the loop throws.
            service.destroy();
        }
        // A copy, so messages logged later do not change the returned list.
        return new ArrayList<>(played);
    }

    @Test
    public void theVoiceCoachSaysTheFirstExerciseAndItsRepetitions() {
        List<String> played = spokenWhileTheWorkoutRuns(7);
        // the exercise and its ten repetitions, then "get ready" and "go"
        assertEquals(Arrays.asList("audio/en/next_exercise.mp3", "audio/en/exercise_3.mp3", "audio/en/repetitions1.mp3",
                "audio/en/10.mp3", "audio/en/repetitions2.mp3", "audio/en/get_ready.mp3", "audio/en/go.mp3"), played.subList(0, 7));
    }

    @Test
    public void theVoiceCoachTurnedOffSaysNothing() {
        // The enabled setting is shared, so finally turns it back on. With one clip asked for, the
        // loop runs the full 120 seconds unless something is logged.
        VoiceFeedbackSettings.get().enabled.set(false);
        try {
            assertEquals(Collections.emptyList(), spokenWhileTheWorkoutRuns(1));
        } finally {
            VoiceFeedbackSettings.get().enabled.set(true);
        }
    }
}
