/*
 * A Runnable bound to the ReactNativeManager passed in at construction.
 */
package app.core;

public final class ReactStartupTask implements Runnable {
    // host : ReactNativeManager
    private final ReactNativeManager host;

    public ReactStartupTask(ReactNativeManager host) {
        this.host = host;
    }

    @Override
    public final void run() {
    }
}
