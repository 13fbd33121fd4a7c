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

/**
 * Hosts a workout session. It loads the training day off the main thread and feeds it to the
 * presenter and to the attached views, local or cast. When the workout finishes it computes the
 * session totals, stores them and opens the summary screen.
 */
public class WorkoutEditActivity extends BaseActivity implements WorkoutHost, WorkoutControl, WorkoutPresenter.PresenterCallback {
    private WorkoutMediaRouteHelper castHelper;
    private String deviceName;
    WorkoutModel sessionModel;
    WorkoutPresenter presenter;
    WorkoutPlan loadedWorkout;
    /**
     * Scheduled ten seconds after the workout starts in onWorkoutLoaded and removed in onDestroy.
     */
    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            flushCastQueue();
        }
    };
    /**
     * Executed once per activity instance from onCreate, since an AsyncTask cannot be executed
     * twice.
     */
    private final AsyncTask<Integer, Void, WorkoutPlan> loadTask = new AsyncTask<Integer, Void, WorkoutPlan>() {
        @Override
        protected WorkoutPlan doInBackground(Integer... ids) {
            // Cancellation is only checked on API 11 and later. A null result is ignored in
            // onPostExecute.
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
        this.loadedWorkout = workout;
        WorkoutPresenter workoutPresenter = this.presenter;
        workoutPresenter.steps.addAll(workout.steps);
        WorkoutModel workoutModel = this.sessionModel;
        List<TrainingSet> trainingSets = workout.trainingDay.getTrainingSets();
        for (WorkoutListener listener : workoutModel.views) {
            listener.setTrainingSets(trainingSets);
        }
        // Subscribers get the loaded plan through the event bus as well as through the listeners
        // above.
        EventBus.getDefault().post(workout);
        // With no view attached yet, starting waits for onTransition, which starts the presenter
        // once a view arrives and the workout is loaded.
        if (this.sessionModel.views.size() > 0) {
            this.presenter.start(workout);
            this.presenter.view.handler.postDelayed(this.delayedTask, 10000L);
        }
        // Custom workouts and training-plan days are tracked under different screen names.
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
        setContentView(R.layout.activity_workout);
        Toolbar toolbar = (Toolbar) findViewById(com.pushwoosh.R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_close_x).mutate();
        DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(icon);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_workout_content, WorkoutFragment.newInstance()).commit();
        }
        // -1 is opaque white as an ARGB int. Flag 128 is FLAG_KEEP_SCREEN_ON, so the screen stays
        // on during the workout. Stream 3 is STREAM_MUSIC, so the volume keys control media
        // volume.
        getWindow().getDecorView().setBackgroundColor(-1);
        getWindow().addFlags(128);
        setVolumeControlStream(3);
        this.sessionModel = new WorkoutModel();
        // The saved bundle is passed on so the presenter can resume from the values
        // onSaveInstanceState writes.
        this.presenter = new WorkoutPresenter(this, this.sessionModel, savedInstanceState);
        WorkoutPresenter workoutPresenter = this.presenter;
        workoutPresenter.listeners.add(this);
        // The cast helper gets an intent back to this screen with the same training day id. It
        // exists only on API 19 and later, so every use checks for null.
        Intent intent = new Intent(this, WorkoutEditActivity.class);
        // The launching intent must carry extras with "training_day_id".
        intent.putExtra("training_day_id", getIntent().getExtras().getInt("training_day_id"));
        if (Build.VERSION.SDK_INT >= 19) {
            this.castHelper = new WorkoutMediaRouteHelper(this, intent);
        }
        int dayId = getIntent().getExtras().getInt("training_day_id");
        // The pool executor lets the load run alongside other AsyncTasks instead of queuing behind
        // them.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Integer.valueOf(dayId));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_workout, menu);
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
            WorkoutPresenter workoutPresenter = this.presenter;
            workoutPresenter.listeners.remove(this);
        }
        this.sessionModel.handler.removeCallbacks(this.delayedTask);
    }

    /**
     * Sticky, so the last event is also delivered on register in onStart. It removes the departing
     * view, marks the session inactive and idles the remaining views. Video output falls back to
     * the fragment's local video view, or to none without that fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoteDeviceDestroyedEvent event) {
        WorkoutListener view = event.listener;
        WorkoutModel workoutModel = this.sessionModel;
        workoutModel.views.remove(view);
        WorkoutModel workoutModel2 = this.sessionModel;
        workoutModel2.active = false;
        Iterator<WorkoutListener> it = workoutModel2.views.iterator();
        while (it.hasNext()) {
            WorkoutListener viewHolder = it.next();
            viewHolder.showIdle();
        }
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.activity_workout_content);
        WorkoutFragment workoutFragment = (fragmentById != null && (fragmentById instanceof WorkoutFragment)) ? (WorkoutFragment) fragmentById : null;
        if (workoutFragment != null) {
            WorkoutPresenter workoutPresenter = this.presenter;
            workoutPresenter.videoState.setVideoView(workoutFragment.views.videoView);
            return;
        }
        WorkoutPresenter workoutPresenter2 = this.presenter;
        workoutPresenter2.videoState.setVideoView((RemoteDevice) null);
    }

    /**
     * Each PresentationService on the bus triggers the same WorkoutStateEvent(1) that onStart
     * posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PresentationService service) {
        EventBus.getDefault().post(new WorkoutStateEvent(1));
    }

    /**
     * Adds the view if one is given; addListener ignores duplicates. With a remote device, the
     * session becomes active and the views show the last device name, which stays null until a
     * DeviceNameEvent arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RemoteDeviceReadyEvent event) {
        if (event.listener != null) {
            WorkoutListener view = event.listener;
            addListener(view);
        }
        if (event.remoteDevice != null) {
            WorkoutModel workoutModel = this.sessionModel;
            String text = this.deviceName;
            workoutModel.active = true;
            Iterator<WorkoutListener> it = workoutModel.views.iterator();
            while (it.hasNext()) {
                WorkoutListener viewHolder = it.next();
                viewHolder.setCastingText(text);
            }
            WorkoutPresenter workoutPresenter = this.presenter;
            workoutPresenter.videoState.setVideoView(event.remoteDevice);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameEvent event) {
        this.deviceName = event.deviceName;
    }

    @Override
    public boolean onNavigateUp() {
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
        WorkoutPresenter workoutPresenter = this.presenter;
        // Written into the bundle that onCreate hands to the presenter on recreation.
        outState.putInt("currentStatePosition", workoutPresenter.currentPosition);
        outState.putLong("lastJump", workoutPresenter.lastJumpTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers sticky events posted while stopped, so the handlers above may run
        // right after this.
        EventBus.getDefault().register(this);
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            workoutMediaRouteHelper.mediaRouter.addCallback(workoutMediaRouteHelper.routeSelector, workoutMediaRouteHelper.routeCallback, 4);
        }
        EventBus.getDefault().post(new WorkoutStateEvent(1));
    }

    @Override
    protected void onStop() {
        // Undoes the media route callback and bus registration from onStart.
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            workoutMediaRouteHelper.mediaRouter.removeCallback(workoutMediaRouteHelper.routeCallback);
        }
        EventBus.getDefault().unregister(this);
        // Leaving the screen without finishing pauses the workout and sends command 13, unless the
        // presenter's view is marked active.
        if (!isFinishing() && !this.presenter.view.active) {
            WorkoutPresenter workoutPresenter = this.presenter;
            workoutPresenter.queueStep(new PauseState(this));
            ServiceHelper helper = new ServiceHelper(this);
            if (helper.enabled) {
                Intent intent = ServiceHelper.createCommandIntent(13);
                helper.context.startService(intent);
            }
        }
        super.onStop();
    }

    /**
     * Records core activity with the tracker singleton, creating it on first use. Run by
     * delayedTask.
     */
    public static void flushCastQueue() {
        if (AdjustTracker.instance == null) {
            AdjustTracker.instance = new AdjustTracker();
        }
        AdjustTracker.instance.trackCoreActivity();
    }

    public final void navigateToHome() {
        Intent navigateIntent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP plus FLAG_ACTIVITY_CLEAR_TOP: an existing main screen is reused
        // and everything above it is cleared.
        navigateIntent.addFlags(536870912);
        navigateIntent.addFlags(67108864);
        NavUtils.navigateUpTo(this, navigateIntent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Reapplied whenever a fragment attaches, keeping the volume keys on the media stream.
        setVolumeControlStream(3);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * Back and the toolbar home button both end here. With no workout loaded or none in progress,
     * the session stops and the user goes home at once. Otherwise the workout is paused first and
     * a dialog decides.
     */
    private void handleExit() {
        if (this.presenter != null) {
            if (this.loadedWorkout == null || !this.loadedWorkout.dayInfo.inProgress) {
                WorkoutPresenter workoutPresenter = this.presenter;
                workoutPresenter.listeners.remove(this);
                this.presenter.stop();
                navigateToHome();
                EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
                return;
            }
            onComplete();
            // Confirm only stops the presenter and closes the dialog; the screen stays open.
            DialogBuilder.ConfirmListener confirmListener = new DialogBuilder.ConfirmListener() {
                @Override
                public void onConfirm(DialogBuilder dialog) {
                    WorkoutEditActivity.this.presenter.stop();
                    dialog.dialog.dismiss();
                }
            };
            // Cancel sends command 12, detaches this activity from the presenter, stops it and
            // goes home.
            DialogBuilder.CancelListener cancelListener = new DialogBuilder.CancelListener() {
                @Override
                public void onCancel(DialogBuilder dialog) {
                    dialog.dialog.dismiss();
                    ServiceHelper helper = new ServiceHelper(WorkoutEditActivity.this);
                    if (helper.enabled) {
                        Intent intent = ServiceHelper.createCommandIntent(12);
                        helper.context.startService(intent);
                    }
                    WorkoutPresenter workoutPresenter2 = WorkoutEditActivity.this.presenter;
                    workoutPresenter2.listeners.remove(WorkoutEditActivity.this);
                    WorkoutEditActivity.this.presenter.stop();
                    WorkoutEditActivity.this.navigateToHome();
                }
            };
            DialogFactory.createCancelWorkoutDialog(this, confirmListener, cancelListener).show();
        }
    }

    @Override
    public final void onWorkoutFinished() {
        // Time of a running exercise is added before the totals are taken.
        WorkoutTracker tracker = this.loadedWorkout.dayInfo;
        if (tracker.currentExercise != null) {
            tracker.updateDuration();
        }
        // Rounded to the nearest whole second, e.g. 1234567 ms becomes 1235000 ms, then used as
        // the session end time.
        long startTime = Math.round(tracker.timestamp / 1000.0d) * 1000L;
        tracker.session.setEndTime(startTime);
        // Duration is the sum of exercise durations only, so pauses are excluded.
        int duration = 0;
        for (ExerciseData exerciseData : tracker.session.getExerciseData()) {
            duration += exerciseData.getDuration().intValue();
        }
        tracker.session.setDuration(duration);
        AfterTrainingSession session = this.loadedWorkout.dayInfo.session;
        boolean lastLiteDay = false;
        long now = System.currentTimeMillis();
        if (AppState.workoutPreferences == null) {
            AppState.workoutPreferences = new WorkoutPreferences();
        }
        WorkoutPreferences prefs = AppState.workoutPreferences;
        ContentProviderManager cpm = ContentProviderManager.getInstance(this);
        // Custom workouts do not advance the plan. A result of -1 means there is no next day, so
        // the current day is offered again.
        if (!this.loadedWorkout.trainingDay.isCustomWorkout()) {
            int nextDayId = cpm.getNextTrainingDayId(this.loadedWorkout.trainingDay.getTrainingDayId(), prefs.trainingPlanGroup.get().intValue());
            if (nextDayId == -1) {
                nextDayId = this.loadedWorkout.trainingDay.getTrainingDayId();
            }
            // Pro always advances. Otherwise the next day is stored only while it is at level 1. A
            // higher level leaves the stored id unchanged and sets lastLiteDay for the summary.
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
        // Only completed sessions announce completion by voice and send command 12.
        if (session.isCompleted()) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("workout_completed", true));
            ServiceHelper helper = new ServiceHelper(this);
            if (helper.enabled) {
                Intent intent = ServiceHelper.createCommandIntent(12);
                helper.context.startService(intent);
            }
        }
        float calories = 0.0f;
        int sumDuration = 0;
        int totalRepetitions = 0;
        List<Exercise> allExercises = ContentProviderManager.getInstance(this).getAllExercises();
        // Keys get the "sixpack." prefix to match ExerciseData keys; id 7 becomes "sixpack.7".
        Map<String, Exercise> exerciseById = new HashMap<>();
        for (Exercise exercise : allExercises) {
            String id = "sixpack." + exercise.getId();
            exerciseById.put(id, exercise);
        }
        if (session.getExerciseData() != null) {
            for (ExerciseData data : session.getExerciseData()) {
                Exercise exercise2 = exerciseById.get(data.getKey());
                // Unknown exercises count toward time-based calories. Known ones count by
                // repetitions at 0.4, 0.5 or 0.6 per rep for difficulty 1 to 3. Other difficulties
                // add no calories but still add repetitions.
                if (exercise2 == null) {
                    sumDuration += data.getDuration().intValue();
                } else {
                    int repetitions = data.getRepetitions();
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
        // Example: 120000 ms unmatched at weight 80 gives 120 * 0.06 * 80 / 1000 = 0.576. Adding
        // 20 reps at difficulty 2 (10.0) gives 10.576, which rounds to 11.
        session.setCalories(Math.round(sumDuration / 1000.0f * 0.06f * SsoSession.getInstance().weight.get().floatValue() / 1000.0f + calories));
        // Pause is wall time minus exercise time, e.g. 600000 - 480000 = 120000 ms.
        session.setPauseIsMillis(session.getEndTime() - session.getStartTime() - session.getDuration());
        session.setTotalRepetitions(totalRepetitions);
        session.setUserId(SsoSession.getInstance().userId.get().longValue());
        // The returned row id goes to the summary as "session_id".
        int createdLogId = cpm.insertWorkoutStatus(session);
        Intent summaryIntent = IntentFactory.createIntent(this, WorkoutSummaryActivity.class);
        summaryIntent.putExtra("heart", session.getAvgPulse());
        summaryIntent.putExtra("calories", session.getCalories());
        summaryIntent.putExtra("repetitions", session.getTotalRepetitions());
        summaryIntent.putExtra("extramile", session.isExtramileComplete());
        summaryIntent.putExtra("session_id", createdLogId);
        summaryIntent.putExtra("custom_workout", this.loadedWorkout.trainingDay.isCustomWorkout());
        summaryIntent.putExtra("lastLiteDay", lastLiteDay);
        if (this.loadedWorkout.trainingDay.isCustomWorkout()) {
            summaryIntent.putExtra("workoutName", this.loadedWorkout.trainingDay.getName());
        } else {
            summaryIntent.putExtra("trainingDayId", this.loadedWorkout.trainingDay.getTrainingDayId());
            summaryIntent.putExtra("trainingDdayInLevel", this.loadedWorkout.trainingDay.getDayInLevel());
            summaryIntent.putExtra("trainingPlanLevel", this.loadedWorkout.trainingDay.getLevel());
        }
        // -1 marks a session without exercise data.
        summaryIntent.putExtra("exercises", session.getExerciseData() == null ? -1 : session.getExerciseData().size());
        summaryIntent.putExtra("duration", session.getDuration());
        if (AppState.sessionPreferences == null) {
            AppState.sessionPreferences = new SessionPreferences();
        }
        // Set before the summary starts. Then the state event is posted and this screen finishes.
        AppState.sessionPreferences.isAfterWorkout.set(Boolean.TRUE);
        PushwooshTracker.refreshUserTags();
        startActivity(summaryIntent);
        EventBus.getDefault().post(new WorkoutStateEvent(0));
        finish();
    }

    /**
     * Views are kept without duplicates. Before the workout loads, a view is only recorded;
     * onWorkoutLoaded later gives it the training sets.
     */
    private void addListener(WorkoutListener view) {
        if (this.sessionModel.views.contains(view)) {
            return;
        }
        if (this.loadedWorkout == null) {
            WorkoutModel workoutModel = this.sessionModel;
            if (!workoutModel.views.contains(view)) {
                workoutModel.views.add(view);
            }
            return;
        }
        view.setTrainingSets(this.loadedWorkout.trainingDay.getTrainingSets());
        WorkoutPresenter workoutPresenter = this.presenter;
        // With a step already running, a loading step is queued, the view is added and then the
        // presenter is advanced, so the new view is present when that step runs.
        if (workoutPresenter.currentStep != null) {
            WorkoutPresenter workoutPresenter2 = this.presenter;
            workoutPresenter2.queueStep(new LoadingState());
            WorkoutModel workoutModel2 = this.sessionModel;
            if (!workoutModel2.views.contains(view)) {
                workoutModel2.views.add(view);
            }
            this.presenter.next();
            return;
        }
        WorkoutModel workoutModel3 = this.sessionModel;
        if (!workoutModel3.views.contains(view)) {
            workoutModel3.views.add(view);
        }
    }

    @Override
    public final void onTransition(WorkoutListener view, RemoteDevice remoteDevice) {
        addListener(view);
        if (this.presenter.videoState.videoView != null) {
            view.setCastingText(this.deviceName);
        } else {
            this.presenter.videoState.setVideoView(remoteDevice);
            view.showIdle();
        }
        if (!this.presenter.started && this.loadedWorkout != null) {
            this.presenter.start(this.loadedWorkout);
        }
    }

    @Override
    public final void removeListener(WorkoutListener view) {
        this.sessionModel.views.remove(view);
    }

    @Override
    public final void onComplete() {
        // Pauses and sends command 13, as onStop does.
        this.presenter.queueStep(new PauseState(this));
        ServiceHelper helper = new ServiceHelper(this);
        if (helper.enabled) {
            Intent intent = ServiceHelper.createCommandIntent(13);
            helper.context.startService(intent);
        }
    }

    @Override
    public final void onStepEntered(WorkoutPresenter presenter) {
    }

    @Override
    public final WorkoutPresenter getPanel() {
        return this.presenter;
    }
}
