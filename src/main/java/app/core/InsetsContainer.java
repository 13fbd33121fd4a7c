/*
 * Passes the system window insets to a registered callback each time the framework applies them,
 * then lets LinearLayout handle them as usual, so the callback only observes the insets.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * The drawer panel: it tells its callback the window insets whenever they are applied.
 */
public class InsetsContainer extends LinearLayout {

    public interface InsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    private InsetsCallback callback;

    public InsetsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInsetsCallback(InsetsCallback callback) {
        this.callback = callback;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // With no callback set, the insets still reach the superclass. The Rect holds the left,
        // top, right and bottom insets in pixels.
        if (callback != null) {
            callback.onInsetsChanged(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        }
        return super.onApplyWindowInsets(insets);
    }
}
