/*
 * Adapts a permission request to a support Fragment held through a WeakReference, with the request
 * code supplied by the caller. isAvailable is true only while the fragment exists and is attached
 * to an activity. The other methods dereference the fragment directly. Results reach the fragment
 * only if it implements PermissionResultListener.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public final class FragmentPermissionRequest extends PermissionRequest {
	
	private WeakReference<Fragment> fragmentRef;
	
	public FragmentPermissionRequest(final Fragment fragment, final int requestCode) {
		super(requestCode);
		
		fragmentRef = new WeakReference<>(fragment);
	}

	@Override
	final boolean isAvailable() {
		final Fragment fragment = fragmentRef.get();
		return fragment != null && fragment.getActivity() != null;
	}

	@Override
	public final Context getContext() {
		// This call has no null check, so it needs isAvailable to be true first; otherwise a
		// collected fragment throws here.
		return fragmentRef.get().getActivity();
	}

	@Override
	public final void notifyDenied() {
		final Fragment fragment = fragmentRef.get();
		if (fragment instanceof PermissionResultListener) {
			((PermissionResultListener) fragment).onPermissionDenied(requestCode);
		}
	}

	@Override
	public final void notifyGranted() {
		final Fragment fragment = fragmentRef.get();
		if (fragment instanceof PermissionResultListener) {
			((PermissionResultListener) fragment).onPermissionGranted(requestCode);
		}
	}

	@Override
	public final void requestPermissions(@NonNull final String[] permissions) {
		// The platform request code is always 130. Going through Fragment.requestPermissions
		// returns the result to the fragment rather than its activity.
		fragmentRef.get().requestPermissions(permissions, 130);
	}

	@Override
	public final boolean shouldShowRationale(String permission) {
		return fragmentRef.get().shouldShowRequestPermissionRationale(permission);
	}
}
