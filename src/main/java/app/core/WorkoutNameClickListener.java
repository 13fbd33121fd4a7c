/*
 * Save handler for the custom workout editor. It requires a non-blank name and at least one real
 * training set, then names the workout, saves it on a SaveWorkoutThread and finishes the activity.
 * A failed check shows a toast and keeps the editor open.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

final class WorkoutNameClickListener
        implements View.OnClickListener
{
    private final CustomWorkoutActivity activity;

    WorkoutNameClickListener(CustomWorkoutActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void onClick(View paramView)
    {
        CustomWorkoutActivity workoutActivity = this.activity;
        String str = workoutActivity.nameInput.getText().toString().trim();
        if (str.length() == 0)
        {
            Toast.makeText(workoutActivity, com.dradatro.android.sixpack.lite.R.string.insert_workout_name, Toast.LENGTH_LONG).show();
            return;
        }
        // The adapter's dummy item is a placeholder, so a single set that is the dummy counts as
        // empty. Size 0, or size 1 with a dummy, gets the add_workout_activity toast; 2 sets with
        // a dummy are saved after the dummy is dropped.
        if ((workoutActivity.workout.getTrainingSets().size() != 0) && ((workoutActivity.workout.getTrainingSets().size() != 1) || (!workoutActivity.trainingSetAdapter.hasDummyItem())))
        {
            if (workoutActivity.trainingSetAdapter.hasDummyItem())
            {
                workoutActivity.workout.removeTrainingSet(workoutActivity.trainingSetAdapter.getDummyItem());
            }
            workoutActivity.workout.setName(str);
            new SaveWorkoutThread(workoutActivity).start();
            // finish runs at once while the save continues on the thread.
            workoutActivity.finish();
            return;
        }
        Toast.makeText(workoutActivity, com.dradatro.android.sixpack.lite.R.string.add_workout_activity, Toast.LENGTH_LONG).show();
    }
}
