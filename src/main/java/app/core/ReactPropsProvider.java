/*
 * Supplies what ReactNativeManager and AnalyticsHelper read from the app: the prop groups
 * assembled into launch props, the friends provider that is reloaded before updates, its
 * configuration for the React package, and the legacy tracker.
 */
package app.core;

import com.dradatro.android.content.react.props.AppConfigProps;
import com.dradatro.android.content.react.props.AppInfoProps;
import com.dradatro.android.content.react.props.AppThemeProps;
import com.dradatro.android.content.react.props.CurrentUserProps;
import com.dradatro.android.content.react.props.DeviceInfoProps;
import com.dradatro.android.content.react.props.HttpConfigProps;
import com.dradatro.android.friends.FriendsConfiguration;

public interface ReactPropsProvider {

    DeprecatedTrackerBase getLegacyTracker();

    DeviceInfoProps getDeviceInfoProps();

    AppInfoProps getAppInfoProps();

    FriendsProvider getFriendsProvider();

    FriendsConfiguration getFriendsConfiguration();

    AppConfigProps getAppConfigProps();

    AppThemeProps getAppThemeProps();

    HttpConfigProps getHttpConfigProps();

    /**
     * The only group that startReactApplication checks for null before adding it.
     */
    CurrentUserProps getCurrentUserProps();
}
