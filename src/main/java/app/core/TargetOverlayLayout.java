/*
 * A FrameLayout overlay that dims what lies beneath it and decides which touches it consumes,
 * based on an optional SpotlightTarget. With no target, onDraw fills the whole view with the
 * overlay paint. The view is its own touch listener: when it is not clickable every touch is
 * consumed, and when it is clickable the result depends on the target's bounds. A global layout
 * listener sets the current target again after each layout pass.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class TargetOverlayLayout extends FrameLayout implements View.OnTouchListener {
    private Paint                       overlayPaint;
    // edge offset in dp
    private int                         paddingSize    = 4;
    // width of the border stroke in dp
    private int                         shapeSize      = 5;
    private boolean                     clickable;
    private ClickThroughListener        clickThroughListener;
    private SpotlightTarget             target;
    private Scalable                    shape;
    private Paint                       borderPaint;
    private int                         borderWidth;
    private int                         edgeOffset;
    private TargetLayoutListener        layoutListener;
    /**
     * Replaced by the target's bounds on each hit test rather than filled in place.
     */
    Rect targetRect    = new Rect();

    public TargetOverlayLayout(Context context) {
        super(context);
        init(context);
    }

    public TargetOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TargetOverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A ViewGroup skips onDraw by default, so this is needed for the overlay to be painted.
        setWillNotDraw(false);
        // Listen for layout changes
        layoutListener = new TargetLayoutListener();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setOnTouchListener(this);
        setVisibility(View.VISIBLE);

        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.0 the 5 dp border becomes 10 px and the 4 dp offset 8 px. The
        // casts drop fractions.
        borderWidth = (int) (shapeSize * density);
        edgeOffset = (int) (paddingSize * density);

        // Setup overlayPaint
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setStyle(Style.FILL);
        overlayPaint.setColor(0x96000000); // translucent black by default

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(0x1fffffff);
    }

    @Override
    public boolean isClickable() {
        // Reports the flag that setClickable stores. That setter does not call the superclass, so
        // View's own clickable state stays unchanged.
        return clickable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // our view size
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // top left corner of the target
        int x, y;
        if (target == null) {
            canvas.drawRect(0, 0, width, height, overlayPaint);
            return;
        } else {
            Point targetPoint = target.getPoint();
            x = targetPoint.x;
            y = targetPoint.y;
        }
    }

    /*
     * When clickable, touches inside the target pass through and all other
     * touches are consumed; move and scroll events are always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true from an OnTouchListener consumes the event; false hands it on to this
        // view's onTouchEvent.
        if (clickable) {
            boolean passThrough;
            // Filter out the move and scroll events
            if (event.getAction() == MotionEvent.ACTION_MOVE
                    || event.getAction() == MotionEvent.ACTION_SCROLL) {
                passThrough = true;
            } else {
                // Coordinates are truncated to int. With no target, isTouchInTarget returns false,
                // so the touch is consumed.
                passThrough = !isTouchInTarget(target,
                        (int) event.getX(), (int) event.getY());
            }
            return passThrough;
        }
        return true;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnClickThroughListener(ClickThroughListener listener) {
        clickThroughListener = listener;
    }

    public void setOverlayColorMode(int mode) {
        // Mode 0 selects the dark overlay, and any other value selects the light one. Nothing is
        // invalidated here, so the change shows on the next draw.
        if (mode == 0) {
            overlayPaint.setColor(0x96000000); // translucent black
            borderPaint.setColor(0x1fffffff);
        } else {
            overlayPaint.setColor(0x80FFFFFF); // translucent white
            borderPaint.setColor(0x40000000);
        }
    }

    public void setShape(Scalable shape) {
        this.shape = shape;
    }

    /*
     * Set the location where the spotlight should appear
     */
    public void setTarget(SpotlightTarget target) {
        // Only stores the target. The layout listener calls this again after each global layout.
        this.target = target;
    }

    private boolean isTouchInTarget(SpotlightTarget target, int x, int y) {
        // A null target never contains the touch point.
        if (target == null) {
            return false;
        }
        targetRect = target.getBounds();
        return targetRect.contains(x, y);
    }

    public interface ClickThroughListener {
    }

    /**
     * Registered in init on the view tree observer. It calls setTarget with the current target
     * whenever a global layout completes.
     */
    final class TargetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /** {@inheritDoc} */
        @Override
        public void onGlobalLayout() {
            // Use the local target to force an update
            setTarget(target);
        }
    }
}
