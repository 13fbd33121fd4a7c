/*
 * Loads every training day of the user's plan group, level by level, into an adapter that knows
 * the current next day. A tap on a level 1 day, or on any day once the app is pro, stores that day
 * as the next training day and closes the screen. A tap on any other day starts the purchase flow
 * instead.
 */
package com.dradatro.android.sixpack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;

import java.util.ArrayList;
import java.util.List;

import app.core.AdSupportFragment;
import app.core.PreferenceHolder;
import app.core.TrainingDayAdapter;
import app.core.WorkoutPreferences;

/**
 * Lists the days of the plan by level; tapping an open day makes it the next training day.
 */
public class TrainingDayChooserFragment extends AdSupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the shared preferences on first use, so the reads below do not meet null.
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        final WorkoutPreferences preferences = PreferenceHolder.workoutPreferences;
        int planGroup = preferences.trainingPlanGroup.get();
        ContentProviderManager manager = ContentProviderManager.getInstance(getActivity());
        List<List<TrainingDay>> days = new ArrayList<>();
        // Levels are numbered from 1, so level n ends up at index n - 1 of days. The level count
        // is asked again on each pass of the loop.
        for (int level = 1; level <= manager.getLevelsInPlanGroup(planGroup); level++) {
            days.add(manager.getTrainingDays(planGroup, level));
        }
        // Receives the current next day id so the list can set it apart from the other days.
        final TrainingDayAdapter adapter = new TrainingDayAdapter(getActivity(), days, preferences.nextTrainingDayId.get());
        adapter.unlocked = isPro();
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            TrainingDay day = (TrainingDay) adapter.getItem(position);
            // Level 1 days are open to everyone. A level 2 day with the adapter locked goes to
            // launchPurchase and changes no preference.
            if (adapter.unlocked || day.getLevel() == 1) {
                preferences.nextTrainingDayId.set(day.getTrainingDayId());
                // Set together with the id, so other code can tell a day the user picked from one
                // reached by progress.
                preferences.userSelectedTrainingDay.set(true);
                getActivity().finish();
            } else {
                launchPurchase();
            }
        });
        return list;
    }
}
