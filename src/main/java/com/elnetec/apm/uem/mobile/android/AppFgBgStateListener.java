package com.elnetec.apm.uem.mobile.android;

import com.elnetec.apm.uem.mobile.android.intf.AppStateListener;

/**
 * Maps app background and foreground transitions to ElnetecUEM pause and resume.
 */
public class AppFgBgStateListener implements AppStateListener {
	public AppFgBgStateListener() {
		super();
	}

	public void onAppGoesBg() {
		ElnetecUEM.pause();
	}

	public void onAppGoesFg() {
		ElnetecUEM.resume();
	}
}
