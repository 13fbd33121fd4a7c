/*
 * Settings view model that narrows the inherited getters to this app's subclasses and adds
 * notification and training status groups. Each getter creates its group on the first call and
 * returns that same object afterwards. The casts succeed only if the inherited fields hold these
 * subclasses, which these getters ensure whenever they are the ones that fill the fields.
 */
package com.dradatro.android.sixpack.viewmodel;

import com.dradatro.android.common.viewmodel.SettingsViewModel;

public class SixpackSettingsViewModel extends SettingsViewModel {
	
	public static final String KEY_CHOOSE_TRAINING_DAY = "chooseTrainingDay";
	public static final String KEY_CHOOSE_TRAINER_AVATAR = "chooseTrainerAvatar";
	public static final String KEY_PARTNERS = "partners";
	public static final String KEY_OPEN_DRADATRO_FITNESS_VIDEO = "openDradatroFitnessVideo";
    public static final String KEY_TERMS_OF_SERVICE = "terms";
	
	private NotificationSettings notificationSettings;
	private SixpackTrainingStatusSettings trainingStatusSettings;
	
	public SixpackSettingsViewModel() {		
	}
		
	@Override
	public SixpackAppSettings getAppSettings() {
		// A field left null is filled with the app subclass, so the cast below holds for any
		// object created here.
		if(appSettings == null) {
			appSettings = new SixpackAppSettings();
		}
		return (SixpackAppSettings)appSettings;
	}
	
	@Override
	public SixpackGeneralSettings getGeneralSettings() {
		if(generalSettings == null) {
			generalSettings = new SixpackGeneralSettings();
		}
		return (SixpackGeneralSettings)generalSettings;
	}
	
	@Override
	public SixpackVoiceFeedbackSettings getVoiceFeedbackSettings() {
		if (voiceFeedbackSettings == null) {
			voiceFeedbackSettings = new SixpackVoiceFeedbackSettings();
		}
		return (SixpackVoiceFeedbackSettings)voiceFeedbackSettings;
	}
	
	public NotificationSettings getNotificationSettings() {
		if (notificationSettings == null) {
			notificationSettings = new NotificationSettings();
		}
		return notificationSettings;
	}
	
	public SixpackTrainingStatusSettings getTrainingStatusSettings() {
		if (trainingStatusSettings == null) {
			trainingStatusSettings = new SixpackTrainingStatusSettings();
		}
		return trainingStatusSettings;
	}
	
	/**
	 * Going through the getters creates either group if it is not yet built. Training status is
	 * reset before the general values.
	 */
	public void resetValues() {
		
		getTrainingStatusSettings().resetValues();
		getGeneralSettings().resetValues();
		
	}
}
