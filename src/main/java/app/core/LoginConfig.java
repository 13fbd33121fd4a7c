/*
 * Describes one start-up entry for AppStartConfig2: whether it is enabled, a white background, an
 * icon drawable, and a title and subtitle read from ThreeDAppsConfiguration's shared instance at
 * each call.
 */
package app.core;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

public class LoginConfig extends AppStartConfig2 {
    @Override
    public final boolean isEnabled() {
        // Creates the shared SessionPreferences on first use, so the flag can always be read. The
        // result is whatever loginEnabled holds at the time of the call.
        if (PreferenceHolder.sessionPreferences == null) {
            PreferenceHolder.sessionPreferences = new SessionPreferences();
        }
        return PreferenceHolder.sessionPreferences.loginEnabled.get().booleanValue();
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public final String getTitle() {
        return ThreeDAppsConfiguration.getInstance().getClientSecret();
    }

    @Override
    public final String getSubtitle() {
        return ThreeDAppsConfiguration.getInstance().getLoginClientId();
    }

    @Override
    public final int getIconRes() {
        return R.drawable.login_background;
    }
}
