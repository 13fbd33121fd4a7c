/*
 * Sets up the Apptimize A/B testing SDK once, using user attributes taken from the session and app
 * preferences, and tracks named events through it. It also builds a suffix that names the test and
 * variant matching a tag. The constructor registers an ExperimentsProcessedListener tied to this
 * instance. In initialize, all user attributes are set before Apptimize.setup is called with the
 * chosen options and key.
 */
package app.core;

import android.content.Context;

import com.apptimize.Apptimize;
import com.apptimize.ApptimizeOptions;
import com.apptimize.ApptimizeTestInfo;
import com.dradatro.android.common.ProjectConfiguration;

import java.util.Map;

public final class ApptimizeUtil {
	public interface Callback {

	}

	private boolean listening = false;
	private boolean initialized = false;
	private Callback apptimizeListener;
	private Apptimize.OnExperimentsProcessedListener experimentsListener = new ExperimentsProcessedListener(this);

	public ApptimizeUtil() {
		// Registered in the constructor, which always runs before initialize on the same object,
		// so processing triggered by setup is observed.
		Apptimize.addOnExperimentsProcessedListener(experimentsListener);
	}

	public void trackEvent(String eventName) {
		// Calls to track are serialized on this instance. Any exception from the SDK is logged and
		// swallowed instead of reaching the caller.
		synchronized (this) {
			try {
				Apptimize.track(eventName);
			} catch (Exception e) {
				Logger.tag("ApptimizeUtil").error(e, "sendEvent");
			}
		}
	}

	public static ApptimizeUtil instance;

	public void initialize(Context context) {
		if (initialized) {
			return;
		}
		// The flag is set before any work, so a later call returns at once even if this one throws
		// partway through.
		initialized = true;

		Apptimize.setUserAttribute("gender", ApptimizeUtil.getGenderValue());
		// Age and membership status are sent only for paid users. Other users get "unknown" and
		// "logged_out".
		Apptimize.setUserAttribute("age", SsoSession.getInstance().isPaidUser() ? String.valueOf(AgeCalculator.getAge(SsoSession.getInstance().birthdate.get())) : "unknown");
		Apptimize.setUserAttribute("status", SsoSession.getInstance().isPaidUser() ? SsoSession.getInstance().membershipStatus.get() : "logged_out");
		// Preferences are created lazily so appStartCount can be read here even if nothing else
		// has created them yet.
		if (SettingsHolder.appPreferences == null) {
			SettingsHolder.appPreferences = new AppPreferences();
		}
		Apptimize.setUserAttribute("appsessioncount", SettingsHolder.appPreferences.appStartCount.get());
		// login type 2 is the Facebook login
		Apptimize.setUserAttribute("facebookconnected",
				String.valueOf(SsoSession.getInstance().loginType.get().equals(Integer.valueOf(2))));

		if (apptimizeListener != null) {
			apptimizeListener = null;
		}

		boolean isDebug = BuildFlavor.isDebug();

		ApptimizeOptions options = new ApptimizeOptions();

		options.setLogLevel(isDebug ? ApptimizeOptions.LogLevel.DEBUG : ApptimizeOptions.LogLevel.OFF);
		options.setDeveloperModeDisabled(!isDebug); // enable dev mode just in debug
		options.setMultiprocessMode(false);
		options.disableVisualChangesAndThirdPartyEventImport();

		int timeout = ProjectConfiguration.getInstance().getApptimizeUpdateMetadataTimeoutMs();
		// A timeout of 0 leaves the SDK default in place.
		if (timeout != 0) {
			options.setUpdateMetadataTimeout(timeout);
		}

		String apptimizeKey = (isDebug ? context.getString(AppResources.stringResources.flavor_apptimize_key_staging) : context.getString(AppResources.stringResources.flavor_apptimize_key));
		// setup apptimize
		Apptimize.setup(context, apptimizeKey, options);
	}

	/**
	 * Maps "m" and "f", in any case, to "male" and "female". Any other value, and every user who
	 * is not paid, becomes "unknown".
	 */
	private static String getGenderValue() {
		SsoSession session = SsoSession.getInstance();
		if (!session.isPaidUser()) {
			return "unknown";
		}
		String gender = session.gender.get();
		if (gender.equalsIgnoreCase("m")) {
			return "male";
		} else if (gender.equalsIgnoreCase("f")) {
			return "female";
		} else {
			return "unknown";
		}
	}

	/**
	 * Returns "." + test name + "." + variant for the first key containing tag, for example
	 * ".Onboarding.B". Key iteration order decides which test wins if several match. A null tag or
	 * no match gives "".
	 */
	public static String getTestVariantSuffix(String tag) {
		if (tag == null) {
			return "";
		}

		Map<String, ApptimizeTestInfo> testInfoMap = Apptimize.getTestInfo();
		for (String key : testInfoMap.keySet()) {
			if (key.contains(tag)) {
				final ApptimizeTestInfo testInfo = testInfoMap.get(key);
				return "." + testInfo.getTestName() + "." + testInfo.getEnrolledVariantName();
			}
		}

		return "";
	}
}
