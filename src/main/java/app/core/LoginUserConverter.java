/*
 * Builds an email-and-password login request and parses the reply into a LoginUserResponse, or
 * null for an empty or unparsable body. It makes sure "accessToken" is among the requested
 * additional attributes.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.LoginUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import java.util.ArrayList;
import java.util.List;

public final class LoginUserConverter implements Converter2 {
    final List additionalAttributes;
    final String email;
    final String password;

    public LoginUserConverter(String str, String str2) {
        this.email = str;
        this.password = str2;
        this.additionalAttributes = null;
    }

    @Override
    public final Object createRequest() {
        LoginUserRequest loginUserRequest = new LoginUserRequest();
        loginUserRequest.setEmail(this.email);
        loginUserRequest.setPassword(this.password);
        List list = this.additionalAttributes;
        // The constructor sets additionalAttributes to null, so this branch builds a one-item
        // list. The else branch adds "accessToken" only when it is not already present.
        if (list == null || list.size() == 0) {
            list = new ArrayList();
            list.add("accessToken");
        } else if (!list.contains("accessToken")) {
            list.add("accessToken");
        }
        loginUserRequest.setAdditionalAttributes(list);
        return loginUserRequest;
    }

    @Override
    public final Object parseResponse(String str) {
        return (LoginUserResponse) WebserviceDataWrap.unmarshall(str, LoginUserResponse.class);
    }
}
