/*
 * Runs Android runtime permission requests. Request codes map to a PermissionInfo that holds
 * dialog texts and permission names. ensurePermission reports a grant at once when everything is
 * already held, otherwise requestPermission records a single pending request.
 * handlePermissionResultWithView later takes that pending request and reports granted or denied.
 * On denial it may show a rationale dialog that re-requests with retry set, a snackbar leading to
 * app settings, or a settings dialog. Only one request can be in flight; others are dropped while
 * one is pending.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

public final class PermissionHelper {
	public static final int REQUEST_CODE_GPS = 1;
	public static final int REQUEST_CODE_STORAGE = 2;
	public static final int REQUEST_CODE_MIC = 3;
	public static final int REQUEST_CODE_GET_ACCOUNTS_GOOGLE_LOGIN = 4;
	public static final int REQUEST_CODE_GET_ACCOUNTS_GOOGLE_FIT = 5;
	public static final int REQUEST_CODE_GET_CALENDAR = 6;
	public static final int REQUEST_CODE_GPS_SLEEP = 7;
	public static final int REQUEST_CODE_DOZE_MODE = 8;
	public static final int REQUEST_CODE_GPS_LIBRA = 9;
	public static final int REQUEST_CODE_CAMERA_HEARTRATE = 10;
	public static final int REQUEST_CODE_CAMERA_USAGE_MEDIA = 11;
	public static final int REQUEST_CODE_USAGE_MEDIA = 12;
	public static final int REQUEST_CODE_CAMERA_PHOTO = 13;
	public static final String PERMISSION_NONE = "PERMISSION_NONE";

	public static final String CAMERA_PERMISSION;

	static {
		// Below API M the camera permission becomes PERMISSION_NONE, and hasAllPermissions skips
		// that value as if it were granted.
		CAMERA_PERMISSION = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Manifest.permission.CAMERA : PERMISSION_NONE;
	}

	/**
	 * State of the one outstanding request. retry marks a re-request made from the rationale
	 * dialog; a denial after it shows no further UI.
	 */
	public static final class PendingRequest {
		public boolean retry;
		public PermissionRequest request;
	}

	/**
	 * Maps the request codes to the corresponding {@link PermissionInfo}.
	 * To request a permission from the app use {@link #ensurePermission(PermissionRequest, int)}.
	 */
	public final HashMap<Integer, PermissionInfo> permissionRequests = new HashMap<>(20);

	private static PermissionHelper instance;
	/**
	 * pending.request stays set from requestPermission until a result whose low byte passes the
	 * check arrives, and it blocks every other request meanwhile.
	 */
	private final PendingRequest pending = new PendingRequest();

	/**
	 * Several codes share permissions and differ only in the texts shown. For example, GPS_SLEEP
	 * and GPS_LIBRA both ask only for coarse location.
	 */
	public PermissionHelper() {
		permissionRequests.put(REQUEST_CODE_GPS, new PermissionInfo(AppResources.stringResources.dialog_permission_gps_title, AppResources.stringResources.dialog_permission_gps_message, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}));

		permissionRequests.put(REQUEST_CODE_STORAGE, new PermissionInfo(AppResources.stringResources.dialog_permission_storage_title_photos, AppResources.stringResources.dialog_permission_storage_message_photos, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));

		permissionRequests.put(REQUEST_CODE_USAGE_MEDIA, new PermissionInfo(AppResources.stringResources.dialog_permission_storage_title, AppResources.stringResources.dialog_permission_storage_message, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));

		permissionRequests.put(REQUEST_CODE_MIC, new PermissionInfo(AppResources.stringResources.dialog_permission_mic_title, AppResources.stringResources.dialog_permission_mic_message, new String[]{Manifest.permission.RECORD_AUDIO}));

		permissionRequests.put(REQUEST_CODE_GET_ACCOUNTS_GOOGLE_LOGIN, new PermissionInfo(AppResources.stringResources.dialog_permission_get_accounts_google_login_title, AppResources.stringResources.dialog_permission_get_accounts_google_login_message, new String[]{Manifest.permission.GET_ACCOUNTS}));
		permissionRequests.put(REQUEST_CODE_GET_ACCOUNTS_GOOGLE_FIT, new PermissionInfo(AppResources.stringResources.dialog_permission_get_accounts_google_fit_title, AppResources.stringResources.dialog_permission_get_accounts_google_fit_message, new String[]{Manifest.permission.GET_ACCOUNTS}));

		permissionRequests.put(REQUEST_CODE_GET_CALENDAR, new PermissionInfo(AppResources.stringResources.dialog_permission_get_calendar_title, AppResources.stringResources.dialog_permission_get_calendar_message, new String[]{Manifest.permission.WRITE_CALENDAR}));

		// This is the only entry given a snackbar text; the snackbar branch of the result handler
		// reads snackbarResId.
		permissionRequests.put(REQUEST_CODE_GPS_SLEEP, new PermissionInfo(AppResources.stringResources.dialog_permission_gps_title, AppResources.stringResources.dialog_permission_gps_sleep_message, AppResources.stringResources.dialog_permission_gps_sleep_snackbar, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}));
		permissionRequests.put(REQUEST_CODE_GPS_LIBRA, new PermissionInfo(AppResources.stringResources.dialog_permission_gps_title, AppResources.stringResources.dialog_permission_gps_libra_message, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}));

		permissionRequests.put(REQUEST_CODE_DOZE_MODE, new PermissionInfo(AppResources.stringResources.dialog_permission_get_doze_mode_title, AppResources.stringResources.dialog_permission_doze_mode_message, new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS}));

		permissionRequests.put(REQUEST_CODE_CAMERA_HEARTRATE, new PermissionInfo(AppResources.stringResources.dialog_permission_camera_heartrate_title, AppResources.stringResources.dialog_permission_camera_heartrate_message, new String[]{Manifest.permission.CAMERA}));

		permissionRequests.put(REQUEST_CODE_CAMERA_USAGE_MEDIA, new PermissionInfo(AppResources.stringResources.dialog_permission_media_title, AppResources.stringResources.dialog_permission_media_message, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));

		permissionRequests.put(REQUEST_CODE_CAMERA_PHOTO, new PermissionInfo(Manifest.permission.CAMERA));
	}

	/**
	 * Returns true only when every listed permission is granted. An info whose permissions are all
	 * PERMISSION_NONE, or whose list is empty, counts as granted.
	 */
	public static boolean hasAllPermissions(final Context context, final PermissionInfo info) {
		for (String permission : info.permissions) {
			if (!permission.equals(PERMISSION_NONE) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Synchronized with the result handlers so checking and setting pending cannot interleave. A
	 * request arriving while another is pending is logged and dropped, and it gets neither
	 * notifyGranted nor notifyDenied.
	 */
	final synchronized void requestPermission(final PermissionRequest request, final PermissionInfo info, final boolean retry) {
		if (pending.request != null) {
			Logger.tag("PermissionHelper").debug("requestPermission, ignored because of existing pending request");
			return;
		}

		// Pending state is recorded before the system is asked, so a result that arrives at once
		// finds it.
		pending.retry = retry;
		pending.request = request;

		request.requestPermissions(info.permissions);
	}

	public final void ensurePermission(final PermissionRequest request, final int requestCode) {
		// requestCode must be one of the keys put in the constructor; any other code gives null
		// info here.
		final PermissionInfo info = permissionRequests.get(requestCode);

		final Context context = request.getContext();
		if (hasAllPermissions(context, info)) {
			request.notifyGranted();
		} else {
			SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			// the stored flag is read but does not affect the request
			preferences.getBoolean("permissions_explained." + requestCode, false);

			requestPermission(request, info, false);
		}
	}

	public final synchronized void handlePermissionResult(final int requestCode) {
		// Passes no view and disallows subsequent requests. A denial without rationale therefore
		// ends in the settings dialog, unless retry is set.
		handlePermissionResultWithView(requestCode, null, false);
	}

	public final synchronized void handlePermissionResultWithView(final int requestCode, final View view, final boolean allowSubsequentRequest) {
		// Only results whose low byte is 130 belong to this helper.
		if ((requestCode & 0xff) != 130) {
			return;
		}

		if (pending.request == null) {
			return;
		}

		final PermissionRequest request = pending.request;
		// Cleared before the availability check and any dialog, so a new request is accepted even
		// when this one is dropped or a dialog is still open.
		pending.request = null;
		if (!request.isAvailable()) {
			return;
		}

		// Uses the stored request's own code, not the result code, to find the texts and
		// permissions.
		final PermissionInfo info = permissionRequests.get(request.requestCode);

		final boolean hasAllPermissions = hasAllPermissions(request.getContext(), info);
		boolean shouldShowRationale = false;

		// Rationale is considered only when a title resource exists; with titleResId 0 the
		// rationale dialog is never chosen.
		if (info.titleResId != 0) {
			for (String permission : info.permissions) {
				if (request.shouldShowRationale(permission)) {
					shouldShowRationale = true;
					break;
				}
			}
		}

		if (hasAllPermissions) {
			request.notifyGranted();
		} else {
			request.notifyDenied();

			// show permission rationale dialog when denied
			if (!pending.retry) {
				if (shouldShowRationale) {
					final Context context = request.getContext();
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

					alertDialogBuilder.setTitle(context.getString(info.titleResId));
					alertDialogBuilder.setMessage(context.getString(info.messageResId));

					alertDialogBuilder.setPositiveButton(AppResources.stringResources.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Re-requests with retry true. pending was cleared earlier, so this
							// succeeds unless another request has come in since.
							requestPermission(request, info, true);
						}
					});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				} else if (view != null && !allowSubsequentRequest) {
					final Context context = request.getContext();
					Snackbar snackbar = Snackbar.make(view, context.getString(info.snackbarResId), Snackbar.LENGTH_LONG);
					snackbar.setAction(context.getString(AppResources.stringResources.settings), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							context.startActivity(createAppSettingsIntent(context));
						}
					});
					snackbar.show();
				} else if (!allowSubsequentRequest) {
					final Context context = request.getContext();
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

					alertDialogBuilder.setTitle(context.getString(info.titleResId));
					alertDialogBuilder.setMessage(context.getString(info.messageResId));

					alertDialogBuilder.setPositiveButton(AppResources.stringResources.dialog_permission_show_permission_overview, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							context.startActivity(createAppSettingsIntent(context));
						}
					});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
			}
		}
	}

	public static Intent createAppSettingsIntent(Context context) {
		// Opens this app's system details page. FLAG_ACTIVITY_NEW_TASK lets it start from a
		// context that is not an activity, such as the snackbar's.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Lazily created, and synchronized so concurrent first calls get one instance. The public
	 * constructor still allows other instances, each with its own pending state.
	 */
	public static synchronized PermissionHelper getInstance() {
		if (instance == null) {
			instance = new PermissionHelper();
		}

		return instance;
	}

	/**
	 * Intrinsics only the permissions declared in this package's manifest. Returns false if none are
	 * declared or the package isn't found.
	 */
	public static boolean isPermissionRequested(Context context, String permission) {
		final String appId = context.getPackageName();

		try {
			// Checks the manifest declaration, not whether the permission is granted. The match is
			// an exact string comparison.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appId, PackageManager.GET_PERMISSIONS);
			String[] permissions = packageInfo.requestedPermissions;
			if (permissions != null && permissions.length > 0) {
				for (String perm : permissions) {
					if (perm.equals(permission)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}

		return false;
	}
}
