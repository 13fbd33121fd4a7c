/*
 * React Native module that exposes app services to JavaScript: locale and toolbar-height
 * constants, Facebook token access, a preference counter, image cache eviction, navigation, deep
 * links, analytics and the notification inbox. Most methods convert bridge types (ReadableMap,
 * ReadableArray) into Bundles or plain values and hand them to the ReactNativeManager singleton or
 * other app singletons. The token tracker built in the constructor receives broadcasts only
 * between initialize, which registers it, and onCatalystInstanceDestroy, which unregisters it. Its
 * tracking flag keeps either step from running twice. showFriendManagement, showPremiumBenefits
 * and onUserAuthError first check that a React instance, its current context and a current
 * activity exist, and otherwise do nothing.
 */
package com.dradatro.android.content.react.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.PixelUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.Logger;
import app.core.ImageUriRequest;
import app.core.FacebookAppHolder;
import app.core.NotificationBadge;
import app.core.NotificationHelper;
import app.core.BaseActivity3;
import app.core.ReactNativeArchiveUtils;
import app.core.ActivityProvider;
import app.core.NoOpRunnable;
import app.core.ReactNativeManager;
import app.core.ReactStartupTask;
import app.core.ReactEvent;
import app.core.PendingEventTask;
import app.core.AnalyticsHelper;
import app.core.TrackUsageAction;
import app.core.SetScreenAction;
import app.core.JsonConverter;
import app.core.ProviderSettings;
import app.core.ProviderHolder;
import app.core.DeepLinkEngine;
import app.core.DeepLinkInterceptor;
import app.core.HandlerQueue;
import app.core.HandlerRegistry;
import app.core.SsoSession;
import app.core.InboxItem;
import app.core.Result2;
import app.core.ImageCacheProvider;
import app.core.ImageCache;
import app.core.ImageCacheEvictor;
import app.core.TokenChangeTracker;

import org.json.JSONObject;

public class ContentModule extends ReactContextBaseJavaModule {
	private static final String CONST_LOCALE = "LOCALE";
	private static final String CONST_TOOLBAR_HEIGHT = "TOOLBAR_HEIGHT";
	private static final String CONST_INITIALLY_ONLINE = "INITIALLY_ONLINE";
	private static final String TAG = "ContentModule";
	private String language;
	private TokenChangeTracker fbAccessTokenTracker;
	@NonNull
	private ActivityProvider activityProvider;
	private final SharedPreferences prefs;
	public static final String KEY_FB_ACCESS_TOKEN = "token";
	public static final String NEWS_FEED_VISITS = "newsFeedVisits";

	public ContentModule(ReactApplicationContext reactApplicationContext,
			@NonNull ActivityProvider activityProvider) {
		super(reactApplicationContext);
		this.activityProvider = activityProvider;
		this.language = getLanguage(reactApplicationContext);

		this.fbAccessTokenTracker = new TokenChangeTracker() {

			// A null current token is sent as an empty string, so the JavaScript event always
			// carries a string.
			@Override
			protected final void onTokenChanged(@Nullable AccessToken currentAccessToken) {
				Bundle tokenBundle = ReactEvent.createTokenBundle(
						currentAccessToken != null ? currentAccessToken.getToken() : "");
				ReactNativeManager.getInstance().sendEvent(
						ReactEvent.FacebookAccessTokenChanged.toString(), tokenBundle);
			}
		};
		this.prefs = ReactNativeArchiveUtils.getContentPrefs(reactApplicationContext);
	}

	/**
	 * Builds the LOCALE constant from the lowercase language code, appending "-Hant" when the
	 * uppercased locale string contains the uppercased traditional Chinese locale. For example,
	 * zh_TW becomes ZH_TW, which matches and gives "zh-Hant", while zh_CN gives "zh" and en_US
	 * gives "en". It runs once, in the constructor, so later configuration changes are not
	 * reflected.
	 */
	private String getLanguage(ReactContext reactContext) {
		Locale locale = reactContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage().toLowerCase();
		String normalizedLocale = locale.toString().toUpperCase();
		String zhLanguage = Locale.TRADITIONAL_CHINESE.toString().toUpperCase();
		return normalizedLocale.contains(zhLanguage) ? language + "-Hant" : language;
	}

	@Override
	public String getName() {
		return TAG;
	}

	/**
	 * A new map is built on each call, but the locale in it is the one cached at construction.
	 */
	@Override
	public Map<String, Object> getConstants() {
		Map<String, Object> hashMap = new HashMap<>();
		hashMap.put(CONST_TOOLBAR_HEIGHT, getToolbarHeightDp());
		hashMap.put(CONST_LOCALE, language);
		return hashMap;
	}

	/**
	 * Resolves the theme's actionBarSize to pixels, falling back to 0 when the attribute is
	 * missing, then converts the result to density-independent pixels. For example, 168 px at
	 * density 3.0 gives 56; both casts truncate. The TypedArray is recycled once the dimension has
	 * been read.
	 */
	private int getToolbarHeightDp() {
		TypedArray styledAttributes = getReactApplicationContext().getTheme().obtainStyledAttributes(
				new int[]{android.R.attr.actionBarSize});
		int actionbarHeightInPx = (int) styledAttributes.getDimension(0, 0);
		styledAttributes.recycle();
		return (int) PixelUtil.toDIPFromPixel(actionbarHeightInPx);
	}

	/**
	 * Always resolves, with an empty map when the SSO session is not valid, so callers check for
	 * the token key instead of handling a rejection.
	 */
	@ReactMethod
	public void getFacebookAccessToken(Promise promise) {
		ReactApplicationContext reactContext = getReactApplicationContext();
		WritableMap map = Arguments.createMap();
		if (SsoSession.getInstance().isSessionValid(reactContext)) {
			map.putString(KEY_FB_ACCESS_TOKEN,
					FacebookAppHolder.getFacebookApp(getReactApplicationContext()).getToken());
		}
		promise.resolve(map);
	}

	/**
	 * The count starts from 0 when the key is absent, so the first call stores 1; apply() writes
	 * to disk asynchronously.
	 */
	@ReactMethod
	public void increaseNewsFeedVisits() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(NEWS_FEED_VISITS, prefs.getInt(NEWS_FEED_VISITS, 0) + 1);
		edit.apply();
	}

	/**
	 * Registers an ImageCacheEvictor for the URI with the bitmap and encoded caches, then removes
	 * the key derived from the URI from the main and small disk caches. The promise resolves with
	 * null as soon as these calls return.
	 */
	@ReactMethod
	public void removeImageFromCache(String url, Promise promise) {
		ImageCache imageCache = ImageCacheProvider.getInstance().getImageCache();
		Uri uri = Uri.parse(url);
		ImageCacheEvictor imageCacheEvictor = new ImageCacheEvictor(imageCache, uri);
		imageCache.bitmapCache.subscribe(imageCacheEvictor);
		imageCache.encodedCache.subscribe(imageCacheEvictor);
		Result2 keyResult = imageCache.keyFactory.create(ImageUriRequest.fromUri(uri));
		imageCache.mainDiskCache.remove(keyResult);
		imageCache.smallDiskCache.remove(keyResult);
		promise.resolve(null);
	}

	/**
	 * Picks the array type from the first element only, so later elements must share that type. An
	 * empty array is stored as an empty int array, and a first element of any other type stores
	 * nothing. Numbers are read with getInt and widened to long, so fractions are cut off. Map
	 * elements become Bundles held in an Object array stored as Serializable.
	 */
	private void putArrayIntoBundle(Bundle bundle, String key, ReadableArray readableArray) {
		if (readableArray.size() == 0) {
			bundle.putIntArray(key, new int[0]);
		} else if (readableArray.getType(0) == ReadableType.Boolean) {
			boolean[] booleans = new boolean[readableArray.size()];
			for (int i = 0; i < readableArray.size(); i++) {
				booleans[i] = readableArray.getBoolean(i);
			}
			bundle.putBooleanArray(key, booleans);
		} else if (readableArray.getType(0) == ReadableType.Number) {
			long[] longs = new long[readableArray.size()];
			for (int i = 0; i < readableArray.size(); i++) {
				longs[i] = (long) readableArray.getInt(i);
			}
			bundle.putLongArray(key, longs);
		} else if (readableArray.getType(0) == ReadableType.String) {
			String[] strings = new String[readableArray.size()];
			for (int i = 0; i < readableArray.size(); i++) {
				strings[i] = readableArray.getString(i);
			}
			bundle.putStringArray(key, strings);
		} else if (readableArray.getType(0) == ReadableType.Map) {
			Object[] bundles = new Object[readableArray.size()];
			for (int i = 0; i < readableArray.size(); i++) {
				bundles[i] = readableMapToBundle(readableArray.getMap(i));
			}
			bundle.putSerializable(key, bundles);
		}
	}

	@ReactMethod
	public void showFriendManagement() {
		ReactNativeManager manager = ReactNativeManager.getInstance();
		if (manager.reactInstanceManager != null && manager.reactInstanceManager.getCurrentReactContext() != null
				&& manager.currentActivity != null) {
			manager.currentActivity.runOnUiThread(new NoOpRunnable(manager));
		}
	}

	/**
	 * The flag passed to scheduleUpdate is the only difference between this and showChangeAvatar:
	 * false here, true there.
	 */
	@ReactMethod
	public void showNativeProfile() {
		ReactNativeManager.getInstance().scheduleUpdate(false);
	}

	@ReactMethod
	public void showChangeAvatar() {
		ReactNativeManager.getInstance().scheduleUpdate(true);
	}

	@ReactMethod
	public void showPremiumBenefits(String screenOrigin, String reason, String subscriptionType) {
		ReactNativeManager manager = ReactNativeManager.getInstance();
		if (manager.reactInstanceManager != null && manager.reactInstanceManager.getCurrentReactContext() != null
				&& manager.currentActivity != null) {
			manager.currentActivity.runOnUiThread(
					new PendingEventTask(manager, screenOrigin, reason, subscriptionType));
		}
	}

	@ReactMethod
	public void handleDeeplink(String deeplink) {
		ReactNativeManager instance = ReactNativeManager.getInstance();
		Activity currentActivity = instance.currentActivity;
		Application application = (Application) currentActivity.getApplicationContext();
		if (application instanceof ProviderHolder) {
			ProviderSettings provider = ((ProviderHolder) application).getProvider();
			String[] keys = provider.getKeys();
			HandlerRegistry[] items = provider.getItems();
			DeepLinkInterceptor interceptor = provider.getCurrentUser();
			DeepLinkEngine.getInstance().handleUri(
					Uri.parse(activityProvider.getActivity().getPackageName() + "://notification-inbox" + deeplink),
					keys, currentActivity.getPackageName(), items, interceptor);
			String url = "com.example.android://notification-inbox" + deeplink;
			Logger.create(TAG).add(url);
			HandlerQueue.getInstance().dispatch(currentActivity);
		} else {
			throw new RuntimeException("Application does not implement DeepLinkConfigurationProvider interface");
		}
	}

	/**
	 * If the "actualDeepLink" argument contains "notification-inbox", the current activity is
	 * finished before BaseActivity3 starts, so it is replaced rather than left beneath the new
	 * screen. Navigation arguments pass through readableMapToBundle, so array and null values
	 * never reach the new screen.
	 */
	@ReactMethod
	public void openScreen(String screenName, ReadableMap navigationArguments) {
		if (activityProvider != null && activityProvider.getActivity() != null) {
			Activity activity = activityProvider.getActivity();
			Intent intent = new Intent(activity, BaseActivity3.class);
			intent.putExtra("screenName", screenName);
			intent.putExtra("navigationArgs", readableMapToBundle(navigationArguments));
			if (navigationArguments.hasKey("actualDeepLink")) {
				String deeplink = navigationArguments.getString("actualDeepLink");
				if (!TextUtils.isEmpty(deeplink) && deeplink.contains("notification-inbox")) {
					activity.finish();
				}
			}
			activity.startActivity(intent);
		} else {
			Log.e(TAG, "openScreen: invalid ActivityProvider!");
		}
	}

	/**
	 * A missing category or action defaults to "event" or "unknown", and a missing label or value
	 * is passed as null. The value is read with getInt, so numbers with a fraction or outside int
	 * range do not arrive intact.
	 */
	@ReactMethod
	public void trackEvent(ReadableMap eventDetails) {
		ReactNativeManager.getInstance().analytics.trackEvent(
				safeGetString(eventDetails, "category", "event"),
				safeGetString(eventDetails, "action", "unknown"),
				safeGetString(eventDetails, "label"),
				safeGetLong(eventDetails, "value"));
	}

	@ReactMethod
	public void trackScreenView(String screenId) {
		ReactNativeManager.getInstance().analytics.trackIfEnabled(new SetScreenAction(screenId));

	}

	/**
	 * Unlike trackEvent, keys are read without presence checks, so name, type and value are all
	 * expected in the map.
	 */
	@ReactMethod
	public void trackUsageInteraction(ReadableMap eventDetails) {
		AnalyticsHelper analytics = ReactNativeManager.getInstance().analytics;
		String name = eventDetails.getString("name");
		String type = eventDetails.getString("type");
		String value = eventDetails.getString("value");

		analytics.trackIfEnabled(new TrackUsageAction(name, type, value));
	}

	private static String safeGetString(@NonNull ReadableMap readableMap, @NonNull String key,
			@Nullable String defValue) {
		if (readableMap.hasKey(key)) {
			return readableMap.getString(key);
		}
		return defValue;
	}

	private static String safeGetString(@NonNull ReadableMap readableMap, @NonNull String key) {
		return safeGetString(readableMap, key, null);
	}

	private static Long safeGetLong(ReadableMap readableMap, @NonNull String key,
			@Nullable Long defValue) {
		if (readableMap.hasKey(key)) {
			return (long) readableMap.getInt(key);
		}
		return defValue;
	}

	private static Long safeGetLong(@NonNull ReadableMap readableMap, @NonNull String key) {
		return safeGetLong(readableMap, key, null);
	}

	/**
	 * Converts recursively: booleans, strings and nested maps keep their types, while every number
	 * becomes a double. A JavaScript 3 therefore arrives as 3.0 and must be read with getDouble.
	 * Each key is logged as it is visited.
	 */
	private Bundle readableMapToBundle(ReadableMap readableMap) {
		Bundle bundle = new Bundle();
		ReadableMapKeySetIterator keySetIterator = readableMap.keySetIterator();
		while (keySetIterator.hasNextKey()) {
			String nextKey = keySetIterator.nextKey();
			Logger.create("readableMapToBundle key: %s").add(nextKey);
			// Null and array values are skipped.
			switch (readableMap.getType(nextKey)) {
				case Boolean:
					bundle.putBoolean(nextKey, readableMap.getBoolean(nextKey));
					break;
				case Map:
					bundle.putBundle(nextKey, readableMapToBundle(readableMap.getMap(nextKey)));
					break;
				case Number:
					bundle.putDouble(nextKey, readableMap.getDouble(nextKey));
					break;
				case String:
					bundle.putString(nextKey, readableMap.getString(nextKey));
					break;
				default:
					break;
			}
		}
		return bundle;
	}

	@ReactMethod
	public void onUserAuthError() {
		ReactNativeManager manager = ReactNativeManager.getInstance();
		if (manager.reactInstanceManager != null && manager.reactInstanceManager.getCurrentReactContext() != null
				&& manager.currentActivity != null) {
			manager.currentActivity.runOnUiThread(new ReactStartupTask(manager));
		}
	}

	@ReactMethod
	public void onAppReady() {
		ReactNativeManager.getInstance().setReactAppReady(true);
	}

	/**
	 * Fetches the inbox asynchronously. In the callback, each item becomes a map of its fields
	 * with rootParams converted from JSON, and the whole list is sent as one
	 * NotificationInboxMessagesChanged event before the global badge count is reset. receivedAt
	 * goes across as a double because the bridge map has no long type.
	 */
	@ReactMethod
	public void fetchNotifications() {
		NotificationHelper.fetchNotifications(getReactApplicationContext(), inboxItems -> {
			List<InboxItem> items = inboxItems.items;
			WritableArray writableArray = Arguments.createArray();
			for (InboxItem item : items) {
				WritableNativeMap map = new WritableNativeMap();
				map.putString("id", item.id);
				map.putString("sid", item.sid);
				map.putString("title", item.title);
				map.putString("body", item.body);
				map.putInt("expirationTime", item.expirationTime);
				map.putDouble("receivedAt", item.receivedAt);
				JSONObject rootParams = item.rootParams;
				map.putMap("rootParams", JsonConverter.toWritableMap(rootParams));
				writableArray.pushMap(map);
			}
			ReactNativeManager.getInstance().sendEvent(
					ReactEvent.NotificationInboxMessagesChanged.toString(), writableArray);
			NotificationBadge.resetGlobalBadgeCount(getReactApplicationContext());
			return null;
		});
	}

	/**
	 * Registers the receiver for the Facebook SDK's current-access-token-changed broadcast only
	 * when not already tracking, so repeated calls register it once.
	 */
	@Override
	public void initialize() {
		super.initialize();
		TokenChangeTracker tracker = this.fbAccessTokenTracker;
		if (!tracker.tracking) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
			tracker.broadcastManager.registerReceiver(tracker.receiver, filter);
			tracker.tracking = true;
		}
	}

	/**
	 * Unregisters only when registered, keeping this paired with initialize.
	 */
	@Override
	public void onCatalystInstanceDestroy() {
		super.onCatalystInstanceDestroy();
		TokenChangeTracker tracker = this.fbAccessTokenTracker;
		if (tracker.tracking) {
			tracker.broadcastManager.unregisterReceiver(tracker.receiver);
			tracker.tracking = false;
		}
	}
}
