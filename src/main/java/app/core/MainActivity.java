package app.core;

import android.os.Bundle;

import com.dradatro.android.sixpack.lite.R;

/**
 * The main screen: the drawer with the app's sections. Started with "relogin" when the login
 * expired, it asks the user to log in again.
 */
public class MainActivity extends BaseActivity4 implements SsoLifecycleHelper.SsoActivity {

    /** True while the screen is paused, so queued dialogs wait. */
    boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDrawer(savedInstanceState);
        // the rate prompt, the interstitial and the whiteboard's messages wait in the screen's queue of behaviour rules
        BehaviourQueueHandler rules = behaviourQueue.handler;
        rules.pendingRules.add(new RateAppPrompt(this));
        rules.pendingRules.add(new InterstitialAdRule2(this));
        rules.pendingRules.add(new MessageRule(this));
        rules.requestProcess();
        // a new user chooses the level first
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        if (!PreferenceHolder.workoutPreferences.tutorialShown.get()) {
            startActivity(IntentFactory.createIntent(this, LevelChooserFragment.class));
        }
        if (getIntent().getBooleanExtra("relogin", false)) {
            SsoUiHelper.handleExpiredLogin(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // a gold user sees the gold welcome once
        new ProfileUpdateRunnable(this).run();
    }

    /** The main screen is behaviour screen 2, whose visits the interstitial rules count. */
    @Override
    protected Long getBehaviourScreenId() {
        return 2L;
    }

    @Override
    public Integer getToolbarViewId() {
        return R.id.activity_material_drawer_toolbar;
    }
}
