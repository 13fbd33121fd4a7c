/*
 * Holds the user's profile, membership, connection and sync state as a process-wide singleton of
 * typed Setting fields. Each Setting is built with a storage key, a default value and this session
 * as its PreferenceStoreProvider. Account checks such as isLoggedInWithAccount, isPaidUser and
 * isSpecialLogin are derived only from userId and loginType. syncSportDevices picks the newest
 * LIBRA device from a device list and hands it to the device preferences, or clears them when no
 * LIBRA device is found. clearAll resets most settings, tears down the shared
 * SettingsObserverRegistry and then clears the unsaved flags, which hasUnsavedChanges reads.
 */
package app.core;

import rx.subjects.Subject;
import rx.subjects.SerializedSubject;
import rx.subjects.PublishSubject;
import android.content.Context;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.apps.MeResponse;
import at.dradatro.server.comm.resources.data.user.v2.UserSportDevice;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class SsoSession implements PreferenceStoreProvider {

	/**
	 * Minus one is the no-user value: isLoggedInWithAccount and isPaidUser both return false while
	 * it holds.
	 */
	public Setting<Long> userId = new Setting<Long>(Long.class, "userId", -1L, this);
	/**
	 * Only clearAccessToken resets this setting; clearAll leaves it untouched.
	 */
	@Deprecated
	public Setting<String> webServiceAccessToken = new Setting<String>(String.class, "WebServiceAccessToken", "", this);
	public Setting<Long> userLoginDate = new Setting<Long>(Long.class, "userLoginDate", -1L, this);
	public Setting<String> email = new Setting<String>(String.class, "EMail", "", this);
	/**
	 * The default of 1 is the value isLoggedInWithAccount checks for, so once a userId is stored,
	 * an unchanged loginType counts as an account login.
	 */
	public Setting<Integer> loginType = new Setting<Integer>(Integer.class, "LoginType", 1, this);
	public Setting<String> firstName = new Setting<String>(String.class, "FirstName", "", this);
	public Setting<String> lastName = new Setting<String>(String.class, "LastName", "", this);
	public Setting<Float> height = new Setting<Float>(Float.class, "Height", Float.valueOf(1.8f), this);
	public Setting<Float> weight = new Setting<Float>(Float.class, "Weight", Float.valueOf(75.0f), this);
	public Setting<String> gender = new Setting<String>(String.class, "Gender", "m", this);
	public Setting<String> membershipStatus = new Setting<String>(String.class, "membershipStatus", "basic", this);
	public Setting<String> paymentProvider = new Setting<String>(String.class, "paymentProvider", "", this);
	public Setting<Long> goldSince = new Setting<Long>(Long.class, "goldSince", -1L, this);
	public Setting<String> uidt = new Setting<String>(String.class, "uidt", "", this);
	/**
	 * The default is a calendar created when the session is built, so isOver13 returns false until
	 * an older birthdate is stored; hasBirthday tells a chosen date from this default.
	 */
	public Setting<Calendar> birthdate = new Setting<Calendar>(Calendar.class, "Birthdate", Calendar.getInstance(), this);
	public Setting<String> countryCode = new Setting<String>(String.class, "CountryCode", "AT", this);
	public Setting<String> avatarUrl = new Setting<String>(String.class, "AvatarUrl", "", this);
	public Setting<Long> avatarUpdatedAt = new Setting<Long>(Long.class, "AvatarUpdatedAt", Long.valueOf(0L), this);
	/**
	 * Initialized with 0, which means that no update has been performed so far.
	 */
	public Setting<Long> gamificationLastUpdatedAt = new Setting<Long>(Long.class, "GamificationLastUpdatedAt", 0L, this);
	public Setting<Boolean> jalriNoConnected = new Setting<Boolean>(Boolean.class, "MY_FITNESS_PAL_CONNECTED", false, this);
	public Setting<Boolean> docomoConnected = new Setting<Boolean>(Boolean.class, "docomoConnected", false, this);
	public Setting<String> docomoId = new Setting<String>(String.class, "docomoId", "", this);
	public Setting<String> docomoEmail = new Setting<String>(String.class, "docomoEmail", "", this);
	public Setting<Integer> docomoContractStatus = new Setting<Integer>(Integer.class, "docomoContractStatus", -1, this);
	public Setting<Boolean> googleFitConnected = new Setting<Boolean>(Boolean.class, "GOOGLE_FIT_CONNECTED", false, this);
	public Setting<Long> googleFitSyncStart = new Setting<Long>(Long.class, "googleFitSyncStart", Long.MAX_VALUE, this);
	public Setting<Boolean> googleAppConnected = new Setting<Boolean>(Boolean.class, "GOOGLE_DRADATRO_CONNECTED", false, this);
	public Setting<Long> heartrateLastUpdatedAt = new Setting<Long>(Long.class, "heartrateLastUpdatedAt", 0L, this);
	public Setting<Long> lastV2SessionSyncAt = new Setting<Long>(Long.class, "lastV2SessionSyncAt", 1L, this);
	public Setting<Long> lastV2SessionSyncAtLocalTime = new Setting<Long>(Long.class, "lastV2SessionSyncAtLocalTime", 1L, this);
	public Setting<Long> lastV3SessionSyncUntil = new Setting<Long>(Long.class, "lastV3SessionSyncUntil", 1L, this);
	public Setting<Long> lastV3SessionSyncAtLocalTime = new Setting<Long>(Long.class, "lastV3SessionSyncAtLocalTime", 1L, this);
	public Setting<Boolean> isDefaultWeight = new Setting<Boolean>(Boolean.class, "isDefaultWeight", true, this);
	public Setting<Boolean> isDefaultHeight = new Setting<Boolean>(Boolean.class, "isDefaultHeight", true, this);
	public Setting<Boolean> isDefaultActivityLevel = new Setting<Boolean>(Boolean.class, "isDefaultActivityLevel", false, this);
	public Setting<Boolean> agbAccepted = new Setting<Boolean>(Boolean.class, "agbAccepted", false, this);
	/**
	 * Only setBirthdate sets this to true, so it marks a birthdate that was actually chosen rather
	 * than the construction-time default.
	 */
	public Setting<Boolean> hasBirthday = new Setting<Boolean>(Boolean.class, "hasBirthday", false, this);
	/** True once the screen after the login was shown to this user. */
	public Setting<Boolean> postLoginScreenShown = new Setting<Boolean>(Boolean.class, "postLoginScreenShown", false, this);
	public Setting<Integer> unitSystem = new Setting<Integer>(Integer.class, "UnitSystem", 1, this);
    public Setting<Integer> unitSystemTemperature = new Setting<Integer>(Integer.class, "UnitSystemTemperature", 0, this);
    public Setting<Integer> unitSystemWeight = new Setting<Integer>(Integer.class, "UnitSystemWeight", 0, this);
	public Setting<Long> createdAt = new Setting<Long>(Long.class, "createdAt", -1L, this);
	public Setting<Float> bodyFatPercentage = new Setting<Float>(Float.class, "BodyFatPercentage", -1f, this);
	public Setting<String> scheduledOrbitDeviceIdToRemove = new Setting<String>(String.class, "scheduledOrbitDeviceIdToRemove", "", this);
    public Setting<String> scheduledLibraDeviceIdToRemove = new Setting<String>(String.class, "scheduledLibraDeviceIdToRemove", "", this);
	public Setting<Integer> activityLevel = new Setting<Integer>(Integer.class, "ActivityLevel", 4, this);
	public Setting<Boolean> jawboneConnected = new Setting<Boolean>(Boolean.class, "isJawboneConnected", Boolean.valueOf(false), this);
	public Setting<Boolean> garminConnected = new Setting<Boolean>(Boolean.class, "isGarminConnected", Boolean.valueOf(false), this);
	public Setting<Boolean> googlePlusConnected = new Setting<Boolean>(Boolean.class, "googlePlusConnected", false, this);
	public Setting<String> privacySettingId = new Setting<String>(String.class, "privacySettingId", "", this);
	public Setting<Boolean> leaderboardCoreVisible = new Setting<Boolean>(Boolean.class, "isLeaderboardCoreVisible", Boolean.valueOf(true), this);
	public Setting<Boolean> leaderboardMeVisible = new Setting<Boolean>(Boolean.class, "isLeaderboardMeVisible", Boolean.valueOf(true), this);
	public Setting<Boolean> premiumUnlockWelcomeDialogShown = new Setting<Boolean>(Boolean.class, "premiumUnlockWelcomeDialogShown", Boolean.valueOf(true), this);
	public Setting<Boolean> goldUser = new Setting<Boolean>(Boolean.class, "IsGoldUser", Boolean.valueOf(false), this);
	public Setting<Long> lastSampleSyncCompletedAtLocal = new Setting(Long.class, "lastSampleSyncCompletedAtLocal", 1l, this);
	public Setting<Long> premiumValidFrom = new Setting(Long.class, "premiumValidFrom", 0L, this);
	public Setting<Long> premiumValidTo = new Setting(Long.class, "premiumValidTo", 0L, this);
	public Setting<Boolean> chinese = new Setting<Boolean>(Boolean.class, "isChinese", Boolean.valueOf(false), this);

	public Setting<Boolean> facebookFriendsDisabled = new Setting<>(Boolean.class, "facebookFriendsDisabled", Boolean.FALSE, this);

	public Setting<Boolean> emailConfirmed = new Setting<>(Boolean.class, "isEmailConfirmed", Boolean.FALSE, this);

	/**
	 * Returned by getStore, the PreferenceStoreProvider method this class implements; replacing
	 * the field changes what getStore reports from then on.
	 */
	public PreferenceStore preferenceStore = new DefaultPreferenceStore();

	/**
	 * The device preferences also get this session as their provider. syncSportDevices,
	 * resetIfNoDeviceSet and clearAll are the code here that changes them.
	 */
	private final LibraPreferences deviceSettings = new LibraPreferences(this);

	/**
	 * The constructor wraps both caches in SerializedSubject, so values may be pushed from several
	 * threads. Because each source is a PublishSubject, a subscriber gets only values pushed after
	 * it subscribes.
	 */
	public final Subject<Integer, Integer> intCache;
	public final Subject<MeResponse, MeResponse> meCache;

	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
	 * session.
	 */
	private volatile static SsoSession instance;

	/**
	 * Double-checked locking. The unlocked check keeps later calls cheap, and the second check
	 * inside the lock stops two racing threads from each creating a session.
	 */
	public static SsoSession getInstance() {
		if (instance == null) {
			synchronized (SsoSession.class) {
				if (instance == null) {
					instance = new SsoSession();
				}
			}
		}

		return instance;
	}

	/**
	 * Delegates entirely to the app holder's session check for the given context and reads none of
	 * this session's settings.
	 */
	public static boolean isSessionValid(Context context) {
		return FacebookAppHolder.getFacebookApp(context).hasValidSession();
	}

	/**
	 * Depends only on whether the token store returns a non-null token, not on userId or
	 * loginType.
	 */
	public static boolean hasUserAccount(Context context) {
		return TokenStore.getInstance(context).loadToken() != null;
	}

	private SsoSession() {
		// wrap each source unless it is already a SerializedSubject
		PublishSubject intCacheSource = PublishSubject.create();
		// getClass() checks the exact class, so a subclass of SerializedSubject is still wrapped.
		// Only a plain SerializedSubject is used as is.
		intCache = (Object) intCacheSource.getClass() == SerializedSubject.class ? (SerializedSubject) (Object) intCacheSource : new SerializedSubject<>(intCacheSource);
		PublishSubject meCacheSource = PublishSubject.create();
		meCache = (Object) meCacheSource.getClass() == SerializedSubject.class ? (SerializedSubject) (Object) meCacheSource : new SerializedSubject<>(meCacheSource);
	}

	/**
	 * Settings not listed here keep their stored values across this call, for example the access
	 * token, paymentProvider, emailConfirmed and scheduledLibraDeviceIdToRemove.
	 */
	public void clearAll() {
		loginType.reset();
		userLoginDate.reset();
		userId.reset();
		uidt.reset();
		email.reset();

		firstName.reset();
		height.reset();
		lastName.reset();
		gender.reset();
		weight.reset();

		membershipStatus.reset();
		goldSince.reset();
		birthdate.reset();
		countryCode.reset();

		avatarUrl.reset();

		gamificationLastUpdatedAt.reset();
		heartrateLastUpdatedAt.reset();

		jalriNoConnected.reset();
		googleFitConnected.reset();
		googleAppConnected.reset();
		googleFitSyncStart.reset();

		// Only the device id of the device preferences is reset here, not the whole set that
		// deviceSettings.clearAll clears in resetIfNoDeviceSet.
		deviceSettings.deviceId.reset();
		createdAt.reset();

		scheduledOrbitDeviceIdToRemove.reset();
		hasBirthday.reset();
		postLoginScreenShown.reset();
		lastV2SessionSyncAt.reset();
		lastV2SessionSyncAtLocalTime.reset();
		lastV3SessionSyncUntil.reset();
		lastV3SessionSyncAtLocalTime.reset();
		isDefaultHeight.reset();
		isDefaultWeight.reset();
		isDefaultActivityLevel.reset();

        unitSystem.reset();
        unitSystemTemperature.reset();
        unitSystemWeight.reset();
		agbAccepted.reset();
        activityLevel.reset();
        jawboneConnected.reset();
        garminConnected.reset();
		premiumUnlockWelcomeDialogShown.reset();
		leaderboardCoreVisible.reset();
		leaderboardMeVisible.reset();
		premiumUnlockWelcomeDialogShown.reset();

		docomoConnected.reset();
		docomoContractStatus.reset();
		goldSince.reset();
		premiumValidFrom.reset();
		premiumValidTo.reset();
		membershipStatus.reset();
		jalriNoConnected.reset();
		googleFitConnected.reset();
		avatarUrl.reset();
		birthdate.reset();
		countryCode.reset();
		firstName.reset();
		deviceSettings.deviceId.reset();
		createdAt.reset();
		scheduledOrbitDeviceIdToRemove.reset();
		privacySettingId.reset();
		bodyFatPercentage.reset();

		// Unregisters the registry's observer if one is set, empties its listener list and drops
		// the static instance. The listener list must be non-null whenever an instance exists,
		// since it is cleared unconditionally, and the context must be non-null whenever an
		// observer is set.
		if (SettingsObserverRegistry.instance != null) {
			SettingsObserverRegistry registry = SettingsObserverRegistry.instance;
			if (registry.contentObserver != null) {
				registry.context.getContentResolver().unregisterContentObserver(SettingsObserverRegistry.instance.contentObserver);
			}
			registry.listeners.clear();
			SettingsObserverRegistry.instance = null;
		}

		// Runs after all the resets, so the unsaved flags those settings carry are cleared last.
		clearDirtyFlags();
	}

	@Override
	public PreferenceStore getStore() {
		return preferenceStore;
	}



	public boolean isOver13() {
		if (birthdate.get() == null) {
			return false;
		}

		long timeInMillis = birthdate.get().getTimeInMillis();
		// A zero timestamp is treated the same as a missing birthdate.
		if (timeInMillis == 0l) {
			return false;
		}

		Calendar chosenDate = Calendar.getInstance();
		chosenDate.setTimeInMillis(timeInMillis);

		Calendar min13Years = Calendar.getInstance();
		// The cutoff is the current moment minus 13 years, and before() is strict, so a stored
		// time equal to the cutoff gives false. Example: a birthdate 13 years and one day ago is
		// before the cutoff and gives true; one 12 years and 364 days ago gives false.
		min13Years.add(Calendar.YEAR, -13);

		return chosenDate.before(min13Years);
	}

	/**
	 * The time is wrapped in a UTC calendar, so its day and month fields are read in UTC rather
	 * than the device zone. hasBirthday is set before birthdate is stored.
	 */
	public void setBirthdate(long time) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(time);
		hasBirthday.setIfChanged(Boolean.TRUE);
		birthdate.set(calendar, true);
	}

	/**
	 * Example: userId 42 with loginType 1 gives true. The same id with loginType 2 gives false
	 * here, though isPaidUser still accepts it.
	 */
	public boolean isLoggedInWithAccount() {
		return (userId.get() != -1 && loginType.get().equals(1));
	}

	/**
	 * A null or empty list is handled like a list without any LIBRA device. Null entries and
	 * entries without a family are skipped.
	 */
	final void syncSportDevices(List<UserSportDevice> userSportDevices) {
		if (userSportDevices == null || userSportDevices.isEmpty()) {
			resetIfNoDeviceSet();
		} else {
			UserSportDevice libraDevice = null;
			// Keeps the LIBRA device with the largest updatedAt. The strict less-than keeps the
			// first device seen on a tie: updatedAt values 5, 9, 9 select the first of the two
			// with 9.
			for (UserSportDevice device : userSportDevices) {
				if (device != null && device.getFamily() != null
						&& SportDeviceInfo.DeviceFamily.fromValue(device.getFamily()) == SportDeviceInfo.DeviceFamily.LIBRA) {
					if (libraDevice == null) {
						libraDevice = device;
					} else if (libraDevice.getUpdatedAt() < device.getUpdatedAt()) {
						libraDevice = device;
					}
				}
			}
			if (libraDevice == null) {
				resetIfNoDeviceSet();
			} else if (!libraDevice.getUdid().equals(scheduledLibraDeviceIdToRemove.get())) {
				this.deviceSettings.syncWithWebservice(libraDevice);
			}
		}
	}

	/**
	 * Clears the device preferences only when a device id is stored and marked as synced with the
	 * web service. A device set locally but never synced therefore survives an empty or LIBRA-free
	 * list.
	 */
	private void resetIfNoDeviceSet() {
		if (isDeviceTypeSet(deviceSettings.deviceId)
				&& deviceSettings.syncedWithWebservice.get().booleanValue()) {
			deviceSettings.clearAll();
		}
	}

	private boolean isDeviceTypeSet(Setting<String> deviceId) {
		// TextUtils.isEmpty is true for both null and the empty string, so either one counts as no
		// device.
		return !TextUtils.isEmpty(deviceId.get());
	}

	/**
	 * Requires a userId other than -1 and a loginType of 1, 2, 3, 5 or 6. For example, loginType 4
	 * gives false for any userId.
	 */
	public boolean isPaidUser() {
		return userId.get() != -1 &&
				(isLoggedInWithAccount()
						|| loginType.get().equals(2)
						|| isSpecialLogin()
						|| loginType.get().equals(5));
	}

	/**
	 * True for loginType 3 or 6, whatever the userId.
	 */
	public boolean isSpecialLogin() {
		return loginType.get().equals(3)
				|| loginType.get().equals(6);

	}

	public void clearAccessToken() {
		webServiceAccessToken.reset();
	}

	/**
	 * This set differs from what clearDirtyFlags clears. The isDefault flags are checked here and
	 * cleared there. The gamification, heartrate and sync timestamps are cleared there but
	 * never checked here.
	 */
	public boolean hasUnsavedChanges() {
		if (firstName.isUnsaved()
				|| lastName.isUnsaved()
				|| height.isUnsaved()
				|| weight.isUnsaved()
				|| gender.isUnsaved()
				|| membershipStatus.isUnsaved()
				|| goldSince.isUnsaved()
				|| premiumValidFrom.isUnsaved()
				|| premiumValidTo.isUnsaved()
				|| birthdate.isUnsaved()
				|| countryCode.isUnsaved()
				|| avatarUrl.isUnsaved()
				|| unitSystem.isUnsaved()
				|| unitSystemTemperature.isUnsaved()
				|| unitSystemWeight.isUnsaved()
				|| bodyFatPercentage.isUnsaved()
				|| isDefaultActivityLevel.isUnsaved()
				|| isDefaultHeight.isUnsaved()
				|| isDefaultWeight.isUnsaved()
				|| agbAccepted.isUnsaved()
				|| activityLevel.isUnsaved()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the unsaved flag to false on every setting that hasUnsavedChanges reads, plus some that
	 * it never reads.
	 */
	public void clearDirtyFlags() {
		firstName.setUnsaved(false);
		lastName.setUnsaved(false);
		height.setUnsaved(false);
		weight.setUnsaved(false);
		gender.setUnsaved(false);
		membershipStatus.setUnsaved(false);
		goldSince.setUnsaved(false);
		premiumValidFrom.setUnsaved(false);
		premiumValidTo.setUnsaved(false);
		birthdate.setUnsaved(false);
		countryCode.setUnsaved(false);
		avatarUrl.setUnsaved(false);
		gamificationLastUpdatedAt.setUnsaved(false);
		heartrateLastUpdatedAt.setUnsaved(false);
		lastV2SessionSyncAt.setUnsaved(false);
		hasBirthday.setUnsaved(false);
		unitSystem.setUnsaved(false);
		unitSystemTemperature.setUnsaved(false);
		unitSystemWeight.setUnsaved(false);
		scheduledOrbitDeviceIdToRemove.setUnsaved(false);
		activityLevel.setUnsaved(false);
		bodyFatPercentage.setUnsaved(false);
		agbAccepted.setUnsaved(false);
		isDefaultHeight.setUnsaved(false);
		isDefaultWeight.setUnsaved(false);
		isDefaultActivityLevel.setUnsaved(false);
	}

}
