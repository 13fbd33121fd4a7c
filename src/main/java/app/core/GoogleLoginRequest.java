/*
 * Builds the password-grant login request and parses the reply as a LoginV2Response. createRequest
 * combines the stored credentials with client credentials read from AppStartConfig2, the device
 * language and time zone, and the current sticky query as acquisition source. It also adds a user
 * to connect when one is given. parseResponse returns null for an empty or unparsable reply.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Request;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestConnectUser;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestMe;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.appcontextprovider.RtApplication;

import java.util.Locale;
import java.util.TimeZone;

public final class GoogleLoginRequest implements Converter2 {
    final String accessToken;
    final String countryCode;
    final Integer cuId;
    final String cuToken;
    final String dob;
    final String password;
    final Boolean termsAccepted;
    final String username;

    /**
     * The last argument fills both accessToken and cuToken.
     */
    public GoogleLoginRequest(String str, String str2, String str3, Boolean bool, String str4, Integer num, String str5) {
        this.username = str;
        this.password = str2;
        this.countryCode = str3;
        this.termsAccepted = bool;
        this.dob = str4;
        this.cuId = num;
        this.accessToken = str5;
        this.cuToken = str5;
    }

    @Override
    public final Object createRequest() {
        LoginV2Request loginV2Request = new LoginV2Request();
        loginV2Request.setUsername(this.username);
        loginV2Request.setPassword(this.password);
        loginV2Request.setGrantType("password");
        AppStartConfig2 from = AppStartConfig2.from(RtApplication.getInstance());
        // The client id is taken from the config's subtitle and the client secret from its title.
        loginV2Request.setClientId(from.getSubtitle());
        loginV2Request.setClientSecret(from.getTitle());
        // Locale.toString gives forms such as "en_US", and taking the first part after splitting
        // on "_" sends only the language, "en". A language-only locale such as "de" splits into
        // one element, so index 0 still exists.
        String[] split = Locale.getDefault().toString().split("_");
        LoginV2RequestMe loginV2RequestMe = new LoginV2RequestMe();
        loginV2RequestMe.setCountryCode(this.countryCode);
        loginV2RequestMe.setLocale(split[0]);
        loginV2RequestMe.setTimeZone(TimeZone.getDefault().getID());
        loginV2RequestMe.setAgbAccepted(this.termsAccepted);
        loginV2RequestMe.setBirthday(this.dob);
        StickyEventQueryBuilder stickyEventQueryBuilder = StickyEventQueryBuilder.INSTANCE;
        // The acquisition source is whatever StickyEventQueryBuilder holds at the moment the
        // request is built.
        loginV2RequestMe.setAcquisitionSource(StickyEventQueryBuilder.getStickyQuery());
        loginV2Request.setMe(loginV2RequestMe);
        // The connect-user block is added only when cuId is set and accessToken is non-empty. With
        // cuId 7 and token "", nothing is attached.
        if (!(this.cuId == null || this.accessToken == null || this.accessToken.isEmpty())) {
            LoginV2RequestConnectUser loginV2RequestConnectUser = new LoginV2RequestConnectUser();
            loginV2RequestConnectUser.setId(this.cuId);
            loginV2RequestConnectUser.setAccessToken(this.accessToken);
            loginV2Request.setConnectUser(loginV2RequestConnectUser);
        }
        return loginV2Request;
    }

    @Override
    public final Object parseResponse(String str) {
        return (LoginV2Response) WebserviceDataWrap.unmarshall(str, LoginV2Response.class);
    }
}
