/*
 * Error action that, when executed, has the watcher's listener report an email error, but only
 * while the holder's error logger has errors enabled.
 */
package app.core;

final class LoggingErrorAction extends FormErrorWatcher.ErrorAction {
    final FormErrorWatcher watcher;

    LoggingErrorAction(FormErrorWatcher formErrorWatcher) {
        super();
        this.watcher = formErrorWatcher;
    }

    @Override
    public final void execute() {
        if (this.watcher.holder.errorLogger.isErrorEnabled()) {
            this.watcher.listener.reportEmailError();
        }
    }
}
