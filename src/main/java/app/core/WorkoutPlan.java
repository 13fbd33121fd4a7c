package app.core;

import android.content.Context;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.voicefeedback.VoiceFeedbackCommandSet;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackNumberEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a plan consisting of {@link TrainingSet}s
 */
public class WorkoutPlan
{

	/** Day info about this training day */
	public WorkoutTracker dayInfo;
	/** The training day this plan consists of */
	public TrainingDay trainingDay;
	/** Steps of the plan */
	public List<WorkoutStep> steps = new ArrayList<WorkoutStep>();
	/** Is the extra mile exercise active */
	public boolean extraMileActive = false;

	/**
	 * Initializes plan for given training day
	 */
	public WorkoutPlan(Context context, int day)
	{
		trainingDay = ContentProviderManager.getInstance(context).getTrainingDay(day);
		dayInfo = new WorkoutTracker(trainingDay.getTrainingDayId());

		List<TrainingSet> sets = trainingDay.getTrainingSets();
		// Needs at least one training set; an empty day fails here.
		TrainingSet set = sets.get(0);

		// first exercise step, without a previous pause
		ExerciseStep last = new ExerciseStep(context, false, set, 0);
		// The opening announcement step is always part of the run, unlike extra-mile steps.
		last.active = true;
		// add announce exercise
		last.announceExercise(false, set.getRepetitions(), set.getSets());
		// Keeps this first get-ready countdown from moving the progress bar.
		last.showTimer = false; // don't increase the progress
		steps.add(last);

		// add steps for each training set
		int stepNumber = 0;
		// For each set this adds a state, then, unless it is the very last set, a pause followed
		// by the exercise step that leads into the next set.
		for (int j = 0; j < sets.size(); ++j)
		{
			set = sets.get(j);
			for (int i = 0; i < set.getSets(); ++i)
			{
				ExerciseState state = new ExerciseState(set.getRepetitions(), set.getExercise(),
					i + 1, set.getSets());
				// Positions count exercise states only, starting at 0.
				state.position = stepNumber++;

				steps.add(state);

				ExerciseStep step = null;

				// For a set done 3 times, the step before set 2 has no cue and the step before set
				// 3 gets "last_set".
				if (i < set.getSets() - 1)
				{
					// will be added below
					step = new ExerciseStep(context, false, set);

					// if this is the second to last, add "last_set"-cue
					// so the user knows, the next set is the last of this exercise
					if (i == set.getSets() - 2)
					{
						// tell the user this is the last set of this exercise
						step.addEvent(new VoiceFeedbackEvent("last_set", true));
					}
				}
				else if (j + 1 < sets.size())
				{
					// will be added below
					TrainingSet nextSet = sets.get(j + 1);
					step = new ExerciseStep(context, false, nextSet);
					// j + 2 == sets.size() means the announced set is the final exercise.
					step.announceExercise((j + 2 == sets.size()), nextSet.getRepetitions(),
						nextSet.getSets());
					step.active = true;
				}

				// no step follows the last set of the last exercise
				if (null != step)
				{
					// stepNumber has already been incremented, so the step carries the position of
					// the state that follows it.
					step.stepNumber = stepNumber;
					// add the pause before the exercise step
					steps.add(new PauseStep(context, set.getPause(), step.totalDuration, false));
					// adds the just created exercise step
					steps.add(step);
				}
			}
		}

		// add the extra mile part
		int rand = (int) (Math.random() * Math.max(1, sets.size() - 1));
		set = sets.get(rand).copy();
		set.setSets(1);
		set.setExtramileSet(true);
		trainingDay.addTrainingSet(set);

		// create a single step for this
		steps.add(new ExtraMileState());
		last = new ExerciseStep(context, true, set);
		last.stepNumber = stepNumber;
		last.active = true;
		// instruct the user to use his max reps
		last.addEvent(new VoiceFeedbackEvent("STOP"));
		last.addEvent(new VoiceFeedbackEvent(VoiceFeedbackCommandSet
			.getExerciseName(set.getExerciseNumber())));
		last.addEvent(new VoiceFeedbackEvent("repetitions1"));
		last.addEvent(new VoiceFeedbackNumberEvent(set.getRepetitions()));
		last.addEvent(new VoiceFeedbackEvent("repetitions2"));
		// Flagged true so this pause counts only while the extra mile is active.
		steps.add(new PauseStep(context, set.getPause(), last.totalDuration, true));
		steps.add(last);
		ExerciseState state = new ExerciseState(set.getRepetitions(), set.getExercise());
		// Shares stepNumber with the final exercise step because the counter is not incremented
		// here.
		state.position = stepNumber;
		steps.add(state);
	}
}
