package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * The drawer screen's root below the coordinator: it keeps its content below the status bar,
 * unless the current screen draws behind it ({@link #setApplyTopInset(boolean)} false).
 */
public class ContentContainer extends FrameLayout {
    private boolean applyTopInset = true;
    private int topInset;

    public ContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApplyTopInset(boolean applyTopInset) {
        this.applyTopInset = applyTopInset;
        setPadding(getPaddingLeft(), applyTopInset ? topInset : 0, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        topInset = insets.getSystemWindowInsetTop();
        setApplyTopInset(applyTopInset);
        return super.onApplyWindowInsets(insets);
    }
}
