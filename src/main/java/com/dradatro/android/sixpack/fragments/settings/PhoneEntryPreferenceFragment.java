/*
 * Merges the personal, workout, voice coach and more settings into one scrollable screen.
 * injectPreferences starts from an empty XML and appends each section's XML after its own category
 * header, so the section order follows the call order. The static inject and initialize helpers of
 * the single-section fragments are reused with holders owned here. updatePersonalPreferences
 * reruns the personal initialization against the current session without rebuilding the screen.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.dradatro.android.sixpack.lite.R;

/**
 * PreferenceFragment class which shows the personal, workout, voice coach and more settings for a phone in one scrollable list.
 */
public class PhoneEntryPreferenceFragment extends BasePreferenceFragment
{

	/**
	 * Each holder belongs to this fragment alone and is filled by the static helpers of its
	 * section's fragment.
	 */
	private final PersonalPreferenceFragment.PersonalPreferenceHolder personalPreferenceHolder = new PersonalPreferenceFragment.PersonalPreferenceHolder();

	private final WorkoutPreferenceFragment.WorkoutPreferenceHolder workoutPreferenceHolder = new WorkoutPreferenceFragment.WorkoutPreferenceHolder();

	private final VoiceCoachPreferenceFragment.VoiceCoachPreferenceHolder voiceCoachPreferenceHolder = new VoiceCoachPreferenceFragment.VoiceCoachPreferenceHolder();

	private final DradatroPreferenceFragment.DradatroPreferenceHolder dradatroPreferenceHolder = new DradatroPreferenceFragment.DradatroPreferenceHolder();


	@Override
	protected void initializePreferences()
	{
		PersonalPreferenceFragment.initializePersonalPreferences(personalPreferenceHolder, getPreferenceScreen(), getSettingsActivity());
		WorkoutPreferenceFragment.initializeWorkoutPreferences(workoutPreferenceHolder, getPreferenceScreen(), getSettingsActivity());
		VoiceCoachPreferenceFragment.initializeVoiceCoachPreferences(voiceCoachPreferenceHolder, getPreferenceScreen(), getSettingsActivity());
		DradatroPreferenceFragment.initializeDradatroPreferences(dradatroPreferenceHolder, getPreferenceScreen(), getSettingsActivity());
	}

	@Override
	protected void injectPreferences()
	{
		addPreferencesFromResource(R.xml.pref_empty);

		PreferenceScreen root = getPreferenceScreen();
		PreferenceCategory personalCategory = new PreferenceCategory(getActivity());
		personalCategory.setTitle(R.string.personal);
		root.addPreference(personalCategory);
		// addPreferencesFromResource appends to the existing root, so these entries follow the
		// header as siblings on the root, not as children of the category.
		addPreferencesFromResource(R.xml.pref_personal);

		PreferenceCategory workoutCategory = new PreferenceCategory(getActivity());
		workoutCategory.setTitle(R.string.settings_workout);
		root.addPreference(workoutCategory);
		addPreferencesFromResource(R.xml.pref_workout);

		PreferenceCategory voiceCoachCategory = new PreferenceCategory(getActivity());
		voiceCoachCategory.setTitle(R.string.settings_voice_feedback);
		root.addPreference(voiceCoachCategory);
		addPreferencesFromResource(R.xml.pref_voice_coach);

		PreferenceCategory moreCategory = new PreferenceCategory(getActivity());
		moreCategory.setTitle(R.string.settings_header_more);
		root.addPreference(moreCategory);
		addPreferencesFromResource(R.xml.pref_dradatro);

		// Lookups run after all XML is added, because findPreference searches the whole merged
		// root.
		PersonalPreferenceFragment.injectPersonalPreferences(personalPreferenceHolder, root);
		DradatroPreferenceFragment.injectDradatroPreferences(dradatroPreferenceHolder, root);
		VoiceCoachPreferenceFragment.injectVoiceCoachPreferences(voiceCoachPreferenceHolder, root);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getSettingsActivity().getSupportActionBar().setTitle(R.string.settings);
		// Shows the action bar again if it is hidden when this screen resumes.
		if (!getSettingsActivity().getSupportActionBar().isShowing())
		{
			getSettingsActivity().getSupportActionBar().show();
		}
	}

	/**
	 * Reapplies the login title, order, enabled state and click handlers from the current
	 * SsoSession state.
	 */
	public void updatePersonalPreferences(){
		PreferenceScreen root = getPreferenceScreen();
		PersonalPreferenceFragment.initializePersonalPreferences(personalPreferenceHolder, root, getSettingsActivity());
	}
}
