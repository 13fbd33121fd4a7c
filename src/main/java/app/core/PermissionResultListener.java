package app.core;

public interface PermissionResultListener {
	void onPermissionDenied(int requestCode);

	void onPermissionGranted(int requestCode);
}
