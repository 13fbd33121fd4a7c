package app.core;

import android.content.Context;

/**
 * The Twitter connection that sharing posts through: the app's consumer credentials and the
 * user's access token, kept in the TokenStore.
 */
public final class ShareDialogController {
    public int iconRes;
    public int loadingRes;
    public int initializingRes;
    public String finalizingText;

    public TokenStore session;
    private String consumerKey;
    private String consumerSecret;

    public void init(Context context, String consumerKey, String consumerSecret) {
        this.session = TokenStore.getInstance(context);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    /** True once the user has connected Twitter, that is while an access token is stored. */
    public boolean isLoggedIn() {
        return session.loadToken() != null;
    }
}
