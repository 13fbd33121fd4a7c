/*
 * Animates a view's layout width linearly over 500 ms, from the width it had at the last reset
 * toward fullWidth. fullWidth is 0 here, so the view narrows to nothing.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class WidthAnimation extends Animation
{
    int startWidth;
    int widthDelta;
    View targetView;
    private int fullWidth;
 
    public WidthAnimation(View targetView)
    {
        this.targetView = targetView;
        this.fullWidth = 0;
        
        setDuration(500);
        reset();
    }
 
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t)
    {
    	targetView.getLayoutParams().width = startWidth + (int) (widthDelta * interpolatedTime);
        targetView.requestLayout();
    }
 
    @Override
    public final boolean willChangeBounds()
    {
        return true;
    }
    
    @Override
	public final void reset() 
    {
		super.reset();
        startWidth = targetView.getWidth();
        // E.g. a width of 300 gives a delta of -300, so halfway the width is 150.
        widthDelta = (int)(fullWidth - targetView.getWidth());
	}
}
