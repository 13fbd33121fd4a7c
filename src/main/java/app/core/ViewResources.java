package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The styleables of the app's own views; every field is the generated R's.
 */
public final class ViewResources {
    public static final class styleable {
        public static final int[] ThinProgressView = R.styleable.ThinProgressView;
        public static final int[] WorkoutListView = R.styleable.WorkoutListView;
    }
}
