/*
 * Runs one workout for the training day whose id arrives in the launching intent's
 * "training_day_id" extra. onCreate builds a ViewDispatcher and a WorkoutController and loads the
 * WorkoutPlan on a background AsyncTask. onWorkoutLoaded then feeds the plan's steps to the
 * controller and its training sets to every registered WorkoutView. Views join through
 * addListener, from onTransition or a RemoteDeviceReadyEvent, and EventBus events received between
 * onStart and onStop move video output between the local player and a remote device. Leaving goes
 * through handleExit, which either stops at once or pauses and shows a confirm dialog. onStopped
 * totals the session, stores it, advances the training plan and opens the summary screen.
 */
package app.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.net.AfterTrainingSession;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.events.RemoteDeviceDestroyedEvent;
import com.dradatro.android.sixpack.events.RemoteDeviceReadyEvent;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.remote.cast.PresentationService;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutEditActivity extends BaseActivity implements SessionProvider, WorkoutScreenListener, WorkoutController.WorkoutListener {
    private WorkoutMediaRouteHelper castHelper;
    private String deviceName;
    ViewDispatcher sessionModel;
    WorkoutController presenter;
    WorkoutPlan loadedWorkout;
    /**
     * Posted with a 10 second delay once a loaded workout starts, and removed again in onDestroy.
     */
    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            flushCastQueue();
        }
    };
    /**
     * A single AsyncTask instance held in a field can be executed only once, so it relies on
     * onCreate running once per activity instance.
     */
    private final AsyncTask<Integer, Void, WorkoutPlan> loadTask = new AsyncTask<Integer, Void, WorkoutPlan>() {
        @Override
        protected WorkoutPlan doInBackground(Integer... ids) {
            // A task cancelled before it runs yields null, and onPostExecute then skips
            // onWorkoutLoaded.
            if (Build.VERSION.SDK_INT >= 11 && isCancelled()) {
                return null;
            }
            TrainingDay day = ContentProviderManager.getInstance(WorkoutEditActivity.this).getTrainingDay(ids[0].intValue());
            return new WorkoutPlan(WorkoutEditActivity.this, ids[0].intValue());
        }

        @Override
        protected void onPostExecute(WorkoutPlan workout) {
            if (workout != null) {
                onWorkoutLoaded(workout);
            }
        }
    };

    // Hands the loaded workout to the presenter and its views, starting it right away when a view is attached.
    private void onWorkoutLoaded(WorkoutPlan workout) {
        // Stored first because addListener, onTransition, handleExit and onStopped all branch on
        // whether a workout is loaded.
        this.loadedWorkout = workout;
        WorkoutController workoutPresenter = this.presenter;
        workoutPresenter.steps.addAll(workout.steps);
        ViewDispatcher workoutModel = this.sessionModel;
        List<TrainingSet> trainingSets = workout.trainingDay.getTrainingSets();
        // Views attached before loading finished get their training sets here; views attached
        // later get them in addListener.
        for (WorkoutView listener : workoutModel.views) {
            listener.setTrainingSets(trainingSets);
        }
        EventBus.getDefault().post(workout);
        // Starts only when at least one view is registered; otherwise onTransition starts the
        // workout once a view arrives, so either arrival order leads to exactly one start.
        if (this.sessionModel.views.size() > 0) {
            this.presenter.start(workout);
            this.presenter.view.handler.postDelayed(this.delayedTask, 10000L);
        }
        // The screen view name depends on whether the day is a custom workout or part of a
        // training plan.
        if (workout.trainingDay.isCustomWorkout()) {
            ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker()
                    .trackScreenView(this, "workout_custom_workout");
            return;
        }
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker()
                .trackScreenView(this, "workout_trainingplan");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the voice coach speaks the workout's cues
        startService(new Intent(this, com.dradatro.android.sixpack.voicefeedback.VoiceFeedbackService.class));
        setContentView(R.layout.activity_workout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_close_x).mutate();
        DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(icon);
        // On recreation the fragment manager restores the existing WorkoutFragment, so adding a
        // new one would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_workout_content, WorkoutFragment.newInstance()).commit();
        }
        getWindow().getDecorView().setBackgroundColor(-1);
        getWindow().addFlags(128);
        setVolumeControlStream(3);
        this.sessionModel = new ViewDispatcher();
        // The saved bundle is handed to the controller, carrying the "currentStatePosition" and
        // "lastJump" values written in onSaveInstanceState.
        this.presenter = new WorkoutController(this, this.sessionModel, savedInstanceState);
        WorkoutController workoutPresenter = this.presenter;
        workoutPresenter.listeners.add(this);
        // An intent that reopens this activity for the same day, given to the cast helper;
        // getExtras() must be non-null here, and a missing id reads as 0.
        Intent intent = new Intent(this, WorkoutEditActivity.class);
        intent.putExtra("training_day_id", getIntent().getExtras().getInt("training_day_id"));
        // The cast helper exists only on API 19 and later, so every later use checks castHelper
        // for null.
        if (Build.VERSION.SDK_INT >= 19) {
            this.castHelper = new WorkoutMediaRouteHelper(this, intent);
        }
        int dayId = getIntent().getExtras().getInt("training_day_id");
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(dayId));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        // The route selector is attached only when casting is supported and the menu actually
        // contains the media route item.
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            MenuItem item = menu.findItem(R.id.menu_media_route);
            if (item != null) {
                ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(item)).setRouteSelector(workoutMediaRouteHelper.routeSelector);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            WorkoutController workoutPresenter = this.presenter;
            workoutPresenter.listeners.remove(this);
        }
        // Cancels a delayedTask still pending on this handler so it cannot run after the activity
        // is gone.
        this.sessionModel.handler.removeCallbacks(this.delayedTask);
    }

    /**
     * Sticky subscription, so the latest event of this type is delivered again on each register in
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoteDeviceDestroyedEvent event) {
        // A remote display went away: drop its view, leave casting mode, show idle on the
        // remaining views, and move video back to the local WorkoutFragment player, or to none if
        // that fragment is absent.
        WorkoutView view = event.listener;
        ViewDispatcher workoutModel = this.sessionModel;
        workoutModel.views.remove(view);
        ViewDispatcher workoutModel2 = this.sessionModel;
        workoutModel2.active = false;
        Iterator<WorkoutView> it = workoutModel2.views.iterator();
        while (it.hasNext()) {
            WorkoutView viewHolder = it.next();
            viewHolder.showIdle();
        }
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.activity_workout_content);
        WorkoutFragment workoutFragment = (fragmentById != null && (fragmentById instanceof WorkoutFragment)) ? (WorkoutFragment) fragmentById : null;
        if (workoutFragment != null) {
            WorkoutController workoutPresenter = this.presenter;
            workoutPresenter.videoState.setVideoView(workoutFragment.views.playerView);
            return;
        }
        WorkoutController workoutPresenter2 = this.presenter;
        workoutPresenter2.videoState.setVideoView((VideoPlayerView) null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PresentationService service) {
        // Answers a presentation service announcement by re-posting the same WorkoutStateEvent(1)
        // that onStart sends.
        EventBus.getDefault().post(new WorkoutStateEvent(1));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoteDeviceReadyEvent event) {
        if (event.listener != null) {
            WorkoutView view = event.listener;
            addListener(view);
        }
        // Only an event that carries a remote device switches to casting mode; the casting text
        // uses the last name received from DeviceNameEvent, which is still null if none has
        // arrived yet.
        if (event.remoteDevice != null) {
            ViewDispatcher workoutModel = this.sessionModel;
            String text = this.deviceName;
            workoutModel.active = true;
            Iterator<WorkoutView> it = workoutModel.views.iterator();
            while (it.hasNext()) {
                WorkoutView viewHolder = it.next();
                viewHolder.setCastingText(text);
            }
            WorkoutController workoutPresenter = this.presenter;
            workoutPresenter.videoState.setVideoView(event.remoteDevice);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameEvent event) {
        this.deviceName = event.deviceName;
    }

    @Override
    public boolean onNavigateUp() {
        // Up navigation and the toolbar's home item both end in handleExit, the same path as the
        // back key.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleExit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WorkoutController workoutPresenter = this.presenter;
        // Saves the controller's position and last jump time so a recreated activity can hand them
        // back through onCreate.
        outState.putInt("currentStatePosition", workoutPresenter.currentPosition);
        outState.putLong("lastJump", workoutPresenter.lastJumpTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop limit EventBus delivery to the visible
        // period; because the subscriptions are sticky, each register replays the last events.
        EventBus.getDefault().register(this);
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            // Route discovery callbacks are added here and removed in onStop, matching the visible
            // period.
            workoutMediaRouteHelper.mediaRouter.addCallback(workoutMediaRouteHelper.routeSelector, workoutMediaRouteHelper.routeCallback, 4);
        }
        EventBus.getDefault().post(new WorkoutStateEvent(1));
    }

    @Override
    protected void onStop() {
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            workoutMediaRouteHelper.mediaRouter.removeCallback(workoutMediaRouteHelper.routeCallback);
        }
        EventBus.getDefault().unregister(this);
        // Leaving the screen without finishing pauses the workout and the music player, unless the
        // view model is active, which is set while output goes to a remote device.
        if (!isFinishing() && !this.presenter.view.active) {
            WorkoutController workoutPresenter = this.presenter;
            workoutPresenter.queueStep(new PauseState(this));
            MusicPlayerController helper = new MusicPlayerController(this);
            if (helper.musicPlayerAvailable) {
                Intent intent = MusicPlayerController.createControlIntent(13);
                helper.context.startService(intent);
            }
        }
        super.onStop();
    }

    /**
     * Lazily creates the AdjustTracker singleton, then records the core activity on it; this is
     * what the delayed task runs.
     */
    public static void flushCastQueue() {
        if (AdjustTracker.instance == null) {
            AdjustTracker.instance = new AdjustTracker();
        }
        AdjustTracker.instance.trackCoreActivity();
    }

    public final void navigateToHome() {
        Intent navigateIntent = new Intent(this, MainActivity.class);
        navigateIntent.addFlags(536870912);
        navigateIntent.addFlags(67108864);
        // The MainActivity intent carries two extra flags before NavUtils navigates up to it, so
        // the workout screen is closed on the way home.
        NavUtils.navigateUpTo(this, navigateIntent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Re-applies the volume stream each time a fragment attaches, the same stream set in
        // onCreate.
        setVolumeControlStream(3);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    private void handleExit() {
        // Nothing happens before the controller exists; once it does, an untracked or not yet
        // loaded workout stops and goes home directly, with a voice "STOP" cue.
        if (this.presenter != null) {
            if (this.loadedWorkout == null || !this.loadedWorkout.dayInfo.tracking) {
                WorkoutController workoutPresenter = this.presenter;
                workoutPresenter.listeners.remove(this);
                this.presenter.stop();
                navigateToHome();
                EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
                return;
            }
            // A tracked workout is paused first and the user decides in a dialog; confirm stops
            // the controller while this activity is still a listener, while cancel resumes music,
            // unregisters, stops and goes home.
            onComplete();
            DialogBuilder.ConfirmListener confirmListener = new DialogBuilder.ConfirmListener() {
                @Override
                public void onConfirm(DialogBuilder dialog) {
                    WorkoutEditActivity.this.presenter.stop();
                    dialog.dialog.dismiss();
                }
            };
            DialogBuilder.CancelListener cancelListener = new DialogBuilder.CancelListener() {
                @Override
                public void onCancel(DialogBuilder dialog) {
                    dialog.dialog.dismiss();
                    MusicPlayerController helper = new MusicPlayerController(WorkoutEditActivity.this);
                    if (helper.musicPlayerAvailable) {
                        Intent intent = MusicPlayerController.createControlIntent(12);
                        helper.context.startService(intent);
                    }
                    WorkoutController workoutPresenter2 = WorkoutEditActivity.this.presenter;
                    workoutPresenter2.listeners.remove(WorkoutEditActivity.this);
                    WorkoutEditActivity.this.presenter.stop();
                    WorkoutEditActivity.this.navigateToHome();
                }
            };
            DialogFactory.createCancelWorkoutDialog(this, confirmListener, cancelListener).show();
        }
    }

    @Override
    public final void onStopped() {
        // Requires loadedWorkout to be non-null; a still running exercise has its duration updated
        // first so the totals below include it.
        WorkoutTracker tracker = this.loadedWorkout.dayInfo;
        if (tracker.currentExercise != null) {
            tracker.updateDuration();
        }
        // Rounds the tracker timestamp to the nearest whole second, e.g. 12345678 ms becomes
        // 12346000 ms, and uses it as the session end time.
        long startTime = Math.round(tracker.timestamp / 1000.0d) * 1000L;
        tracker.session.setEndTime(startTime);
        // The session duration is the sum of per-exercise durations, so pauses between exercises
        // are left out; they are derived later as end minus start minus duration.
        int duration = 0;
        if (tracker.session.getExerciseData() != null) {
            for (ExerciseData exerciseData : tracker.session.getExerciseData()) {
                duration += exerciseData.getDuration().intValue();
            }
        }
        tracker.session.setDuration(duration);
        AfterTrainingSession session = this.loadedWorkout.dayInfo.session;
        boolean lastLiteDay = false;
        long now = System.currentTimeMillis();
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        WorkoutPreferences prefs = PreferenceHolder.workoutPreferences;
        ContentProviderManager cpm = ContentProviderManager.getInstance(this);
        // Only training-plan days advance the plan; a -1 from getNextTrainingDayId means no next
        // day, so the current day is repeated.
        if (!this.loadedWorkout.trainingDay.isCustomWorkout()) {
            int nextDayId = cpm.getNextTrainingDayId(this.loadedWorkout.trainingDay.getTrainingDayId(), prefs.trainingPlanGroup.get().intValue());
            if (nextDayId == -1) {
                nextDayId = this.loadedWorkout.trainingDay.getTrainingDayId();
            }
            // Pro always moves to the next day; otherwise only a level 1 next day is stored, and
            // any other level leaves the stored next day unchanged and marks lastLiteDay for the
            // summary.
            if (ThreeDAppsConfiguration.getInstance().isPro()) {
                prefs.nextTrainingDayId.set(Integer.valueOf(nextDayId));
            } else if (cpm.getTrainingProgress(nextDayId).getLevel() == 1) {
                prefs.nextTrainingDayId.set(Integer.valueOf(nextDayId));
            } else {
                lastLiteDay = true;
            }
            // The next day becomes due after this day's pause, counted from now.
            prefs.nextTrainingDayTimestamp.set(Long.valueOf(this.loadedWorkout.trainingDay.getPauseInMilliseconds() + now));
        }
        cpm.updateTrainingDay(this.loadedWorkout.trainingDay.getTrainingDayId(), now);
        // Only a completed session triggers the completion voice cue and the music control intent.
        if (session.isCompleted()) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("workout_completed", true));
            MusicPlayerController helper = new MusicPlayerController(this);
            if (helper.musicPlayerAvailable) {
                Intent intent = MusicPlayerController.createControlIntent(12);
                helper.context.startService(intent);
            }
        }
        float calories = 0.0f;
        int sumDuration = 0;
        int totalRepetitions = 0;
        List<Exercise> allExercises = ContentProviderManager.getInstance(this).getAllExercises();
        Map<String, Exercise> exerciseById = new HashMap<>();
        for (Exercise exercise : allExercises) {
            // Keys are prefixed with "sixpack." to match the keys used in the session's exercise
            // data.
            String id = "sixpack." + exercise.getId();
            exerciseById.put(id, exercise);
        }
        if (session.getExerciseData() != null) {
            for (ExerciseData data : session.getExerciseData()) {
                Exercise exercise2 = exerciseById.get(data.getKey());
                // Entries with no matching exercise count toward sumDuration, which feeds the
                // time-based part of the calorie formula; matched entries count repetitions
                // instead.
                if (exercise2 == null) {
                    sumDuration += data.getDuration().intValue();
                } else {
                    int repetitions = data.getRepetitions();
                    // Calories per repetition grow with difficulty, e.g. 30 repetitions at
                    // difficulty 3 add 18.0; other difficulties add nothing but their repetitions
                    // still count toward the total.
                    switch (exercise2.getDifficulty()) {
                        case 1:
                            calories += repetitions * 0.4f;
                            break;
                        case 2:
                            calories += repetitions * 0.5f;
                            break;
                        case 3:
                            calories += repetitions * 0.6f;
                            break;
                    }
                    totalRepetitions += repetitions;
                }
            }
        }
        // The time-based part is sumDuration in seconds times 0.06 times the user's weight value,
        // divided by 1000, plus the repetition calories, then rounded to an int.
        session.setCalories(Math.round(sumDuration / 1000.0f * 0.06f * SsoSession.getInstance().weight.get().floatValue() / 1000.0f + calories));
        session.setPauseIsMillis(session.getEndTime() - session.getStartTime() - session.getDuration());
        session.setTotalRepetitions(totalRepetitions);
        session.setUserId(SsoSession.getInstance().userId.get().longValue());
        // The row id returned for the stored session is passed to the summary as "session_id".
        int createdLogId = cpm.insertWorkoutStatus(session);
        Intent summaryIntent = IntentFactory.createIntent(this, SessionSummaryFragment.class);
        summaryIntent.putExtra("heart", session.getAvgPulse());
        summaryIntent.putExtra("calories", session.getCalories());
        summaryIntent.putExtra("repetitions", session.getTotalRepetitions());
        summaryIntent.putExtra("extramile", session.isExtramileComplete());
        summaryIntent.putExtra("session_id", createdLogId);
        summaryIntent.putExtra("custom_workout", this.loadedWorkout.trainingDay.isCustomWorkout());
        summaryIntent.putExtra("lastLiteDay", lastLiteDay);
        // Custom workouts are identified in the summary by name, training-plan days by id, day in
        // level and level.
        if (this.loadedWorkout.trainingDay.isCustomWorkout()) {
            summaryIntent.putExtra("workoutName", this.loadedWorkout.trainingDay.getName());
        } else {
            summaryIntent.putExtra("trainingDayId", this.loadedWorkout.trainingDay.getTrainingDayId());
            summaryIntent.putExtra("trainingDdayInLevel", this.loadedWorkout.trainingDay.getDayInLevel());
            summaryIntent.putExtra("trainingPlanLevel", this.loadedWorkout.trainingDay.getLevel());
        }
        // -1 tells the summary that the session had no exercise data at all, as distinct from an
        // empty list.
        summaryIntent.putExtra("exercises", session.getExerciseData() == null ? -1 : session.getExerciseData().size());
        summaryIntent.putExtra("duration", session.getDuration());
        if (PreferenceHolder.sessionPreferences == null) {
            PreferenceHolder.sessionPreferences = new SessionPreferences();
        }
        PreferenceHolder.sessionPreferences.isAfterWorkout.set(Boolean.TRUE);
        PushwooshTracker.refreshUserTags();
        startActivity(summaryIntent);
        // WorkoutStateEvent(0) ends the workout state after the summary has been launched; finish
        // removes this activity.
        EventBus.getDefault().post(new WorkoutStateEvent(0));
        finish();
    }

    private void addListener(WorkoutView view) {
        // Already registered views are ignored; before loading finishes a view is only registered,
        // and onWorkoutLoaded gives it its training sets later.
        if (this.sessionModel.views.contains(view)) {
            return;
        }
        if (this.loadedWorkout == null) {
            ViewDispatcher workoutModel = this.sessionModel;
            if (!workoutModel.views.contains(view)) {
                workoutModel.views.add(view);
            }
            return;
        }
        view.setTrainingSets(this.loadedWorkout.trainingDay.getTrainingSets());
        WorkoutController workoutPresenter = this.presenter;
        // With a step already running, a LoadingState is queued and the view is registered before
        // next() is called, so the step change reaches the new view as well.
        if (workoutPresenter.currentStep != null) {
            WorkoutController workoutPresenter2 = this.presenter;
            workoutPresenter2.queueStep(new LoadingState());
            ViewDispatcher workoutModel2 = this.sessionModel;
            if (!workoutModel2.views.contains(view)) {
                workoutModel2.views.add(view);
            }
            this.presenter.next();
            return;
        }
        ViewDispatcher workoutModel3 = this.sessionModel;
        if (!workoutModel3.views.contains(view)) {
            workoutModel3.views.add(view);
        }
    }

    @Override
    public final void onTransition(WorkoutView view, VideoPlayerView remoteDevice) {
        addListener(view);
        // If the controller already has a video output, the new view only shows casting text;
        // otherwise the remote device becomes the output and the view shows idle.
        if (this.presenter.videoState.videoView != null) {
            view.setCastingText(this.deviceName);
        } else {
            this.presenter.videoState.setVideoView(remoteDevice);
            view.showIdle();
        }
        // Covers a view that attaches after loading finished, when onWorkoutLoaded found no views
        // and did not start.
        if (!this.presenter.started && this.loadedWorkout != null) {
            this.presenter.start(this.loadedWorkout);
        }
    }

    @Override
    public final void removeListener(WorkoutView view) {
        this.sessionModel.views.remove(view);
    }

    @Override
    public final void onComplete() {
        // Pauses the workout by queuing a PauseState and sends control intent 13 to the music
        // player when it is available, the same pause that onStop applies.
        this.presenter.queueStep(new PauseState(this));
        MusicPlayerController helper = new MusicPlayerController(this);
        if (helper.musicPlayerAvailable) {
            Intent intent = MusicPlayerController.createControlIntent(13);
            helper.context.startService(intent);
        }
    }

    @Override
    public final void onStepEntered(WorkoutController presenter) {
    }

    @Override
    public final WorkoutController getPanel() {
        return this.presenter;
    }
}
