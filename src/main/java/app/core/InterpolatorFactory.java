package app.core;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * The easing that the login screen's animations share.
 */
public final class InterpolatorFactory {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public static Interpolator getInterpolator() {
        return INTERPOLATOR;
    }
}
