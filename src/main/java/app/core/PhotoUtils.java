/*
 * Image helpers for content URIs. saveScaledJpeg reads the orientation from the media store,
 * falling back to EXIF data from the URI path. It decodes the bounds, decodes again with a sample
 * size, fits the result to maxSize with fitToMaxSize and rotates it. It then writes a quality-80
 * JPEG to a file path and returns the size and byte count. Smaller helpers check the 300-pixel
 * minimum, a JPEG or PNG type and the EXIF rotation; openStream and closeQuietly absorb stream
 * failures, and each decode opens and closes its own stream.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class PhotoUtils {

  /**
   * Decodes an image, scales and rotates it to fit the given maximum size and writes it as JPEG
   * to the given path.
   */
  @Nullable
  protected static ImageInfo saveScaledJpeg(Uri uri, String localTempUri, int maxSize,
      Context context) throws IOException {

    // Either a media store value or, through the fallback, an EXIF orientation constant; the
    // switch below matches it against the EXIF constants.
    int orientation = queryOrientation(context, uri);
    // Decode image size
    BitmapFactory.Options o = new BitmapFactory.Options();
    // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
    o.inJustDecodeBounds = true;
    InputStream boundsIn = context.getContentResolver().openInputStream(uri);
    try {
      BitmapFactory.decodeStream(boundsIn, null, o);
    } finally {
      closeQuietly(boundsIn);
    }

    int scale = 1;
    // Sample size is the shorter side divided by maxSize, truncated: 4000x3000 with maxSize 1000
    // gives 3, while 2000x500 gives 0, which the decoder treats as 1.
    if (o.outHeight > maxSize || o.outWidth > maxSize) {
      scale = (o.outWidth > o.outHeight) ? (int) ((float) o.outHeight / (float) maxSize)
          : (int) ((float) o.outWidth / (float) maxSize);
    }

    o.inJustDecodeBounds = false;
    o.inSampleSize = scale;
    // A fresh stream is needed because the first one was consumed and closed.
    InputStream fullIn = context.getContentResolver().openInputStream(uri);
    Bitmap origBitmap;
    try {
      origBitmap = BitmapFactory.decodeStream(fullIn, null, o);
    } finally {
      closeQuietly(fullIn);
    }
    // Null when the stream could not be decoded; the caller receives null and no file is written.
    if (origBitmap == null) {
      return null;
    }
    /***** Set new image dimensions *******/
    int[] size = fitToMaxSize(origBitmap.getWidth(), origBitmap.getHeight(), maxSize);
    int width = size[0];
    int height = size[1];

    /***** Setup Matrix *****/
    float scaleWidth = ((float) width / origBitmap.getWidth());
    float scaleHeight = ((float) height / origBitmap.getHeight());

    // Only the three EXIF rotate constants give an angle; any other value leaves 0.
    int angle = 0;
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        angle = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        angle = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        angle = 270;
        break;
    }

    Matrix matrix = new Matrix();
    // With preScale then preRotate, points are rotated first and scaled second; createBitmap with
    // filter true applies both in one pass.
    matrix.preScale(scaleWidth, scaleHeight);
    matrix.preRotate(angle);

    // Scale and rotate Bitmap
    Bitmap bm =
        Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(), origBitmap.getHeight(), matrix,
            true);

    // Overwrite temp file with modified JPEG
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int quality = 80;
    File file;
    file = new File(localTempUri);
    // The mkdirs result is not checked; if the directory is still missing, the FileOutputStream
    // below throws FileNotFoundException.
    file.getParentFile().mkdirs();

    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
    try {
      bm.compress(compressFormat, quality, out);
      out.flush();
    } finally {
      out.close();
    }

    // Cleanup bitmaps
    bm.recycle();
    // Recycled only after the JPEG is written and flushed; neither bitmap may be used after this.
    origBitmap.recycle();

    // Use Bitmap info for file info
    int fileSize = (int) new File(localTempUri).length();
    ImageInfo imageInfo = new ImageInfo();
     imageInfo.width = width;
     imageInfo.height = height;
     imageInfo.fileSize = fileSize;

    return imageInfo;
  }

  /**
   * Fits the longer side to maxSize and keeps the aspect ratio, so 2000x1500 with maxSize 1000
   * becomes 1000x750. Images already within maxSize keep their size.
   */
  static int[] fitToMaxSize(int originalWidth, int originalHeight, int maxSize) {
    int width = originalWidth;
    int height = originalHeight;
    if (width > maxSize || height > maxSize) {
      // Portrait fixes the height; landscape and square fix the width, so 1500x3000 with maxSize
      // 1000 gives 500x1000 and 2000x2000 gives 1000x1000.
      if (width < height) {
        height = maxSize;
        width = (int) (height * ((float) originalWidth / originalHeight));
      } else {
        width = maxSize;
        height = (int) (width * ((float) originalHeight / originalWidth));
      }
    }
    return new int[]{width, height};
  }

  public static boolean isLargeEnough(Uri selectedImage, Context mContext) {
    // Decode image size
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;

    InputStream in = openStream(selectedImage, mContext);
    try {
      BitmapFactory.decodeStream(in, null, o);
    } finally {
      closeQuietly(in);
    }
    // Both sides must reach 300 pixels; 300x299 fails.
    int MIN_SIZE = 300;
    return o.outWidth >= MIN_SIZE && o.outHeight >= MIN_SIZE;
  }

  private static int readExifOrientation(Context context, String localTempUri) {
    // A missing context or an empty path returns ORIENTATION_NORMAL at once, and an unreadable
    // file is logged and also yields NORMAL.
    if (context == null || localTempUri == null || localTempUri.length() == 0) {
      return ExifInterface.ORIENTATION_NORMAL;
    }

    int orientation = ExifInterface.ORIENTATION_NORMAL;
    try {
      ExifInterface exif = new ExifInterface(localTempUri);
      orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {
      // orientation value was already initialized in method start
      Logger.withTag("PhotoFileUtil")
          .warn(e, "getOrientation");
    }
    return orientation;
  }

  public static boolean isImage(Uri selectedImage, Context mContext) {
    String type = mContext.getContentResolver().getType(selectedImage);
    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    if (extension != null) {
      extension = extension.toLowerCase(Locale.US);
      // When the MIME type maps to an extension, that extension alone decides; an unlisted one
      // returns false without looking at the path.
      if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
        return true;
      }
    } else {
      // Only without a mapping does the ending of the lowercased URI path decide.
      String filename = selectedImage.getPath().toLowerCase(Locale.US);
      return filename.endsWith("jpg") || filename.endsWith("jpeg") || filename.endsWith("png");
    }
    return false;
  }

  private static int queryOrientation(Context mContext, Uri selectedImage) {
    Cursor cursor = mContext.getContentResolver()
        .query(selectedImage, new String[]{MediaStore.Images.Media.ORIENTATION}, null, null, null);

    try {
      // The media store value is used only when exactly one row comes back; the finally block
      // closes the cursor on both the return and the fall-through.
      if (cursor != null && cursor.getCount() == 1) {
        cursor.moveToFirst();
        return cursor.getInt(0);
      }
    } finally {
      if (cursor != null) {
        cursor.deactivate();
        cursor.close();

      }
    }
    // The URI's path is treated as a file path for reading EXIF data.
    return readExifOrientation(mContext, selectedImage.getPath());
  }

  /**
   * Produces a rotation for rotateBitmap, where -90 turns the same way as 270 and -180 the same as
   * 180; any exception while opening or parsing yields 0.
   */
  public static int getExifRotation(Uri imageFile, Context mContext) {
    try {
      InputStream in = openStream(imageFile, mContext);
      ExifInterface exif;
      try {
        exif = new ExifInterface(in);
      } finally {
        closeQuietly(in);
      }
      // We only recognize a subset of orientation tag values.
      switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;

        case ExifInterface.ORIENTATION_ROTATE_180:
          return -180;

        case ExifInterface.ORIENTATION_ROTATE_270:
          return -90;

        default:
          return 0;
      }
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Rotates about the origin and createBitmap moves the result into its new bounds, so a 90 or -90
   * turn makes 400x300 into 300x400; oldBm is not recycled here.
   */
  public static Bitmap rotateBitmap(Bitmap oldBm, int degrees) {
    int w = oldBm.getWidth();
    int h = oldBm.getHeight();

    Matrix mtx = new Matrix();
    mtx.postRotate(degrees);
    return Bitmap.createBitmap(oldBm, 0, 0, w, h, mtx, true);
  }

  /**
   * Returns null instead of throwing when the URI cannot be opened; closeQuietly accepts that
   * null.
   */
  public static InputStream openStream(Uri uri, Context context) {
    try {
      return context.getContentResolver().openInputStream(uri);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  static void closeQuietly(@Nullable InputStream in) {
    if (in == null) {
      return;
    }
    try {
      in.close();
    } catch (IOException ignored) {
      // nothing to do
    }
  }
}
