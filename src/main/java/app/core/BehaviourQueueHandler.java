/*
 * Runs queued rules one at a time. Each step peeks the head rule, loads the behaviours it names
 * from the content provider and tests isSatisfied. An unsatisfied rule is dropped and the next
 * step is posted. A satisfied rule is accepted on the main thread, removed, and given this handler
 * as listener; its later onRulesChanged call resumes the queue. processing stays true from
 * requestProcess until the chain stops, so repeated requests start no second chain, and attached
 * and active gate every step.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.util.LongSparseArray;

import com.dradatro.android.common.contentProvider.behaviour.BehaviourContentProviderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Intrinsics queued rules one at a time from the head. Each step reloads the behaviours the head rule
 * needs.
 */
public abstract class BehaviourQueueHandler implements RulesListener {

    private static final String TAG = BehaviourQueueHandler.class.getSimpleName();

    public volatile BlockingQueue<BehaviourRule> pendingRules;

    public Handler focusHandler;
    private boolean attached;
    private volatile boolean processing;
    private RulesListener listener;
    public Handler uiHandler;

    /**
     * Starts false. Until a caller sets it true, processQueue does nothing but reset processing.
     */
    public boolean active;

    protected abstract boolean isUiReady();

    public BehaviourQueueHandler() {
        pendingRules = new LinkedBlockingQueue<>();
        uiHandler = ThreadHandlerCache.getInstance().mainHandler;
        focusHandler = ThreadHandlerCache.getInstance().getHandler("handlerFocusQueue");
        attached = true;
        active = false;
        processing = false;
        listener = this;
    }

    @Override
    protected void finalize() throws Throwable {
        pendingRules.clear();
        processQueue();
        focusHandler.removeCallbacksAndMessages(this);
    }

    public final synchronized void requestProcess() {
        if (!processing) {
            processing = true;
            processQueue();
        }
    }

    @Override
    public final void onRulesChanged() {
        processQueue();
    }

    public final synchronized void processQueue() {
        if (attached && active) {
            if (this.pendingRules.size() > 0) {
                // Steps are posted with this handler as the token, so
                // removeCallbacksAndMessages(this) in shutdown and finalize drops steps not yet
                // run. The time of uptimeMillis() makes a step due at once, behind messages
                // already queued.
                this.focusHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // The head is peeked, not removed, so a satisfied rule stays queued if the
                        // UI turns out not ready, and a later requestProcess retries it.
                        final BehaviourRule rule = pendingRules.peek();
                        if (rule == null) {
                            processing = false;
                            return;
                        }

                        List<Long> behaviours = new ArrayList<>(rule.getRequiredBehaviours());
                        final Long behaviourId = rule.getBehaviourId();
                        if (behaviourId != null) {
                            behaviours.add(behaviourId);
                        }

                        LongSparseArray<Behaviour> result =
                                BehaviourContentProviderManager.getInstance().getBehaviours(behaviours);

                        Behaviour behaviour = behaviourId != null ? result.get(behaviourId) : null;

                        if (rule.isSatisfied(result)) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // State is checked again on the main thread because the screen
                                    // or shutdown may have changed between posting and running.
                                    if (isUiReady() && attached && active) {
                                        focusHandler.post(new PrefetchTask(BehaviourQueueHandler.this, behaviourId));
                                        pendingRules.poll(); // remove the first rule
                                        // processing is left true here. The rule's own
                                        // onRulesChanged call later leads to processQueue and the
                                        // next rule.
                                        rule.setListener(listener);
                                    } else {
                                        Logger.forTag(TAG)
                                                .info("BehaviourQueueHandler: rules.onSatisfied not called because of UI issue!");
                                        processing = false;
                                    }
                                }
                            }, 0L);
                        } else {
                            // With queue [A, B] and A unsatisfied, A is removed and a new step is
                            // posted that examines B. Posting rather than looping keeps each step
                            // a separate message.
                            pendingRules.poll(); // remove the first rule
                            processQueue();
                        }
                    }
                }, this, SystemClock.uptimeMillis());
            } else {
                processing = false;
            }
        } else {
            processing = false;
        }
    }

    /** Detaches the queue: nothing more is processed and queued work is cancelled. */
    public final synchronized void shutdown() {
        attached = false;
        focusHandler.removeCallbacksAndMessages(this);
    }
}
