package at.dradatro.server.comm.resources.data.sportsession;

import java.util.List;

/**
 * The workout part of a session's extended data: its exercises and the training plan day it trained.
 */
public class WorkoutData {

	private List<ExerciseData> exercises;
	private TrainingPlanData trainingPlan;

	public List<ExerciseData> getExercises() {
		return exercises;
	}

	public void setExercises(final List<ExerciseData> exercises) {
		this.exercises = exercises;
	}

	public TrainingPlanData getTrainingPlan() {
		return trainingPlan;
	}

	public void setTrainingPlan(final TrainingPlanData trainingPlan) {
		this.trainingPlan = trainingPlan;
	}
}
