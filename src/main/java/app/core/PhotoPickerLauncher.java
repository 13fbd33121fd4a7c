package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Lets the user pick a photo from the gallery or take one with the camera (request codes 7345 and
 * 7346), and hands a scaled copy of it to a PhotoCallback.
 */
public final class PhotoPickerLauncher {
    private static File captureFile;

    private PhotoPickerLauncher() {
    }

    public static void pickPhoto(Fragment fragment, String title, boolean flag) {
        if (CameraPermissionHelper.INSTANCE.requestCameraForFragment(fragment, true, title, flag)) {
            fragment.startActivityForResult(createChooser(fragment.getContext(), title), flag ? 7346 : 7345);
        }
    }

    public static void startCamera(Activity activity, String title, boolean flag) {
        if (CameraPermissionHelper.INSTANCE.requestCameraForActivity(activity, true, title, flag)) {
            activity.startActivityForResult(createChooser(activity, title), flag ? 7346 : 7345);
        }
    }

    /** A gallery pick, with the camera offered beside it when one can take the photo. */
    private static Intent createChooser(Context context, String title) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, title);
        prepareCapture(context);
        Intent camera = createCaptureIntent(context);
        if (camera != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
        }
        return chooser;
    }

    /** Chooses the file the camera writes the next photo to. */
    public static void prepareCapture(Context context) {
        File dir = new File(context.getCacheDir(), "photos");
        dir.mkdirs();
        captureFile = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
    }

    /** Null when no camera app is installed or no capture file was prepared. */
    public static Intent createCaptureIntent(Context context) {
        if (captureFile == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Takes the picked image, or the camera's file when the answer carries none. */
    public static void handleActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data, PhotoCallback callback) {
        if ((requestCode != 7345 && requestCode != 7346) || resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = data != null && data.getData() != null ? data.getData() : captureFile == null ? null : Uri.fromFile(captureFile);
        if (uri == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (!CameraPermissionHelper.INSTANCE.requestStorageAccess(activity, fragment, uri, callback)) {
            openImage(activity, uri, callback);
        }
    }

    /**
     * Writes the image scaled to the callback's maximum size into the app's files and hands that
     * file on. When the image can't be read, the file handed on does not exist.
     */
    public static void openImage(Activity activity, Uri uri, PhotoCallback callback) {
        File dir = new File(activity.getFilesDir(), "photos");
        dir.mkdirs();
        File photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (PhotoUtils.saveScaledJpeg(uri, photo.getAbsolutePath(), callback.getMaxImageSize(), activity) == null) {
                photo.delete();
            }
        } catch (Exception e) {
            Logger.tag("PhotoPickerLauncher").logException(e, "openImage");
            photo.delete();
        }
        callback.onPhotoSelected(Uri.fromFile(photo));
    }
}
