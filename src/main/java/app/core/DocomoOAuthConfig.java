/*
 * Supplies the OAuth 2 endpoints of the sign-in service, built once when the class loads from the
 * stored auth base address, so a later change of that setting takes effect only after the process
 * restarts.
 */
package app.core;

import org.scribe.builder.api.DefaultApi20;
import org.scribe.model.OAuthConfig;
import org.scribe.utils.OAuthEncoder;

/**
 * Docomo's OAuth 2 service as scribe and DocomoAuth use it. Its address is the docomoAuthUrl
 * setting; the sign-in page hands its authorization code to callbackUrl.
 */
public class DocomoOAuthConfig extends DefaultApi20 {
    public static final String apiKey = "com.dradatro.android.sixpack.lite";
    public static final String apiSecret = "";
    public static final String callbackUrl = "sixpack-lite://docomo/callback";
    public static final String redirectUri = callbackUrl;
    public static final String scope = "scope=openid%20profile";
    public static final String authorizationUrl;
    public static final String accessTokenUrl;
    public static final String userProfileUrl;

    static {
        // The class may load before the preferences are set up, so they are created here instead
        // of being read as null.
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        String base = SettingsHolder.appPreferences.docomoAuthUrl.get();
        authorizationUrl = base + "/docomo/authorize";
        accessTokenUrl = base + "/docomo/token";
        userProfileUrl = base + "/docomo/profile";
    }

    @Override
    public String getAccessTokenEndpoint() {
        return accessTokenUrl;
    }

    @Override
    public String getAuthorizationUrl(OAuthConfig config) {
        // The key and callback are percent-encoded, while the scope goes on as it is, since it
        // already holds its own name and encoded value.
        return authorizationUrl + "?response_type=code&client_id=" + OAuthEncoder.encode(config.getApiKey())
                + "&redirect_uri=" + OAuthEncoder.encode(config.getCallback()) + "&" + config.getScope();
    }
}
