/*
 * A view whose height is fixed to the status bar height, whatever its parent asks for, while its
 * width is measured as usual.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class SquareView extends View {

    private final int size; // the size of a statusbar

    public SquareView(Context context) {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.size = DisplayUtils.getStatusBarHeight(context);
        // Made visible only with a positive height on Lollipop or later; otherwise the visibility
        // from the layout or the default is kept.
        if (size > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
}
