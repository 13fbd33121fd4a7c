package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the fragment of the chosen drawer item.
 */
public class FragmentContainer extends FrameLayout {
    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
