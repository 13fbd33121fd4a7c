/*
 * Decodes an image from a Uri for CropView, downsampled to fit the given bounds and turned upright
 * by its EXIF rotation, and returns it wrapped in an Observable. call() first reads the rotation
 * and the image size in a bounds-only pass and records the displayed size on the view. It then
 * reopens the stream for the real decode. An image under 300 pixels on either side yields an
 * Observable of null.
 */
package app.core;

import rx.Observable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

final class BitmapDecodeTask implements ResultFactory {
    private final int maxWidth;
    private final Uri uri;
    private final int maxHeight;
    private final CropView cropView;

    BitmapDecodeTask(CropView cropView, Uri uri, int maxWidth, int maxHeight) {
        this.cropView = cropView;
        this.uri = uri;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public final Object call() {
        CropView view = this.cropView;
        Uri uri = this.uri;
        int maxWidth = this.maxWidth;
        int maxHeight = this.maxHeight;
        // The rotation is stored on the view before any decoding, so the view holds it even when
        // the image is rejected as too small.
        view.rotation = PhotoUtils.getExifRotation(uri, view.getContext());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = PhotoUtils.openStream(uri, view.getContext());
        BitmapFactoryInstrumentation.decodeStream(boundsStream, null, options);
        PhotoUtils.closeQuietly(boundsStream);
        if (options.outWidth >= 300 && options.outHeight >= 300) {
            // For a quarter turn the width and height swap, so the view gets the size as
            // displayed.
            if (view.rotation == 0 || view.rotation == -180) {
                view.imageWidth = options.outWidth;
                view.imageHeight = options.outHeight;
            } else {
                view.imageWidth = options.outHeight;
                view.imageHeight = options.outWidth;
            }

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int sampleSize;
            // The image is downsampled only when one side exceeds both limits. Example: 4000x3000
            // with a maximum of 1000x1000 gives max(ceil(4.0), ceil(3.0)) = 4.
            if (outWidth > maxWidth && outWidth > maxHeight || outHeight > maxHeight && outHeight > maxWidth) {
                sampleSize = Math.max((int)Math.ceil((float)outWidth / (float)maxWidth), (int)Math.ceil((float)outHeight / (float)maxHeight));
            } else {
                sampleSize = 1;
            }

            options.inSampleSize = sampleSize;
            // The options object is reused, so this second pass decodes pixels at the computed
            // sample size.
            options.inJustDecodeBounds = false;
            InputStream decodeStream = PhotoUtils.openStream(uri, view.getContext());
            Bitmap decoded = BitmapFactoryInstrumentation.decodeStream(decodeStream, null, options);
            PhotoUtils.closeQuietly(decodeStream);
            if (view.rotation != 0) {
                Bitmap rotated = PhotoUtils.rotateBitmap(decoded, view.rotation);
                // The source bitmap is recycled after rotation, and only the rotated result is
                // emitted.
                decoded.recycle();
                return Observable.just(rotated);
            } else {
                return Observable.just(decoded);
            }
        } else {
            Logger.tag("CropView").error("image is too small");
            return Observable.just((Object)null);
        }
    }
}
