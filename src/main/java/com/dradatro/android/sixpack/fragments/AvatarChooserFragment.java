/*
 * Shows two avatar buttons and stores the tapped one as the training avatar in the shared workout
 * preferences. Then it closes its activity, after first starting the level chooser when the
 * launching intent asks for it.
 */
package com.dradatro.android.sixpack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.sixpack.lite.R;

import app.core.AdSupportFragment;
import app.core.IntentFactory;
import app.core.LevelChooserFragment;
import app.core.PreferenceHolder;
import app.core.WorkoutPreferences;

/**
 * Picks the trainer of the videos (the male or the female avatar). Opened with "open_level_chooser",
 * it goes on to the level chooser.
 */
public class AvatarChooserFragment extends AdSupportFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_chooser, container, false);
        view.findViewById(R.id.fragment_avatar_chooser_male).setOnClickListener(this);
        view.findViewById(R.id.fragment_avatar_chooser_female).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Creates the shared preferences on first use, because the click may come before anything
        // else has created them.
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        // Stores true for the male button and false for any other clicked view, which here means
        // the female button.
        PreferenceHolder.workoutPreferences.trainingAvatar.set(view.getId() == R.id.fragment_avatar_chooser_male);
        // The extra defaults to false, so without it the activity only finishes.
        if (getActivity().getIntent().getBooleanExtra("open_level_chooser", false)) {
            startActivity(IntentFactory.createIntent(getActivity(), LevelChooserFragment.class));
        }
        // Runs in both cases, after startActivity, so the chooser replaces this screen.
        getActivity().finish();
    }
}
