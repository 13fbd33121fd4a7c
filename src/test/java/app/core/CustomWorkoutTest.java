/*
 * Drives CustomWorkoutActivity through Robolectric against the app's SQLite content provider. The
 * first test adds one exercise through the browser, repetitions and pause pages, then saves. It
 * waits for the background store and reads the workout back through ContentProviderManager. The
 * second test stores a three-set workout, opens it in the editor and drags sets with synthetic
 * touch events: first onto the remove area, then past the right edge. The helpers drain the main
 * looper, find a shown fragment page by type and build touch events.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {
    private ContentProviderManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Acquiring a client for the provider's authority brings the content provider up before
        // the manager queries it. The client is closed right away because only that side effect is
        // needed.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".contentProvider.SQLite").close();
        // The singleton's static instance is cleared through reflection. Without this, a manager
        // kept from an earlier test, bound to that test's application, would be returned.
        Field instance = ContentProviderManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = ContentProviderManager.getInstance(app);
    }

    @Test
    public void aWorkoutPutTogetherInTheEditorIsSaved() throws Exception {
        CustomWorkoutActivity editor = Robolectric.buildActivity(CustomWorkoutActivity.class).setup().get();
        // Drains tasks posted to the main looper, so layouts and fragment transactions have run
        // before views are looked up.
        idle();

        editor.findViewById(R.id.new_workout_item_add).performClick();
        idle();
        VideoBrowserFragment browser = page(editor, VideoBrowserFragment.class);
        RecyclerView grid = browser.getView().findViewById(R.id.fragment_video_browser_grid);
        // the first row is the difficulty header, the second the first exercise
        grid.getChildAt(1).performClick();
        idle();
        // The exercise picked in the browser is kept so the saved set can later be checked against
        // its id.
        Exercise chosen = browser.selectedExercise;
        // a new set goes on through repetitions (3 x 15 shown first) and pause (30 s)
        page(editor, RepetitionsPickerFragment.class).getView().findViewById(R.id.new_workout_repetitons_ok).performClick();
        idle();
        page(editor, PausePickerFragment.class).getView().findViewById(R.id.new_workout_pause_ok).performClick();
        idle();
        editor.nameInput.setText("Morning");
        editor.findViewById(R.id.new_workout_save).performClick();
        // Saving finishes the editor at once, but the store runs off the main thread, hence the
        // polling below.
        assertTrue(editor.isFinishing());

        // Polls for up to 5 seconds in 20 ms steps while the preference still holds -1, which
        // means no workout has been saved. If time runs out, the id stays -1 and the lookup that
        // follows cannot find the workout.
        long end = System.currentTimeMillis() + 5000;
        // the workout is stored in the background, then its id kept as the last custom workout
        while (PreferenceHolder.sessionPreferences.lastCustomWorkout.get() == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        int id = PreferenceHolder.sessionPreferences.lastCustomWorkout.get();
        TrainingDay saved = manager.getCustomWorkout(id);
        assertEquals("Morning", saved.getName());
        assertEquals(1, saved.getTrainingSetCount());
        TrainingSet set = saved.getTrainingSets().get(0);
        assertEquals(chosen.getId(), set.getExercise().getId());
        assertEquals(3, set.getSets());
        assertEquals(15, set.getRepetitions());
        // The pause is stored in milliseconds: the 30 s shown on the page becomes 30000.
        assertEquals(30000, set.getPause());
    }

    @Test
    public void aDraggedSetIsRemovedOnTheRemoveAreaAndMovedWhereItIsDropped() {
        List<Exercise> exercises = manager.getAllExercises();
        TrainingDay day = new TrainingDay();
        day.setName("Three");
        // Builds one set from each of the first three exercises, so the provider must hold at
        // least three exercises.
        for (int i = 0; i < 3; i++) {
            TrainingSet set = new TrainingSet();
            set.setExercise(exercises.get(i));
            set.setSets(1);
            set.setRepetitions(10);
            day.addTrainingSet(set);
        }
        int id = manager.insertCustomWorkout(day);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWorkoutActivity.class).putExtra("TRAINING_DAY_ID", id);
        CustomWorkoutActivity editor = Robolectric.buildActivity(CustomWorkoutActivity.class, intent).setup().get();
        idle();
        // This is the editor's own list, not a copy taken at this point, so the assertions after
        // each drag see the editor's changes.
        List<TrainingSet> sets = editor.workout.getTrainingSets();
        TrainingSet first = sets.get(0);
        TrainingSet second = sets.get(1);
        TrainingSet third = sets.get(2);

        int[] area = new int[2];
        editor.dragController.removeArea.getLocationOnScreen(area);
        // Drops the second set 5 px inside the remove area's top-left corner. The list [first,
        // second, third] becomes [first, third].
        drag(editor, second, area[0] + 5, area[1] + 5);
        assertEquals(2, sets.size());
        assertEquals(third, sets.get(1));

        // Dropping at x 5000, far beyond the last item, moves first to the end: [first, third]
        // becomes [third, first].
        drag(editor, first, 5000, 0);
        assertEquals(third, sets.get(0));
        assertEquals(first, sets.get(1));
    }

    /**
     * The container sees a down at 0,0 first, then the long click on the item's view starts the
     * drag. The move and up at the target then carry it there and drop it. The final idle lets any
     * posted list updates run before the caller asserts.
     */
    private static void drag(CustomWorkoutActivity editor, TrainingSet set, float x, float y) {
        ItemContainer container = editor.dragController;
        // Item views are looked up by the set's hashCode, which is the key the adapter's view
        // cache uses.
        View item = editor.trainingSetAdapter.viewCache.findItemView(set.hashCode());
        container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        item.performLongClick();
        container.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        idle();
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant, and the meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Returns the first fragment of the given type that the support fragment manager holds. If
     * none is present it throws AssertionError, so the test fails and names the page that was
     * expected.
     */
    private static <T extends Fragment> T page(CustomWorkoutActivity editor, Class<T> type) {
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void idle() {
        // Runs only queued main-looper work. Background threads are not waited on, which is why
        // the save is polled for separately.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
