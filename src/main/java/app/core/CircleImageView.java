/*
 * Draws its image as a circle, center-cropped from the set bitmap through a BitmapShader, with an
 * optional stroked border and a pressed-state overlay. setImageDrawable captures the bitmap from a
 * BitmapDrawable, and onSizeChanged records the view size; both then call updateShader, which
 * builds the shader only once bitmap and size are both known. onDraw draws nothing until that
 * shader exists. Border width is given in dp and converted to pixels both at construction and in
 * setBorderWidth.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    /**
     * In dp until init converts it in place; from then on it holds pixels.
     */
    protected float borderWidth = 2.0f;
    protected boolean drawBorder = false;
    protected Bitmap bitmap;
    private BitmapShader shader;
    private int viewWidth;
    private int viewHeight;
    private int imageResourceId;
    /**
     * Half the view width, used as center x, center y and outer radius, so the view height plays
     * no part in drawing.
     */
    protected float centerRadius;
    protected Paint imagePaint;
    protected Paint borderPaint;
    protected Paint circleBackgroundPaint;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        Resources resources = getResources();
        // Unit 1 is dp, so the default 2 dp becomes 2 × display density pixels, e.g. 6 px at
        // density 3.
        this.borderWidth = TypedValue.applyDimension(1, this.borderWidth, resources.getDisplayMetrics());
        this.imagePaint = new Paint(1);
        this.borderPaint = new Paint(1);
        this.borderPaint.setColor(-1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.circleBackgroundPaint = new Paint(1);
        this.circleBackgroundPaint.setColor(1442840575);
        this.circleBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void updateShader() {
        if (this.bitmap != null && this.bitmap.getWidth() > 0 && this.bitmap.getHeight() > 0 && this.viewWidth > 0 && this.viewHeight > 0) {
            float f;
            // Scales by whichever ratio is larger so the bitmap covers a square of the longer view
            // side, then translates by half the overflow to center it. Example: view 200×100 and
            // bitmap 50×100 give ratios 4 and 2, scale 4, a 200×400 bitmap and offsets 0 and 150.
            int max = Math.max(this.viewWidth, this.viewHeight);
            float f2 = ((float) max) / ((float) this.bitmap.getWidth());
            float height = ((float) max) / ((float) this.bitmap.getHeight());
            if (f2 < height) {
                f = height;
            } else {
                f = f2;
            }
            int width = (int) (((float) this.bitmap.getWidth()) * f);
            int height2 = (int) (f * ((float) this.bitmap.getHeight()));
            // Integer division drops an odd pixel of overflow, e.g. an overflow of 101 gives an
            // offset of 50.
            f2 = (float) ((width - this.viewWidth) / 2);
            f = (float) ((height2 - this.viewHeight) / 2);
            Matrix matrix = new Matrix();
            matrix.postTranslate(-f2, -f);
            this.shader = new BitmapShader(Bitmap.createScaledBitmap(this.bitmap, width, height2, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shader.setLocalMatrix(matrix);
            this.imagePaint.setShader(this.shader);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public void onDraw(Canvas canvas) {
        boolean z = false;
        if (this.bitmap != null) {
            if (this.shader != null) {
                float f;
                int i;
                float f2;
                float f3;
                Paint paint = this.imagePaint;
                if (this.drawBorder) {
                    f = this.borderWidth;
                } else {
                    f = 0.0f;
                }
                // Image radius is centerRadius minus twice the border width when the border is on.
                // Example: centerRadius 50 and a 6 px border give an image radius of 38 and a
                // border radius of 50 − 3 − 6 = 41, whose 6 px stroke spans 38 to 44.
                i = (int) f;
                int strokeWidth = (int) this.borderWidth;
                f2 = this.centerRadius - ((float) (i + i));
                f3 = this.centerRadius - ((float) (strokeWidth >> 1));
                canvas.drawCircle(this.centerRadius, this.centerRadius, f2, paint);
                if (this.drawBorder) {
                    canvas.drawCircle(this.centerRadius, this.centerRadius, f3 - this.borderWidth, this.borderPaint);
                }
                // The overlay uses the image radius and is drawn last, so it covers the image only
                // while a clickable view is pressed; drawableStateChanged invalidates so press
                // changes redraw.
                if (isClickable() && isPressed()) {
                    z = true;
                }
                if (z) {
                    canvas.drawCircle(this.centerRadius, this.centerRadius, f2, this.circleBackgroundPaint);
                }
            }
        }
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.viewWidth = i;
        this.viewHeight = i2;
        this.centerRadius = (float) (this.viewWidth >> 1);
        updateShader();
    }

    public void setImageResource(int i) {
        // Repeating the id last passed here does nothing. setImageDrawable clears that id, so a
        // later request for the same id loads it again.
        if (this.imageResourceId != i) {
            setImageDrawable(getResources().getDrawable(i));
            this.imageResourceId = i;
        }
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageResourceId = 0;
        super.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            this.bitmap = ((BitmapDrawable) drawable).getBitmap();
            updateShader();
            return;
        }
        // Without a bitmap and shader onDraw skips drawing.
        this.bitmap = null;
        this.shader = null;
        invalidate();
    }

    public void setBorderWidth(float f) {
        // Converts from dp just as init does, so callers pass dp, not pixels.
        this.borderWidth = TypedValue.applyDimension(1, f, getResources().getDisplayMetrics());
        this.borderPaint.setStrokeWidth(this.borderWidth);
        invalidate();
    }

    public void setBorderColor(int i) {
        this.borderPaint.setColor(i);
        invalidate();
    }

    public void setDrawBorder(boolean z) {
        this.drawBorder = z;
        invalidate();
    }
}
