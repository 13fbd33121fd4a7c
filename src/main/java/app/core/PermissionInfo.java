package app.core;

/**
 * The permissions of one request code, with the texts of the rationale dialog and snackbar; a
 * text id of 0 means there is none.
 */
public final class PermissionInfo {

	public final int titleResId;
	public final int messageResId;
	public final int snackbarResId;
	public final String[] permissions;

	public PermissionInfo(final int titleResId, final int messageResId, final int snackbarResId, final String[] permissions) {
		this.titleResId = titleResId;
		this.messageResId = messageResId;
		this.snackbarResId = snackbarResId;
		this.permissions = permissions;
	}

	public PermissionInfo(final int titleResId, final int messageResId, final String[] permissions) {
		this(titleResId, messageResId, 0, permissions);
	}

	public PermissionInfo(final String... permissions) {
		this(0, 0, 0, permissions);
	}
}
