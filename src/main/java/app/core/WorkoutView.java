package app.core;

import android.view.View;

import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

import java.util.List;

/**
 * Receives workout UI updates; ViewDispatcher forwards each call to every attached implementation.
 */
public interface WorkoutView
{
	void showControls();

	void setVideoVisible(boolean visible);

	void setProgressVisible(boolean visible);

	void hideControls();

	void setTimerVisible(boolean visible);

	/** Reset progress */
	void resetProgress();

	/** Set progress */
	void setProgress(int progress);

	/** Set countdown text */
	void setCountdownText(String text);

	/** Enable or disable back button */
	void setBackEnabled(boolean enabled);

	void hideRecovery();

	/** Set subtitle */
	void setSubtitle(String subtitle);

	/**
	 * Separate from setTimerVisible: the timer can be visible but disabled.
	 */
	void setTimerEnabled(boolean enabled);

	/** Hide the progress */
	void hideProgress();

	/** Set maximum progress */
	void setProgressRange(int offset, int total);

	/** Clear existing listeners */
	void clearListeners();

	/** Replace onClickListener */
	void setClickListener(View.OnClickListener listener);

	/** Show or hide the exercise */
	void setExerciseVisible(boolean visible);

	/** Set action bar text */
	void setTitle(String title);

	void setTitleVisible(boolean visible);

	/** Mark a step as position used in exercise indicator */
	void setStepIndicator(int position, boolean important);

	void showRecovery();

	void setTrainingSets(List<TrainingSet> sets);

	/** Set casting text */
	void setCastingText(String text);

	/** Set main view visibility */
	void setMainVisible(boolean visible);

	/**
	 * Enabled and visible are set independently, so buttons can be shown but disabled.
	 */
	void setButtonsState(boolean enabled, boolean visible);

	void setPauseButtonVisible(boolean visible);

	/**
	 * In CastingView this hides the casting text and shows the player again.
	 */
	void showIdle();

	void setBottomBarVisible(boolean visible);


}
