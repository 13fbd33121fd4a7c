package app.core;

import java.io.Serializable;

/**
 * A sign-up step that waits for the terms to be accepted, kept across a recreated login screen:
 * the code of the event that asked for it.
 */
public final class IntHolder implements Serializable {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
