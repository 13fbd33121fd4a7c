/*
 * Lazily creates one shared CacheStore. The synchronized getInstance stops concurrent first calls
 * from each building an instance.
 */
package app.core;

public final class DefaultInstance implements CacheStore {
    private static DefaultInstance instance = null;

    public static synchronized DefaultInstance getInstance() {
        if(instance == null) {
            instance = new DefaultInstance();
        }
        return instance;
    }

    private DefaultInstance() {
        // Private constructor to avoid object creation
    }
}
