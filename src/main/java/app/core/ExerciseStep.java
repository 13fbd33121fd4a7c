package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.voicefeedback.VoiceFeedbackCommandSet;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackNumberEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Exercise step which handles the get ready countdown, video playback and progress indication
 */
public final class ExerciseStep extends EventfulState implements VideoStateManager
	.VideoStateCallback
{

	/** Context to resolve resources */
	Context context;
	/** View to which updates are dispatched */
	ViewDispatcher view;
	/** The controller which controls this state */
	private WorkoutController controller;

	/** Time left when this step was detached */
	protected long remainingMillis;
	/** The exercise which to convey */
	private Exercise exercise;

	/** Whether this exercise is part of the extra mile exercise */
	private boolean extraMile;
	/** Remaining workout time in seconds when this step was started */
	int totalSeconds;
	/** Global step number used for identification */
	public int stepNumber;
	/** Whether the progress should be increased by the countdown */
	public boolean showTimer = true;
	/** Whether this step should be run */
	public boolean active;
	/**
	 * Number of repetitions this step will run
	 */
	private int repetitions;
	/**
	 * Duration of all repetitions of this step
	 */
	public int totalDuration;
	/** Number of completed repetitions */
	private int tickCount;
	/** Countdown timer of this step */
	private TickingCountdown timer;

	/**
	 * Initializes step using given context, extra mile flag and {@link TrainingSet}, using the
	 * set's pause time
	 *
	 * @param context       Current application context
	 * @param extraMile     Whether this step is part of the extra mile
	 * @param set           The training set this step is part of
	 */
	public ExerciseStep(Context context, boolean extraMile, TrainingSet set)
	{
		// The pause defaults to the set's own pause time.
		this(context, extraMile, set, set.getPause());
	}

	/**
	 * Initializes step using given context, extra mile flag, {@link TrainingSet} and pause time
	 *
	 * @param context       Current application context
	 * @param extraMile     Whether this step is part of the extra mile
	 * @param set           The training set this step is part of
	 * @param pause         The pause time before this step
	 */
	public ExerciseStep(Context context, boolean extraMile, TrainingSet set, int pause)
	{
		this.context = context;
		this.exercise = set.getExercise();
		this.extraMile = extraMile;
		int duration = exercise.getDuration();
		// Repetitions cover at least 10 s of video, e.g. duration 3000 gives ceil(3.33) = 4.
		// duration must be positive.
		repetitions = (int) Math.ceil(10000f / duration);
		// With a pause of 10 s or more, repetitions can rise to min(4, min(15000, pause) /
		// duration) but never drop. Example: duration 3500 and pause 15000 raise 3 to 4, giving a
		// totalDuration of 14000.
		if (pause >= 10000f)
		{
			repetitions = Math.max(repetitions,
				Math.min(4, Math.min(15000, pause) / exercise.getDuration()));
		}// longer pause --> more repetitions
		// Milliseconds, e.g. 4 x 3000 = 12000.
		totalDuration = ((exercise.getDuration() * repetitions)); // duration of all repetitions
	}

	/** skip to the next step when the pause background is clicked */
	@Override
	public final void onClick(View v)
	{
		// Only the pause background skips ahead.
		if (v.getId() == R.id.fragment_workout_pause_background)
		{
			if (null != controller)
			{
				controller.next();
				EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
			}
		}
	}

	/**
	 * Intrinsics whether this step should run
	 */
	@Override
	public final boolean isReadyToRun(WorkoutController state)
	{
		// Extra-mile steps run only when the plan has the extra mile enabled.
		return active && (!extraMile || state.plan.extraMileActive);
	}

	/** Computes the time this step takes */
	@Override
	public final int getRemainingTime(WorkoutController state)
	{
		if (extraMile && !state.plan.extraMileActive)
			return 0;

		return (int) totalDuration;
	}

	/** Remove all callbacks and remember the time left */
	@Override
	public final void detach(WorkoutController state)
	{
		// Swapping in the no-op callback first means no video event reaches this step after
		// controller is cleared.
		state.videoState.callback = state.videoState.noOpCallback;
		// Time of the repetitions not yet played minus the position in the current video. Example:
		// 4 reps of 3000 with 1 done and 1200 ms played gives 9000 - 1200 = 7800.
		long totalDurationLeft = exercise.getDuration() * (repetitions - tickCount);
		int position;
		if (state.videoState.videoView == null)
		{
			Log.w("VideoStateManager", "getCurrentPosition, videoView is null");
			position = 0;
		}
		else
		{
			position = state.videoState.videoView.mediaPlayer.getCurrentPosition();
		}
		remainingMillis = totalDurationLeft - position;
		controller = null;

		if (timer != null)
		{
			// pause the countdown unless it is already paused
			if (timer.pendingDelay <= 0L)
			{
				timer.pendingDelay = timer.remainingTime();
				// Removing message 1 stops the ticks until scheduleTick resumes them.
				timer.tickHandler.removeMessages(1);
			}
		}

		state.videoState.callback = state.videoState.noOpCallback;
		state.videoState.pauseVideo();
	}

	/** Leaves this step by detaching it */
	@Override
	public final void leave(WorkoutController state)
	{
		detach(state);
	}

	/** show exercise ui elements */
	@Override
	public final void activate(WorkoutController state)
	{
		view = state.view;
		view.setBackEnabled(true);
		view.setVideoVisible(true);
		view.setBottomBarVisible(false);

		String title = (extraMile)
			? state.activity.getString(R.string.extra_mile_title) + " " + exercise.getName()
			: exercise.getName();
		view.setTitle(title);
		view.refresh();

		view.setCountdownText("");
		view.setSubtitle(context.getString(R.string.get_ready));

		view.setTimerVisible(true);
		view.setPauseButtonVisible(true);
	}

	/** Resets this step for a fresh run */
	@Override
	public final void reset(WorkoutController state)
	{
		// A fresh run also resets the day's tracking.
		state.plan.dayInfo.resetTracking();

		// Clearing the timer makes the next onVideoPrepared build a new countdown and post the
		// voice events again.
		timer = null;
		remainingMillis = 0;
		tickCount = 0;
	}

	/** hide exercise ui elements */
	@Override
	public final void deactivate(WorkoutController state)
	{
		view = state.view;
		view.setBackEnabled(false);
		view.setBottomBarVisible(true);
		view.setPauseButtonVisible(false);
		view.setTimerVisible(false);
		view.setVideoVisible(false);

		view = null;
	}

	/**
	 * Initialize view attributes and start video
	 *
	 * @param state The video state manager
	 */
	@Override
	public final void onVideoPrepared(VideoStateManager state)
	{
		state.startLooping();
		// The progress bar starts at the remaining workout seconds captured in start.
		view.setProgress(totalSeconds);

		if (timer == null)
		{
			long remainingDuration = remainingMillis;
			// Zero means a fresh run, so the full totalDuration is used.
			if (remainingDuration == 0) remainingDuration = totalDuration;
			timer = new GetReadyTimer(this, remainingDuration).start();

			// add events for voice
			postEvents();
		}
		else
		{
			// A timer kept from a detach resumes instead of restarting.
			timer.scheduleTick();
		}
	}

	/** Counts a finished repetition and advances after the last one */
	@Override
	public final void onVideoCompleted(VideoStateManager state)
	{
		++tickCount;

		// Advances after the last repetition's video completes. This callback is only wired
		// between start and detach, while controller is set.
		if (tickCount >= repetitions)
		{
			controller.next();
		}
	}

	/** Queues voice announcements for the upcoming exercise */
	public final void announceExercise(boolean announceLast, int repetitions, int sets)
	{
		if (announceLast)
		{
			addEvent(new VoiceFeedbackEvent("last_exercise", true));
		}
		else
		{
			addEvent(new VoiceFeedbackEvent("next_exercise", true));
		}

		addEvent(new VoiceFeedbackEvent(VoiceFeedbackCommandSet.getExerciseName(exercise.getId())));
		addEvent(new VoiceFeedbackEvent("repetitions1"));
		addEvent(new VoiceFeedbackNumberEvent(repetitions));
		addEvent(new VoiceFeedbackEvent("repetitions2"));

		// The set count is announced only when there is more than one set.
		if (sets > 1)
		{
			addEvent(new VoiceFeedbackNumberEvent(sets));
			addEvent(new VoiceFeedbackEvent("sets"));
		}
	}

	/** Starts exercise video */
	@Override
	public final void start(WorkoutController state)
	{
		// Excludes this step itself because the sum starts after currentPosition, e.g. 95500 ms
		// gives 95.
		totalSeconds = (int) (state.getRemainingDuration() / 1000);
		view = state.view;
		view.setStepIndicator(stepNumber, true);
		controller = state;

		state.videoState.callback = this;
		// Without a video view the exercise is parked as pending, to be loaded when a view is
		// available.
		if (null == state.videoState.videoView)
		{
			state.videoState.pendingExercise = exercise;
		}
		else
		{
			state.videoState.pendingExercise = null;
			state.videoState.loadVideo(exercise);
		}
	}
}
