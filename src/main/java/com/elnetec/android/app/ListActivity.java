/*
 * Provides a base list activity that passes each lifecycle callback to the lifecycle callbacks
 * held by LcContext before calling the framework's own handler. Forwarding happens only while
 * LcContext reports that lifecycle tracking is in effect. That check runs on every callback, so
 * switching tracking on or off takes effect from the next event. Subclasses get this reporting
 * simply by extending the class instead of the platform ListActivity.
 */
package com.elnetec.android.app;

import android.os.Bundle;

public abstract class ListActivity extends android.app.ListActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			// The tracker is called before super, so it sees the creation before the framework
			// restores any saved state.
			LcContext.getInstance().getActivityLcCallbacks().onActivityCreate(this, savedInstanceState);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			// Reported before super.onDestroy, while the activity is still fully usable.
			LcContext.getInstance().getActivityLcCallbacks().onActivityDestroy(this);
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityPause(this);
		}
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityPostCreate(this, savedInstanceState);
		}
		super.onPostCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostResume() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityPostResume(this);
		}
		super.onPostResume();
	}

	@Override
	protected void onRestart() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityRestart(this);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityResume(this);
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			// The start reaches the tracker before the framework's own start handling.
			LcContext.getInstance().getActivityLcCallbacks().onActivityStart(this);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			// Forwarded before super.onStop, so the tracker sees the stop while the activity is
			// still in its stopping state.
			LcContext.getInstance().getActivityLcCallbacks().onActivityStop(this);
		}
		super.onStop();
	}
}
