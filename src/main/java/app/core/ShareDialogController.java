package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The Twitter connection that sharing posts through: the app's consumer credentials and the
 * user's access token, kept in the TokenStore.
 */
public final class ShareDialogController {
    private static final String CALLBACK_URL = "twitterapp://connect";

    public int iconRes;
    public int loadingRes;
    public int initializingRes;
    public String finalizingText;

    public TokenStore session;
    private String consumerKey;
    private String consumerSecret;

    /** Told when a login ends; callers put their own in place while they show. */
    public final TwitterAuthDialog.AuthCallback defaultListener = new TwitterAuthDialog.AuthCallback() {
        @Override
        public void onComplete(String userName) {
        }

        @Override
        public void onError(boolean canRetry, String errorMessage) {
        }
    };
    public TwitterAuthDialog.AuthCallback listener = defaultListener;
    public TwitterAuthDialog authDialog;
    public ProgressDialog progressDialog;

    public void init(Context context, String consumerKey, String consumerSecret) {
        this.session = TokenStore.getInstance(context);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    /** True once the user has connected Twitter, that is while an access token is stored. */
    public boolean isLoggedIn() {
        return session.loadToken() != null;
    }

    private Twitter twitter() {
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(consumerKey, consumerSecret);
        AccessToken token = session.loadToken();
        if (token != null) {
            twitter.setOAuthAccessToken(token);
        }
        return twitter;
    }

    /**
     * Lets the user authorize the app in a web dialog, stores the access token and the user's
     * name, then tells the listener; a failure at any step is reported to it as an error.
     */
    public void login(final Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        progressDialog = ProgressDialog.show(activity, null, activity.getString(loadingRes), true);
        new Thread(() -> {
            try {
                final Twitter twitter = twitter();
                final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                main.post(() -> {
                    progressDialog.dismiss();
                    authDialog = new TwitterAuthDialog(activity, requestToken.getAuthenticationURL(), new TwitterAuthDialog.AuthCallback() {
                        @Override
                        public void onComplete(String callbackUrl) {
                            String verifier = Uri.parse(callbackUrl).getQueryParameter("oauth_verifier");
                            new Thread(() -> storeAccessToken(main, twitter, requestToken, verifier)).start();
                        }

                        @Override
                        public void onError(boolean canRetry, String errorMessage) {
                            listener.onError(canRetry, errorMessage);
                        }
                    }, initializingRes, iconRes);
                    authDialog.show();
                });
            } catch (TwitterException | IllegalStateException e) {
                main.post(() -> {
                    progressDialog.dismiss();
                    listener.onError(false, e.getMessage());
                });
            }
        }).start();
    }

    private void storeAccessToken(Handler main, Twitter twitter, RequestToken requestToken, String verifier) {
        try {
            AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
            session.editor.putString("auth_key", token.getToken()).putString("auth_secret_key", token.getTokenSecret())
                    .putString("user_name", token.getScreenName()).commit();
            main.post(() -> listener.onComplete(token.getScreenName()));
        } catch (TwitterException | IllegalStateException e) {
            main.post(() -> listener.onError(false, e.getMessage()));
        }
    }

    /** Tweets the message and returns the tweet's address; throws when Twitter refuses it. */
    public String postStatus(String message) throws TwitterException {
        return statusUrl(twitter().updateStatus(message));
    }

    /** Tweets the message with the image at the given location (a path or a file URI). */
    public String postStatusWithImage(String imageLocation, String message) throws TwitterException {
        StatusUpdate update = new StatusUpdate(message);
        String path = Uri.parse(imageLocation).getPath();
        update.setMedia(new File(path == null ? imageLocation : path));
        return statusUrl(twitter().updateStatus(update));
    }

    private static String statusUrl(Status status) {
        return "https://twitter.com/" + status.getUser().getScreenName() + "/status/" + status.getId();
    }
}
