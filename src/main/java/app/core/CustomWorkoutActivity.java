/*
 * Edits the workout held in the workout field. The adapter shows that workout's sets and reports
 * taps through EditorListener. Each tap goes through edit, which points the pager controller at
 * the set and page, highlights the matching part in the strip and opens the panel if it is closed.
 * The picker fragments register through onFragmentAdded and report changes through
 * onFragmentValueChanged. Each change is written into the current set, and updateTrainingSets
 * renumbers the sets and redraws them. Back closes an open panel before it leaves the screen.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.lite.R;

/**
 * The custom workout editor. The strip shows the workout's sets; tapping a set's exercise,
 * repetitions or pause opens that page of the editor panel below it, and a long press drags the
 * set to another place or onto the remove area. Save stores the workout under the name entered.
 * The extra TRAINING_DAY_ID opens a stored workout; without it a new one is made.
 */
public class CustomWorkoutActivity extends BaseActivity implements FragmentListener, TrainingSetListAdapter.EditorListener {
    /**
     * Loaded from the content provider when an id is given, otherwise a new custom TrainingDay.
     */
    TrainingDay workout;
    EditText nameInput;
    View bottomBar;
    TrainingSetListAdapter trainingSetAdapter;
    ItemContainer dragController;
    private ExercisePagerController pagerController;
    private final FragmentHolder fragments = new FragmentHolder();
    private TextView removeHint;
    private TextView durationText;

    /**
     * Static so other classes of the package can recolour the private remove hint.
     */
    static void setRemoveHintColor(CustomWorkoutActivity activity, int color) {
        activity.removeHint.setTextColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getLayoutInflater().inflate(R.layout.activity_new_workout, null));
        // -1 stands for a missing extra, so a stored workout cannot be opened with the id -1.
        int dayId = getIntent().getIntExtra("TRAINING_DAY_ID", -1);
        if (dayId != -1) {
            workout = ContentProviderManager.getInstance(this).getCustomWorkout(dayId);
            setTitle(R.string.edit_workout);
        } else {
            workout = new TrainingDay();
            workout.setCustomWorkout(true);
            setTitle(R.string.new_workout);
        }
        nameInput = (EditText) findViewById(R.id.new_workout_name);
        nameInput.setText(workout.getName());
        durationText = (TextView) findViewById(R.id.new_workout_duration);
        bottomBar = findViewById(R.id.new_workout_bottom_bar);
        findViewById(R.id.new_workout_save).setOnClickListener(new WorkoutNameClickListener(this));
        removeHint = (TextView) findViewById(R.id.new_workout_remove_hint);
        dragController = (ItemContainer) findViewById(R.id.new_workout_container);
        // The drag controller gets its remove area and callbacks before the adapter is built
        // around it.
        dragController.removeArea = (RemoveAreaView) findViewById(R.id.new_workout_remove_area);
        dragController.dragListener = new WorkoutDragCallbacks(this);
        ViewCache strip = (ViewCache) findViewById(R.id.new_workout_list);
        trainingSetAdapter = new TrainingSetListAdapter(dragController, strip);
        // The adapter shows the list from getTrainingSets; updateTrainingSets notifies it after
        // each change.
        trainingSetAdapter.sets = workout.getTrainingSets();
        trainingSetAdapter.listener = this;
        strip.setAdapter(trainingSetAdapter);
        final View panel = findViewById(R.id.new_workout_editor);
        pagerController = new VerticalPanelAnimator(fragments, (LockableViewPager) findViewById(R.id.new_workout_pager), panel, getSupportFragmentManager());
        pagerController.bindScrollView((HorizontalScrollView) findViewById(R.id.new_workout_scroll), trainingSetAdapter);
        // Swiping the pager moves the strip's highlight to match; nothing happens while no set is
        // current.
        pagerController.pageListener = new PageChangeListener() {
            @Override
            public void onPageChosen(int position) {
                TrainingSet set = pagerController.getCurrentSet();
                if (set != null) {
                    select(set, position);
                }
            }
        };
        // Deferred with post, so it runs after onCreate has returned and the panel is in the view
        // hierarchy.
        panel.post(new Runnable() {
            @Override
            public void run() {
                pagerController.enableTransparentTouch();
            }
        });
        // Sets the first numbering and duration before the screen shows.
        updateTrainingSets();
    }

    /**
     * Numbers the sets in their order and shows the list and the workout's duration again.
     */
    void updateTrainingSets() {
        int order = 0;
        for (TrainingSet set : workout.getTrainingSets()) {
            // Orders follow list position from 0; after a set is dragged from third place to
            // first, the three sets are numbered 0, 1, 2 again.
            set.setExerciseOrder(order++);
        }
        trainingSetAdapter.notifyDataSetChanged();
        // The duration is in milliseconds; 95000 becomes 95 seconds, shown as "01:35".
        durationText.setText(DateUtils.formatElapsedTime(workout.getTrainingDayDuration() / 1000));
    }

    private void select(TrainingSet set, int page) {
        // Page 0 is the exercise, 1 the repetitions, and any other page the pause.
        switch (page) {
            case 0:
                trainingSetAdapter.selectExercise(set);
                break;
            case 1:
                trainingSetAdapter.selectRepetitions(set);
                break;
            default:
                trainingSetAdapter.selectPause(set);
                break;
        }
    }

    private void edit(TrainingSet set, int page, boolean newSet) {
        // The set goes in before the page, so the page opens on that set. startEditing runs only
        // when the panel is closed, so tapping again does not restart it.
        pagerController.setCurrentSet(set, newSet);
        pagerController.setCurrentPage(page);
        select(set, page);
        if (!pagerController.isEditing()) {
            pagerController.startEditing();
        }
    }

    @Override
    public void onAddClicked() {
        // One set at a time waits for its exercise.
        TrainingSet waiting = trainingSetAdapter.getDummyItem();
        // Opens the waiting set on its exercise page instead of adding a second one.
        if (waiting != null) {
            edit(waiting, 0, true);
            return;
        }
        TrainingSet set = new TrainingSet();
        workout.addTrainingSet(set);
        updateTrainingSets();
        edit(set, 0, true);
        // Runs after edit, so the new set's editor starts with paging switched off.
        pagerController.disablePaging();
    }

    @Override
    public void onExerciseClicked(TrainingSet set) {
        edit(set, 0, false);
    }

    @Override
    public void onRepetitionsClicked(TrainingSet set) {
        edit(set, 1, false);
    }

    @Override
    public void onPauseClicked(TrainingSet set) {
        edit(set, 2, false);
    }

    @Override
    public void onFragmentAdded(Fragment fragment) {
        if (fragment instanceof VideoBrowserFragment) {
            fragments.videoBrowser = (VideoBrowserFragment) fragment;
        } else if (fragment instanceof RepetitionsPickerFragment) {
            fragments.repetitionsPicker = (RepetitionsPickerFragment) fragment;
        } else if (fragment instanceof PausePickerFragment) {
            fragments.pausePicker = (PausePickerFragment) fragment;
        }
    }

    @Override
    public void onFragmentValueChanged(Fragment fragment) {
        // The fragment's value is written into the current set first, so the renumbering and
        // duration that follow include it.
        pagerController.applyFragmentValues(fragment);
        updateTrainingSets();
    }

    /**
     * The page's values count as chosen; a new set goes on to the next page, otherwise the panel
     * closes.
     */
    @Override
    public void onEditorConfirmed() {
        // With no current set there is nothing to confirm, so the tap is ignored.
        if (!pagerController.hasCurrentSet()) {
            return;
        }
        int page = pagerController.getCurrentPage();
        // Only the repetitions and pause pickers are applied here; on the exercise page nothing is
        // applied.
        if (page == 1 && fragments.repetitionsPicker != null) {
            pagerController.applyFragmentValues(fragments.repetitionsPicker);
        } else if (page == 2 && fragments.pausePicker != null) {
            pagerController.applyFragmentValues(fragments.pausePicker);
        }
        updateTrainingSets();
        // When there is no next page to move to, the panel closes and the strip's highlight is
        // cleared.
        if (!pagerController.nextPageIfNew()) {
            pagerController.finishEditing();
            trainingSetAdapter.selectedSet = null;
            // selectedView is null when nothing in the strip is highlighted.
            if (trainingSetAdapter.selectedView != null) {
                trainingSetAdapter.selectedView.setSelected(false);
            }
        }
    }

    @Override
    protected boolean onBackPressedCheck() {
        // While the panel is open, back only closes it and the screen stays.
        if (pagerController.isEditing()) {
            pagerController.finishEditing();
            return true;
        }
        return false;
    }
}
