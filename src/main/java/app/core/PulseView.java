/*
 * A view group holding one oval child dot that starts hidden and scaled to zero. Measuring sizes
 * the dot from the group's diagonal, layout pins it to the top-left corner, and the static placeAt
 * helper moves and scales a view around a focus point.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PulseView extends ViewGroup {
    public View dot;
    public int color;
    public int size;
    public ShapeDrawable dotBackground;

    public PulseView(Context context) {
        this(context, null);
    }

    public PulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no dot is created, so onMeasure and onLayout return early in that
        // mode before touching it.
        if (isInEditMode()) {
            return;
        }
        dot = new View(context);
        addView(dot);
        dotBackground = new ShapeDrawable(new OvalShape());
        dot.setBackground(dotBackground);
        dot.setVisibility(View.INVISIBLE);
        dot.setScaleX(0);
        dot.setScaleY(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isInEditMode()) {
            return;
        }
        dot.layout(0, 0, dot.getMeasuredWidth(), dot.getMeasuredHeight());
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an exact height spec keeps the given size; any other mode measures the group as
        // 1x1, though the dot below still uses the raw spec sizes.
        if(mode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(1, 1);
        }

        if (isInEditMode()) {
            return;
        }

        // The dot's diameter is a quarter of the diagonal: for 300x400 the diagonal is 500, and
        // 500 * 2 / 8 gives 125.
        width = (int)((float) Math.sqrt((width * width) + (height * height)) * 2f / 8f);
        dot.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

    public static void placeAt(View view, int focusX, int focusY, float scale) {
        final int halfWidth = (view.getWidth() / 2);
        final int halfHeight = (view.getHeight() / 2);
        // The translation puts a view laid out at the origin, like the dot, with its center on the
        // focus point; the centered pivot makes scaling grow from there.
        view.setTranslationX(focusX - halfWidth);
        view.setTranslationY(focusY - halfHeight);
        view.setPivotX(halfWidth);
        view.setPivotY(halfHeight);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
