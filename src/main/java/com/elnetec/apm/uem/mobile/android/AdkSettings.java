/*
 * Singleton that holds the agent's configuration: the edition (free, premium or update-required),
 * the beacon monitor name, startup and premium URLs, sampling and post settings. Most of these
 * values are mirrored in the default SharedPreferences. setContext must be called first, because
 * it supplies the preferences and loads the saved diagnostic mode, edition and beacon.
 * determineFreeOrPremium picks the edition from the server URL and the stored values.
 * setFreeEdition and setPremiumEdition then set the URL suffix, request parameters and post mode,
 * and persist the state. getBeacon builds the beacon path from the current edition.
 */
package com.elnetec.apm.uem.mobile.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds ADK configuration and edition.
 *
 */
public final class AdkSettings {

	/**
	 * Once resetDtMonitorToDefault has counted this many failures, setDtMonitor ignores new values
	 * and keeps the default.
	 */
	private static final int BEACON_MAX_ATTEMPTS = 3;
	public static final String DT_MONITOR_DEFAULT = "dynaTraceMonitor";
	protected static final int FREE_EDITION = 0;
	/**
	 * A server URL containing this host part selects the free edition.
	 */
	private static final String freeEditionDomainMask = "axf8.net";
	protected static final int PREMIUM_EDITION = 1;
	private static final String PGIF = "mr/p.gif";
	private static final String QGIF = "mr/q.gif";
	private static final String SP_BEACON = "CPWR_BeaconSignal";
	private static final String SP_LAST_STATE = "LastAdkState";
	private static final String TAG = Global.LOG_PREFIX + AdkSettings.class.getSimpleName();
	/**
	 * Treated like premium by getBeacon, but setUpdateRequired never persists it.
	 */
	protected static final int UPDATE_REQUIRED = 2;
	/**
	 * setUsePostData enables POST only for USE_HTTP_POST, so this value leaves POST off.
	 */
	protected static final int USE_HTTP_GET = 1;
	protected static final int USE_HTTP_POST = 2;

	private static final AdkSettings theInstance = new AdkSettings();

	private static String dtMonitor = DT_MONITOR_DEFAULT;
	private static int miCommMaxRetries = 3;

	private Context context;
	private String mUrl;
	private Date premiumExpiryDate;
	private String urlSfx;
	/**
	 * Raised by each reset to the default monitor and cleared by resetBeaconRetries.
	 */
	private AtomicInteger failedBeaconAttempts = new AtomicInteger(0);

	/**
	 * Held in bytes. The default 65536 is 64 KB, and setPostSizeLimit converts from kilobytes.
	 */
	public	int postSizeLimit = 65536;
	public	int visitTimeout = 9;
	public	String applicationId = "";
	public	final AtomicBoolean usePostData = new AtomicBoolean(false);
	public	int protocolVersion = 1;
	public	int serverId = 0;
	public boolean isRuxit = false;

	private AtomicInteger adkEditionIdentifier = new AtomicInteger(FREE_EDITION);
	private String lastStartupUrl = "";
	private String thisStartupUrl = "";
	private String premiumEditionUrl = "";
	private String freeAccountId = "";
	private String expirationDate = "";
	private AtomicBoolean inSample = new AtomicBoolean(true);
	/**
	 * Starting at 1, the first call to getAndDecrementRetryCount returns 1 and the second returns
	 * 0.
	 */
	private AtomicInteger updateRetryCount = new AtomicInteger(1);
	private Float sampleRate = 1.0f;
	private Map<String,String> updateRequestParams = new HashMap<String,String>();
	private SharedPreferences sp = null;

	/**
	 * Singleton
	 */
	private AdkSettings() {
	}

	/**
	 * Returns an instance of the class.
	 * @return the singleton instance of this class.
	 */
	public static AdkSettings getInstance() {
		return theInstance;
	}

	private SharedPreferences getSharedPreferences() {
		// The preferences are fetched from the context set at first use and then cached. Setting a
		// different context later does not replace them.
		if (sp == null) {
			sp = PreferenceManager.getDefaultSharedPreferences(this.context);
		}

		return sp;
	}

	/**
	 * Clears the premium values both in memory and in storage, so the next determineFreeOrPremium
	 * call cannot reuse a stored premium URL.
	 */
	private void removePremiumSettings() {
		expirationDate = "";
		premiumEditionUrl = "";
		lastStartupUrl = "";

		removeSharedPreferenceValue("CPWR_PremiumEditionExpireDate");
		removeSharedPreferenceValue("CPWR_PremiumEditionUrl");
		removeSharedPreferenceValue("CPWR_LastStartupUrl");
	}

	private void removeSharedPreferenceValue(String key) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.remove(key);
		editor.commit();
	}

	private void setRequestParams(int adkMode) {
		adkEditionIdentifier.set(adkMode);

		// For example, applicationId "X" gives the status parameter "{o:c|b:X}".
		updateRequestParams.put("status", "{o:c|b:" + applicationId + "}");

		urlSfx = "";
	}

	private final void updateBeaconInSharedPreferences(String beacon) {
		if (Global.DEBUG) {
			Utility.zlogD(TAG, "Writing beacon to sharedPreferences: " + beacon);
		}

		writeSharedPreferenceValue(SP_BEACON, beacon);
	}

	private void writeSharedPreferenceValue(String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private void writeSharedPreferenceValue(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	/*
	 * Function to determine if an application is a free or premium edition.
	 * A server URL containing axf8.net selects the free edition.
	 */
	protected int determineFreeOrPremium(String serverUrl) {
		boolean retVal = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

		/* fetch preference values */
		if (sp != null) {
			freeAccountId = sp.getString("CPWR_FreeAccountId", "");
			lastStartupUrl = sp.getString("CPWR_LastStartupUrl", "");
			premiumEditionUrl = sp.getString("CPWR_PremiumEditionUrl", "");
			expirationDate = sp.getString("CPWR_PremiumEditionExpireDate", "");
		}

		// Any nonzero result from Utility.isInThePast counts as expired, so the stored premium
		// values are dropped before the rules below are checked.
		if ((expirationDate.length() > 0) && (Utility.isInThePast(expirationDate) != 0)) {
			Utility.zlogD(TAG, String.format("Expiry date %s occurs in the past, reverting to Free Edition.", expirationDate));
			removePremiumSettings();
		}

		// The one-pass loop lets each rule break straight to the return.
		do {
			// If a free account id is stored, a non-free URL still goes on to the checks below.
			// Unless it matches the last startup URL, it ends in free mode with the stored id.
			if (!serverUrl.contains(freeEditionDomainMask) && (freeAccountId.length() == 0)) {
				setPremiumEdition();
				break;
			}

			// Reuse the stored premium URL when the startup URL matches the last one.
			if ((lastStartupUrl.length() > 0) && lastStartupUrl.equalsIgnoreCase(serverUrl)) {
				mUrl = premiumEditionUrl;
				setPremiumEdition();
				break;
			}

			// Extract the free edition account id from the host name.
			if (serverUrl.contains(freeEditionDomainMask)) {
				try {
					URI serverUri = new URI(serverUrl);

					// The account id is the first dot-separated label of the host. A URL without a
					// host fails here and falls into the catch below, which sets premium.
					String accountId = serverUri.getHost().split("\\.")[0];
					if (accountId.length() != 6) {
						// AccountId must be exactly 6 characters long.
						if (Global.DEBUG) {
							Utility.zlogD(TAG, "AccountId must be 6 characters: " + accountId);
						}
						setPremiumEdition();
						break;
					}
					// AccountId must be a hex string of length 6.
					
					if (!accountId.matches("[0-9A-Fa-f]+")) {
						if (Global.DEBUG) {
							Utility.zlogD(TAG, "AccountId is not a valid hex number: " + accountId);
						}
						setPremiumEdition();
						break;
					}
					// We have a valid accountId.
					
					freeAccountId = accountId;
					if (Global.DEBUG) {
					   Utility.zlogD(TAG, String.format("Extracted AccountId %s from agentPath %s", freeAccountId, serverUrl));
					}
				} catch (Exception e) {
					Utility.zlogE(TAG, "Error parsing server URL: " + serverUrl, e);
					setPremiumEdition();
					break;
				}
			}

			// Sufficient logic for you to be in free edition now.
			setFreeEdition();
			retVal = true;
		} while (false);

		return retVal ? FREE_EDITION : PREMIUM_EDITION;
	}

	/**
	 * @return the identifier of the current edition.
	 */
	protected int getAdkEditionIdentifier() {
		return adkEditionIdentifier.get();
	}

	/**
	 * Atomically decrements the update retry count.
	 *
	 * @return Returns current retry count before decrementing by 1.
	 */
	protected int getAndDecrementRetryCount() {
		return updateRetryCount.getAndDecrement();
	}

	/**
	 * Premium and update-required use the monitor name, with "?status=" appended on request. Free
	 * uses one of two fixed gif paths. Any other edition value gives an empty string.
	 */
	public String getBeacon(boolean statusRequested) {
		String rc = "";

		switch (adkEditionIdentifier.get()) {
			case PREMIUM_EDITION:
			case UPDATE_REQUIRED:
				rc = dtMonitor;

				if (statusRequested) {
					rc = rc + "?status=";
				}

				break;
			case FREE_EDITION:
				rc = statusRequested ? PGIF : QGIF;
				break;
			default:
				break;
		}

		return rc;
	}

	protected int getCommMaxRetries() {
		return miCommMaxRetries;
	}

	public Context getContext() {
		return context;
	}

	protected String getFreeAccountId() {
		return (freeAccountId);
	}

	protected boolean getInSample() {
			return (inSample.get());
	}

	Date getPremiumExpiryDate() {
		return (premiumExpiryDate);
	}

	Float getSampleRate() {
		return sampleRate;
	}

	protected String getThisStartupUrl() {
		return (thisStartupUrl);
	}

	public Map<String,String> getUpdateRequestParams() {
		return (updateRequestParams);
	}

	protected int getUpdateRetryCount() {
		return (updateRetryCount.get());
	}

	public String getUrlSfx() {
		return (urlSfx);
	}

	public String getmUrl() {
		return (mUrl);
	}

	protected boolean isFreeEdition() {
		return (adkEditionIdentifier.get() == FREE_EDITION);
	}

	protected boolean isPremium() {
		return (adkEditionIdentifier.get() == PREMIUM_EDITION);
	}

	protected boolean isUpdateRequired() {
		return (adkEditionIdentifier.get() == UPDATE_REQUIRED);
	}

	public boolean isUsingDefaultMonitor() {
		return DT_MONITOR_DEFAULT.equals(dtMonitor);
	}

	protected void loadPreferences() {
		SharedPreferences sp = getSharedPreferences();

		if (sp != null) {
			if (Global.DEBUG) { Utility.zlogD(TAG, "DefaultSharedPreferences processing"); }

			String debugModeValue = "";
			debugModeValue = sp.getString("CPWR_DiagMode", debugModeValue);

			// Only the first character is read: "1..." turns debug on and "0..." turns it off. Any
			// other first character is logged and leaves Global.DEBUG unchanged.
			if (debugModeValue.length() > 0) {
				if (debugModeValue.substring(0,1).equalsIgnoreCase("0")) {
					Global.DEBUG = false;
				} else if (debugModeValue.substring(0,1).equalsIgnoreCase("1")) {
					Global.DEBUG = true;
				} else {
					Utility.zlogE(TAG, String.format("%s:%s invalid", "CPWR_DiagMode", debugModeValue));
				}

				if (Global.DEBUG) { Utility.zlogD(TAG, String.format("%s:%s Global.DEBUG: %s", "CPWR_DiagMode", debugModeValue, Global.DEBUG)); }
			}

			// Only a stored premium state is restored. A stored free state leaves the current
			// identifier as it is.
			if (sp.getInt(SP_LAST_STATE, FREE_EDITION) == PREMIUM_EDITION) {
				setPremiumEdition();
			}

			setDtMonitor(sp.getString(SP_BEACON, DT_MONITOR_DEFAULT));
		}
	}

	/**
	 * Persists both Premium Edition related URLS to preferenceStorage.
	 */
	protected void persistUrlsToSharedPreferences() {
		writeSharedPreferenceValue("CPWR_LastStartupUrl", getThisStartupUrl());
		writeSharedPreferenceValue("CPWR_PremiumEditionUrl", getmUrl());
	}

	void resetBeaconRetries() {
		if (Global.DEBUG) { Utility.zlogD(TAG, "Setting beacon retries back to 0"); }

		failedBeaconAttempts.set(0);
	}

	public void resetDtMonitorToDefault() {
		if (!dtMonitor.contentEquals(DT_MONITOR_DEFAULT)) {
			if (Global.DEBUG) { Utility.zlogD(TAG, String.format("Resetting beacon signal (%s) to (%s)", dtMonitor, DT_MONITOR_DEFAULT)); }

			dtMonitor = DT_MONITOR_DEFAULT;
			removeSharedPreferenceValue(SP_BEACON);

			// Counted only when the monitor actually changes back to the default.
			failedBeaconAttempts.incrementAndGet(); // increment failed attempts
		}
	}

	protected void setApplicationId(String appId) {
		// Ids longer than 400 characters are cut to their first 400.
		if (appId.length() > 400) {
			applicationId = appId.substring(0, 400);
		} else {
			applicationId = appId;
		}
	}

	public void setContext(Context context) {
		// A null context is ignored. Every non-null call reloads the preferences.
		if (context != null) {
			this.context = context;
			loadPreferences();
		}
	}

	void setDtMonitor(String newValue) {
		/* 
		 * Once BEACON_MAX_ATTEMPTS beacon failures occurred, the default monitor is used.
		 */
		if ((newValue != null) && !(failedBeaconAttempts.get() >= BEACON_MAX_ATTEMPTS)) {
			if (Global.DEBUG) { Utility.zlogD(TAG, String.format("Setting dtMonitor: %s attempt: %s ", newValue, failedBeaconAttempts.get())); }

			if (!newValue.equalsIgnoreCase(Integer.toString(0)) && !newValue.equalsIgnoreCase(dtMonitor)) {
				if (newValue.length() == 0) {
					dtMonitor = DT_MONITOR_DEFAULT;
				} else {
					dtMonitor = newValue;
				}

				updateBeaconInSharedPreferences(dtMonitor);
			}
		} else {
			dtMonitor = DT_MONITOR_DEFAULT;
		}
	}

	protected void setFreeEdition() {
		if (Global.DEBUG) {
			Utility.zlogD(TAG, "Setting ADK into Free Edition mode.");
		}

		adkEditionIdentifier.set(FREE_EDITION);
		// For example, account id a1b2c3 gives "?a=a1b2c3&r=1".
		urlSfx = "?a=" + freeAccountId + "&r=1";
		// Clearing the map removes the status parameter that premium mode adds.
		updateRequestParams.clear();

		writeSharedPreferenceValue(SP_LAST_STATE, FREE_EDITION);

		usePostData.set(false);
	}

	protected void setInSample(boolean inSample) {
		this.inSample.set(inSample);
	}

	/*
	 * Sets the post size limit, given in kilobytes.
	 */
	public void setPostSizeLimit (int postSizeLimitValueK) {
		// For example, 64 becomes 65536 bytes.
		postSizeLimit = (int)postSizeLimitValueK * 1024;
	}

	protected void setPremiumEdition() {
		String msg = "";
		if (premiumExpiryDate != null) {
			msg = " with expiration date of " + premiumExpiryDate.toGMTString();
		}

		if (Global.DEBUG) {
			Utility.zlogD(TAG, "Setting ADK into Premium Edition mode" + msg);
		}

		setRequestParams(PREMIUM_EDITION);

		writeSharedPreferenceValue(SP_LAST_STATE, PREMIUM_EDITION);

		usePostData.set(true);
	}

	void setPremiumExpiryDate(Date expiryDate, boolean atomic) {
		premiumExpiryDate = expiryDate;

		// The flag only controls whether the date is written to storage. The in-memory value is
		// set either way.
		if (atomic) {
				writeSharedPreferenceValue("CPWR_PremiumEditionExpireDate", Utility.getDateFormatter().format(expiryDate));
		}
	}

	void setSampleRate(Float sampleRate) {
		this.sampleRate = sampleRate;
	}

	protected void setThisStartupUrl(String startupUrl) {
		thisStartupUrl = startupUrl;
	}

	protected void setUpdateRequired() {
		if (Global.DEBUG) {
			Utility.zlogD(TAG, "Setting ADK into Premium Edition with Fallback mode.");
		}

		// The saved edition state is left untouched, so loadPreferences restores the previously
		// stored edition on the next start.
		setRequestParams(UPDATE_REQUIRED);

		/* Don't store state. */
	}

	void setUsePostData(int protocolVersion) {
		this.usePostData.set((protocolVersion == USE_HTTP_POST));
	}

	protected void setmUrl(String url) {
		mUrl = url;
	}
}
