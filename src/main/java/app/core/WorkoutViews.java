package app.core;

import android.view.View;
import android.widget.TextView;

/**
 * The workout's views on a cast screen, which shows the exercise title in its own text view.
 */
public final class WorkoutViews extends WorkoutViewBase {
    public View root;
    public TextView title;

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    /** The cast screen has no local player to switch back to. */
    @Override
    public void showIdle() {
    }
}
