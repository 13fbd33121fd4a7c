/*
 * Offers the extra mile once the regular plan has finished. activate hides the exercise UI, shows
 * the main view, and registers this step as click listener and event bus subscriber. start skips
 * ahead if the extra mile is already active; otherwise it marks the session completed and shows
 * the yes/no controls. Yes posts the stored events, activates the extra mile, drops the steps up
 * to this one and advances. No, or a finished countdown event, stops the workout. deactivate
 * unregisters from the bus, and detach clears the controller so later clicks are ignored.
 */
package app.core;

import android.view.View;

import com.dradatro.android.sixpack.events.ExtraMileCountdownFinishedEvent;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An implementation of a WorkoutStep that represents
 * the extra mile. It will ask the user if they want
 * to do the extra mile.
 */
public class ExtraMileState extends EventfulState {
    private WorkoutController workoutController;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExtraMileCountdownFinishedEvent event) {
        if (workoutController != null) {
            workoutController.stop();
        }
    }

    @Override
    public final boolean isReadyToRun(WorkoutController controller) {
        return false;
    }

    @Override
    public final void activate(WorkoutController controller) {
        workoutController = controller;
        ViewDispatcher viewRef = controller.view;

        viewRef.setExerciseVisible(false);
        viewRef.setTitleVisible(false);
        for (WorkoutView wView : viewRef.views) {
            wView.hideControls();
        }
        for (WorkoutView wView : viewRef.views) {
            wView.hideRecovery();
        }
        viewRef.setMainVisible(true);

        viewRef.setClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void deactivate(WorkoutController controller) {
        EventBus.getDefault().unregister(this);

        ViewDispatcher viewRef = controller.view;
        viewRef.setExerciseVisible(true);
        viewRef.setTitleVisible(true);
        viewRef.setMainVisible(false);
    }

    @Override
    public final void detach(WorkoutController controller) {
        workoutController = null;
        ViewDispatcher viewRef = controller.view;
        for (WorkoutView wView : viewRef.views) {
            wView.hideControls();
        }
        viewRef.setClickListener((View.OnClickListener) null);
    }

    @Override
    public void onClick(View view) {
        if (workoutController != null) {
            switch (view.getId()) {
                case R.id.workout_extra_mile_yes:
                    // The registered events are posted before the plan and the step list change.
                    postEvents();
                    for (WorkoutView wView : workoutController.view.views) {
                        wView.hideControls();
                    }
                    workoutController.plan.extraMileActive = true;
                    WorkoutController controller = workoutController;
                    // Drop every step up to and including the extra mile step
                    while (controller.steps.remove(0) != this) {
                    }
                    // indexOf returns -1 unless the list still holds this step further on.
                    controller.currentPosition = controller.steps.indexOf(this);
                    EventBus.getDefault().post(new VoiceFeedbackEvent("extra_mile_activated"));
                    workoutController.next();

                    break;
                case R.id.workout_extra_mile_no:
                    workoutController.stop();
                    break;
                default:
                    // Just swallow the click
                    break;
            }
        }
    }

    @Override
    public final void start(WorkoutController controller) {
        WorkoutPlan plan = controller.plan;
        if (plan.extraMileActive) {
            controller.next();
        } else {
            // The session is marked completed as soon as the offer is shown, whatever the user
            // then chooses.
            plan.dayInfo.session.setCompleted(true);

            for (WorkoutView wView : controller.view.views) {
                wView.showControls();
            }
            EventBus.getDefault().post(new VoiceFeedbackEvent("extra_mile"));
        }
    }

    @Override
    public final void reset(WorkoutController controller) {
        // Nothing to reset
    }

    @Override
    public final void leave(WorkoutController controller) {
        // Leaving only detaches; unregistering from the bus happens in deactivate.
        detach(controller);
    }

    @Override
    public final int getRemainingTime(WorkoutController controller) {
        return 0;
    }
}
