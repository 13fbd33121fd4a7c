package app.core;

import android.os.Bundle;

/**
 * Base of the app's screens; a screen may keep the behaviour rules (tips, rating prompts) from
 * being evaluated while it shows. A screen with a report id posts its create and destroy events
 * to its behaviour queue, as BaseActivity4 does for activities.
 */
public class BaseFragment extends MonitoredFragment {
    private BehaviourQueueHolder behaviourQueue;

    protected boolean shouldEvaluateRules() {
        return true;
    }

    /** Null by default, which posts no lifecycle events. */
    protected Long getReportFragmentId() {
        return null;
    }

    public String getTrackingPageName() {
        return null;
    }

    public BehaviourQueueHolder getBehaviourHandler() {
        return behaviourQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        behaviourQueue = new BehaviourQueueHolder(new ActivityBehaviourQueueHandler(getActivity()));
        if (getReportFragmentId() != null) {
            BehaviourQueueHandler handler = behaviourQueue.handler;
            handler.uiHandler.post(new QueueEventRunnable(handler, getReportFragmentId() | 0x4000000L));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BehaviourQueueHandler handler = behaviourQueue.handler;
        if (getReportFragmentId() != null) {
            handler.uiHandler.post(new QueueEventRunnable(handler, getReportFragmentId() | 0x4050000L));
        }
        handler.pendingRules.clear();
        handler.shutdown();
    }
}
