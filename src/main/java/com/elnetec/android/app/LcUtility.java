/*
 * Tracks the lifecycle state of each activity and tells registered AppStateListener objects when
 * the app seems to move to the background or back to the foreground. setActivityStateChange is the
 * entry point. It records each state in a shared static table keyed by an id from LcContext. On a
 * start it updates the current activity name and reports a return to the foreground if the app was
 * last judged to be in the background. On a stop it decides whether the app is going to the
 * background, either from the system's top running task or from the table, and then drops that
 * activity's entry. The applInBg flag links the two paths.
 */
package com.elnetec.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;

import com.elnetec.apm.uem.mobile.android.Global;
import com.elnetec.apm.uem.mobile.android.data.LcDataConstants;
import com.elnetec.apm.uem.mobile.android.data.LcDataConstants.LcState;
import com.elnetec.apm.uem.mobile.android.intf.AppStateListener;
import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public final class LcUtility {
	private static final String LOGTAG = Global.LOG_PREFIX + LcUtility.class.getSimpleName();
	private static final LcUtility theInstance = new LcUtility();
	/**
	 * Keys are ids from LcContext.getId, and every recorded state overwrites the previous one. An
	 * entry is removed only when its activity stops, so the table holds activities seen but not
	 * yet stopped.
	 */
	private static final Hashtable<String, LcDataConstants.LcState> activityState = new Hashtable<String, LcDataConstants.LcState>();

	private String currentActivityName;

	private ArrayList<AppStateListener> appStatelisteners = new ArrayList<AppStateListener>(2);

	/**
	 * Set by each background check and cleared on a start. It decides whether onAppGoesFg fires,
	 * so a start only reports the foreground after a stop judged the app to be in the background.
	 */
	private boolean applInBg = false;
	/**
	 * Cleared for the life of the singleton after the first failed running-tasks query, so later
	 * checks go straight to the table-based fallback.
	 */
	private boolean tryGetTask = true;

	private LcUtility() {
	}

	public static LcUtility getInstance() {
		return theInstance;
	}

	@SuppressWarnings("deprecation")
	private boolean isAppGoingBg(Context context, boolean isFinishing, boolean isTaskRoot) {
		boolean bgState;
		List<RunningTaskInfo> tasks = null;

		if (tryGetTask) {
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

			if (am != null) {
				try {
					tasks = am.getRunningTasks(1);
				} catch (Exception e) {
					// A failing query is not retried. From then on only the table-based check is
					// used.
					tryGetTask = false;
				}
			}
		}

		if ((tasks != null) && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				bgState = true;
			} else {
				bgState = false;
			}
		} else {
			bgState = isAppGoingBg(isFinishing,isTaskRoot);
		}
		applInBg = bgState;
		return bgState;
	}

	/**
	 * Returns true when every tracked entry is onActivityStop. It also returns true when the
	 * activity is finishing as task root and at most one entry is tracked. For example, with
	 * entries {stop, start} it returns false. With an empty table and no finishing root, the loop
	 * never runs and it returns true.
	 */
	private boolean isAppGoingBg(boolean isFinishing,boolean isTaskRoot) {
		boolean bgState = true;
		boolean lastActivityInTask = isFinishing && isTaskRoot;

		if (!lastActivityInTask || (activityState.size() > 1)) {
			// The app is in the background only if every tracked activity is stopped
			for (LcState state: activityState.values()) {
				if (!state.equals(LcState.onActivityStop)) {
					bgState = false;
					break;
				}
			}
		} else if (Global.DEBUG) {
			Utility.zlogD(LOGTAG,"App is exiting");
		}
		return bgState;
	}

	/**
	 * Returns null when ctx is null, when the asset cannot be opened or parsed, or when the file
	 * has no properties, so callers only have to test for null.
	 */
	static Properties loadRuntimeProp(Context ctx) {
		Properties prop = null;

		if (ctx != null) {
			InputStream inputStream = null;

			try {
				inputStream = ctx.getAssets().open("cpwrUEM-instr-runtime.properties");
				Properties loaded = new Properties();
				loaded.load(inputStream);
				if (!loaded.isEmpty()) {
					prop = loaded;
				}
			} catch (Exception e) {
				if (Global.DEBUG) {
					Utility.zlogI(LOGTAG, "Runtime property file not found... " + e.toString());
				}
			} finally {
				if (inputStream != null) {
					// The stream is closed whatever the outcome, and a failure while closing is
					// ignored.
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return prop;
	}

	public String getCurrentActivityName() {
		return currentActivityName;
	}

	/**
	 * Listeners are appended in order, and the same listener can be added more than once. Each
	 * event then notifies them in that order.
	 */
	public void registerAppStateListener(AppStateListener appStateListener) {
		if (appStatelisteners != null) {
			appStatelisteners.add(appStateListener);
		}
	}

	void setActivityStateChange(Activity instance, LcState state) {
		if ((instance != null) && (state != null)) {
			String compHash = LcContext.getInstance().getId(instance);

			// The state is stored before the switch so that a stopping activity is already counted
			// as stopped when the background check reads the table.
			activityState.put(compHash, state);

			switch (state) {
				case onActivityStart: {
					currentActivityName = instance.getClass().getSimpleName();
					if (applInBg) {
						for (AppStateListener elem : appStatelisteners) {
							elem.onAppGoesFg();
						}
						applInBg = false;
					}
					break;
				} case onActivityStop: {
					applInBg = isAppGoingBg(instance.getApplicationContext(),instance.isFinishing(),instance.isTaskRoot());
					if (applInBg) {
						for (AppStateListener elem : appStatelisteners) {
							elem.onAppGoesBg();
						}
					}
					// Removed only after the background check, so the stopping activity still
					// counts in the table during that check.
					activityState.remove(compHash);
					break;
				} default: {
					break;
				}
			}
		}
	}
}
