/*
 * A full-window overlay that points a tutorial callout at an anchor view. setup fills in the texts
 * and the listener, and showOn adds the overlay to the window's decor view and posts
 * BubbleAnchorRunnable, which sets center and asks for layout. onLayout then centers the bullseye
 * on that point and places the callout beside it, choosing the corner and background by which of
 * six zones the point falls in; onSizeChanged rebuilds those zones. A click on the callout, or a
 * touch-down anywhere, calls dismiss, which runs once: it notifies the listener, animates both
 * views out and removes the overlay from its parent.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

public final class TutorialBubble extends FrameLayout implements View.OnClickListener {
    public interface Listener {
        void onDismiss();
    }

    /**
     * Holds a title, a description and a listener together with the context they belong to.
     */
    public static final class BubbleOptions {
        public int descriptionRes;
        public int titleRes;
        public Listener listener;
        public final Context context;

        public BubbleOptions(Context context) {
            this.context = context;
        }
    }

    /**
     * Target point in this view's coordinates, written by BubbleAnchorRunnable and read by
     * onLayout.
     */
    final Point center;

    /**
     * Six zones that split the view into thirds across and halves down.
     */
    private Rect bottomCenterRect, bottomLeftRect, bottomRightRect,
            topCenterRect, topLeftRect, topRightRect;
    /**
     * Scale pivots as fractions of the callout, chosen with the zone in onLayout and handed to the
     * exit animation in dismiss.
     */
    private float pivotX, pivotY;
    private Listener listener;
    /**
     * Set by the first dismiss, so later clicks or touches return at once.
     */
    private boolean dismissing;
    private int verticalOffset;

    /**
     * anchorView is set by BubbleAnchorRunnable; onLayout reads its height for the bottom zones.
     */
    View anchorView, bubbleView, bullseyeView;

    public TutorialBubble(Context context) {
        super(context);

        center = new Point();

        initViews(context);
    }

    public TutorialBubble(Context context, AttributeSet attrs) {
        super(context, attrs);

        center = new Point();

        initViews(context);
    }

    public TutorialBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        center = new Point();

        initViews(context);
    }

    private void initViews(Context context) {
        topLeftRect = new Rect();
        topCenterRect = new Rect();
        topRightRect = new Rect();
        bottomLeftRect = new Rect();
        bottomCenterRect = new Rect();
        bottomRightRect = new Rect();

        bubbleView = View.inflate(context, R.layout.view_bubble_annotation, null);
        bullseyeView = View.inflate(context, R.layout.view_bubble_bullseye, null);

        bubbleView.setVisibility(View.INVISIBLE);
        bullseyeView.setVisibility(View.INVISIBLE);

        bubbleView.setOnClickListener(this);

        // -8 dp in pixels. It is added below the point and subtracted above it, so the callout
        // sits 8 dp nearer the target either way.
        verticalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -8,
                context.getResources().getDisplayMetrics());

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Added first, so the bullseye is drawn beneath the callout.
        addView(bullseyeView, params);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Two thirds of the display width, divided first in int arithmetic: a width of 1000 gives
        // 333 * 2 = 666.
        params = new LayoutParams(windowManager.getDefaultDisplay().getWidth() / 3 * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(bubbleView, params);
    }

    @Override
    public final void onClick(View v) {
        // Disabled views ignore further clicks while the exit animation runs.
        bubbleView.setEnabled(false);
        bullseyeView.setEnabled(false);

        dismiss();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int bullseyeWidth = bullseyeView.getMeasuredWidth();
        int bullseyeHeight = bullseyeView.getMeasuredHeight();
        int bullseyeLeft = center.x - bullseyeWidth / 2;
        int bullseyeTop = center.y - bullseyeHeight / 2;

        bullseyeView.layout(bullseyeLeft, bullseyeTop, bullseyeLeft + bullseyeWidth, bullseyeTop + bullseyeHeight);

        // If the point lies in no zone, the callout starts at 0,0 with the bottom-left background
        // before clamping.
        int bubbleLeft = 0;
        int bubbleTop = 0;
        int res = R.drawable.img_onboarding_bubble_bl;
        int width = bubbleView.getMeasuredWidth();
        int height = bubbleView.getMeasuredHeight();

        // Top zones put the callout below the bullseye, aligning its left edge, middle or right
        // edge with the point. For example, (900, 200) on a 1080x1920 view falls in the top-right
        // zone, so a callout already 720 wide gets a left of 180.
        if (topLeftRect.contains(center.x, center.y)) {
            pivotY = 0.0f;
            pivotX = 0.0f;
            res = R.drawable.img_onboarding_bubble_tl;

            bubbleLeft = center.x;
            bubbleTop = center.y + (bullseyeView.getHeight() / 2) + verticalOffset;
        } else if (topCenterRect.contains(center.x, center.y)) {
            pivotY = 0.0f;
            pivotX = 0.5f;
            res = R.drawable.img_onboarding_bubble_t;

            bubbleLeft = center.x - (bubbleView.getWidth() / 2);
            bubbleTop = center.y + (bullseyeView.getHeight() / 2) + verticalOffset;
        } else if (topRightRect.contains(center.x, center.y)) {
            pivotY = 0.0f;
            pivotX = 1.0f;
            res = R.drawable.img_onboarding_bubble_tr;

            bubbleLeft = center.x - bubbleView.getWidth();
            bubbleTop = center.y + (bullseyeView.getHeight() / 2) + verticalOffset;
        } else if (bottomLeftRect.contains(center.x, center.y)) {
            pivotY = 1.0f;
            pivotX = 0.0f;
            res = R.drawable.img_onboarding_bubble_bl;

            bubbleLeft = center.x;
            bubbleTop = center.y - (anchorView.getHeight() / 2) - bubbleView.getHeight() - verticalOffset;
        } else if (bottomCenterRect.contains(center.x, center.y)) {
            pivotY = 1.0f;
            pivotX = 0.5f;
            res = R.drawable.img_onboarding_bubble_b;

            bubbleLeft = center.x - (bubbleView.getWidth() / 2);
            bubbleTop = center.y - (anchorView.getHeight() / 2) - bubbleView.getHeight() - verticalOffset;
        } else if (bottomRightRect.contains(center.x, center.y)) {
            pivotY = 1.0f;
            pivotX = 1.0f;
            res = R.drawable.img_onboarding_bubble_br;

            bubbleLeft = center.x - bubbleView.getWidth();
            bubbleTop = center.y - (anchorView.getHeight() / 2) - bubbleView.getHeight() - verticalOffset;
        }

        // Pulls the callout back inside this view's bounds, checking the start edge first and then
        // the end edge; the vertical check works the same way.
        if (bubbleLeft < getLeft()) {
            bubbleLeft = getLeft();
        } else if (bubbleLeft + width > getRight()) {
            bubbleLeft = getRight() - width;
        }

        if (bubbleTop < getTop()) {
            bubbleTop = getTop();
        } else if (bubbleTop + height > getBottom()) {
            bubbleTop = getBottom() - height;
        }

        bubbleView.setBackgroundResource(res);

        bubbleView.layout(bubbleLeft, bubbleTop, bubbleLeft + width, bubbleTop + height);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer thirds and halves: on 1080x1920 the zones split at x 360 and 720 and at y 960.
        // The bottom-right zone reaches h plus this view's top.
        int side = w / 3;
        int middle = h / 2;

        topLeftRect.set(0, 0, side, middle);
        topCenterRect.set(side, 0, side * 2, middle);
        topRightRect.set(side * 2, 0, w, middle);

        bottomLeftRect.set(0, middle, side, h);
        bottomCenterRect.set(side, middle, side * 2, h);
        bottomRightRect.set(side * 2, middle, w, h + getTop());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch-down anywhere on the overlay, not only on the callout, starts dismiss.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sets the title and description from string resources and stores the listener that dismiss
     * calls. Both ids must exist in the callout layout.
     */
    public final void setup(int titleRes, int descriptionRes, Listener listener) {
        final TextView title = (TextView) bubbleView.findViewById(R.id.view_bubble_title);
        final TextView description = (TextView) bubbleView.findViewById(R.id.view_bubble_description);

        title.setText(titleRes);
        description.setText(descriptionRes);

        this.listener = listener;
    }

    /** Lays the bubble over the whole window and points it at the anchor once that is laid out. */
    public final void showOn(View anchor, Window window) {
        ((ViewGroup) window.getDecorView()).addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posting defers the anchoring to a later turn of the UI thread, after the overlay has
        // been added.
        post(new BubbleAnchorRunnable(this, anchor));
    }

    public final void dismiss() {
        if (dismissing) {
            return;
        }
        // Set before the listener runs, so a dismiss started from inside onDismiss returns at
        // once.
        dismissing = true;

        if (listener != null) {
            listener.onDismiss();
        }

        setEnabled(false);

        // Runs the exit animation around the pivots from the last layout. When the animator calls
        // back, removal of the overlay is posted.
        BubbleAnimator.animate(getContext(), bullseyeView, bubbleView, pivotX, pivotY,
                new Handler.Callback() {
                    @Override
                    public final boolean handleMessage(Message msg) {
                        post(new Runnable() {
                            @Override
                            public final void run() {
                                // The overlay may already be detached, so a missing parent is
                                // skipped.
                                if (TutorialBubble.this.getParent() == null) {
                                    return;
                                }

                                ((ViewGroup) TutorialBubble.this.getParent()).removeView(TutorialBubble.this);
                            }
                        });

                        return true;
                    }
                });
    }
}
