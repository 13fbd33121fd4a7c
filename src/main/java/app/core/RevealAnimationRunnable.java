/*
 * Runs the login reveal. A dot at the bottom center of the reveal view scales up, then the login
 * fragment container fades and slides into place. When that ends, FocusViewRunnable moves focus to
 * a field.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class RevealAnimationRunnable implements Runnable {

    private final LoginActivity host;

    RevealAnimationRunnable( final LoginActivity host ) {
        this.host = host;
    }

    @Override
    public final void run() {
        final LoginActivity activity = this.host;

        final PulseView pulseView = activity.binding.revealView;
        final int centerX = (int) (activity.binding.revealView.getWidth() / 2.0f);
        final int centerY = activity.binding.revealView.getHeight();
        final int backgroundColor = activity.darkOverlayColor;

        pulseView.color = backgroundColor;
        pulseView.dotBackground.getPaint().setColor( backgroundColor );
        pulseView.dot.setVisibility( View.VISIBLE );
        final float maxX = pulseView.getWidth() / 2.0f;
        final float maxY = pulseView.getHeight() / 2.0f;
        final float maxRadius = (float) Math.sqrt( maxX * maxX + maxY * maxY );
        // The scale grows with the distance from the view's center to the start point, relative to
        // the half diagonal, so alpha stays between 0.5 and 1 and the scale between 4 and 8. For a
        // 400 by 800 view: the start point is (200, 800), maxX is 200, maxY is 400 and maxRadius
        // is about 447. The distance is 400, so alpha is about 0.947 and the scale about 7.6.
        final float alpha = 0.5f + 0.5f * (float) Math.sqrt( ((maxX - centerX) * (maxX - centerX)) + ((maxY - centerY)
                * (maxY - centerY)) ) / maxRadius;
        final float pulserScale = (8.0f * alpha);
        PulseView.placeAt( pulseView.dot, centerX, centerY, 0.0f );

        AnimatorSet reveal = new AnimatorSet();
        // Ease the on-screen reveal.
        reveal.playTogether( ObjectAnimator.ofFloat( pulseView.dot, View.SCALE_X, pulserScale ),
                ObjectAnimator
                        .ofFloat( pulseView.dot, View.SCALE_Y, pulserScale ) );

        Animator animator = reveal;
        reveal.setDuration( 450 );
        animator.setInterpolator( InterpolatorFactory.getInterpolator() );
        animator.start();

        // Starts 350 ms in, while the 450 ms dot animation is still running. The end action
        // focuses a field only once the container is fully shown.
        activity.binding.loginFragmentContainer.animate().alpha( 1.0f ).translationY( 0 ).setStartDelay( 350 ).setDuration( 350 )
                .setInterpolator( InterpolatorFactory.getInterpolator() ).withEndAction( new
                FocusViewRunnable( activity ) ).start();
    }
}
