/*
 * Upgrade screen that records where it was opened from, then sends a purchase click with that
 * label and starts the purchase flow when its button is pressed. onCreateView picks the label and
 * reads the lastLiteDay extra. Once the app reports the full version, onResume uses that flag to
 * advance the stored next training day and then finishes the host activity.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.lite.R;

public class GoProFragment extends AdSupportFragment {
    /**
     * Set in onCreateView: "drawer" inside MainActivity, otherwise the intent's "tracker_label"
     * extra. The upgrade click reads it.
     */
    private String trackerLabel;
    private boolean liteDayFinished = false;
    private final View.OnClickListener upgradeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            ProjectConfiguration.getInstance().getTrackingReporter().trackPurchaseClick(GoProFragment.this.getActivity(), GoProFragment.this.trackerLabel);
            GoProFragment.this.launchPurchase();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to AppCompatActivity, so this screen needs such a host.
        ActionBarHelper.setActionBarTitle((AppCompatActivity) getActivity(), R.string.drawer_get_full_version);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_go_pro, container, false);
        view.findViewById(R.id.fragment_go_pro_upgrade).setOnClickListener(this.upgradeClickListener);
        if (getActivity().getIntent().getBooleanExtra("lastLiteDay", false)) {
            ((TextView) view.findViewById(R.id.fragment_go_pro_header_text)).setText(R.string.promo_level1_finished);
            this.liteDayFinished = true;
        }
        if (getActivity() instanceof MainActivity) {
            this.trackerLabel = "drawer";
        } else {
            // Without the extra the label stays null, and the screen-view name below becomes
            // "null_go_pro".
            this.trackerLabel = getActivity().getIntent().getStringExtra("tracker_label");
        }
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), this.trackerLabel + "_go_pro");
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportGoProScreen(getActivity(), this.trackerLabel);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the full version active, every resume closes the screen; in the lite version the
        // screen stays open.
        if (isPro()) {
            // After upgrading on the last lite day, move on to the next training day
            if (this.liteDayFinished) {
                // Creates the shared WorkoutPreferences on first use.
                if (PreferenceHolder.workoutPreferences == null) {
                    PreferenceHolder.workoutPreferences = new WorkoutPreferences();
                }
                WorkoutPreferences workoutPreferences = PreferenceHolder.workoutPreferences;
                // Asks the content provider for the day after the stored nextTrainingDayId within
                // the stored plan group, and saves that day back as the new next day.
                int nextTrainingDayId = ContentProviderManager.getInstance(getActivity()).getNextTrainingDayId(workoutPreferences.nextTrainingDayId.get().intValue(), workoutPreferences.trainingPlanGroup.get().intValue());
                workoutPreferences.nextTrainingDayId.set(Integer.valueOf(nextTrainingDayId));
            }
            getActivity().finish();
        }
    }
}
