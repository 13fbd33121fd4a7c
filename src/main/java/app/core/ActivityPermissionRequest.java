/*
 * Adapts a permission request to an Activity held through a WeakReference, so a pending request
 * does not keep the activity alive. isAvailable reports whether the activity still exists; the
 * other methods dereference it directly. Results reach the activity only when it implements
 * PermissionResultListener, and the code they carry is the fixed value given to the parent
 * constructor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

public final class ActivityPermissionRequest extends PermissionRequest {
	
	private WeakReference<Activity> activityRef;
	
	public ActivityPermissionRequest(final Activity activity) {
		// Every activity request uses request code 6, which is what listeners receive in
		// onPermissionGranted and onPermissionDenied.
		super(6);
		
		activityRef = new WeakReference<>(activity);
	}

	@Override
	final boolean isAvailable() {
		return activityRef.get() != null;
	}

	@Override
	public final Context getContext() {
		return activityRef.get();
	}

	@Override
	public final void notifyDenied() {
		final Activity activity = activityRef.get();
		// An activity that is gone or does not implement PermissionResultListener is skipped
		// silently.
		if (activity instanceof PermissionResultListener) {
			((PermissionResultListener) activity).onPermissionDenied(requestCode);
		}
	}

	@Override
	public final void notifyGranted() {
		final Activity activity = activityRef.get();
		if (activity instanceof PermissionResultListener) {
			((PermissionResultListener) activity).onPermissionGranted(requestCode);
		}
	}

	@Override
	public final void requestPermissions(@NonNull final String[] permissions) {
		// The platform request code is always 130 here, separate from the requestCode passed to
		// listeners.
		ActivityCompat.requestPermissions(activityRef.get(), permissions, 130);
	}

	@Override
	public final boolean shouldShowRationale(String permission) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), permission);
	}

}
