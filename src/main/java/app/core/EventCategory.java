package app.core;

import java.io.Serializable;

/**
 * The kind of event a share is about; its name is the path the share texts are requested under.
 */
public class EventCategory implements Serializable {
    public static final EventCategory SIXPACK = new EventCategory("sixpack");

    public final String name;

    public EventCategory(String name) {
        this.name = name;
    }
}
