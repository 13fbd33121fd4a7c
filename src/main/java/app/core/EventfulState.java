package app.core;

import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * A workout plan step that can hold a set of events
 * that will be fired once it is doing its business
 */
public abstract class EventfulState extends WorkoutStep {
    /**
     * Events are posted in the order they were added. None are ever removed, so each call to
     * postEvents posts all of them again.
     */
    private Vector<PrioritizedItem> events = new Vector<>();

    /**
     * Posts all registered events on the event bus.
     */
    protected final void postEvents() {
        for (int index = 0; index < events.size(); index++) {
            PrioritizedItem itemRef = events.get(index);
            EventBus.getDefault().post(itemRef);
        }
    }

    /**
     * Adds the given item to the list of registered events.
     *
     * @param item an event to add to this instance.
     */
    public void addEvent(PrioritizedItem item) {
        events.add(item);
    }
}
