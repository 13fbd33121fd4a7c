package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradatro.android.sixpack.lite.R;

/**
 * The area that removes an item dropped on it; its icon is tinted while an item is over it.
 */
public class RemoveAreaView extends FrameLayout {
    public ImageView icon;

    public RemoveAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.new_workout_remove_icon);
    }
}
