/*
 * Static helpers for an OAuth authorization-code flow built on Scribe. parseAuthCallback pulls the
 * code out of a redirect URL, requestAccessToken trades it for tokens, fetchUserProfile reads the
 * profile with the access token, and the get* helpers pick fields out of the returned JSON bodies.
 * Both network calls block on request.send() and wrap the status and body in a DocomoResponse.
 * getService builds one OAuthService on first use and keeps it in a static field for later calls.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

public class DocomoAuth {

    /**
     * Names the Logger that reports JSON parse errors.
     */
    private static final String TAG = DocomoAuth.class.getSimpleName();
    /**
     * Set by getService; null until its first call.
     */
    private static OAuthService mService;
    public static final Token NO_TOKEN = null;

    /**
     * Plain holder for an HTTP status code and the raw response body.
     */
    public static final class DocomoResponse {

        final int code;
        final String body;

        public DocomoResponse( int code, String body ) {
            this.code = code;
            this.body = body;
        }

        @Override
        public final String toString() {
            return "DocomoResponse [code=" + this.code + ", body=" + this.body + "]";
        }
    }

    /**
     * Reads business.responseErrorCode, e.g. {"business":{"responseErrorCode":"E1"}} gives "E1".
     * Returns null if either key is absent.
     */
    public static String getResponseErrorCode( String response ) {
        return extractJsonString( response, "business", "responseErrorCode" );
    }

    /**
     * Returns null without any network call when the code is null or empty. Otherwise it posts the
     * grant as form fields to the token URL, with the scope as its query string and the API secret
     * as the Authorization header. send() is synchronous, so on Android this must run off the main
     * thread.
     */
    public static DocomoResponse requestAccessToken( String authorizationCode ) {
        DocomoResponse result = null;
        if ( authorizationCode != null && !authorizationCode.isEmpty() ) {
            OAuthRequest request = new OAuthRequest( Verb.POST, DocomoOAuthConfig.accessTokenUrl
                    + "?" + DocomoOAuthConfig.scope );
            request.addHeader( "Authorization", DocomoOAuthConfig.apiSecret );
            request.addBodyParameter( "grant_type", "authorization_code" );
            request.addBodyParameter( "code", authorizationCode );
            request.addBodyParameter( "redirect_uri", DocomoOAuthConfig.redirectUri );

            Response response = request.send();
            result = new DocomoResponse( response.getCode(), response.getBody() );
        }
        return result;
    }

    public static String getMailAddress( String jsonBody ) {
        return extractJsonString( jsonBody, "user_profile", "mail_address" );
    }

    /**
     * Walks the keys as a path. Every key but the last must name a nested object, and the last
     * names the value read with getString. For ({"a":{"b":"x"}}, "a", "b") the loop steps into a
     * and returns "x". The result is null when json is null or empty, no keys are given, a key is
     * missing, or parsing fails. A JSONException, which getJSONObject also throws when a path
     * value is not an object, is logged with the whole input.
     */
    private static final String extractJsonString( String json, String... elements ) {
        String value = null;
        if ( json != null && json.length() != 0 ) {
            if ( elements.length == 0 ) {
                return null;
            }

            try {
                JSONObject jsonObj = JSONObjectInstrumentation.init( json );

                int elemIdx = 0, maxIdx = elements.length - 1;
                // Iterate through the elements but the last one
                for ( ; elemIdx < maxIdx; ++elemIdx ) {
                    String currElem = elements[elemIdx];
                    if ( jsonObj.has( currElem ) ) {
                        jsonObj = jsonObj.getJSONObject( currElem );
                    } else {
                        return null;
                    }
                }

                // current object is now the one that contains the desired value
                String lastElem = elements[maxIdx];
                if ( jsonObj.has( lastElem ) ) {
                    value = jsonObj.getString( lastElem );
                }

            } catch ( JSONException e ) {
                Logger.forTag( TAG ).error( e, "could not parse json: " + json );
            }
        }
        return value;
    }

    public static String getRefreshToken( String body ) {
        return extractJsonString( body, "refresh_token" );
    }

    public static String getAccountId( String jsonBody ) {
        return extractJsonString( jsonBody, "user_profile", "account_id" );
    }

    public static String getAccessToken( String jsonBody ) {
        return extractJsonString( jsonBody, "access_token" );
    }

    /**
     * Status stays 0 for a URL that does not contain the callback URL. A non-empty code parameter
     * gives status 1 even if an error is also present. Failing that, an error equal to
     * access_denied gives status 2, and any other error leaves status 0.
     */
    public static AuthResult parseAuthCallback( String url ) {
        AuthResult result = new AuthResult();

        // if doesn't contain docomo callback url, just return empty result
        if ( !url.contains( DocomoOAuthConfig.callbackUrl ) ) {
            return result;
        }

        Uri uri = Uri.parse( url );
        String error = uri.getQueryParameter( "error" );
        String code = uri.getQueryParameter( "code" );

        // success case
        if ( !TextUtils.isEmpty( code ) ) {
            result.status = 1;
            result.code = code;
        }
        // failure cases
        else if ( !TextUtils.isEmpty( error ) && "access_denied".equals( error ) ) {
            result.status = 2;
        }

        return result;
    }

    public static final class AuthResult {
        // 0 = no match, 1 = success, 2 = access denied
        public int status = 0;
        // in the success case the code field contains the authorization code
        public String code;
    }

    /*
     * Scribe flow steps
     */

    public static OAuthService getService() {
        // Later calls reuse the first service built, so the builder below runs only while the
        // field is still null.
        if ( mService != null ) {
            return mService;
        }

        ServiceBuilder ob = new ServiceBuilder();
        // Turns on Scribe's debug output for the built service.
        ob.debug();
        ob.provider( DocomoOAuthConfig.class );
        ob.callback( DocomoOAuthConfig.callbackUrl );
        ob.apiKey( DocomoOAuthConfig.apiKey );
        ob.apiSecret( DocomoOAuthConfig.apiSecret );
        ob.scope( DocomoOAuthConfig.scope );
        mService = ob.build();
        return mService;
    }

    /**
     * A null or empty token returns null without a request. Otherwise it sends a blocking GET with
     * a Bearer Authorization header.
     */
    public static DocomoResponse fetchUserProfile( String accessToken ) {
        DocomoResponse result = null;
        if ( accessToken != null && !accessToken.isEmpty() ) {
            OAuthRequest request = new OAuthRequest( Verb.GET, DocomoOAuthConfig.userProfileUrl );
            request.addHeader( "Authorization", "Bearer " + accessToken );

            Response response = request.send();
            result = new DocomoResponse( response.getCode(), response.getBody() );
        }
        return result;
    }
}
