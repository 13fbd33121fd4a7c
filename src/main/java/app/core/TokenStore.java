/*
 * A lazily created, process-wide store over a private shared-preferences file, used to read a
 * saved access token pair.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import twitter4j.auth.AccessToken;

public class TokenStore {
    private static TokenStore instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private TokenStore(Context context) {
        preferences = context.getSharedPreferences("Twitter_Preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static TokenStore getInstance(@NonNull Context context) {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // from both constructing it. Only the first caller's context is used.
        if (instance == null) {
            synchronized (TokenStore.class) {
                if (instance == null) {
                    instance = new TokenStore(context);
                }
            }
        }
        return instance;
    }

    public final AccessToken loadToken() {
        String key = preferences.getString("auth_key", null);
        String secret = preferences.getString("auth_secret_key", null);
        // Returns null unless both key and secret are stored; one without the other counts as no
        // token.
        if (key != null && secret != null) {
            return new AccessToken(key, secret);
        } else {
            return null;
        }
    }
}
