package app.core;

/**
 * The one cookie jar that the HTTP clients share, so a session cookie set by one call goes with the
 * next.
 */
public final class HubCookieStore extends InMemoryCookieJar {

    private static final HubCookieStore instance = new HubCookieStore();

    private HubCookieStore() {
    }

    public static HubCookieStore getInstance() {
        return instance;
    }
}
