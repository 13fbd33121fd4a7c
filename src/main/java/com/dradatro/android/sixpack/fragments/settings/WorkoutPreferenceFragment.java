package com.dradatro.android.sixpack.fragments.settings;

import android.app.Activity;
import android.preference.PreferenceScreen;

import com.dradatro.android.sixpack.lite.R;

/**
 * The workout part of the settings, built from R.xml.pref_workout. Its preferences are stored
 * under the keys that the workout reads, so there is nothing to wire.
 */
public class WorkoutPreferenceFragment extends BasePreferenceFragment {
    public static class WorkoutPreferenceHolder {
    }

    private final WorkoutPreferenceHolder preferenceHolder = new WorkoutPreferenceHolder();

    public static void initializeWorkoutPreferences(WorkoutPreferenceHolder holder, PreferenceScreen rootScreen, Activity activity) {
    }

    @Override
    protected void initializePreferences() {
        initializeWorkoutPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    protected void injectPreferences() {
        addPreferencesFromResource(R.xml.pref_workout);
    }
}
