package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of the app's API services, each under its wrapper class.
 */
public final class NetworkManager {

    private static final Map<Class<?>, NetworkCommunication<?>> communications = new HashMap<>();

    static volatile String sessionId;

    private NetworkManager() {
    }

    public static synchronized void init(Context context) {
        NetworkConfiguration configuration = new ServerConfigProvider(context.getApplicationContext());
        register(new AssetsClient(configuration));
        register(new UserEndpointWrapper(configuration));
        register(new UserEndpointReactiveWrapper(configuration));
        register(new SocialEndpointWrapper(configuration));
        register(new SocialEndpointReactiveWrapper(configuration));
    }

    private static void register(NetworkCommunication<?> communication) {
        communications.put(communication.getClass(), communication);
    }

    public static synchronized NetworkCommunication getCommunication(Class<?> wrapperClass) {
        return communications.get(wrapperClass);
    }

    /** The id sent as device token with every API call. */
    public static void setSessionId(String id) {
        sessionId = id;
    }

    /** Drops every client, as after a change of user. */
    public static synchronized void clearCache() {
        for (NetworkCommunication<?> communication : communications.values()) {
            communication.reset();
        }
    }
}
