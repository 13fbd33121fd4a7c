package app.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The central workout controller responsible for managing state transitions and keeping the
 * attached views up to date
 */
public final class WorkoutController
{

	/** List of {@link WorkoutListener} */
	public final List<WorkoutListener> listeners;

	/** video state manager */
	public VideoStateManager videoState;
	/** The view to which updates are dispatched */
	public ViewDispatcher view;
	/** The workout plan to use */
	public WorkoutPlan plan;
	/** The currently active step */
	public WorkoutStep currentStep;
	/** The activity this controller is currently working for */
	public final FragmentActivity activity;
	/** A list of all subsequent workout steps */
	public final List<WorkoutStep> steps;
	/** The current position inside {@link #steps} */
	public int currentPosition;
	/** The last time the user jumped to a new step */
	public long lastJumpTime;
	/** A step which will be activated next */
	private WorkoutStep pendingStep;
	/** Whether this state is currently started */
	public boolean started;
	/** runnable that tracks core activity after a delay */
	private Runnable timeoutRunnable;

	/**
	 * Initializes controller for given activity and savedInstanceState.
	 */
	public WorkoutController(FragmentActivity activity, ViewDispatcher dispatcher, Bundle
		savedInstanceState)
	{
		this.steps = new ArrayList<WorkoutStep>();
		this.listeners = new ArrayList<WorkoutListener>();
		this.started = false;
		this.currentPosition = 0;
		// delayed tracking call
		this.timeoutRunnable = new Runnable()
		{
			@Override
			public final void run()
			{
				// The tracker is created on first use and shared through its static field.
				if (AdjustTracker.instance == null)
				{
					AdjustTracker.instance = new AdjustTracker();
				}
				AdjustTracker.instance.trackCoreActivity();
			}
		};

		this.activity = activity;
		this.view = dispatcher;
		videoState = new VideoStateManager();
		if (null != savedInstanceState)
		{
			this.lastJumpTime = savedInstanceState.getLong("lastJump");
			// These keys must match the ones written when the state was saved.
			this.currentPosition = savedInstanceState.getInt("currentStatePosition");
		}
	}

	/** Computes the remaining time of all following steps */
	public final long getRemainingDuration()
	{
		long result = 0;
		// Starts after the current step, so the current step's own time is excluded.
		for (int i = currentPosition + 1; i < steps.size(); ++i)
		{
			result += steps.get(i).getRemainingTime(this);
		}
		return result;
	}

	/** Starts this controller using given training day */
	public final void start(WorkoutPlan plan)
	{
		this.started = true;
		this.plan = plan;

		// steps must be filled before start, and a restored currentPosition must still be in
		// range.
		enterStep(steps.get(currentPosition), true);

		// schedule the delayed tracking call
		view.handler.postDelayed(timeoutRunnable, 10000);
	}

	/** Stops the workout, leaving it, deactivating and setting current step to null */
	public final void stop()
	{
		// A queued step is left first, and currentStep points back at the interrupted step so that
		// step is also left and deactivated.
		view.handler.removeCallbacks(timeoutRunnable);

		if (null != pendingStep)
		{
			pendingStep.leave(this);
			pendingStep.deactivate(this);
			pendingStep = null;
			currentStep = this.steps.get(currentPosition);
		}

		if (null != currentStep)
		{
			currentStep.leave(this);
			currentStep.deactivate(this);
			currentStep = null;
		}

		for (WorkoutListener listener : listeners)
		{
			listener.onStopped();
		}
	}

	/** Advances to the next step, starting a new one and leaving the old one */
	public final void next()
	{
		// A queued step finished, so this returns to the interrupted step without resetting it and
		// resumes from its detached time.
		if (null != pendingStep)
		{
			if (null != currentStep)
			{
				currentStep.leave(this);
				currentStep.deactivate(this);
				currentStep = null;
			}

			pendingStep = null;
			enterStep(steps.get(currentPosition), false);
		}
		else
		{
			if (currentPosition + 1 < steps.size())
			{
				if (null != currentStep)
				{
					currentStep.leave(this);
					currentStep.deactivate(this);
					currentStep = null;
				}
				enterStep(steps.get(++currentPosition), true);
			}
			else
			{
				// Past the last step the workout stops instead of advancing.
				stop();
			}
		}
	}

	/** Adds an step to be loaded next */
	public final void queueStep(WorkoutStep step)
	{
		// Only one step can be queued; later calls are ignored while one is pending.
		if (null == pendingStep)
		{
			pendingStep = step;
			if (null != currentStep)
			{
				// Detach rather than leave, so the current step keeps its remaining time for
				// resuming.
				currentStep.detach(this);
				currentStep.deactivate(this);
			}

			enterStep(step, true);
		}
	}

	/** Enters a step, resetting it first if requested */
	final void enterStep(WorkoutStep step, boolean includePending)
	{
		step.activate(this);
		currentStep = step;
		// true gives a fresh run (reset, then start); false resumes.
		if (includePending)
		{
			step.reset(this);
			step.start(this);
		}
		else
		{
			step.start(this);
		}

		for (WorkoutListener listener : listeners)
		{
			listener.onStepEntered(this);
		}
	}

	/** Processes a click event, sending it to successor if still queued */
	public final void onClick(View emitter)
	{
		// Clicks go to the queued step while one is present.
		if (null != pendingStep)
		{
			pendingStep.onClick(emitter);
		}
		else if (null != currentStep)
		{
			currentStep.onClick(emitter);
		}
	}

	/**
	 * Listener for workout events
	 */
	public interface WorkoutListener
	{
		/** Called when the workout was stopped */
		public void onStopped();

		/**
		 * Called whenever any workout step was entered
		 *
		 * @param state The controller from which the workout was entered
		 */
		public void onStepEntered(WorkoutController state);
	}
}
