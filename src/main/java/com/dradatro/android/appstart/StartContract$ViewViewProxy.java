/*
 * Wraps each View call and its arguments into a Command lambda and hands it to the inherited
 * dispatch, so callers can invoke the view without holding it directly. Each Command reports key 0
 * and isKept false to the dispatcher.
 */
package com.dradatro.android.appstart;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Implements StartContract.View by passing each call to the view, or queueing it until a view is
 * attached; every call is delivered once.
 */
public class StartContract$ViewViewProxy extends ViewProxy implements StartContract.View {
    @Override
    public final void navigate(boolean isMajorUpdate, boolean fromDeepLink, boolean skipStart, boolean userLoggedIn) {
        // The lambda captures the four booleans at call time, so a queued command keeps the values
        // it was called with.
        dispatch(new Command(view -> view.navigate(isMajorUpdate, fromDeepLink, skipStart, userLoggedIn)));
    }

    @Override
    public final void finish() {
        dispatch(new Command(StartContract.View::finish));
    }

    @Override
    public final void showLogin() {
        dispatch(new Command(StartContract.View::showLogin));
    }

    @Override
    public final void showStart() {
        dispatch(new Command(StartContract.View::showStart));
    }

    @Override
    public final StartContract.View getView() {
        // Returns the proxy itself, so callers of getView receive this forwarding object, not the
        // attached view.
        return this;
    }

    interface Call {
        void on(StartContract.View view);
    }

    static final class Command implements ViewAction {
        private final Call call;

        Command(Call call) {
            this.call = call;
        }

        @Override
        public final int getKey() {
            // The same key for every command type.
            return 0;
        }

        @Override
        public final boolean isKept() {
            return false;
        }

        @Override
        public final void apply(Object view) {
            // Throws ClassCastException if dispatch hands over an object that is not a
            // StartContract.View.
            call.on((StartContract.View) view);
        }
    }
}
