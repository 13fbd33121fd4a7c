/*
 * Error action that, when executed, has the watcher's listener report a phone error, but only
 * while the holder's trace logger has errors enabled.
 */
package app.core;

final class PhoneErrorAction extends FormErrorWatcher.ErrorAction {
    final FormErrorWatcher watcher;

    PhoneErrorAction(FormErrorWatcher formErrorWatcher) {
        super();
        this.watcher = formErrorWatcher;
    }

    @Override
    public final void execute() {
        if (this.watcher.holder.traceLogger.isErrorEnabled()) {
            this.watcher.listener.reportPhoneError();
        }
    }
}
