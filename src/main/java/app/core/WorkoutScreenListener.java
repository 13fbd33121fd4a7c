package app.core;

/**
 * Callbacks for changes of the workout screen.
 *
 */
public interface WorkoutScreenListener {


    void onTransition(WorkoutView bulbFragment, VideoPlayerView workoutView);

    void removeListener(WorkoutView bulbFragment);

    void onComplete();
}
