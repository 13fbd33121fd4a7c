/*
 * A flat horizontal bar that fills a progress-coloured rectangle from the left edge and a
 * background-coloured rectangle for the rest. Both colours come from styled attributes, defaulting
 * to the grey and primary colour resources. onSizeChanged caches the view size that onDraw uses.
 * setProgress stores the value and redraws.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;

public class ThinProgressBar extends View {
    private int backgroundColor;
    /**
     * Both size fields stay 0 until the first onSizeChanged, and with width 0 onDraw draws nothing
     * because neither of its conditions holds.
     */
    private int viewHeight;
    private int viewWidth;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private int progressColor;
    private float progress;

    public ThinProgressBar(Context context) {
        this(context, null);
    }

    public ThinProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ThinProgressBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.viewHeight = 0;
        this.viewWidth = 0;
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                ViewResources.styleable.ThinProgressView,
                defStyle,
                0);
        try {
            // Attribute index 0 is the background colour and index 1 is the progress colour. The
            // array is recycled in finally.
            this.backgroundColor = typedArray.getColor(0, context.getResources().getColor(R.color.grey));
            this.progressColor = typedArray.getColor(1, context.getResources().getColor(R.color.primary));
        } finally {
            typedArray.recycle();
        }
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setColor(this.progressColor);
    }

    public float getProgress() {
        return this.progress;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 100 and multiplying by 100 cancel out, so the filled width is
        // viewWidth*progress and progress acts as a fraction. Example: width 400 and progress 0.25
        // give 100 pixels.
        int progress = (int) ((((float) this.viewWidth) / 100.0F * this.progress) * 100.0F);
        if (progress > 0) {
            canvas.drawRect(0.0F, 0.0F, (float) progress, (float) this.viewHeight, this.progressPaint);
        }
        // The background starts one pixel after the filled end. Progress at or past the full width
        // draws no background, and progress at or below 0 draws no fill.
        if (progress < this.viewWidth) {
            canvas.drawRect((float) progress + 1.0F, 0.0F, (float) this.viewWidth, (float) this.viewHeight, this.backgroundPaint);
        }
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setProgress(float f) {
        this.progress = f;
        invalidate();
    }
}
