package app.core;

import java.lang.reflect.Constructor;

/**
 * Holds the API client of one service and builds it on first use, so a client is made only for
 * the services the app calls.
 */
public abstract class NetworkCommunication<C extends ApiClient> {

    private final Class<C> clientClass;
    private final NetworkConfiguration configuration;
    private C communication;

    protected NetworkCommunication(Class<C> clientClass, NetworkConfiguration configuration) {
        this.clientClass = clientClass;
        this.configuration = configuration;
    }

    public final synchronized C getCommunication() {
        if (communication == null) {
            try {
                Constructor<C> constructor = clientClass.getDeclaredConstructor(NetworkConfiguration.class);
                constructor.setAccessible(true);
                communication = constructor.newInstance(configuration);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can not create " + clientClass.getName(), e);
            }
        }
        communication.deviceToken = NetworkManager.sessionId;
        return communication;
    }

    /** Drops the client; the next call builds a new one. */
    final synchronized void reset() {
        communication = null;
    }
}
