package app.core;

import android.app.Application;

import com.dradatro.android.appcontextprovider.RtApplication;

public final class LoginManager {
    /**
     * Captured once at construction and used for system services and analytics.
     */
    Application application = RtApplication.getInstance();
    KeyValueCache<LoginEvent3, LoginEvent3> eventSubject;

    public LoginManager() {
        // Wrap the subject so that events may be emitted from any thread.
        CacheFactory factory = CacheFactory.create();
        // A factory that is already a SerializedCache is used as is, so it is not wrapped a second
        // time.
        eventSubject = factory.getClass() == SerializedCache.class ? (SerializedCache) (Object) factory : new SerializedCache<>(factory);
    }
}
