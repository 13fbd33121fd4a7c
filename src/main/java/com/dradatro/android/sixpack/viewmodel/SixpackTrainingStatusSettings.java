/*
 * Training progress settings kept as b fields. Some defaults come from the configuration returned
 * by c_2.a().e(), cast to ThreeDAppsConfiguration. Both the constructor and resetValues read that
 * configuration, so it must be ready whenever either runs. resetValues restores the progress
 * values but leaves tutorialShown and the avatar choice unchanged.
 */
package com.dradatro.android.sixpack.viewmodel;

import com.dradatro.android.common.c_2;
import com.dradatro.android.common.util.b.b;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

public class SixpackTrainingStatusSettings {
	public static final int INVALID_DAY = -1;
	
	private static final String KEY_TUTORIAL_SHOWN = "tutorialShown";
	private static final String KEY_NEXT_TRAINING_DAY_TIMESTAMP = "nextTrainingDayTimestamp";
	private static final String KEY_NEXT_TRAINING_DAY_ID = "nextTrainingDayId";
	private static final String KEY_TRAINING_AVATAR = "trainingAvatar";
	private static final String KEY_TRAINING_PLAN_GROUP = "trainingPlanGroup";
	private static final String KEY_NEXT_TIP_OF_THE_DAY = "nextTipOfTheDay";
	private static final String KEY_USER_SELECTED_TRAINING_DAY = "userSelectedTrainingDay";
	
	public final b<Boolean> tutorialShown;
	public final b<Long> nextTrainingDayTimestamp;
	public final b<Integer> nextTrainingDayId;
	public final b<Boolean> isAvatarMale;
	public final b<Integer> trainingPlanGroup;
	public final b<Integer> nextTipOfTheDay;
	/**
	 * Unlike the other fields, this one is not final and can be replaced after construction.
	 */
	public b<Boolean> userSelectedTrainingDay;
	
	public SixpackTrainingStatusSettings() {
		
		tutorialShown = new b<Boolean>(Boolean.class, KEY_TUTORIAL_SHOWN, Boolean.valueOf(false));
		nextTrainingDayTimestamp = new b<Long>(Long.class, KEY_NEXT_TRAINING_DAY_TIMESTAMP, Long.valueOf(0));
		nextTrainingDayId = new b<Integer>(Integer.class, KEY_NEXT_TRAINING_DAY_ID, Integer.valueOf(1));
		
		ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration)c_2.a().e();
		
		// The configured initial gender chooses only the default value; the key is the same in
		// both branches.
		if (threeDAppsConfiguration.isInitialGenderMale()) {
			isAvatarMale = new b<Boolean>(Boolean.class, KEY_TRAINING_AVATAR, Boolean.valueOf(true));
		}
		else {
			isAvatarMale = new b<Boolean>(Boolean.class, KEY_TRAINING_AVATAR, Boolean.valueOf(false));
		}
		
		// The configured initial plan group is the default, and resetValues reads it again.
		trainingPlanGroup = new b<Integer>(Integer.class, KEY_TRAINING_PLAN_GROUP, Integer.valueOf(threeDAppsConfiguration.getInitialTrainingPlanGroup()));
		
		nextTipOfTheDay = new b<Integer>(Integer.class, KEY_NEXT_TIP_OF_THE_DAY, Integer.valueOf(0));
		userSelectedTrainingDay = new b<Boolean>(Boolean.class, KEY_USER_SELECTED_TRAINING_DAY, Boolean.valueOf(false));
		
	}
	
	public void resetValues() {
		
		nextTrainingDayTimestamp.set(0l);
		// These values mirror the constructor defaults.
		nextTrainingDayId.set(1);
		ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration)c_2.a().e();
		trainingPlanGroup.set(Integer.valueOf(threeDAppsConfiguration.getInitialTrainingPlanGroup()));
		nextTipOfTheDay.set(0);
		userSelectedTrainingDay.set(false);
		
	}
	
	/**
	 * Only the exact key "m" selects group 1, and any other string selects group 2; a null key
	 * throws NullPointerException from equals.
	 */
	public void setTrainingPlanGroup(String trainingPlanGroupKey) {
		if (trainingPlanGroupKey.equals("m")) {
			trainingPlanGroup.set(Integer.valueOf(1));
		}
		else {
			trainingPlanGroup.set(Integer.valueOf(2));
		}
	}
	
}
