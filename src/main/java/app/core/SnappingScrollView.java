/*
 * A horizontal scroll view whose items live in an internal horizontal LinearLayout and which
 * settles with one item centred. applySpacing pads both ends of that row by half the unused width,
 * so the first and last items can reach the centre, and gives each later item a left margin.
 * findClosestChild picks the item whose centre is nearest the viewport centre, and snapToChild
 * smooth-scrolls to centre it and records snapIndex. Releasing or cancelling a touch snaps to the
 * nearest item, unless a fast fling from the already snapped item has moved one item in the fling
 * direction.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SnappingScrollView extends HorizontalScrollView {
    private LinearLayout content;
    private float spacing;
    /**
     * The index last passed to snapToChild, clamped whenever the row has children.
     */
    private int snapIndex;
    /**
     * Set by fling while super.onTouchEvent runs, so onTouchEvent skips its own snap when a fling
     * already picked a target.
     */
    private boolean flinging;

    public SnappingScrollView(Context context) {
        super(context);
        init(context);
    }

    public SnappingScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SnappingScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * The starting minimum is the content width, so with no children the result is -1, and on a
     * tie the earlier child wins. Example: scrollX 300 and view width 1000 put the viewport centre
     * at 800, and a child with left 700 and width 200 is at distance 0.
     */
    private int findClosestChild() {
        float minDistance = (float) this.content.getWidth();
        int index = -1;
        int childCount = this.content.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = this.content.getChildAt(i);
            float distance = (float) Math.abs((getScrollX() + getWidth() / 2) - (child.getLeft() + child.getWidth() / 2));
            if (minDistance > distance) {
                index = i;
                minDistance = distance;
            }
        }

        return index;
    }

    /**
     * Example: a child with left 700 and width 200, in a view 1000 wide, gives a target scrollX of
     * 800-500=300. With no children the index is stored unclamped, for example -1.
     */
    private void snapToChild(int i) {
        if (this.content.getChildCount() > 0) {
            i = Math.max(0, Math.min(i, this.content.getChildCount() - 1));
            View child = this.content.getChildAt(i);
            smoothScrollTo((child.getLeft() + child.getWidth() / 2) - (getWidth() / 2), 0);
        }
        this.snapIndex = i;
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // The row wraps its content in width and fills the height, so it can grow wider than the
        // viewport and scroll.
        this.content = new LinearLayout(context);
        this.content.setOrientation(LinearLayout.HORIZONTAL);
        this.content.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(this.content);
        // A one-shot listener applies the spacing after the first layout, once real widths exist.
        // It removes itself through the API 16 method or the older name.
        this.content.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        ViewTreeObserver viewTreeObserver = SnappingScrollView.this.content.getViewTreeObserver();
                        if (Build.VERSION.SDK_INT >= 16) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        } else {
                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                        }
                        SnappingScrollView.this.applySpacing();
                    }
                });
    }

    /**
     * Example: view width 1000 with a first child 200 wide gives a left padding of 400, so
     * scrolling to 0 centres that child. After padding and margins are applied, the view snaps to
     * the nearest child.
     */
    private void applySpacing() {
        int width = getWidth();
        int childCount = this.content.getChildCount();

        if (childCount > 0) {
            this.content.setPadding(
                    ((width - this.content.getChildAt(0).getWidth()) / 2),
                    this.content.getPaddingTop(),
                    ((width - this.content.getChildAt(childCount - 1).getWidth()) / 2),
                    this.content.getPaddingBottom());

            for (int i = 1; i < childCount; i++) {
                View child = this.content.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.setMargins((int) this.spacing, 0, 0, 0);
                child.setLayoutParams(layoutParams);
            }
        }

        snapToChild(findClosestChild());
    }

    /**
     * Each added item re-applies padding and margins and snaps again.
     */
    public void addItem(View view)
    {
        this.content.addView(view);
        applySpacing();
    }

    /**
     * The normal fling runs first. When the speed exceeds the system minimum and the view is still
     * at the snapped child, snapToChild starts a smooth scroll to the next child for positive
     * velocity or the previous one otherwise, clamped at the ends. Otherwise flinging stays false
     * and the touch-up path snaps to the nearest child.
     */
    public void fling(int velocity) {
        super.fling(velocity);
        if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
            int closestChild = findClosestChild();
            if (closestChild == this.snapIndex) {
                this.flinging = true;
                if (velocity > 0) {
                    snapToChild(closestChild + 1);
                } else {
                    snapToChild(closestChild - 1);
                }
            }
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        snapToChild(findClosestChild());
    }

    /**
     * flinging is cleared before super handles the event, so only a fling started by this event
     * suppresses the snap. Action values 1 and 3 are MotionEvent up and cancel.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.flinging = false;
        boolean touchEvent = super.onTouchEvent(motionEvent);
        if (!this.flinging && (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3)) {
            snapToChild(findClosestChild());
        }
        return touchEvent;
    }

    /**
     * The new value reaches the margins only when applySpacing next runs, that is on the next
     * addItem or the one-shot first layout.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
    }
}
