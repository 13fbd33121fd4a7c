/*
 * Runs a single exercise in a workout. It sets the title, loops the exercise video through the
 * controller's VideoStateManager, counts one repetition at the midpoint of each loop, and runs a
 * countdown that feeds progress to the view. reset records a fresh ExerciseData in the tracker and
 * clears the timer. activate stores the controller that start reads, so activate must come before
 * start. start registers this step as the video callback and loads the video. After that, the
 * video callbacks drive the counting until the goal is met and next() is called. detach pauses the
 * timer, the pending count and the video, and leave saves the count into the ExerciseData from
 * reset before detaching.
 */
package app.core;

import android.util.Log;
import android.view.View;

import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;

import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackNumberEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Workout step that represent an exercise.
 * It handles playing the video, counting the repetitions
 * and time running out.
 */
public final class ExerciseState extends WorkoutStep implements VideoStateManager.VideoStateCallback {
    /**
     * The repetitionsGoal is both the count at which the step ends and the multiplier for the
     * exercise duration in the countdown and in getRemainingTime.
     */
    int repetitionsGoal;
    WorkoutController workoutController;
    /**
     * The position is passed to setStepIndicator in start and reset.
     */
    public int position;
    /**
     * Indicates the progress during repetition mode as a number
     */
    int repetitions = 0;
    /**
     * Holds the exercise whose videos this state handles.
     */
    private Exercise exercise;
    /**
     * Remaining workout time in seconds when this state was started.
     */
    int elapsedSeconds;
    /**
     * Copied into the tracker's ExerciseData by reset.
     */
    private int currentSet;
    private int setsGoal;


    /**
     * Marks the step as the extra mile with a single set. Field initialisers run before the
     * constructor body, so the later extraMile = false declaration doesn't undo this.
     */
    public ExerciseState(int repetitionsGoal, Exercise exercise) {
        this.repetitionsGoal = repetitionsGoal;
        this.exercise = exercise;
        this.extraMile = true;

        currentSet = 1;
        setsGoal = 1;
    }


    /**
     * This constructor leaves extraMile false, so the step counts as a regular exercise.
     */
    public ExerciseState(int repetitionsGoal, Exercise exercise, int set, int setsGoal) {
        this.repetitionsGoal = repetitionsGoal;
        this.exercise = exercise;

        this.currentSet = set;
        this.setsGoal = setsGoal;
    }

    /**
     * A timer to count down the exercise's time.
     */
    private TickingCountdown countDownTimer;

    /**
     * Counts one repetition and announces it by voice feedback.
     */
    public Runnable repetitionRunnable = new Runnable() {
        @Override
        public final void run() {
            ViewDispatcher viewRef = workoutController.view;
            // The count is incremented before the view is updated. With a goal of 30, reaching 20
            // leaves 10 to go, so the fixed "10 to go" phrase is posted instead of the number 20.
            // Goals of 20 or less always announce the number.
            viewRef.setProgressRange(++repetitions, repetitionsGoal);
            if (repetitionsGoal > 20 && repetitionsGoal - repetitions == 10) {
                EventBus.getDefault().post(new VoiceFeedbackEvent("repetitions_to_go_10"));
            } else {
                EventBus.getDefault().post(new VoiceFeedbackNumberEvent(repetitions));
            }
        }
    };
    private boolean extraMile = false;

    @Override
    public boolean isReadyToRun(WorkoutController controller) {
        return false;
    }

    @Override
    public void activate(WorkoutController controller) {
        workoutController = controller;
        ViewDispatcher viewRef = workoutController.view;
        viewRef.setTitleVisible(true);
        viewRef.setExerciseVisible(true);

        // Extra mile steps prefix the exercise name with a localised title.
        String text = extraMile
                ? controller.activity.getString(R.string.extra_mile_title) + " " + exercise.getName()
                : exercise.getName();
        viewRef.refresh();
        viewRef.setTitle(text);
    }

    @Override
    public void deactivate(WorkoutController controller) {
    }

    @Override
    public void detach(WorkoutController controller) {
        final VideoStateManager vState = controller.videoState;
        // The no-op callback is set first, so a video event arriving during teardown does not
        // reach this step.
        vState.callback = vState.noOpCallback;

        // Pause the countdown unless it is already paused
        if (countDownTimer != null) {
            TickingCountdown timer = countDownTimer;
            // A positive pendingDelay means the timer is already paused. Overwriting it would
            // lose the time that was stored.
            if (!(timer.pendingDelay > 0L)) {
                // Stores the time left and removes the queued tick messages. onTick then stops
                // until scheduleTick resumes it in onVideoPrepared.
                timer.pendingDelay = timer.remainingTime();
                timer.tickHandler.removeMessages(1);
            }
        }

        final ViewDispatcher viewRef = controller.view;
        // Drops the pending count, so no repetition is added while the step is detached.
        viewRef.handler.removeCallbacks(repetitionRunnable);
        viewRef.hideProgress();

        vState.callback = vState.noOpCallback;
        controller.videoState.pauseVideo();
    }

    @Override
    public void onClick(View view) {
        // No-Op
    }

    @Override
    public void start(WorkoutController controller) {
        // The view comes from the controller stored by activate, not from the parameter, which is
        // why activate has to run first.
        ViewDispatcher viewRef = workoutController.view;
        // First set the remaining time to this state
        // to be able to use it to initialize countdown
        elapsedSeconds = (int) (controller.getRemainingDuration() / 1000);

        viewRef.setStepIndicator(position, false);
        for (WorkoutView wView : viewRef.views) {
            wView.resetProgress();
        }
        // After reset this shows 0, but after a detach and restart it keeps the repetitions
        // already counted.
        viewRef.setProgressRange(repetitions, repetitionsGoal);

        VideoStateManager vState = controller.videoState;
        // Set callback
        vState.callback = this;
        // Load video
        if (vState.videoView == null) {
            // With no video view yet, the exercise is only stored as pending, and this class does
            // not load it.
            vState.pendingExercise = exercise;
        } else {
            vState.pendingExercise = null;
            vState.loadVideo(exercise);
        }
    }

    @Override
    public void onVideoPrepared(VideoStateManager source) {
        ViewDispatcher viewRef = workoutController.view;
        if (viewRef != null) {
            source.startLooping();

            // Start the timer if exists, or create a new one.
            if (countDownTimer != null) {
                // A timer kept across detach is resumed. A new countdown is built only after reset
                // has set countDownTimer to null.
                countDownTimer.scheduleTick();
            } else {
                countDownTimer = new TickingCountdown(exercise.getDuration() * repetitionsGoal) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // With elapsedSeconds at 120 and 4,600 ms left, 4.6 rounds to 5 and the
                        // view gets 125.
                        viewRef.setProgress(elapsedSeconds + Math.round(millisUntilFinished / 1000f));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            }

            viewRef.handler.removeCallbacks(repetitionRunnable);
            int duration;
            if (source.videoView == null) {
                Log.w("VideoStateManager", "getDuration, videoView is null");
                duration = 0;
            } else {
                duration = source.videoView.mediaPlayer.getDuration();
            }
            int currentPosition;
            if (source.videoView == null) {
                Log.w("VideoStateManager", "getCurrentPosition, videoView is null");
                currentPosition = 0;
            } else {
                currentPosition = source.videoView.mediaPlayer.getCurrentPosition();
            }
            // The first count fires at the video's midpoint. For a 4,000 ms video at position 500,
            // the delay is 1,500 ms. If playback is already past the midpoint, max clamps the
            // delay to 0 and the count fires at once.
            viewRef.handler.postDelayed(repetitionRunnable,
                    Math.max(0, (duration / 2) - currentPosition));
        }
    }

    @Override
    public void onVideoCompleted(VideoStateManager source) {
        final ViewDispatcher viewRef = workoutController.view;
        // The runnable has already incremented repetitions by the time a loop completes. While
        // still under the goal, the video loops again and the next count is scheduled for half its
        // length. Otherwise the step ends.
        if (repetitions < repetitionsGoal) {
            source.startLooping();
            viewRef.handler.removeCallbacks(repetitionRunnable);
            int duration;
            if (source.videoView == null) {
                Log.w("VideoStateManager", "getDuration, videoView is null");
                duration = 0;
            } else {
                duration = source.videoView.mediaPlayer.getDuration();
            }
            viewRef.handler.postDelayed(repetitionRunnable, duration / 2);
        } else {
            if (workoutController != null) {
                if (extraMile) {
                    // The session records the extra mile as complete before the controller moves
                    // on.
                    workoutController.plan.dayInfo.session.setExtramileComplete(true);
                }
                workoutController.next();
            }
        }
    }

    @Override
    public void leave(WorkoutController controller) {
        WorkoutTracker tracker = controller.plan.dayInfo;
        // Stores the final count, saves it and clears the current exercise. startTime is restamped
        // so the next step measures its time from here.
        tracker.currentExercise.setRepetitions(repetitions);
        tracker.saveCurrentExercise();
        tracker.currentExercise = null;
        tracker.startTime = System.currentTimeMillis();
        detach(controller);
    }

    @Override
    public int getRemainingTime(WorkoutController controller) {
        // An extra mile step adds no time to the plan unless the extra mile has been activated.
        if (extraMile && !controller.plan.extraMileActive) {
            return 0;
        } else {
            return exercise.getDuration() * repetitionsGoal;
        }
    }

    @Override
    public void reset(WorkoutController controller) {
        ViewDispatcher vRef = controller.view;

        repetitions = 0;
        vRef.setStepIndicator(position, true);

        WorkoutTracker tracker = controller.plan.dayInfo;
        // The first exercise reset starts tracking. The session start is rounded to the nearest
        // full second, so a startTime of 1,234,567 ms becomes 1,235,000 ms.
        if (!tracker.tracking) {
            tracker.startTime = System.currentTimeMillis();
            // The session start time is rounded to full seconds
            long roundedStartTime = Math.round(tracker.startTime / 1000.0) * 1000L;
            tracker.session.setStartTime(roundedStartTime);
            tracker.tracking = true;
        }
        if (tracker.currentExercise != null) {
            // The previous exercise's data is saved before it is replaced below.
            tracker.saveCurrentExercise();
        }
        ExerciseData data = new ExerciseData();
        data.setTimestamp(tracker.startTime);
        tracker.currentExercise = data;
        // The key is "sixpack." followed by the exercise id.
        tracker.currentExercise.setKey("sixpack.".concat(String.valueOf(exercise.getId())));
        tracker.currentExercise.setExtraMile(extraMile);
        tracker.currentExercise.setRepetitionsGoal(repetitionsGoal);
        tracker.currentExercise.setRepetitions(0);
        tracker.currentExercise.setCurrentSet(currentSet);
        tracker.currentExercise.setSetsGoal(setsGoal);
        tracker.currentExercise.setType("exercise");
        tracker.session.addExerciseData(tracker.currentExercise);

        // Clearing the timer makes onVideoPrepared build a fresh countdown with the full duration.
        countDownTimer = null;
    }
}
