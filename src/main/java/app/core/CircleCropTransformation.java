/*
 * Crops a bitmap to a centered circle for Glide. transform takes the largest centered square of
 * the input and paints it through a clamped BitmapShader onto a square ARGB_8888 bitmap. That
 * bitmap comes from the pool, or is newly created, and the square is drawn as an anti-aliased
 * filled circle. getId puts borderWidth into the cache key, so different insets are cached apart.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCropTransformation extends BitmapTransformation {

    /**
     * Inset subtracted from the circle's radius; at 0 the circle touches all four edges of the
     * square output.
     */
    protected int borderWidth = 0;

    public CircleCropTransformation(Context context) {

        super(context);

    }

    @Override
    public final String getId() {
        return "" + this.borderWidth;
    }

    @Override
    protected final Bitmap transform(BitmapPool bitmapPool, Bitmap importedBitmap, int outWidth, int outHeight) {
        if (importedBitmap == null) {
            return null;
        }
        Shader shader = new BitmapShader(importedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int importedImageWidth = importedBitmap.getWidth();
        int importedImageHeight = importedBitmap.getHeight();
        // The output side is the shorter input side. For a 300x200 input, size is 200 and the
        // shader shifts left by (300-200)/2 = 50, which keeps the middle of the wider side.
        int size = Math.min(importedImageWidth, importedImageHeight);
        if (importedImageHeight != importedImageWidth) {
            int shaderOffsetX = (importedImageWidth - size) / 2;
            int shaderOffsetY = (importedImageHeight - size) / 2;
            Matrix matrix = new Matrix();
            matrix.setTranslate((float) (-shaderOffsetX), (float) (-shaderOffsetY));
            shader.setLocalMatrix(matrix);
        }
        // The pool may return nothing, so a new bitmap of the same size and config is made
        // instead.
        Bitmap resultBitmap = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (resultBitmap == null) {
            resultBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        canvas.drawCircle(((float) size) / 2.0f, ((float) size) / 2.0f, (((float) size) / 2.0f) - ((float) this.borderWidth), paint);
        return resultBitmap;
    }
}
