/*
 * Pairs a boxed timestamp with a boxed flag; construction always sets the flag to true.
 */
package app.core;

public final class TimestampedFlag {

    public Long timestamp;
    public Boolean flag;

    public TimestampedFlag(final long timeStamp) {
        this.flag = true;
        this.timestamp = timeStamp;
    }
}
