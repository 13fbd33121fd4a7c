/*
 * Fades a LinearLayout in while growing its height by 10 dp, starting 1.5 seconds after the
 * runnable runs.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.LinearLayout;

final class LayoutAnimationRunnable implements Runnable {

    private final LoginActivity host;
    private final LinearLayout layout;

    LayoutAnimationRunnable( LoginActivity host, LinearLayout layout ) {
        this.host = host;
        this.layout = layout;
    }

    @Override
    public final void run() {
        final LoginActivity activity = this.host;
        final LinearLayout view = this.layout;

        // Measured total view height
        final int height = view.getHeight();
        // Height is read when the runnable runs, so it must run after layout, when the height is
        // no longer 0. The animator goes from 10 dp below the measured height up to it; e.g. 300
        // px at density 2 runs from 280 to 300. Each frame's value goes to
        // LoginActivity.animateLayoutHeight.
        final ValueAnimator translationAnimator = ValueAnimator.ofFloat( height -
                DisplayUtils.dpToPx( activity.getApplicationContext(), 10.0f ), height );
        translationAnimator.setInterpolator( new FastOutSlowInInterpolator() );
        translationAnimator.setDuration( 1200L );
        translationAnimator.addUpdateListener( animation -> LoginActivity.animateLayoutHeight( view, animation ) );

        final ObjectAnimator animateAlpha = ObjectAnimator.ofFloat( view, View.ALPHA, 0.0f, 1.0f );

        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator( new FastOutSlowInInterpolator() );
        // An AnimatorSet's duration and interpolator override those of its children, so both
        // animations last 1200 ms.
        set.setDuration( 1200L );
        set.setStartDelay( 1500L );
        set.playTogether( animateAlpha, translationAnimator );
        set.start();
    }
}
