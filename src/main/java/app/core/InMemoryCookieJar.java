/*
 * OkHttp cookie jar that keeps cookies in memory, in a map keyed by host. Each response replaces
 * that host's list. Each request first drops expired cookies, stores the pruned list, and then
 * returns what filterForRequest keeps. The two filter hooks pass lists through unchanged unless a
 * subclass overrides them. Map access is synchronized on the map itself.
 */
package app.core;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class InMemoryCookieJar implements CookieJar {
    final Map<String, List<Cookie>> cookiesByHost = new HashMap<>();

    @NonNull
    private List<Cookie> getCookies(@NonNull String str) {
        List<Cookie> list;
        // Reading and inserting take the lock separately, so two threads may both insert an empty
        // list for a new host. Either way, the caller gets an empty list.
        synchronized (this.cookiesByHost) {
            list = this.cookiesByHost.get(str);
        }
        if (list == null) {
            List emptyList = Collections.emptyList();
            synchronized (this.cookiesByHost) {
                this.cookiesByHost.put(str, emptyList);
            }
            list = emptyList;
        }
        return list;
    }

    @Override
    public final List<Cookie> loadForRequest(HttpUrl httpUrl) {
        String host = httpUrl.host();
        if (!(host == null || host.length() == 0)) {
            // A cookie that expires exactly now is kept: with the current time at 1000, expiresAt
            // 1000 stays and 999 is dropped.
            long currentTimeMillis = System.currentTimeMillis();
            // drop cookies that have already expired
            List list = (List) io.reactivex.Observable.fromIterable(getCookies(host)).filter(cookie -> cookie.expiresAt() >= currentTimeMillis).toList().blockingGet();
            synchronized (this.cookiesByHost) {
                this.cookiesByHost.put(host, Collections.unmodifiableList(list));
            }
        }
        // For a null or empty host the pruning is skipped, and the stored list is returned as it
        // is.
        return Collections.unmodifiableList(filterForRequest(host, getCookies(host)));
    }

    @Override
    public final void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        String host = httpUrl.host();
        // Saving replaces the host's whole list instead of merging into it, so earlier cookies
        // that are not repeated in this response are no longer sent.
        List filterForSave = filterForSave(host, Collections.unmodifiableList(list));
        synchronized (this.cookiesByHost) {
            this.cookiesByHost.put(host, Collections.unmodifiableList(filterForSave));
        }
    }

    @NonNull
    protected List<Cookie> filterForRequest(@NonNull String str, @NonNull List<Cookie> list) {
        return list;
    }

    @NonNull
    protected List<Cookie> filterForSave(@NonNull String str, @NonNull List<Cookie> list) {
        return list;
    }
}
