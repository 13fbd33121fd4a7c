/*
 * Holds the string keys of the props bundles handed to React screens: top-level constants name
 * entries of the outer bundle, and each nested interface lists keys inside the sub-bundle stored
 * under its matching top-level key.
 */
package com.dradatro.android.content.react.props;

public interface PropsKeys {
	String APP_NAME = "appName";
	String NAVIGATION_ARGUMENTS = "navigationArgs";
	String APP_INFO = "appInfo";
	String DEVICE_INFO = "deviceInfo";
	String CURRENT_USER = "currentUser";
	String HTTP_CONFIG = "httpConfig";
	String APP_THEME = "appTheme";
	/**
	 * AppConfigProps.getKey returns this value, so ScreenProps.appConfig nests the AppConfig
	 * entries under it.
	 */
	String APP_CONFIG = "appConfig";
	String NEEDS_TOOLBAR = "needsToolbar";
	String DEEP_LINK = "deepLink";
	/**
	 * ScreenProps writes this and APP_NAME only for non-null values, so a missing name leaves the
	 * key absent.
	 */
	String SCREEN_NAME = "screenName";

	interface AppInfo {
		String APP_VERSION = "appVersion";
		String APP_KEY = "appKey";
		String APP_SECRET = "appSecret";
	}

	interface DeviceInfo {
		String DEVICE_ID = "id";
		String DEVICE_TOKEN = "token";
		String DEVICE_NAME = "name";
		String DEVICE_VENDOR = "vendor";
		String DEVICE_FIRMWARE = "firmware";
		String HOST_INFO = "hostInfo";
		String SCREEN_PIXELS = "screenPixels";
		String LOCALE = "locale";
		String CUSTOMIZATION_TOKEN = "customizationToken";
		String CARRIER = "carrier";
	}

	interface CurrentUser {
		String FIRST_NAME = "firstName";
		String LAST_NAME = "lastName";
		String IS_PREMIUM = "isPremium";
		String UNIT_SYSTEM_DISTANCE = "unitSystemDistance";
		String UNIT_SYSTEM_WEIGHT = "unitSystemWeight";
		String UNIT_SYSTEM_TEMPERATURE = "unitSystemTemperature";
		String AVATAR_URL = "avatarUrl";
		String ACCESS_TOKEN = "accessToken";
		String ID = "id";
		String SUBSCRIPTION = "subscription";

		interface Subscription {
			String VALID_TO = "validTo";
			String VALID_FROM = "validFrom";
			String STATUS = "status";
			String PAID_CONTRACT_SINCE = "paidContractSince";
		}
	}

	interface HttpConfig {
		String BASE_URL = "baseUrl";
		String WEB_BASE_URL = "webBaseUrl";
		String AUTH_TOKEN_TEMPLATE = "authTokenTemplate";
	}

	interface AppTheme {
		String COLOR_STATUS_BAR = "colorStatusBar";
		String COLOR_APP_BAR = "colorAppBar";
		String TEXT_COLOR_APP_BAR = "textColorAppBar";
	}

	interface AppConfig {
		/**
		 * Same string as the SharedPreferences key AppConfigProps.newsFeedVisits reads, so the
		 * stored count is passed on under its own name.
		 */
		String NEWS_FEED_VISITS = "newsFeedVisits";
		String TEST_ADS_ENABLED = "testAdsEnabled";
	}
}
