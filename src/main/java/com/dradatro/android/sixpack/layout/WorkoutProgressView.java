/*
 * Draws the workout's progress as equal segments separated by small gaps. The segment count is the
 * sum of the plan's sets, plus one for each setHasExtraMile call. Each segment is filled according
 * to where it stands against the current set. setTrainingActivities resets the count, so the extra
 * mile must be added after it. The animator only changes the current segment's fill and asks for a
 * redraw.
 */
package com.dradatro.android.sixpack.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

/**
 * The workout's progress as a row of segments, one per set (and one for the extra mile once it
 * is offered): done sets full, the current one filling up, the rest empty.
 */
public class WorkoutProgressView extends View {
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint openPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segments;
    private int currentSet;
    private boolean recovery;
    private float currentFill;
    private ValueAnimator animator;

    public WorkoutProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        donePaint.setColor(getResources().getColor(R.color.primary));
        openPaint.setColor(getResources().getColor(R.color.grey));
    }

    /**
     * Recounts from zero, so any extra-mile segment added earlier is dropped; entries of 3 and 2
     * sets give 5 segments.
     */
    public void setTrainingActivities(List<TrainingSet> sets) {
        segments = 0;
        for (TrainingSet set : sets) {
            segments += set.getSets();
        }
        invalidate();
    }

    /** The set being done; during the recovery after it, it counts as done. */
    public void setCurrentSet(int set, boolean recovery) {
        this.currentSet = set;
        this.recovery = recovery;
        // During recovery the segment starts full, so a following animation from currentFill to 1
        // has nothing left to fill; otherwise it starts empty.
        this.currentFill = recovery ? 1f : 0f;
        invalidate();
    }

    /** Fills the current segment over a second. */
    public void startProgressAnimation() {
        // Cancels a running animator first, so two animators never write currentFill at once.
        pause();
        // Starts from the present fill, so after pause() it resumes where it stopped, still taking
        // a full second for the remainder.
        animator = ValueAnimator.ofFloat(currentFill, 1f).setDuration(1000L);
        animator.addUpdateListener(animation -> {
            currentFill = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setHasExtraMile() {
        segments++;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no segments the width formula below would divide by zero.
        if (segments == 0) {
            return;
        }
        // Two density-independent pixels, converted to screen pixels.
        float gap = getResources().getDisplayMetrics().density * 2f;
        // For example, 300 px wide, 5 segments and density 2 give gap 4 and width (300 - 16) / 5 =
        // 56.8.
        float width = (getWidth() - gap * (segments - 1)) / segments;
        for (int i = 0; i < segments; i++) {
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), openPaint);
            // Segments before the current one are full, the current one is full in recovery or at
            // the animated fill, and later ones are empty.
            float fill = i < currentSet ? 1f : i == currentSet ? (recovery ? 1f : currentFill) : 0f;
            if (fill > 0f) {
                canvas.drawRect(left, 0, left + width * fill, getHeight(), donePaint);
            }
        }
    }
}
