/*
 * Error action that, when executed, has the watcher's listener report a name error, but only while
 * the holder's debug logger has errors enabled.
 */
package app.core;

final class NameErrorAction extends FormErrorWatcher.ErrorAction {
    final FormErrorWatcher watcher;

    NameErrorAction(FormErrorWatcher formErrorWatcher) {
        super();
        this.watcher = formErrorWatcher;
    }

    @Override
    public final void execute() {
        if (this.watcher.holder.debugLogger.isErrorEnabled()) {
            this.watcher.listener.reportNameError();
        }
    }
}
