package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The styleables of the app's own views; every field is the generated R's.
 */
public final class AttrResources {
    public static final class Styleable {
        public static final int[] CircularProgressView = R.styleable.CircularProgressView;
    }
}
