/*
 * Error action that, when executed, has the watcher's listener report a password error, but only
 * while the holder's warn logger has errors enabled.
 */
package app.core;

final class PasswordErrorAction extends FormErrorWatcher.ErrorAction {
    final FormErrorWatcher watcher;

    PasswordErrorAction(FormErrorWatcher formErrorWatcher) {
        super();
        this.watcher = formErrorWatcher;
    }

    @Override
    public final void execute() {
        if (this.watcher.holder.warnLogger.isErrorEnabled()) {
            this.watcher.listener.reportPasswordError();
        }
    }
}
