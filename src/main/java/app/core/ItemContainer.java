/*
 * A drag begins only through startDrag, which stores the list and entry, shrinks the animated
 * items and tells dragListener. From then on onInterceptTouchEvent takes every touch from the
 * children and routes it to onTouchEvent. That method moves the view and tracks hovering and the
 * remove area until an up or cancel calls endDrag, which resets the state and commits the drop to
 * list.source.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the item strip and the remove area and runs the drag of an item: the item follows the
 * finger; dropped on the remove area it is removed from the source, elsewhere it moves to where it
 * was dropped. The animated items shrink while a drag runs and are pressed while the finger is over
 * them; dragListener hears about the drag.
 */
public class ItemContainer extends FrameLayout {
    public final List<AnimatedItem> animatedItems = new ArrayList<>();
    public RemoveAreaView removeArea;
    public TouchCallbacks dragListener;
    private ViewCache list;
    private ViewCache.Entry dragged;
    private AnimatedItem hovered;
    private boolean overRemoveArea;
    /**
     * Raw screen point of the last down. The dragged view's translation is the finger's travel
     * from it: a down at x 100 and a move to 160 give translationX 60.
     */
    private float downX;
    private float downY;

    public ItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoveHighlighted(boolean highlighted) {
        removeArea.setActivated(highlighted);
    }

    void startDrag(ViewCache list, ViewCache.Entry entry) {
        this.list = list;
        this.dragged = entry;
        for (AnimatedItem item : animatedItems) {
            item.callbacks.onScaleDown();
        }
        if (dragListener != null) {
            dragListener.onDragStarted();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stored even with no drag running, since startDrag comes later in a gesture whose
            // down has already passed.
            downX = event.getRawX();
            downY = event.getRawY();
        }
        if (dragged == null) {
            return false;
        }
        // Returning true makes the framework cancel the children and send the rest of the gesture
        // to onTouchEvent; the event that caused the interception is handled here directly.
        onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragged.view.setTranslationX(x - downX);
                dragged.view.setTranslationY(y - downY);
                if (dragListener != null) {
                    dragListener.onDragMoved();
                }
                boolean over = contains(removeArea, x, y);
                // The listener hears only when the finger crosses the remove area's edge, not each
                // move inside it.
                if (over != overRemoveArea) {
                    overRemoveArea = over;
                    if (dragListener != null) {
                        if (over) {
                            dragListener.onEnterRemoveArea();
                        } else {
                            dragListener.onExitRemoveArea();
                        }
                    }
                }
                AnimatedItem under = null;
                // Detached views are skipped, and where items overlap, the last one in the list
                // wins.
                for (AnimatedItem item : animatedItems) {
                    if (item.view.isAttachedToWindow() && contains(item.view, x, y)) {
                        under = item;
                    }
                }
                if (under != hovered) {
                    if (hovered != null) {
                        hovered.callbacks.onCancelled();
                    }
                    if (under != null) {
                        under.callbacks.onPressed();
                    }
                    hovered = under;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag() {
        ViewCache.Entry entry = dragged;
        // Cleared first, so that any later event falls through to the normal FrameLayout handling.
        dragged = null;
        hovered = null;
        int target = list.findPosition(entry);
        entry.view.setTranslationX(0);
        entry.view.setTranslationY(0);
        for (AnimatedItem item : animatedItems) {
            item.callbacks.onReleased();
        }
        // A drop on the remove area selects the entry's position on the source. Otherwise the
        // range is updated only when the drop position differs. The source is notified in every
        // case.
        if (overRemoveArea) {
            overRemoveArea = false;
            if (dragListener != null) {
                dragListener.onExitRemoveArea();
            }
            list.source.select(entry.position);
        } else if (target != entry.position) {
            list.source.updateRange(entry.position, target);
        }
        list.source.notifyDataSetChanged();
        if (dragListener != null) {
            dragListener.onDragEnded();
        }
    }

    private static boolean contains(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Half-open bounds in screen coordinates, the same space as getRawX and getRawY.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
