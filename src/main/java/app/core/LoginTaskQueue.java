/*
 * Runs post-login checks one at a time and signals readiness on readySubject once none remain.
 * Each check gets this queue as its callback, and either outcome, logged in or not, moves on to
 * the next check, so readiness means every check has finished, not that each one passed.
 */
package app.core;

import rx.subjects.PublishSubject;
import android.app.Application;

import com.dradatro.android.appcontextprovider.RtApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class LoginTaskQueue implements LoginCallback {
    public PublishSubject<Boolean> readySubject = PublishSubject.create();
    private Queue<LoginChecker> pendingTasks = new LinkedBlockingQueue<>();

    public LoginTaskQueue() {
        // Construction throws a RuntimeException unless the Application implements
        // LoginConfigProvider.
        Application globalState = (Application) RtApplication.getInstance().getApplicationContext();
        if (globalState instanceof LoginConfigProvider) {
            ((LoginConfigProvider) globalState).getLoginConfig();
        } else {
            throw new RuntimeException("Application does not implement LoginConfigProvider interface");
        }
        List<LoginChecker> checks = new ArrayList<>(1);
        checks.add(LoginCheckHolder.defaultChecker);
        pendingTasks.addAll(checks);
    }

    @Override
    public final void onNotLoggedIn() {
        onLoggedIn();
    }

    @Override
    public final void onLoggedIn() {
        // run next in queue
        if (!pendingTasks.isEmpty()) {
            // poll removes a check before running it, so each queued check runs at most once per
            // queue.
            pendingTasks.poll().check(this);
        } else {
            readySubject.onNext(true);
        }
    }
}
