/*
 * Wraps the Mode enum and its three values: off, all and song.
 */
package app.core;

public final class RepeatMode {

    public enum Mode {
        off,
        all,
        song
    }

}
