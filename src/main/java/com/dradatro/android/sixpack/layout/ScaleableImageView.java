/*
 * ImageView that always center-crops and sizes itself to its drawable's aspect ratio, scaled to
 * fit the width and height offered by the measure specs. Each image setter calls requestLayout, so
 * onMeasure reruns with the new drawable's intrinsic size instead of keeping the old measurement.
 */
package com.dradatro.android.sixpack.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaleableImageView extends ImageView {
	
	public ScaleableImageView(Context context) {
		super(context);
		setupScaleType();
	}

	public ScaleableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupScaleType();
	}

	public ScaleableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupScaleType();
	}
	
	private void setupScaleType() {
		setScaleType(ScaleType.CENTER_CROP);
	}
	
	@Override  
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {  
        Drawable d = getDrawable ();  
  
        // With no drawable, the normal ImageView measurement applies.
        if (d == null) {
            super.onMeasure (widthMeasureSpec, heightMeasureSpec);		            
        }  
        else {
        	
        	int dw = d.getIntrinsicWidth ();  
	        int dh = d.getIntrinsicHeight ();  
	        // Only the spec sizes are read, not their modes, so a zero size is treated as no limit
	        // on that axis.
	        int vw = View.MeasureSpec.getSize (widthMeasureSpec);  
	        int vh = View.MeasureSpec.getSize (heightMeasureSpec);
	        double sd = 1.0;
	        
	        // When exactly one axis is zero, the other axis alone sets the scale factor.
	        if (vw == 0 && vh == 0) {
	        	//should not happen, but just in case
	        	sd = 1.0;
	        }
	        else if (vw == 0) {
	        	sd = (double)vh / (double)dh;
	        }
	        else if (vh == 0) {
	        	sd = (double)vw / (double)dw;	        	
	        }
	        else {
	        	//now we have to scale and make sure height and width are equal or smaller than view sizes
	        	double d1 = (double)vw / (double)dw;
	        	double d2 = (double)vh / (double)dh;
	        	
	        	// Taking the smaller ratio keeps both sides within bounds: a 200x100 drawable
	        	// offered 400x400 gives min(2.0, 4.0) = 2.0, so it measures 400x200.
	        	sd = Math.min(d1, d2);	        		        		        	
	        }
	            
	        // Rounding up counts fractional pixels as whole ones, so a scale of 1.5 on 101 px
	        // measures 152.
	        int width =  (int)Math.ceil (dw * sd);  
	        int height = (int)Math.ceil (sd * dh);  
	        
	        setMeasuredDimension(width, height);
	              
        }
    }
	
	@Override
	public void setImageBitmap (Bitmap bm) {
		super.setImageBitmap(bm);
		// The measured size depends on the drawable, so a new layout pass is requested after every
		// image change.
		requestLayout();
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		requestLayout();
	}
	
	@Override
	public void setImageResource (int resId) {
		super.setImageResource(resId);
		requestLayout();
	}
	
	@Override
	public void setImageURI (Uri uri) {
		super.setImageURI(uri);
		requestLayout();
	}
}
