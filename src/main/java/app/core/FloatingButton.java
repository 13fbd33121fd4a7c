package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round action button that floats on the edge of the share panel.
 */
public class FloatingButton extends ImageButton {
    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
