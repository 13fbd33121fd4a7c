/*
 * Builds an OAuth2.0 token login request from a single access token and parses the reply into a
 * LoginUserResponse. The request's additional attributes always include "accessToken".
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.LoginFacebookUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import java.util.ArrayList;
import java.util.List;

public final class GoogleTokenLoginRequest implements Converter2 {
    final String accessToken;
    final List additionalAttributes;

    public GoogleTokenLoginRequest(String str) {
        this.accessToken = str;
        this.additionalAttributes = null;
    }

    @Override
    public final Object createRequest() {
        LoginFacebookUserRequest loginFacebookUserRequest = new LoginFacebookUserRequest();
        loginFacebookUserRequest.setAccessToken(this.accessToken);
        loginFacebookUserRequest.setTokenType("OAuth2.0");
        List list = this.additionalAttributes;
        // The only constructor sets additionalAttributes to null, so this branch creates a fresh
        // list holding just "accessToken". The else branch appends it only when it is missing,
        // which avoids a duplicate.
        if (list == null || list.size() == 0) {
            list = new ArrayList();
            list.add("accessToken");
        } else if (!list.contains("accessToken")) {
            list.add("accessToken");
        }
        loginFacebookUserRequest.setAdditionalAttributes(list);
        return loginFacebookUserRequest;
    }

    @Override
    public final Object parseResponse(String str) {
        return (LoginUserResponse) WebserviceDataWrap.unmarshall(str, LoginUserResponse.class);
    }
}
