/*
 * Draws a circular progress ring: a full rim circle and, on top of it, an arc from twelve o'clock
 * whose sweep is proportional to progress. The constructor reads widths and colours from styled
 * attributes. onAttachedToWindow turns them into bounds and paints, and onDraw uses those on every
 * frame. The width, colour and padding setters only store fields that onAttachedToWindow reads, so
 * they take effect on the next attach. setRimShader changes the paint at once, and setProgress is
 * the setter that triggers a redraw.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {

    /**
     * Defaults in pixels, kept when the layout gives no attribute for them.
     */
    private int barWidth = 20;
    private int rimWidth = 20;

    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int paddingLeft = 5;
    private int paddingRight = 5;

    private int barColor = 0xAA000000;
    private int rimColor = 0xAADDDDDD;

    private Paint barPaint = new Paint();
    private Paint rimPaint = new Paint();

    private RectF outerBounds = new RectF();
    private RectF arcBounds = new RectF();

    float progress = 0;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AttrResources.Styleable.CircularProgressView);
        // The indices are positions in AttrResources.Styleable.CircularProgressView. getDimension
        // returns pixels, and the cast truncates them, so 20.7 becomes 20.
        barWidth = (int) a.getDimension(1, barWidth);
        rimWidth = (int) a.getDimension(7, rimWidth);
        barColor = a.getColor(0, barColor);
        rimColor = a.getColor(6, rimColor);
        a.recycle();
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Because the getters are overridden, these lines read each field back into itself, and
        // the padding stays at the field values.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // Bounds come from getLayoutParams().width and height, so the layout must give this view
        // fixed pixel sizes. MATCH_PARENT and WRAP_CONTENT are the negative constants -1 and -2
        // and would yield negative right and bottom edges.
        outerBounds = new RectF(
                paddingLeft,
                paddingTop,
                getLayoutParams().width - paddingRight,
                getLayoutParams().height - paddingBottom);

        // The arc rectangle is inset by barWidth on each side. With width 200, padding 5 and
        // barWidth 20, it runs from x = 25 to x = 175.
        arcBounds = new RectF(
                paddingLeft + barWidth,
                paddingTop + barWidth,
                getLayoutParams().width - paddingRight - barWidth,
                getLayoutParams().height - paddingBottom - barWidth);

        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(arcBounds, 360, 360, false, rimPaint);
        // -90 degrees is twelve o'clock and the sweep is 360 * progress, so progress is read as a
        // fraction: 0.25 draws a quarter arc clockwise to three o'clock, and 1 closes the circle.
        canvas.drawArc(arcBounds, -90, 360 * progress, false, barPaint);

    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The arc is redrawn straight away; the other setters don't request a redraw.
        invalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
    }

    public void setRimShader(Shader shader) {
        // Unlike setRimColor, the shader goes straight onto the rim paint, so it applies from the
        // next draw without reattaching.
        rimPaint.setShader(shader);
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
    }
}
