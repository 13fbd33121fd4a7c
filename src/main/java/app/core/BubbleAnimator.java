package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The tutorial bubble's animations: after the bubble has come in it keeps bouncing, and on
 * dismiss it shrinks towards its pivot (fractions of its size) while both views fade out.
 */
public final class BubbleAnimator {

    private BubbleAnimator() {
    }

    /** Runs the exit animation and hands the callback a message once it has ended. */
    public static void animate(Context context, final View bullseye, final View bubble, float pivotX, float pivotY,
                               final Handler.Callback callback) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bullseye.setVisibility(View.INVISIBLE);
                bubble.setVisibility(View.INVISIBLE);
                callback.handleMessage(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(set.getDuration());
        fade.setFillAfter(true);
        bullseye.startAnimation(fade);
        bubble.startAnimation(set);
    }

    /** Starts the endless bounce on the bubble when its entrance has ended. */
    public static final class BubbleAnimatorListener implements Animation.AnimationListener {
        private final View bubble;
        private final Animation bounce;

        public BubbleAnimatorListener(View bubble, Animation bounce) {
            this.bubble = bubble;
            this.bounce = bounce;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            bubble.startAnimation(bounce);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
