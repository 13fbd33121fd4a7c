package app.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.dradatro.android.appcontextprovider.RtApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's folders on the device, and the size of photos that are uploaded.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Creates the folder with its missing parents; false when it does not exist afterwards. */
    public static boolean createDirectory(String path) {
        File directory = new File(path);
        return directory.isDirectory() || directory.mkdirs();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The folder on external storage that database backups go to. */
    public static String getExternalDatabaseDirectory(Context context) {
        return new File(context.getExternalFilesDir(null), "databases").getAbsolutePath();
    }

    /** The folder that holds the downloaded voice feedback data. */
    public static String getVoiceDataPath() {
        Context context = RtApplication.getInstance();
        File external = context.getExternalFilesDir(null);
        return (external != null ? external : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Scales the photo to fit maxSize and writes it as JPEG to path; returns its new width and
     * height, or null when the photo can't be decoded.
     */
    public static int[] resizeImage(Uri uri, String path, int maxSize, Context context) throws IOException {
        ImageInfo info = PhotoUtils.saveScaledJpeg(uri, path, maxSize, context);
        return info == null ? null : new int[]{info.width, info.height};
    }

    /**
     * The width and height that the photo has once it is scaled to fit maxSize, as resizeImage
     * would write it.
     */
    public static int[] getImageDimensions(Uri uri, String path, int maxSize, Context context) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return PhotoUtils.fitToMaxSize(Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0), maxSize);
    }
}
