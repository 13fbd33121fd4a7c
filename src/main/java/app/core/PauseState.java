/*
 * Pauses a workout. activate switches the view to the paused layout with subtitle, back button,
 * timer and button state, and deactivate switches it back. start announces the pause by voice
 * feedback. While the tracker is tracking, reset adds the time since the last startTime to
 * pauseTime, and leave restamps startTime so the next step measures from the end of the pause.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Workout step that represents a pause during training.
 * It handles pausing and resuming a workout plan.
 */
public final class PauseState extends WorkoutStep {
    /**
     * A reference to the current context.
     */
    private final Context context;

    public PauseState(Context context) {
        this.context = context;
    }

    @Override
    public boolean isReadyToRun(WorkoutController controller) {
        return false;
    }

    @Override
    public void activate(WorkoutController controller) {
        ViewDispatcher viewRef = controller.view;
        viewRef.setSubtitle(context.getString(R.string.pause));
        viewRef.setBackEnabled(true);
        viewRef.setTimerVisible(true);
        // deactivate passes the opposite pair, false and true, so the two calls swap the button
        // states back and forth.
        viewRef.setButtonsState(true, false);
        viewRef.setExerciseVisible(false);
    }

    @Override
    public void deactivate(WorkoutController controller) {
        ViewDispatcher viewRef = controller.view;
        viewRef.setBackEnabled(false);
        viewRef.setTimerVisible(false);
        viewRef.setButtonsState(false, true);
        viewRef.setExerciseVisible(true);
    }

    @Override
    public void detach(WorkoutController controller) {
        // No-Op
    }

    @Override
    public void onClick(View view) {
        // No-Op
    }

    @Override
    public void start(WorkoutController controller) {
        EventBus.getDefault().post(new VoiceFeedbackEvent("workout_paused", true));
    }

    @Override
    public void leave(WorkoutController controller) {
        WorkoutTracker tracker = controller.plan.dayInfo;
        if (tracker.tracking) {
            // Restamping startTime keeps the pause out of the next step's measured time.
            tracker.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public int getRemainingTime(WorkoutController controller) {
        return 0;
    }

    @Override
    public void reset(WorkoutController controller) {
        WorkoutTracker tracker = controller.plan.dayInfo;
        if (tracker.tracking) {
            // Adds the span since the last startTime to pauseTime. With startTime at 10,000, now
            // at 25,000 and pauseTime at 3,000, pauseTime becomes 18,000 and startTime 25,000.
            // ExerciseState.leave sets startTime, so this span starts where the previous exercise
            // ended.
            long pauseStartTime = tracker.startTime;
            long pauseTime = tracker.pauseTime;
            tracker.startTime = System.currentTimeMillis();
            tracker.pauseTime = pauseTime + (tracker.startTime - pauseStartTime);
        }
    }
}
