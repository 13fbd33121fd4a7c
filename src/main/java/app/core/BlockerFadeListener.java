package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class BlockerFadeListener extends AnimatorListenerAdapter {
    final View blocker;
    final WorkoutCastPresentation outer;

    BlockerFadeListener(WorkoutCastPresentation workoutCastPresentation, View view) {
        this.outer = workoutCastPresentation;
        this.blocker = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The view keeps its layout space but is no longer drawn and no longer takes touches.
        this.blocker.setVisibility(View.INVISIBLE);
    }
}
