/*
 * Implements WorkoutView by mapping each interface call onto public widget fields that the owner
 * fills in, mostly as visibility toggles or text updates on the widget the code names, whatever
 * the method name suggests. The extra-mile panel is inflated lazily from a ViewStub by
 * hideRecovery, which setMainVisible calls first; setClickListener and showRecovery need the panel
 * already inflated. showControls runs a countdown that drains extraMileProgress2 and then
 * extraMileProgress1, 5000 ms each, then posts ExtraMileCountdownFinishedEvent; hideControls
 * cancels it. A single shared animator listener chains the two bars and stops the chain after a
 * cancel.
 */
package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.events.ExtraMileCountdownFinishedEvent;
import com.dradatro.android.sixpack.layout.WorkoutProgressView;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class WorkoutViewBase implements WorkoutView {

    public ImageButton playButton;
    public ImageButton pauseButton;
    public TextView pauseText;
    public TextView pauseTimeText;
    public TextView repetitionCurrentText;
    public TextView repetitionTotalText;
    public View prevButton;
    public View nextButton;
    public TextView timeRemainingText;
    public WorkoutProgressView progressView;
    public View pauseBackground;
    public View bottomBar;
    public TextView pauseContinueText;
    public Button addRecoveryTimeButton;
    public TextView demoContinueText;
    public ViewStub extraMileStub;
    public View controlsView;
    public View extraMileNoButton;
    public View extraMileYesButton;
    public ThinProgressBar extraMileProgress1;
    public ThinProgressBar extraMileProgress2;
    public View extraMileView;

    /**
     * Animator for the bar that is counting down now; each startExtraMileAnimation replaces it and
     * hideControls cancels it.
     */
    private ObjectAnimator progressAnimator;
    /**
     * True while the first bar still has to run after the current one; showControls sets it and it
     * is cleared once that bar starts.
     */
    boolean extraMileRequested;

    public Animator.AnimatorListener extraMileAnimatorListener = new Animator.AnimatorListener() {
        // Set on cancel. Android calls onAnimationEnd after onAnimationCancel, so this flag keeps
        // a cancelled countdown from chaining or posting the event; onAnimationStart clears it for
        // the next run.
        private boolean cancelled = false;

        @Override
        public final void onAnimationCancel(Animator animator) {
            cancelled = true;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            try {
                if (!cancelled) {
                    // The second countdown bar runs first, then the first one; after that the countdown is over.
                    if (WorkoutViewBase.this.extraMileRequested) {
                        // The flag is cleared right after the first bar starts, so when that bar
                        // ends the finished event is posted.
                        WorkoutViewBase.this.startExtraMileAnimation(WorkoutViewBase.this.extraMileProgress1);
                        WorkoutViewBase.this.extraMileRequested = false;
                    } else {
                        EventBus.getDefault().post(new ExtraMileCountdownFinishedEvent());
                    }
                }
            } catch (Exception e) {
                // Failures while chaining or posting are logged, not thrown.
                Logger.tag(this.getClass().getSimpleName()).error(e, e.getMessage());
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            this.cancelled = false;
        }
    };

    @Override
    public final void showControls() {
        // Example: extraMileProgress2 drains over 5000 ms, then extraMileProgress1 over another
        // 5000 ms, and then the finished event is posted, about 10 s in all.
        extraMileRequested = true;
        startExtraMileAnimation(extraMileProgress2);
    }

    @Override
    public void setVideoVisible(boolean visible) {
        // Toggles the demo continue text.
        demoContinueText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Toggles the pause continue text.
        pauseContinueText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void hideControls() {
        // Cancelling sets the listener's cancelled flag, so neither the next bar nor the event
        // follows.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    @Override
    public final void setTimerVisible(boolean visible) {
        pauseText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Pops the text in from zero scale to full size.
            pauseText.setScaleX(0f);
            pauseText.setScaleY(0f);
            pauseText.animate().scaleX(1f).scaleY(1f);
        }
    }

    @Override
    public final void resetProgress() {
        progressView.startProgressAnimation();
    }

    @Override
    public final void setProgress(int progress) {
        // progress is in seconds: formatElapsedTime(75) gives 01:15.
        timeRemainingText.setText(DateUtils.formatElapsedTime(progress));
    }

    @Override
    public final void setBackEnabled(boolean visible) {
        pauseBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void hideRecovery() {
        // A ViewStub can be inflated only once, so the panel and its four widgets are looked up on
        // the first call and kept afterwards.
        if (extraMileView == null) {
            extraMileView = extraMileStub.inflate();

            extraMileNoButton = extraMileView.findViewById(R.id.workout_extra_mile_no);
            extraMileYesButton = extraMileView.findViewById(R.id.workout_extra_mile_yes);
            extraMileProgress1 = (ThinProgressBar) extraMileView.findViewById(R.id.workout_extra_mile_progress1);
            extraMileProgress2 = (ThinProgressBar) extraMileView.findViewById(R.id.workout_extra_mile_progress2);
        }
    }

    @Override
    public final void setSubtitle(String text) {
        pauseText.setText(text);
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        addRecoveryTimeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void hideProgress() {
        progressView.pause();
    }

    @Override
    public final void setExerciseVisible(boolean visible) {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setProgressRange(int progress, int max) {
        repetitionCurrentText.setText(String.valueOf(progress));
        // Example: setProgressRange(3, 10) shows 3 and / 10.
        repetitionTotalText.setText(" / " + String.valueOf(max));
    }

    @Override
    public final void clearListeners() {
        progressView.setHasExtraMile();
    }

    @Override
    public final void setClickListener(View.OnClickListener listener) {
        // Both buttons share one listener; the panel must already be inflated, or these fields are
        // still null.
        extraMileYesButton.setOnClickListener(listener);
        extraMileNoButton.setOnClickListener(listener);
    }

    @Override
    public final void setStepIndicator(int currentStep, boolean isRecovery) {
        progressView.setCurrentSet(currentStep, isRecovery);
    }

    final void startExtraMileAnimation(final ThinProgressBar progressBar) {
        // Animates the bar's progress property from 1 to 0, which relies on ThinProgressBar having
        // a setProgress(float) that the animator can call.
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", 1f, 0f);
        progressAnimator.addListener(extraMileAnimatorListener);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Redraws the bar on each frame so the new progress shows.
                if (progressBar != null) {
                    progressBar.invalidate();
                }
            }
        });
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(5000);
        progressAnimator.start();
    }

    @Override
    public final void setBottomBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showRecovery() {
        // Refills both bars to full before a new countdown.
        extraMileProgress1.setProgress(1.0f);
        extraMileProgress2.setProgress(1.0f);
    }

    @Override
    public void setCastingText(String device) {
        // Writes the same pauseTimeText as setCountdownText, so whichever call comes last is
        // shown.
        pauseTimeText.setText(device);
    }

    @Override
    public final void setTrainingSets(List<TrainingSet> trainingSets) {
        progressView.setTrainingActivities(trainingSets);
    }

    @Override
    public final void setMainVisible(boolean visible) {
        // Makes sure the panel exists before its visibility is set.
        hideRecovery();
        extraMileView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonsState(boolean showPlay, boolean showPause) {
        playButton.setVisibility(showPlay ? View.VISIBLE : View.GONE);
        pauseButton.setVisibility(showPause ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setPauseButtonVisible(boolean visible) {
        // Toggles pauseTimeText, the text that setCastingText and setCountdownText write.
        pauseTimeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setTitleVisible(boolean visible) {
        repetitionCurrentText.setVisibility(visible ? View.VISIBLE : View.GONE);
        repetitionTotalText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setCountdownText(String text) {
        pauseTimeText.setText(text);
    }
}
