package com.dradatro.android.sixpack.voicefeedback;

/**
 * Names of the voice coach's clips that depend on the workout.
 */
public final class VoiceFeedbackCommandSet {

    /** The clip that names an exercise, such as "exercise_7" for exercise 7. */
    public static String getExerciseName(int exerciseId) {
        return "exercise_" + exerciseId;
    }
}
