package app.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's call-to-action button, styled through the rtButtonStyle theme attribute.
 */
public class ActionButton extends AppCompatButton {

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AppResources.StyleRes.rtButtonStyle);
    }

    public ActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Size 1 is the large button, 0 the regular one. */
    public void setSize(int size) {
        setMinHeight(DisplayUtils.dpToPx(getContext(), size == 1 ? 56.0F : 40.0F));
    }
}
