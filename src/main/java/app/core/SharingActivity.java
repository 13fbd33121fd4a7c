package app.core;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.lite.R;

/**
 * Hosts the share screen with the "sharingInfo" and "sharingOptions" extras; its menu's share
 * item posts in the background. Only "extra_landscape_allowed" lets it turn to landscape.
 */
public class SharingActivity extends TitledActivity implements SharingFragment.SharingHost {
    private static final int MENU_SHARE = 1;

    public final Navigator navigator = new Navigator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!getIntent().getBooleanExtra("extra_landscape_allowed", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return SharingFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            SharingFragment sharing = (SharingFragment) getSupportFragmentManager().findFragmentById(R.id.titled_activity_fragment);
            // the typed message goes with the share
            sharing.saveMessageToInfo();
            sharing.startBackgroundSharing();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reports the way the user takes on the share screen. */
    public final class Navigator {
        public void onShareAppClick() {
            track("share_app");
        }

        public void onUserMessageClick() {
            track("user_message");
        }

        private void track(String action) {
            ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(SharingActivity.this, "social_sharing", action, null, null);
        }
    }
}
