/*
 * Turns any result callback into an error report on the form error watcher: whatever value
 * arrives, the watcher's listener reports an error if one is set.
 */
package app.core;

final class CallbackAdapter implements ResultCallback {
    private final FormErrorWatcher watcher;

    CallbackAdapter(FormErrorWatcher formErrorWatcher) {
        this.watcher = formErrorWatcher;
    }

    @Override
    public final void onResult(Object obj) {
        // The result object is ignored, and a missing listener makes the call do nothing.
        if (this.watcher.listener != null) {
            this.watcher.listener.reportError();
        }
    }
}
