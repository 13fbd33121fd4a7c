/*
 * Abstract event base whose only public constructor takes a byte it ignores.
 */
package app.core;

public abstract class EventBase {

    private EventBase() {

    }

    public EventBase(byte marker) {
        this();
    }

}
