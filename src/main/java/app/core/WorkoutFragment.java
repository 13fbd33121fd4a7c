/*
 * Workout screen that inflates its layout, fills a CastingView holder with the widgets and routes
 * their clicks. Prev and next move controller.currentPosition to the nearest step whose
 * isReadyToRun is true, after leaving and deactivating the current step; clickGuard, reset 500 ms
 * later by ClickResetTask, blocks repeated presses. The fragment is a controller listener between
 * onStart and onStop and an EventBus subscriber between onCreate and onDestroy, where it takes in
 * sticky WorkoutPlan events. onStepEntered shows each of the prev and next buttons only when a
 * ready step lies that way. When the music option is on and no music is playing, onViewCreated
 * asks the external player to start the saved playlist.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.layout.WorkoutProgressView;
import com.dradatro.android.sixpack.lite.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Workout screen fragment. Clicks reach the WorkoutController only when the activity implements
 * SessionProvider.
 */
public class WorkoutFragment extends AdSupportFragment implements WorkoutController.WorkoutListener, View.OnClickListener {

    /**
     * Holder for the inflated widgets; built in onCreateView, handed to the activity in
     * onViewCreated and withdrawn in onDestroyView.
     */
    public CastingView views;
    // Blocks further prev/next clicks until reset by ClickResetTask.
    final AtomicBoolean clickGuard = new AtomicBoolean(false);

    /**
     * Created in onCreateView, and onClick and onViewCreated read it, so both rely on onCreateView
     * having run.
     */
    private MusicPlayerController musicController;

    /**
     * Latest WorkoutPlan from the event bus; because the subscription is sticky, an already posted
     * plan arrives as soon as the fragment registers.
     */
    protected WorkoutPlan workoutState;
    public static WorkoutFragment newInstance() {
        return new WorkoutFragment();
    }

    @Override
    public void onClick(View view) {
        // When the activity supplies no controller, every click, pause and default ones included,
        // is ignored.
        FragmentActivity activity = getActivity();
        WorkoutController controller = null;
        if (activity instanceof SessionProvider) {
            controller = ((SessionProvider) activity).getPanel();
        }
        if (controller == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.fragment_workout_prev:
                // compareAndSet lets only the first press through. Prev and next share the guard,
                // so any further press within the 500 ms before ClickResetTask runs falls through
                // to break and does nothing.
                if (clickGuard.compareAndSet(false, true)) {
                    getView().postDelayed(new ClickResetTask(this), 500);
                    WorkoutStep previous;
                    WorkoutStep current;
                    // With no steps nothing moves, yet the guard still blocks for 500 ms.
                    if (controller.steps.size() > 0) {
                        current = controller.steps.get(controller.currentPosition);
                        // A second press within 3 seconds goes to the previous step; otherwise the current step restarts.
                        if (System.currentTimeMillis() - controller.lastJumpTime <= 3000 || !current.isReadyToRun(controller))
                        {
                            // Searches backwards for the nearest ready step and skips steps that
                            // are not ready; if none is found the position stays. Example: at
                            // position 4, with step 3 not ready and step 2 ready, the controller
                            // moves to 2.
                            for (int i = controller.currentPosition - 1; i >= 0; i--) {
                                previous = controller.steps.get(i);
                                if (previous.isReadyToRun(controller)) {
                                    // The outgoing step is left and deactivated, and currentStep
                                    // is cleared, before enterStep activates the new one.
                                    if (controller.currentStep != null) {
                                        controller.currentStep.leave(controller);
                                        controller.currentStep.deactivate(controller);
                                        controller.currentStep = null;
                                    }
                                    controller.currentPosition = i;
                                    controller.enterStep(controller.steps.get(controller.currentPosition), true);
                                    break;
                                }
                            }
                        } else {
                            // Restart in place: leave, reset, then start again, with
                            // currentPosition unchanged.
                            current.leave(controller);
                            current.reset(controller);
                            current.start(controller);
                        }
                        // Stamped after either branch. Example: a press at 0 ms restarts the
                        // current step and a second press at 1200 ms passes the 500 ms guard;
                        // because 1200 <= 3000, it steps back.
                        controller.lastJumpTime = System.currentTimeMillis();
                    }
                    return;
                }
                break;
            case R.id.fragment_workout_play:
                // Advances the controller and, when the music option is on, also sends action code
                // 14 to the external player.
                controller.next();
                if (musicController.musicPlayerAvailable) {
                    Intent action = MusicPlayerController.createControlIntent(14);
                    musicController.context.startService(action);
                    return;
                }
                return;
            case R.id.fragment_workout_pause:
                // Hands over to the activity's onComplete only when the activity implements
                // WorkoutScreenListener; otherwise nothing happens.
                FragmentActivity fragmentActivity = getActivity();
                WorkoutScreenListener listener = null;
                if (fragmentActivity instanceof WorkoutScreenListener) {
                    listener = (WorkoutScreenListener) fragmentActivity;
                }
                if (listener != null) {
                    listener.onComplete();
                    return;
                }
                return;
            case R.id.fragment_workout_next:
                if (clickGuard.compareAndSet(false, true)) {
                    getView().postDelayed(new ClickResetTask(this), 500);
                    // Next also stamps lastJumpTime, so a prev press within 3000 ms after a next
                    // steps back instead of restarting.
                    controller.lastJumpTime = System.currentTimeMillis();
                    // Forward search matching the prev case; if no later step is ready, the
                    // position stays.
                    for (int i = controller.currentPosition + 1; i < controller.steps.size(); i++) {
                        WorkoutStep next = controller.steps.get(i);
                        if (next.isReadyToRun(controller)) {
                            if (controller.currentStep != null) {
                                controller.currentStep.leave(controller);
                                controller.currentStep.deactivate(controller);
                                controller.currentStep = null;
                            }
                            controller.currentPosition = i;
                            controller.enterStep(controller.steps.get(controller.currentPosition), true);
                            break;
                        }
                    }
                    return;
                }
                break;

            default:
                // Other registered widgets, such as the pause background, the continue text and
                // the add-recovery button, are passed on to the controller.
                controller.onClick(view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for sticky WorkoutPlan events; onDestroy pairs this with the unregister call.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout, container, false);
        musicController = new MusicPlayerController(getActivity());
        // The activity is cast to AppCompatActivity, so hosting this fragment in any other
        // activity type throws here.
        views = new CastingView((AppCompatActivity) getActivity());
        views.castingText = (TextView) view.findViewById(R.id.remote_playback_device);
        views.playButton = (ImageButton) view.findViewById(R.id.fragment_workout_play);
        views.pauseButton = (ImageButton) view.findViewById(R.id.fragment_workout_pause);
        views.prevButton = view.findViewById(R.id.fragment_workout_prev);
        views.nextButton = view.findViewById(R.id.fragment_workout_next);
        views.pauseText = (TextView) view.findViewById(R.id.fragment_workout_pause_text);
        views.pauseTimeText = (TextView) view.findViewById(R.id.fragment_workout_pause_time);
        views.timeRemainingText = (TextView) view.findViewById(R.id.fragment_workout_time_remaining);
        views.repetitionCurrentText = (TextView) view.findViewById(R.id.fragment_workout_repetitions);
        views.repetitionTotalText = (TextView) view.findViewById(R.id.fragment_workout_repetition_count);
        views.progressView = (WorkoutProgressView) view.findViewById(R.id.fragment_workout_progress_view);
        views.pauseBackground = view.findViewById(R.id.fragment_workout_pause_background);
        ImageView imageView = (ImageView) view.findViewById(R.id.fragment_workout_time_imageview);
        // Tints the clock icon by multiplying it with the primary text colour.
        imageView.setColorFilter(getResources().getColor(R.color.text_color_primary), PorterDuff.Mode.MULTIPLY);

        views.bottomBar = view.findViewById(R.id.workout_bottom_bar);
        views.pauseContinueText = (TextView) view.findViewById(R.id.fragment_workout_pause_continue);
        views.addRecoveryTimeButton = (Button) view.findViewById(R.id.fragment_workout_add_recovery_time);
        views.demoContinueText = (TextView) view.findViewById(R.id.fragment_workout_demo_continue);
        views.extraMileStub = (ViewStub) view.findViewById(R.id.fragment_workout_extra_mile_stub);
        views.controlsView = view.findViewById(R.id.fragment_workout_controls);
        // Each of these widgets routes to onClick; the play, pause, prev and next IDs have their
        // own cases and the rest reach the controller.
        views.pauseBackground.setOnClickListener(this);
        views.pauseContinueText.setOnClickListener(this);
        views.playButton.setOnClickListener(this);
        views.pauseButton.setOnClickListener(this);
        views.prevButton.setOnClickListener(this);
        views.nextButton.setOnClickListener(this);
        views.addRecoveryTimeButton.setOnClickListener(this);
        views.playerView = (VideoPlayerView) view.findViewById(R.id.fragment_workout_videoview);
        views.playerView.setVideoBlocker(view.findViewById(R.id.fragment_workout_videoview_blocker));
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        WorkoutScreenListener llistener = null;
        if (activity instanceof WorkoutScreenListener) {
            llistener = (WorkoutScreenListener) activity;
        }
        if (llistener != null) {
            // Lets the activity drop this view holder before the views are destroyed.
            llistener.removeListener(views);
        }
        super.onDestroyView();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutPlan event) {
        this.workoutState = event;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        WorkoutController controller = null;
        if (activity instanceof SessionProvider) {
            controller = ((SessionProvider) activity).getPanel();
        }
        if (controller != null) {
            // The fragment receives onStepEntered only while started; onStop removes it.
            controller.listeners.add(this);
        }
    }

    @Override
    public void onStop() {
        FragmentActivity activity = getActivity();
        WorkoutController controller = null;
        if (activity instanceof SessionProvider) {
            controller = ((SessionProvider) activity).getPanel();
        }
        if (controller != null) {
            controller.listeners.remove(this);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        WorkoutScreenListener listener = null;
        if (activity instanceof WorkoutScreenListener) {
            listener = (WorkoutScreenListener) activity;
        }
        if (listener != null) {
            // Gives the activity the view holder and player view once the layout exists.
            listener.onTransition(views, views.playerView);
        }

        // Only when the option is on and no music is already active is the saved playlist started,
        // with action code 5 and the all repeat mode; a playlistId of -1 means none is saved, and
        // then nothing is sent.
        if (musicController.musicPlayerAvailable) {
            AudioManager audioManager = (AudioManager) musicController.context.getSystemService(Context.AUDIO_SERVICE);
            boolean musicPlaying = audioManager.isMusicActive();
            if (!musicPlaying) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                long playlistId = SettingsHolder.appPreferences.playlistId.get();
                if (playlistId != -1) {
                    Intent intent = MusicPlayerController.createControlIntent(5);
                    intent.putExtra("playlist.id", playlistId);
                    intent.putExtra("repeat.mode", RepeatMode.Mode.all.ordinal());
                    musicController.context.startService(intent);
                }
            }
        }
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onStepEntered(WorkoutController controller) {
        // Uses the same searches as prev and next, so a button shows only when a press would move.
        // Example: with 5 steps at position 4 the forward loop runs no iterations, nextAvailable
        // stays -1 and next is hidden.
        int nextAvailable = -1;
        for (int i = controller.currentPosition + 1; i < controller.steps.size(); i++) {
            if (controller.steps.get(i).isReadyToRun(controller)) {
                nextAvailable = i;
                break;
            }
        }
        views.nextButton.setVisibility(nextAvailable != -1 ? View.VISIBLE : View.GONE);
        int prevAvailable = -1;
        for (int i = controller.currentPosition - 1; i >= 0; i--) {
            if (controller.steps.get(i).isReadyToRun(controller)) {
                prevAvailable = i;
                break;
            }
        }
        views.prevButton.setVisibility(prevAvailable != -1 ? View.VISIBLE : View.GONE);
    }
}
