/*
 * Animates the height of a view in a RelativeLayout so that another view, collapsingView, is
 * covered or uncovered, with the animation listening to its own start and end. On start it shows
 * collapsingView and drops the target's BELOW rule so the height can be driven directly. Each
 * frame sets that height from the parent's height and collapsingView's measured height. On end the
 * height returns to MATCH_PARENT; in reverse the BELOW rule is restored, otherwise collapsingView
 * is hidden.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public final class ExpandCollapseAnimation extends Animation implements Animation.AnimationListener
{
    /**
     * Set before starting: false grows the target over collapsingView, true shrinks it to reveal
     * it.
     */
    public boolean reverse = false;
    private View collapsingView;
    private boolean ended;
    private View parentGroup;
    private View targetView;
 
	/**
     * Resizes the target view so that the collapsing view is shown or hidden.
     * 
     * @param collapsingView
     *            View that is shown / hidden
     * @param targetView
     *            View whose height is animated
     * @param parentGroup
     *            Parent that is laid out again on every step
     */
    public ExpandCollapseAnimation(View collapsingView, View targetView, ViewGroup parentGroup)
    {
        // Save params
        this.collapsingView = collapsingView;
        this.targetView = targetView;
        this.parentGroup = parentGroup;
 
        // Set defaults
        setDuration(300);
        setInterpolator(new AccelerateDecelerateInterpolator());
 
        parentGroup.setAnimationCacheEnabled(true);
        parentGroup.setDrawingCacheEnabled(true);
 
        setAnimationListener(this);
        reset();
    }

 
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t)
    {
    	// Keeps frames that arrive after onAnimationEnd from overriding the restored MATCH_PARENT
    	// height.
    	if(!ended)
    	{
    		// E.g. parent 1000 px, collapsingView 200 px, time 0.25: reverse gives 1000 - 50 = 950
    		// and forward gives 1000 - 150 = 850. Forward ends at 1000, reverse at 800.
    		if(reverse)
    			targetView.getLayoutParams().height = parentGroup.getHeight() - (int)(collapsingView.getMeasuredHeight() * interpolatedTime);
    		else
    			targetView.getLayoutParams().height = parentGroup.getHeight() - (int)(collapsingView.getMeasuredHeight() * (1 - interpolatedTime));
        	
    		parentGroup.requestLayout();
    	}
    }
 
    @Override
    public final boolean willChangeBounds()
    {
        return true;
    }
 
    @Override
    public final void onAnimationStart(Animation animation)
    {
    	ended = false;
    	// The cast requires targetView to sit in a RelativeLayout.
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
    	collapsingView.setVisibility(View.VISIBLE);
    	if(Build.VERSION.SDK_INT >= 17)
    	{
    		layoutParams.removeRule(RelativeLayout.BELOW);
    	}
    	else
    	{
    		layoutParams.addRule(RelativeLayout.BELOW, 0);
    	}
    }
 
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        if(reverse)
        {
        	layoutParams.addRule(RelativeLayout.BELOW, collapsingView.getId());
        }
        else 
        {
        	collapsingView.setVisibility(View.INVISIBLE);
        }
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        parentGroup.requestLayout();
    
        ended = true;
    }
 
    @Override
	public final void onAnimationRepeat(Animation animation) 
    {}
    
    @Override
	public final void reset() 
    {
		super.reset();
	}
    
}
