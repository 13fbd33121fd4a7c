/*
 * Hosts the app's settings screens in one content container and swaps child screens in and out. On
 * first creation, onCreate shows either the fragment class named by the "showFragment" intent
 * extra, created by reflection, or a default PhoneEntryPreferenceFragment, always under the tag
 * "f". Preference clicks then either replace that screen with a child fragment on the back stack
 * or launch the preference's intent. Activity and permission results are passed on to the phone
 * entry screen and the last child screen.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.fragments.settings.BasePreferenceFragment;
import com.dradatro.android.sixpack.fragments.settings.PhoneEntryPreferenceFragment;
import com.dradatro.android.sixpack.lite.R;

/**
 * Activity that hosts all settings screens.
 */
public class SettingsActivity extends BaseActivity implements BasePreferenceFragment.PreferenceStartCallback {

    private Toolbar toolbar;
    private PhoneEntryPreferenceFragment phoneEntryFragment;
    private Fragment childFragment;
    private boolean isSettingsRoot = false;

    public SettingsActivity() {
    }

    /**
     * Creates a fragment instance by supplied class name.
     *
     * @param className the class to create an instance from
     * @return the fragment instance or null if the fragment cannot be instanced.
     */
    private static Fragment createFragment(final String className) {
        // Reflection needs a public no-argument constructor. Any failure, such as an unknown
        // class, is logged and yields null, and so does an instance that is not a Fragment; either
        // way onCreate falls back to the default screen.
        try {
            Object obj = Class.forName(className).newInstance();
            if (obj instanceof Fragment) {
                return (Fragment) obj;
            }
        } catch (Exception e) {
            Logger.tag("SettingsActivity").error(e, "createFragment");
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookAppHolder.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, data);

        SsoSession sharedPreferences = SsoSession.getInstance();
        // The phone entry screen is refreshed only for request code 200 and paid users. The field
        // is set only when onCreate added the default screen on first creation, so a recreated
        // activity skips this.
        if (requestCode == 200 && sharedPreferences.isPaidUser() && phoneEntryFragment != null) {
            phoneEntryFragment.updatePersonalPreferences();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(R.layout.activity_settings);


        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation the fragment manager restores the fragment added earlier, so adding
        // one here again would stack a second screen in the container.
        if (bundle == null) {

            //if a settings screen was added to the intent show it instead!
            Fragment newFragment = null;
            if (this.getIntent().hasExtra("showFragment")) {
                newFragment = SettingsActivity.createFragment(this.getIntent().getStringExtra("showFragment"));
            }


            phoneEntryFragment = null;

            if (newFragment == null) {
                phoneEntryFragment = new PhoneEntryPreferenceFragment();

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_settings_content, phoneEntryFragment, "f")
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_settings_content, newFragment, "f")
                        .commit();
            }

        }
    }

    /**
     * Handles the user click on the actionbar home button and navigates back.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Back pops a child screen pushed by onPreferenceStartFragment first, and only closes
            // the activity when no such entry is left.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SsoSession sharedPreferences = SsoSession.getInstance();
        // Paid users' data is refreshed whenever the activity pauses, including when a preference
        // intent opens another activity.
        if (sharedPreferences.isPaidUser()) {
            SsoLogoutTask.refreshUser();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // childFragment is assigned only in onPreferenceStartFragment, so permission results go
        // only to the most recently opened child screen.
        if (childFragment != null) {
            childFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Reads back the flag written in onSaveInstanceState under the same key.
        isSettingsRoot = bundle.getBoolean("isSettingsRoot");
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isSettingsRoot", isSettingsRoot);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().trackScreenView(this, "settings");
    }

    /**
     * Starts a settings fragment supplied by the preference element or, if no fragment was supplied,
     * but an intent was added to the preference, then start that intent as a new activity.
     */
    @Override
    public final boolean onPreferenceStartFragment(final Preference preference) {
        // A fragment class name takes priority over an intent. True is returned even when creating
        // the fragment fails, because the exception is caught and logged, so the intent is then
        // never tried.
        if (!TextUtils.isEmpty(preference.getFragment())) {
            try {
                childFragment = (Fragment) Class.forName(preference.getFragment()).newInstance();
                // Replacing with a back stack entry named "child" lets back navigation restore the
                // previous screen under the same "f" tag.
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack("child")
                        .replace(R.id.activity_settings_content, childFragment, "f")
                        .commit();
            } catch (Exception e) {
                Logger.tag("SettingsActivity").error(e, "onPreferenceStartFragment");
            }
            return true;
        }
        if (preference.getIntent() != null) {
            startActivity(preference.getIntent());
            return true;
        }
        // False tells the calling preference fragment that this activity did not handle the click.
        return false;
    }
}
