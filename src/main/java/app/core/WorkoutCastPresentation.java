/*
 * Shows the workout screen on a cast display, reusing the workout layout with the controls
 * trimmed. onCreate binds the layout's views into a WorkoutViews holder and stages a reveal: the
 * video view appears after a short delay while an opaque blocker fades out over it. onStart and
 * onStop post ready and destroyed events through EventBus carrying the video view and holder. This
 * hands these views to subscribers when the presentation starts and marks their end when it stops.
 */
package app.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.CastPresentation;
import com.dradatro.android.sixpack.events.RemoteDeviceDestroyedEvent;
import com.dradatro.android.sixpack.events.RemoteDeviceReadyEvent;
import com.dradatro.android.sixpack.layout.WorkoutProgressView;
import com.dradatro.android.sixpack.lite.R;

import org.greenrobot.eventbus.EventBus;

public final class WorkoutCastPresentation extends CastPresentation {
    /**
     * Package-visible so that ShowVideoRunnable can reach it; it is set in onCreate.
     */
    VideoPlayerView videoView;
    private WorkoutViews viewHolder;

    public WorkoutCastPresentation(Context context, Display display) {
        super(context, display);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_workout);
        this.videoView = (VideoPlayerView) findViewById(R.id.fragment_workout_videoview);
        this.viewHolder = new WorkoutViews();
        // Views are looked up in the content view set just above, so setContentView must come
        // first.
        WorkoutViews workoutViews = this.viewHolder;
        workoutViews.root = findViewById(R.id.fragment_workout_root);
        workoutViews.title = (TextView) findViewById(R.id.fragment_workout_title);
        workoutViews.playButton = (ImageButton) findViewById(R.id.fragment_workout_play);
        workoutViews.pauseButton = (ImageButton) findViewById(R.id.fragment_workout_pause);
        workoutViews.prevButton = findViewById(R.id.fragment_workout_prev);
        workoutViews.nextButton = findViewById(R.id.fragment_workout_next);
        workoutViews.pauseText = (TextView) findViewById(R.id.fragment_workout_pause_text);
        workoutViews.pauseTimeText = (TextView) findViewById(R.id.fragment_workout_pause_time);
        workoutViews.timeRemainingText = (TextView) findViewById(R.id.fragment_workout_time_remaining);
        workoutViews.repetitionCurrentText = (TextView) findViewById(R.id.fragment_workout_repetitions);
        workoutViews.repetitionTotalText = (TextView) findViewById(R.id.fragment_workout_repetition_count);
        workoutViews.progressView = (WorkoutProgressView) findViewById(R.id.fragment_workout_progress_view);
        workoutViews.pauseBackground = findViewById(R.id.fragment_workout_pause_background);
        ((ImageView) findViewById(R.id.fragment_workout_time_imageview)).setColorFilter(getResources().getColor(R.color.text_color_primary), PorterDuff.Mode.MULTIPLY);
        workoutViews.bottomBar = findViewById(R.id.workout_bottom_bar);
        workoutViews.pauseContinueText = (TextView) findViewById(R.id.fragment_workout_pause_continue);
        workoutViews.addRecoveryTimeButton = (Button) findViewById(R.id.fragment_workout_add_recovery_time);
        workoutViews.demoContinueText = (TextView) findViewById(R.id.fragment_workout_demo_continue);
        workoutViews.extraMileStub = (ViewStub) findViewById(R.id.fragment_workout_extra_mile_stub);
        workoutViews.controlsView = findViewById(R.id.fragment_workout_controls);
        final View blocker = findViewById(R.id.fragment_workout_videoview_blocker);
        // Starts fully opaque so the video area is covered while the video view is still hidden.
        blocker.setAlpha(1.0f);
        // The fade waits 800 ms and lasts 500 ms, ending about 1.3 s after start, and
        // BlockerFadeListener then hides the blocker.
        blocker.animate().setStartDelay(800).setDuration(500).alpha(0.0f).setListener(new BlockerFadeListener(this, blocker)).start();
        // Posting on the video view delays the reveal by 250 ms, well before the blocker starts
        // fading, so the video appears behind a cover that is still opaque.
        this.videoView.postDelayed(new ShowVideoRunnable(this), 250);
        // -1 is opaque white. Navigation, pause, continue and recovery controls are removed from
        // the remote screen. The play button stays.
        this.viewHolder.root.setBackgroundColor(-1);
        this.viewHolder.prevButton.setVisibility(View.GONE);
        this.viewHolder.nextButton.setVisibility(View.GONE);
        this.viewHolder.pauseButton.setVisibility(View.GONE);
        this.viewHolder.demoContinueText.setVisibility(View.GONE);
        this.viewHolder.pauseContinueText.setVisibility(View.GONE);
        this.viewHolder.addRecoveryTimeButton.setVisibility(View.GONE);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Subscribers receive the views only once the display has started.
        EventBus.getDefault().post(new RemoteDeviceReadyEvent(this.videoView, this.viewHolder));
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Posted after super.onStop, so subscribers learn the views are going away.
        EventBus.getDefault().post(new RemoteDeviceDestroyedEvent(this.videoView, this.viewHolder));
    }
}
