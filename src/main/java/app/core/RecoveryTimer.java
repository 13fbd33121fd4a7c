package app.core;

import android.text.format.DateUtils;

import com.dradatro.android.sixpack.lite.R;

final class RecoveryTimer extends TickingCountdown
{

	/** The controlling pause step */
	final PauseStep step;

	/**
	 * Initializes timer with given step and duration
	 */
	RecoveryTimer(PauseStep step, long duration)
	{
		super(duration);
		this.step = step;
	}


	/** Publishes time left update */
	@Override
	public final void onTick(long millis)
	{
		// Adds elapsedMillis back so the whole pause is shown, e.g. 12000 + 17600 gives 30.
		int time = Math.round((float) (step.elapsedMillis + millis) / 1000);
		step.view.setCountdownText(DateUtils.formatElapsedTime(time));
	}

	/**
	 * Shows "go" and advances to the next step
	 */
	@Override
	public final void onFinish()
	{
		step.view.setCountdownText(step.context.getString(R.string.go));
		// controller is set in start and cleared on detach.
		step.controller.next();
	}
}
