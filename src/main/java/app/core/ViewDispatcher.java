package app.core;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatcher which forwards updates to all attached {@link WorkoutView}s
 */
public final class ViewDispatcher
{

	/** All attached views */
	public final List<WorkoutView> views;
	/** helper to modify ui from other classes */
	public Handler handler;
	/** flag indicating if the view is active */
	public boolean active;

	/**
	 * Initializes the dispatcher without attached views
	 */
	public ViewDispatcher()
	{
		// The no-argument Handler binds to the constructing thread's Looper, so this must be
		// created on a thread that has one, such as the main thread.
		handler = new Handler();
		// This class never reads active itself.
		active = false;
		// Initial capacity only; any number of views can be attached.
		views = new ArrayList<WorkoutView>(2);
	}

	/** Shows or hides the exercise */
	public final void setExerciseVisible(boolean visible)
	{
		// Every setter forwards to all attached views in list order; with no views attached the
		// call has no effect.
		for (WorkoutView view : views)
		{
			view.setExerciseVisible(visible);
		}
	}

	/** Sets main elements visible */
	public final void setMainVisible(boolean entering)
	{
		for (WorkoutView view : views)
		{
			view.setMainVisible(entering);
		}
	}

	/** show or hide top action bar */
	public final void setTitleVisible(boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setTitleVisible(visible);
		}
	}

	/** show or hide bottom bar */
	public final void setBottomBarVisible(boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setBottomBarVisible(visible);
		}
	}

	/** Set countdown text */
	public final void setCountdownText(String text)
	{
		for (WorkoutView view : views)
		{
			view.setCountdownText(text);
		}
	}

	/** sets title */
	public final void setTitle(String title)
	{
		for (WorkoutView view : views)
		{
			view.setTitle(title);
		}
	}

	/** show or hide exercise progress bar */
	public final void setProgressVisible(boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setProgressVisible(visible);
		}
	}

	/** show or hide the video */
	public final void setVideoVisible(boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setVideoVisible(visible);
		}
	}

	/** show or hide pause button */
	public final void setPauseButtonVisible(boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setPauseButtonVisible(visible);
		}
	}

	/** show or hide the timer */
	public final void setTimerVisible(boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setTimerVisible(visible);
		}
	}

	/** set progress */
	public final void setProgress(int progress)
	{
		for (WorkoutView view : views)
		{
			view.setProgress(progress);
		}
	}

	/** Refresh; does nothing for the attached views */
	public final void refresh()
	{
		for (WorkoutView view : views)
		{
		}
	}

	/** sets maximum progress level */
	public final void setProgressRange(int progress, int max)
	{
		// Forwarded as offset and total, matching WorkoutView.setProgressRange.
		for (WorkoutView view : views)
		{
			view.setProgressRange(progress, max);
		}
	}

	/** hide the progress indicator */
	public final void hideProgress()
	{
		for (WorkoutView view : views)
		{
			view.hideProgress();
		}
	}

	/** hide or display the state indicator */
	public final void setStepIndicator(int position, boolean important)
	{
		// important is passed through unchanged so each view decides how to mark the position.
		for (WorkoutView view : views)
		{
			view.setStepIndicator(position, important);
		}
	}

	/** set buttons enabled and visible */
	public final void setButtonsState(boolean enabled, boolean visible)
	{
		for (WorkoutView view : views)
		{
			view.setButtonsState(enabled, visible);
		}
	}

	/** set subtitle */
	public final void setSubtitle(String subtitle)
	{
		for (WorkoutView view : views)
		{
			view.setSubtitle(subtitle);
		}
	}

	/** toggle the back behavior */
	public final void setBackEnabled(boolean enabled)
	{
		for (WorkoutView view : views)
		{
			view.setBackEnabled(enabled);
		}
	}

	/** set on click listener */
	public final void setClickListener(View.OnClickListener listener)
	{
		// The same listener is installed on every view, so clicks from any view reach one handler.
		for (WorkoutView view : views)
		{
			view.setClickListener(listener);
		}
	}

	/** set timer enabled */
	public final void setTimerEnabled(boolean enabled)
	{
		for (WorkoutView view : views)
		{
			view.setTimerEnabled(enabled);
		}
	}
}
