/*
 * Reads the inset-foreground drawable from a view's styled attributes and keeps it, together with
 * the view and an empty insets rectangle. The view is then set to skip its own drawing.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class ScrimInsetsHelper {

    Rect insets, tempRect;
    Drawable insetForeground;
    View view;

    public ScrimInsetsHelper(Context context, AttributeSet attrs,
                             int defStyle, View view) {
        insets = new Rect();
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ScrimInsetsView, defStyle, 0);

        // Without an attributes object, the drawable and the view stay unset.
        if (a == null)
            return;

        insetForeground = a.getDrawable(R.styleable.ScrimInsetsView_siv_insetForeground);

        a.recycle();

        this.view = view;
        view.setWillNotDraw(true);
    }
}
