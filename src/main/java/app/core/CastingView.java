package app.core;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

/**
 * View used while casting: the local player is hidden and the cast target is named instead.
 */
public final class CastingView extends WorkoutViewBase
{

	public VideoPlayerView playerView; // Player view for exercise video
	public TextView castingText; // TextView for "casting" at beginning
	private AppCompatActivity activity;

	public CastingView(AppCompatActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * set the casting text
	 * @param text The name of the cast target
	 */
	@Override
	public final void setCastingText(String text)
	{
		// castingText and playerView are not set by the constructor and must be assigned before
		// this is called.
		castingText.setVisibility(View.VISIBLE);
		castingText.setText(activity.getString(R.string.casting_to, text));
		if (playerView.mediaPlayer != null)
		{
			try
			{
				// Reset failures are swallowed so the UI still switches to the casting state.
				playerView.mediaPlayer.reset();
			}
			catch (Exception e)
			{
				// reset failures are ignored
			}
		}
		playerView.setVisibility(View.GONE);
		// The placeholder is shown only when it exists and is not already visible.
		if (playerView.videoBlocker != null
			&& playerView.videoBlocker.getVisibility() != View.VISIBLE)
		{
			playerView.videoBlocker.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Change the workout title bar.
	 *
	 * @param text The text to display on the action bar
	 */
	@Override
	public final void setTitle(String text)
	{
		ActionBar bar = activity.getSupportActionBar();
		// The activity may have no support action bar.
		if (null != bar)
		{
			bar.setTitle(text);
		}

	}

	/**
	 * Show idle state
	 */
	@Override
	public final void showIdle()
	{
		castingText.setVisibility(View.GONE);
		playerView.setVisibility(View.VISIBLE);
	}


}
