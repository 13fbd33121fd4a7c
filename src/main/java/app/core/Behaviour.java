/*
 * Mutable record of one behaviour's id, use count and last-update time, looked up by id when rules
 * are tested.
 */
package app.core;

public final class Behaviour {
    public long lastUpdated;
    public long id;
    public long count;

    public Behaviour() {
    }

    public Behaviour(final long id) {
        this.id = id;
    }
}
