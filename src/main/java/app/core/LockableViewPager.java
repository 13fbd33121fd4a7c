/*
 * A ViewPager whose swiping can be switched off, or which can take all touches away from its
 * pages. transparentTouch is checked first and overrides pagingEnabled.
 */
package app.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class LockableViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private boolean transparentTouch = false;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event takes the gesture away from the pages. onTouchEvent then
        // reports it as unhandled, so it goes back up to the parent.
        if (this.transparentTouch) {
            return true;
        } else {
            if (this.pagingEnabled) {
                return super.onInterceptTouchEvent(event);
            }

            // With paging off, the pager does not intercept, so the pages still get their touches.
            // onTouchEvent consumes whatever reaches it without turning the page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.transparentTouch) {
        	return false;
        } else {
            if (this.pagingEnabled) {
                return super.onTouchEvent(event);
            }

            return true;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Logs every programmatic page change with the target index.
        Log.d(getClass().getSimpleName(), "setCurrentItem: item=" + item);
    }

    public void setPagingEnabled(boolean enabled) {
    	this.pagingEnabled = enabled;
    }
    
    public void setTransparentTouch(boolean transparentTouch) {
    	this.transparentTouch = transparentTouch;
    }
}
