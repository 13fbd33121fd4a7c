/*
 * Builds the app configuration props bundle; each chained setter writes one value into the
 * inherited bundle.
 */
package com.dradatro.android.content.react.props;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ReactNativeArchiveUtils;

public class AppConfigProps extends LaunchProps {

	@Override
	public String getKey() {
		return PropsKeys.APP_CONFIG;
	}

	public AppConfigProps newsFeedVisits(Context context) {
		SharedPreferences contentPrefs = ReactNativeArchiveUtils.getContentPrefs(context);
		// Reads the stored visit count from the content preferences, defaulting to 0 when it was
		// never written.
		bundle.putInt(PropsKeys.AppConfig.NEWS_FEED_VISITS, contentPrefs.getInt("newsFeedVisits", 0));
		return this;
	}

	public AppConfigProps testAdsEnabled(boolean testAdsEnabled) {
		bundle.putBoolean(PropsKeys.AppConfig.TEST_ADS_ENABLED, testAdsEnabled);
		return this;
	}

}
