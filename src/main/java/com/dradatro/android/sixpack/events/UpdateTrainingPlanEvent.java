package com.dradatro.android.sixpack.events;

/**
 * The training plan changed, so its screens load it again.
 */
public class UpdateTrainingPlanEvent {
}
