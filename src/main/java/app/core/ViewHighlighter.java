package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

/**
 * Добавляет анимацию подсветки различных View
 */
public final class ViewHighlighter {
    private static final int highlightColorRes = ResourceIds2.ColorIds.winter_wonderland;

    /**
     * Возвращаем цвет фона view к изначальному
     */
    public static void setViewIsNotHighlighted(View view) {
        TypedValue outValue = new TypedValue();
        // Restores the theme's selectable background, so the touch feedback returns after the
        // highlight.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }

    /**
     * Создает аниматор, который меняет цвет с цвета подсветки на прозрачный
     *
     * @param context для получения цвета подсветки из ресурсов
     * @return аниматор для изменения фона view
     */
    public static ValueAnimator createHighlightAnimator(Context context) {
        // Animates from the highlight colour to fully transparent white.
        ValueAnimator highlightAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                ContextCompat.getColor(context, highlightColorRes),
                Color.argb(0, 255, 255, 255));
        return highlightAnimator;
    }

    /**
     * Подсвечивает фон view и с задержкой плавно убирает подсветку
     */
    public static void highlight(final View view, ValueAnimator animator) {
        // A call is ignored while the animator is already running. isStarted is also true during
        // the start delay.
        if (animator.isStarted())
            return;

        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), highlightColorRes));
        final ValueAnimator.AnimatorUpdateListener updateListener =
                animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue());
        animator.addUpdateListener(updateListener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                animator.removeUpdateListener(updateListener);
                // After the fade the plain background is swapped back for the selectable one.
                setViewIsNotHighlighted(view);
            }
        });
        // The colour is held for 2.5 s and then fades over 1.5 s, 4 s in total.
        animator.setStartDelay(2500);
        animator.setDuration(1500);
        animator.start();
    }
}
