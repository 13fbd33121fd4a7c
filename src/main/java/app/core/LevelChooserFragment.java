/*
 * Builds one gallery card per level of the user's training plan group and lets the user choose
 * where training starts. onCreateView must run first, because it sets the inflater and the gallery
 * that onActivityCreated fills. For each level, onActivityCreated sums the training sets over the
 * level's days, picks the avatar-specific artwork and description, and keeps the lock icon so
 * setFullVersion can change it later. A click on an unlocked card stores the level's first day as
 * the next training day and restarts MainActivity. A click on a locked card starts a purchase
 * instead.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.container.LevelItem;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.fragments.AvatarChooserFragment;
import com.dradatro.android.sixpack.lite.R;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class LevelChooserFragment extends AdSupportFragment implements View.OnClickListener {

    /**
     * Shared preferences from PreferenceHolder. Set in onActivityCreated and used again by
     * onClick.
     */
    private WorkoutPreferences workoutPreferences;

    private View rootView;

    private LayoutInflater itemInflater;

    private SnappingScrollView levelGallery;

    /**
     * Read once per build: true selects the daniel_* drawables, false the angie_* ones.
     */
    private Boolean useMaleAvatar;
    /**
     * Lock icons of the current cards, in level order. Cleared at the start of each build so
     * setFullVersion only touches live cards.
     */
    private Vector<View> lockIcons = new Vector<>();

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the action bar; the cast assumes a BaseActivity host.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).getSupportActionBar().hide();
        }
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        this.workoutPreferences = PreferenceHolder.workoutPreferences;
        this.useMaleAvatar = this.workoutPreferences.trainingAvatar.get();
        int intValue = this.workoutPreferences.trainingPlanGroup.get().intValue();
        // Levels are numbered from 1 up to this count. A count of zero leaves the gallery empty.
        int levelsInPlanGroup = ContentProviderManager.getInstance(getActivity()).getLevelsInPlanGroup(intValue);
        this.lockIcons.clear();
        for (int i = 1; i <= levelsInPlanGroup; i++) {
            SnappingScrollView snappingScrollView = this.levelGallery;
            List<TrainingDay> trainingDays = ContentProviderManager.getInstance(getActivity()).getTrainingDays(intValue, i);
            int activityCount = 0;
            // The activity count is the total of getTrainingSetCount over every day of the level.
            // For example, days with 3, 4 and 5 sets give 12.
            Iterator<TrainingDay> it = trainingDays.iterator();
            while (it.hasNext()) {
                activityCount += it.next().getTrainingSetCount();
            }
            LevelItem levelItem = new LevelItem();
            levelItem.setActivityCount(activityCount);
            levelItem.setDayCount(trainingDays.size());
            int imageRes;
            // Levels 1 and 2 have their own art and text; level 3 and any higher level share the
            // level 3 resources.
            switch (i) {
                case 1:
                    imageRes = this.useMaleAvatar.booleanValue() ? R.drawable.daniel_level_1 : R.drawable.angie_level_1;
                    levelItem.setDescription(getString(R.string.description_level_1));
                    break;
                case 2:
                    imageRes = this.useMaleAvatar.booleanValue() ? R.drawable.daniel_level_2 : R.drawable.angie_level_2;
                    levelItem.setDescription(getString(R.string.description_level_2));
                    break;
                default:
                    imageRes = this.useMaleAvatar.booleanValue() ? R.drawable.daniel_level_3 : R.drawable.angie_level_3;
                    levelItem.setDescription(getString(R.string.description_level_3));
                    break;
            }
            levelItem.setImageDrawable(getResources().getDrawable(imageRes));
            levelItem.setNumber(i);
            // Inflated without attaching; the gallery serves only for layout parameters, and
            // addItem below inserts the card.
            View inflate = this.itemInflater.inflate(R.layout.fragment_level_chooser_item, (ViewGroup) this.levelGallery, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.fragment_level_chooser_item_image);
            TextView textView = (TextView) inflate.findViewById(R.id.fragment_level_chooser_item_level);
            TextView textView2 = (TextView) inflate.findViewById(R.id.fragment_level_chooser_item_description);
            TextView textView3 = (TextView) inflate.findViewById(R.id.fragment_level_chooser_item_summary);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.fragment_level_chooser_locked);
            // Only the first level is available without the full version
            imageView2.setVisibility((isPro() || levelItem.getNumber() == 1) ? View.GONE : View.VISIBLE);
            this.lockIcons.add(imageView2);
            // The LevelItem tag is how onClick learns which level a card stands for.
            inflate.setTag(levelItem);
            inflate.setOnClickListener(this);
            imageView.setImageDrawable(levelItem.getImageDrawable());
            textView.setText(Integer.toString(levelItem.getNumber()));
            textView2.setText(levelItem.getDescription());
            // The summary fills level_summary with the day count first and then the activity
            // count.
            textView3.setText(getString(R.string.level_summary, new Object[]{Integer.valueOf(levelItem.getDayCount()), Integer.valueOf(levelItem.getActivityCount())}));
            snappingScrollView.addItem(inflate);
        }
    }

    @Override
    public boolean onBackPressed() {
        // With more than one avatar, back also opens the avatar chooser with open_level_chooser
        // set to true. The superclass result is returned in both cases.
        if (((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getAvatarCount() > 1) {
            Intent intent = IntentFactory.createIntent(getActivity(), AvatarChooserFragment.class);
            intent.putExtra("open_level_chooser", true);
            startActivity(intent);
        }
        return super.onBackPressed();
    }

    public void onClick(View view) {
        // Only views carrying the card id are handled; any other click does nothing.
        if (view.getId() == R.id.fragment_level_chooser_item) {
            int number = ((LevelItem) view.getTag()).getNumber();
            // Same rule as the lock icons: a level can be played if it is level 1 or the full
            // version is active.
            if (isPro() || number == 1) {
                List<TrainingDay> trainingDays = ContentProviderManager.getInstance(getActivity()).getTrainingDays(this.workoutPreferences.trainingPlanGroup.get().intValue(), number);
                // The level must have at least one training day, since its first day becomes the
                // next training day.
                this.workoutPreferences.nextTrainingDayId.set(Integer.valueOf(trainingDays.get(0).getTrainingDayId()));
                this.workoutPreferences.tutorialShown.set(true);
                TrainingPlanHelper.refreshTrainingPlan(getActivity());
                Intent intent = new Intent(getActivity(), (Class<?>) MainActivity.class);
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                startActivity(intent);
                getActivity().finish();
                return;
            }
            // Locked levels send a purchase click labelled by level; for example, level 3 gives
            // "level_chooser.level3".
            ProjectConfiguration.getInstance().getTrackingReporter().trackPurchaseClick(getActivity(), "level_chooser.level" + String.valueOf(number));
            launchPurchase();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_level_chooser, container, false);
        this.itemInflater = LayoutInflater.from(getActivity());
        this.levelGallery = (SnappingScrollView) this.rootView.findViewById(R.id.fragment_level_chooser_gallery);
        // Card spacing reuses the large text size dimension.
        this.levelGallery.setSpacing(getResources().getDimension(R.dimen.text_size_large));
        return this.rootView;
    }

    public void onStart() {
        // The screen view below is reported on every start, not only the first.
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), "level_chooser");
    }

    /**
     * Updates the lock icons in place without rebuilding the cards. onClick checks isPro() again
     * on its own, so click handling does not depend on this method.
     */
    @Override
    public void setFullVersion(boolean isPro) {
        // This applies to every icon collected in the last build.
        Iterator<View> it = this.lockIcons.iterator();
        while (it.hasNext()) {
            it.next().setVisibility(isPro ? View.GONE : View.VISIBLE);
        }
    }
}
