/*
 * Anchors a tutorial bubble to a view, then animates it into sight. When run, it enables the
 * bubble, hides both of its children and records the anchor. It then sets the bubble's center to
 * the anchor's middle, converted from screen coordinates to the bubble's own, and asks for a new
 * layout. A second posted step shows both children, starts a fade-in with a short upward slide on
 * the callout, and hands a repeating bob animation to a BubbleAnimator listener.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public final class BubbleAnchorRunnable implements Runnable {

    final TutorialBubble bubble;
    final View anchor;
    /**
     * Offset from the anchor's top-left on screen; when null, the anchor's center is used instead.
     */
    final Point point;

    public BubbleAnchorRunnable(TutorialBubble bubble, View anchor) {
        this.bubble = bubble;
        this.anchor = anchor;
        this.point = null;
    }

    @Override
    public final void run() {
        final TutorialBubble bubble = this.bubble;
        final View view = anchor;
        Point point = this.point;

        if (view == null) {
            return;
        }

        bubble.setEnabled(true);

        // Both children stay hidden until the posted step below shows them.
        bubble.bubbleView.setVisibility(View.INVISIBLE);
        bubble.bullseyeView.setVisibility(View.INVISIBLE);

        bubble.anchorView = view;

        int[] wl = new int[2];
        int[] vl = new int[2];

        // Both locations are in screen pixels, so subtracting the bubble's origin gives the
        // bubble's coordinates. For example, an anchor at (100, 300) that is 40x20, with the
        // bubble at (0, 50), gives a center of (120, 260).
        bubble.getLocationOnScreen(wl);
        view.getLocationOnScreen(vl);

        if (point != null) {
            bubble.center.set(vl[0] + point.x, vl[1] + point.y);
        } else {
            bubble.center.set(vl[0] + view.getWidth() / 2,
                    vl[1] + view.getHeight() / 2);
        }

        bubble.center.offset(-wl[0], -wl[1]);

        // The bubble's onLayout reads center to place the bullseye and choose the callout corner.
        bubble.requestLayout();

        bubble.post(new Runnable() {
            @Override
            public final void run() {
                Context context = bubble.getContext();
                View bullseye = bubble.bullseyeView;
                View bubbleView = bubble.bubbleView;

                AnimationSet set = new AnimationSet(true);
                set.setInterpolator(new LinearInterpolator());
                set.addAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                // Lifts the callout by 7.5% of its own height while it fades in, over 500 ms.
                set.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -0.075f));
                set.setDuration(500);

                // Starts from that raised position and eases back down, reversing forever at 750
                // ms per leg. It is given to the listener and is not started here.
                Animation a = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, 0f,
                        Animation.RELATIVE_TO_SELF, -0.075f,
                        Animation.RELATIVE_TO_SELF, 0f);
                a.setInterpolator(new LinearInterpolator());
                a.setDuration(750);
                a.setRepeatCount(Animation.INFINITE);
                a.setRepeatMode(Animation.REVERSE);

                set.setAnimationListener(new BubbleAnimator.BubbleAnimatorListener(bubbleView, a));

                bullseye.setVisibility(View.VISIBLE);
                bubbleView.setVisibility(View.VISIBLE);

                bubbleView.startAnimation(set);
            }
        });
    }
}
