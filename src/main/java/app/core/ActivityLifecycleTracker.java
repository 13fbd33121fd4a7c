/*
 * Tracks activities that implement TrackedActivity and keeps one ActivityState per activity in a
 * map whose keys are weakly held. The tracker registers with the default EventBus when the first
 * tracked activity is created and unregisters when the last one is destroyed. A BehaviourEvent for
 * a tracked activity loads the stored behaviours on a pool thread. Back on the main thread, each
 * rule whose checkRules passes is queued as a RuleEvaluator and the handler is asked to process.
 * Start and stop switch the task queue on and off, and resume and pause set whether the handler is
 * active.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.dradatro.android.common.contentProvider.behaviour.BehaviourContentProviderManager;
import com.dradatro.android.common.util.DradatroBaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Marker only: activities without it are skipped in onActivityCreated, so every other callback
     * finds no state for them and returns.
     */
    public static interface TrackedActivity { }

    /**
     * Per-activity bundle of the activity, its queue holder and its task queue;
     * onActivityDestroyed sets activity to null so a load still in flight can see that its
     * activity is gone.
     */
    final class ActivityState {
        Activity activity;
        BehaviourQueueHolder presenter;
        TaskQueue scheduler;
        /**
         * Volatile, so a thread other than the main one reads the latest value written by
         * onActivityStarted and onActivityStopped.
         */
        volatile boolean started;

        public ActivityState(Activity activity, BehaviourQueueHolder presenter, TaskQueue scheduler)
        {
            this.activity = activity;
            this.presenter = presenter;
            this.scheduler = scheduler;
            started = false;
        }
    }

    /**
     * WeakHashMap is not synchronized; here it is touched only from lifecycle callbacks and
     * main-thread event delivery, so all access runs on the main thread.
     */
    private final WeakHashMap<Activity, ActivityState> activityStates = new WeakHashMap<>(2);

    /**
     * Fire-and-forget: the count is written on a background thread and nothing reports back when
     * it finishes or fails.
     */
    public static void recordBehaviourUseAsync(final long behaviourId)
    {
        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                recordBehaviourUse(behaviourId);
                return null;
            }
        });
    }

    // Loads the given behaviour together with every behaviour the rules refer to.
    private static LongSparseArray<Behaviour> loadBehaviours(Context context, long behaviourId, AbstractRule[] rules)
    {
        // Ids from all rules come first and the event's own id last, with duplicates kept: rules
        // needing [5, 7] and [7] plus id 9 give [5, 7, 7, 9]. Null rules give just [9].
        final List<Long> behaviourIds = new ArrayList<>();
        if (rules != null) {
            for (AbstractRule rule : rules) {
                behaviourIds.addAll(Arrays.asList(rule.getRequiredBehaviours()));
            }
        }
        behaviourIds.add(behaviourId);
        return BehaviourContentProviderManager.getInstance(context).getBehaviours(behaviourIds);
    }

    /**
     * Read, increment, stamp with wall-clock milliseconds, then save. It uses the application
     * instance, so it needs no Context and blocks on provider access on the calling thread.
     */
    public static void recordBehaviourUse(long behaviourId)
    {
        final BehaviourContentProviderManager manager = BehaviourContentProviderManager.getInstance(DradatroBaseApplication.getInstance());
        final Behaviour behaviour = manager.getBehaviour(behaviourId);
        behaviour.count++;
        behaviour.lastUpdated = System.currentTimeMillis();
        manager.saveBehaviour(behaviour);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull final BehaviourEvent event)
    {
        // Events for activities that are not tracked, or are already destroyed, are dropped here.
        final ActivityState state = activityStates.get(event.activity);
        if (state == null) {
            return;
        }

        final long behaviourId = event.behaviourId;
        final AbstractRule[] rules = event.rules;
        // The application context is captured so the background load does not use the activity
        // itself.
        final Context context = state.activity.getApplicationContext();

        // The thread pool executor lets this load run in parallel with other AsyncTasks instead of
        // waiting in the serial queue.
        AsyncTaskInstrumentation.executeOnExecutor(new AsyncTask<Void, Void, LongSparseArray<Behaviour>>()
        {
            @Override
            protected LongSparseArray<Behaviour> doInBackground(Void... params)
            {
                return loadBehaviours(context, behaviourId, rules);
            }

            @Override
            protected void onPostExecute(LongSparseArray<Behaviour> behaviours)
            {
                // If the activity was destroyed during the load, the result is discarded. Null
                // rules reach here too, after a load of just the event's own behaviour.
                if (state.activity == null || rules == null) {
                    return;
                }
                BehaviourQueueHandler handler = state.presenter.handler;
                for (AbstractRule rule : rules) {
                    if (rule.checkRules(behaviours)) {
                        // Each passing rule gets its own evaluator, but requestProcess runs once
                        // per event, even when no rule passed.
                        state.scheduler.add(new RuleEvaluator(rule));
                    }
                }
                handler.requestProcess();
            }
        }, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        if (!(activity instanceof TrackedActivity)) {
            return;
        }

        EventBus eventBus = EventBus.getDefault();
        // Registration happens only as the map goes from empty to non-empty; EventBus throws if
        // the same subscriber is registered twice.
        if (activityStates.isEmpty()) {
            eventBus.register(this);
        }

        final ActivityState state;
        if (activityStates.containsKey(activity)) {
            state = activityStates.get(activity);
        } else {
            final BehaviourQueueHolder presenter = new BehaviourQueueHolder(new ActivityBehaviourQueueHandler(activity));

            // onActivityCreated runs on the main thread, so this Handler is bound to the main
            // looper.
            final TaskQueue scheduler = new TaskQueue(new Handler());
            state = new ActivityState(activity, presenter, scheduler);
            activityStates.put(activity, state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        final ActivityState state = activityStates.get(activity);
        if (state == null) {
            return;
        }

        if (state.scheduler != null) {
            // The flag is set before scheduleDispatch, so the dispatch it triggers sees a started
            // queue.
            state.scheduler.started = true;
            state.scheduler.scheduleDispatch();
        }

        state.started = true;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        final ActivityState state = activityStates.get(activity);
        if (state == null) {
            return;
        }

        // Active is set before requestProcess so that processing is allowed from the moment the
        // activity is resumed.
        state.presenter.handler.active = true;
        state.presenter.handler.requestProcess();
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        final ActivityState state = activityStates.get(activity);
        if (state == null) {
            return;
        }

        // Pausing only blocks processing; rules already queued are kept until resume or stop.
        state.presenter.handler.active = false;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        final ActivityState state = activityStates.get(activity);
        if (state == null) {
            return;
        }

        if (state.scheduler != null) {
            // Stopping discards queued tasks, so rules that matched while visible do not run on a
            // later start.
            state.scheduler.clear();
            state.scheduler.started = false;
        }

        state.started = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Removing first means the emptiness check below already counts this activity as gone.
        final ActivityState state = activityStates.remove(activity);
        if (state == null) {
            return;
        }

        BehaviourQueueHandler presenter = state.presenter.handler;
        presenter.pendingRules.clear();
        presenter.processQueue();

        // Nulling the activity makes any pending onPostExecute for it return early.
        state.activity = null;

        // Pairs with the registration in onActivityCreated: the last tracked activity to be
        // destroyed unsubscribes the tracker.
        if (activityStates.isEmpty()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }
}
