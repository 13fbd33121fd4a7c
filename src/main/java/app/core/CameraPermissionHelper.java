/*
 * A single shared instance that puts camera capture and image opening behind runtime permissions
 * and resumes the interrupted action once the result arrives. The request methods store what to do
 * next in the public pending fields and ask for the permission with request code 5050.
 * handlePermissionResult, given the activity's permission result, reads those fields and either
 * starts the camera or opens the pending image. Because the fields are shared, a new request
 * replaces any earlier pending one.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

public enum CameraPermissionHelper {
    INSTANCE;

    public PhotoCallback pendingCallback;
    public boolean pendingDirect;
    public boolean pendingFlag;
    public String  pendingKey;
    public Uri     pendingUri;

    /**
     * Intrinsics whether the manifest declares CAMERA, not whether it is granted. A failed package
     * lookup counts as undeclared.
     */
    private static boolean hasCameraPermission(Context context) {
        String usesPermission = android.Manifest.permission.CAMERA;
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;

            // requestedPermissions is null when the manifest requests no permissions at all.
            if (requestedPermissions != null && requestedPermissions.length > 0) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(usesPermission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            // Do nothing
        }
        return false;
    }

    /**
     * Returns true when the caller may go ahead now, either because CAMERA is not declared in the
     * manifest or because it is already granted. Returns false after issuing the request; the
     * caller then waits for handlePermissionResult.
     */
    public final boolean requestCameraForActivity(Activity activity, boolean direct, String key, boolean flag) {
        if (!hasCameraPermission(activity)) {
            return true;
        }
        Context context = activity;
        boolean granted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            return true;
        }
//      pending data 
        pendingDirect = direct;
        pendingKey = key;
        pendingFlag = flag;
//      reset pending storage uri
        pendingUri = null;
//      request permission
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 5050);
        // Clearing pendingUri above makes handlePermissionResult take the camera branch rather
        // than open an image.
        return false;
    }

    /**
     * Same contract as requestCameraForActivity, but the request goes through the fragment. Below
     * API 23 nothing is requested, yet false is still returned.
     */
    public final boolean requestCameraForFragment(Fragment fragment, boolean direct, String key, boolean flag) {
        if (!hasCameraPermission(fragment.getContext())) {
            return true;
        }
        Context context = fragment.getContext();
        boolean granted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            return true;
        }
//      pending data 
        pendingDirect = direct;
        pendingKey = key;
        pendingFlag = flag;
//      reset pending storage uri
        pendingUri = null;
//      request permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 5050);
        }
        return false;
    }

    public final void handlePermissionResult(Activity activity, int requestCode, @NonNull int[] grantResults) {
        if (requestCode != 5050) {
            return;
        }
        // Only the first result is read, because each request here asks for a single permission.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return;
        }
        if (pendingUri == null) {
            if (pendingDirect) {
                // Direct mode starts the camera with the stored key and flag.
                PhotoPickerLauncher.startCamera(activity, pendingKey, pendingFlag);
            } else {
                final boolean flag = pendingFlag;
                PhotoPickerLauncher.prepareCapture(activity);
                // This re-check passes direct false and a null key, so it overwrites pendingDirect
                // and pendingKey and clears pendingUri if it has to request again.
                if (CameraPermissionHelper.INSTANCE.requestCameraForActivity(activity, false, null, flag)) {
                    Intent captureIntent = PhotoPickerLauncher.createCaptureIntent(activity);
                    if (captureIntent != null) {
                        // The stored flag selects request code 7346; otherwise 7345 is used.
                        activity.startActivityForResult(captureIntent, flag ? 7346 : 7345);
                    }
                }
            }
        } else {
            // Within this class only requestStorageAccess sets pendingUri, so this branch resumes
            // opening that image with its stored callback.
            PhotoPickerLauncher.openImage(activity, pendingUri, pendingCallback);
        }
    }

    /**
     * Returns true when a storage permission request was issued and the caller should wait for
     * handlePermissionResult; false means go ahead. The probe runs only until StorageAccessState
     * records success, and only while READ_EXTERNAL_STORAGE is not granted. It opens a stream on
     * the Uri, and a SecurityException stores the Uri and callback and triggers the request.
     */
    public final boolean requestStorageAccess(Activity activity, @Nullable Fragment target, Uri uri, PhotoCallback callback) {
        Context context;
        boolean isExternalStoragePermissionGranted;
        if (!StorageAccessState.INSTANCE.accessVerified.get().booleanValue()) {
            context = activity;
            isExternalStoragePermissionGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!isExternalStoragePermissionGranted) {
                try {
//                  opening the stream throws if storage access is missing
                    InputStream checkStream = PhotoUtils.openStream(uri, activity);
                    // A null stream counts as a successful probe as well.
                    if (checkStream != null) checkStream.close();
                } catch (SecurityException se) {
                    if (target != null) {
//                      pending data 
                        pendingUri = uri;
                        pendingCallback = callback;
//                      request permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            target.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5050);
                        }
                    } else {
//                      pending data 
                        pendingUri = uri;
                        pendingCallback = callback;
//                      request permission
                        ActivityCompat.requestPermissions(activity, new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE }, 5050);
                    }
                    return true;
                } catch (IOException ie) {
                }
                // This is reached when the probe opened without a SecurityException, or when it
                // failed with an IOException. The flag then skips the probe on later calls.
                StorageAccessState.INSTANCE.accessVerified.set(Boolean.TRUE);
                return false;
            }
        }

        return false;
    }
}
