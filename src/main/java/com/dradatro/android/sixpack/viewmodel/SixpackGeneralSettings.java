/*
 * Adds app-specific general settings to GeneralSettings, each as a b field built from a type, a
 * key constant and a default. resetValues restores only the last session sync time and the last
 * custom workout. It leaves the screen lock, data location, Play Services and dialog flags as they
 * are.
 */
package com.dradatro.android.sixpack.viewmodel;

import com.dradatro.android.common.util.b.b;
import com.dradatro.android.common.viewmodel.GeneralSettings;

public class SixpackGeneralSettings extends GeneralSettings {
	public static final String KEY_PLAY_SERVICES_AVAILABLE = "PlayServicesAvailable";
	public static final String KEY_SKIP_DIALOG = "SkipDialog";
	public static final String KEY_SESSION_ENABLE_SCREENLOCK = "SessionEnableScreenLock";
	/**
	 * These two keys are private, so other classes reach those values only through the fields.
	 */
	private static final String KEY_SKIP_INSTALL_DIALOG = "SkipInstallDialog";
	private static final String KEY_SKIP_USE_DIALOG = "SkipUseDialog";
	public static final String KEY_LAST_CUSTOM_WORKOUT = "LastCustomWorkout";
	public static final String KEY_LAST_SESSION_SYNC = "LastSessionSync";
	public static final String KEY_DATA_LOCATION = "DataLocation";

    public static final String KEY_NO_USER_SESSIONS_CHECKED = "noUserSessionsChecked";
	
	public b<Boolean> enableScreenLock;
	public b<Integer> dataLocation;
	public b<Boolean> playServicesAvailable;
	public b<Long> lastSessionSync;
	public b<Integer> lastCustomWorkout;
	public b<Boolean> skipInstallDialog;
	public b<Boolean> skipUseDialog;
	public b<Boolean> noUserSessionsChecked;
	
	public SixpackGeneralSettings() {
		
		enableScreenLock = new b<Boolean>(Boolean.class, KEY_SESSION_ENABLE_SCREENLOCK, Boolean.valueOf(true));
		// This is the only field given b.mapperInt as a fourth argument.
		dataLocation = new b<Integer>(Integer.class, KEY_DATA_LOCATION, Integer.valueOf(1), b.mapperInt);
		playServicesAvailable = new b<Boolean>(Boolean.class, KEY_PLAY_SERVICES_AVAILABLE, false);
		// 0 is the default sync value that resetValues restores.
		lastSessionSync = new b<Long>(Long.class, KEY_LAST_SESSION_SYNC, Long.valueOf(0));
		// -1 is the default, and resetValues restores it too.
		lastCustomWorkout = new b<Integer>(Integer.class, KEY_LAST_CUSTOM_WORKOUT, Integer.valueOf(-1));
		skipInstallDialog = new b<Boolean>(Boolean.class, KEY_SKIP_INSTALL_DIALOG, Boolean.valueOf(false));
		skipUseDialog = new b<Boolean>(Boolean.class, KEY_SKIP_USE_DIALOG, Boolean.valueOf(false));
		noUserSessionsChecked = new b<Boolean>(Boolean.class, KEY_NO_USER_SESSIONS_CHECKED, false);
		
	}
	
	public void resetValues() {
		
		// Both values match the constructor defaults for these fields.
		lastSessionSync.set(0l);
		lastCustomWorkout.set(-1);
		
	}
	
}
