package app.core;

/**
 * Source of the friends that the React screens show; {@link #reload()} fetches them again.
 */
public interface FriendsProvider {
    void reload();
}
