/*
 * Shows an image tinted with one fill color, drawn over the image's own pixels using SRC_ATOP. The
 * color comes from the fillColor styled attribute or from setFillColor, and setDoColorFill turns
 * tinting on or off. Every path that sets or reapplies an image goes through setImageDrawable,
 * which either applies or clears the filter. Because of that, changing the color or the flag only
 * needs the current drawable to be set again.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ColoredImageView extends ImageView {
    /**
     * Black is kept when the layout gives no fillColor attribute.
     */
    int fillColor = Color.BLACK;
    boolean doColorFill = true;

    public ColoredImageView(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public ColoredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle from the three-argument constructor is passed as the default style
        // attribute, with no default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleables.ColoredImageView, defStyle, 0);
        fillColor = a.getColor(AppResources.Styleables.ColoredImageView_fillColor, fillColor);
        a.recycle();
        // A drawable that the super constructor set from the layout went through setImageDrawable
        // before this class's field initializers ran, so doColorFill was still false and the
        // filter was cleared. Setting it again applies the tint with the color just read.
        if (getDrawable() != null) {
            setImageDrawable(getDrawable());
        }
    }

    public void setDoColorFill(boolean doColorFill) {
        this.doColorFill = doColorFill;
        if (getDrawable() != null) {
            setImageDrawable(getDrawable());
        }
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        // With filling off, the new color is only stored; it takes effect on the next image set
        // after setDoColorFill(true).
        if (doColorFill && getDrawable() != null) {
            setImageDrawable(getDrawable());
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // In the layout editor preview the image is left untinted.
        if (doColorFill && drawable != null && !isInEditMode()) {
            setColorFilter(fillColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        // The filter is chosen before the drawable is handed to the view, so the first draw
        // already has the right tint.
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Going through the overridden setImageDrawable makes resource images get the same
        // tinting.
        setImageDrawable(getResources().getDrawable(resId));
    }
}
