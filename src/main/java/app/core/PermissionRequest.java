package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * One screen's request for the permissions of a request code; PermissionHelper drives it.
 */
public abstract class PermissionRequest {

	public final int requestCode;

	protected PermissionRequest(final int requestCode) {
		this.requestCode = requestCode;
	}

	abstract boolean isAvailable();

	public abstract Context getContext();

	public abstract void notifyDenied();

	public abstract void notifyGranted();

	public abstract void requestPermissions(@NonNull String[] permissions);

	public abstract boolean shouldShowRationale(String permission);
}
