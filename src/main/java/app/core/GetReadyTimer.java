/*
 * Runs the get-ready countdown of an ExerciseStep: each tick shows the whole seconds left in the
 * step's views, posts voice cues at five seconds and at zero, and adds those seconds to the
 * progress when showTimer is set.
 */
package app.core;

import android.text.format.DateUtils;

import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

final class GetReadyTimer extends TickingCountdown
{

	final ExerciseStep step;

	GetReadyTimer(ExerciseStep step, long duration)
	{
		super(duration);
		this.step = step;
	}

	/** Updates the countdown */
	@Override
	public final void onTick(long millis)
	{
		// Rounds down to whole seconds, so 3999 ms shows as 3.
		int time = (int) Math.floor(millis / 1000.0f);

		if (time == 5) // "get ready"
		{
			EventBus.getDefault().post(new VoiceFeedbackEvent("get_ready"));
		}

		if (time <= 0)
		{
			step.view.setTimerVisible(false);
			step.view.setCountdownText(step.context.getString(R.string.go));
			EventBus.getDefault().post(new VoiceFeedbackEvent("go"));
		}
		else if (time < 4)
		{
			step.view.setTimerVisible(false);
			step.view.setCountdownText(String.valueOf(time));
			step.view.setPauseButtonVisible(true);
		}
		else
		{
			// Four seconds or more are shown in clock form, so 65 becomes "1:05".
			String countdown = DateUtils.formatElapsedTime(time);
			step.view.setCountdownText(countdown);
		}

		if (step.showTimer)
		{
			step.view.setProgress(step.totalSeconds + time);
		}
	}

	/** Shows "go" when the countdown finished */
	@Override
	public final void onFinish()
	{

		// The step's deactivate clears its view, so a late finish does nothing.
		if (null == step.view)
		{
			return;
		}

		step.view.setCountdownText(step.context.getString(R.string.go));
	}
}
