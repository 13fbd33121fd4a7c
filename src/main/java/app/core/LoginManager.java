package app.core;

import rx.subjects.Subject;
import rx.subjects.SerializedSubject;
import rx.subjects.PublishSubject;
import android.app.Application;

import com.dradatro.android.appcontextprovider.RtApplication;

public final class LoginManager {
    /**
     * Captured once at construction and used for system services and analytics.
     */
    Application application = RtApplication.getInstance();
    Subject<LoginEvent3, LoginEvent3> eventSubject;

    public LoginManager() {
        // Wrap the subject so that events may be emitted from any thread.
        PublishSubject factory = PublishSubject.create();
        // A factory that is already a SerializedSubject is used as is, so it is not wrapped a second
        // time.
        eventSubject = (Object) factory.getClass() == SerializedSubject.class ? (SerializedSubject) (Object) factory : new SerializedSubject<>(factory);
    }
}
