package app.core;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Class for states that show the pause between exercises.
 * The pause is skipped in {@link #start(WorkoutController)} when {@link #elapsedMillis} already
 * covers {@link #pauseMillis}; when the pause finished the controller advances to the next step.
 */
public final class PauseStep extends EventfulState
{

	/** The context to be used */
	final Context context;
	/** Runnable removed from the handler when the step is detached */
	private Runnable pauseRunnable;
	/** Member that marks whether recovery was started */
	private boolean recoveryStarted;
	/** Time the pause is supposed to last */
	private long pauseMillis;
	/** Amount of time elapsed in the pause */
	long elapsedMillis;
	/** Used to determine whether this step is in pause mode */
	WorkoutController controller;
	/** Whether this step should only be active when the extra mile is active */
	private boolean extraMileOnly;
	/** Linked WorkoutView */
	ViewDispatcher view;
	/** Used to manage the recovery UI state */
	private TickingCountdown timer;

	/**
	 * Initializes name and pause time
	 *
	 * @param context      Current activity context.
	 * @param pauseMillis  Time the pause is supposed to last
	 * @param elapsedTime  Amount of time already elapsed in the pause
	 * @param onlyFinalLap Whether this step only runs when the extra mile is active
	 */
	public PauseStep(Context context, long pauseMillis, long elapsedTime,
		boolean onlyFinalLap)
	{
		this.context = context;
		this.pauseMillis = pauseMillis;
		// WorkoutPlan passes the following exercise step's totalDuration here, so pause 30000 with
		// 12000 elapsed counts down 18 s.
		this.elapsedMillis = elapsedTime;
		this.extraMileOnly = onlyFinalLap;
	}

	/** add 30 seconds of recovery or continue to the next step */
	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.fragment_workout_add_recovery_time:
				if (null != timer)
				{
					timer.tickHandler.removeMessages(1);
					// Stops the old timer's ticks before replacing it, then adds 30 s to what was
					// left.
					long remaining = timer.remainingTime() + 30000L;
					// Shows the new total at once, e.g. 47400 ms gives 47.
					view.setCountdownText(DateUtils.formatElapsedTime(Math.round(remaining / 1000.0F)));
					timer = new RecoveryTimer(this, remaining).start();// update timer
				}
				break;

			case R.id.fragment_workout_pause_background:
			case R.id.fragment_workout_pause_continue:
				controller.next();
				break;
		}
	}

	/**
	 * Adds an event and sets the recovery flag
	 */
	@Override
	public final void addEvent(PrioritizedItem item)
	{
		super.addEvent(item);
		// While recoveryStarted is false, start announces "recover_now" instead of the queued
		// events.
		recoveryStarted = true;
	}

	/** hide progress and show recovery controls */
	@Override
	public final void activate(WorkoutController state)
	{
		view = state.view;

		view.setTitleVisible(false);
		view.setBackEnabled(true);
		view.setProgressVisible(true);
		view.setVideoVisible(false);
		view.setPauseButtonVisible(true);
		view.setExerciseVisible(false);
		view.setCountdownText("");
		view.setTimerEnabled(true);
	}

	@Override
	public final boolean isReadyToRun(WorkoutController state)
	{
		return false;
	}

	/** Starts the recovery countdown, skipping the step if no pause time is left */
	@Override
	public final void start(WorkoutController state)
	{
		// With no pause time left the step advances at once and never sets view or controller.
		if (pauseMillis - elapsedMillis <= 0)
		{
			state.next();
			return;
		}

		view = state.view;
		controller = state;

		if (timer == null)
		{
			// The countdown covers only the part of the pause not already elapsed.
			timer = new RecoveryTimer(this, pauseMillis - elapsedMillis).start();

			if (recoveryStarted)
			{
				super.postEvents();
			}
			else
			{
				EventBus.getDefault().post(new VoiceFeedbackEvent("recover_now"));
			}
		}
		else
		{
			// A timer kept from a detach resumes ticking.
			timer.scheduleTick();
		}
	}

	/** Cleans up */
	@Override
	public final void leave(WorkoutController state)
	{
		detach(state);
	}

	/** Detaches the state and pauses the countdown */
	@Override
	public final void detach(WorkoutController state)
	{
		controller = null;

		if (timer != null)
		{
			// pause the countdown unless it is already paused
			if (timer.pendingDelay <= 0L)
			{
				timer.pendingDelay = timer.remainingTime();
				timer.tickHandler.removeMessages(1);
			}
		}

		state.view.handler.removeCallbacks(pauseRunnable);
	}

	/** Computes time left in this state */
	@Override
	public final int getRemainingTime(WorkoutController state)
	{
		if (extraMileOnly && !state.plan.extraMileActive)
			return 0;

		// Clamped at 0 so elapsed time beyond the pause adds nothing.
		return (int) Math.max(0, pauseMillis - elapsedMillis);
	}

	/** Resets timing */
	@Override
	public final void reset(WorkoutController state)
	{
		// Clearing the timer makes the next start build a new countdown and announce again.
		timer = null;
		state.plan.dayInfo.resetTracking();
	}

	/** restore exercise view and disable buttons */
	@Override
	public final void deactivate(WorkoutController state)
	{
		view = state.view;

		view.setTitleVisible(true);
		view.setBackEnabled(false);
		view.setProgressVisible(false);
		view.setExerciseVisible(true);
		view.setPauseButtonVisible(false);
		view.setTimerEnabled(false);

		view = null;
	}
}
