/*
 * A Runnable posted to the UI thread that reloads the friends provider and then rebuilds the React
 * instance if its configuration changed.
 */
package app.core;

final class DelayedReactUpdate implements Runnable {
    // host : ReactNativeManager
    private final ReactNativeManager host;
    private final boolean force;

    DelayedReactUpdate(ReactNativeManager host, boolean force) {
        this.host = host;
        this.force = force;
    }

    @Override
    public final void run() {
        // Skips both steps while the host counts any started React application.
        if (this.host.activeCount > 0) {
            return;
        }
        this.host.appProps.getFriendsProvider().reload();
        this.host.reinitializeIfChanged(this.force);
    }
}
