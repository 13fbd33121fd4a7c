/*
 * Keeps the ResultSource passed in, as a ResultCallback4 over Result2.
 */
package app.core;

public final class Listeners$3 implements ResultCallback4<Result2> {

    final ResultSource source;

    public Listeners$3(ResultSource source) {
        this.source = source;
    }
}
