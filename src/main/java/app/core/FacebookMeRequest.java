/*
 * Pairs the user-existence check: createRequest fills a CheckUserExistRequest from the stored
 * email and numeric user id. parseResponse turns the reply JSON into a CheckUserExistResponse, or
 * into null when the body is empty or cannot be parsed.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistRequest;
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

public final class FacebookMeRequest implements Converter2 {
    final String email;
    final long fbUserId;

    public FacebookMeRequest(String str, long j) {
        this.email = str;
        this.fbUserId = j;
    }

    @Override
    public final Object createRequest() {
        CheckUserExistRequest checkUserExistRequest = new CheckUserExistRequest();
        checkUserExistRequest.setEmail(this.email);
        checkUserExistRequest.setFbUserId(this.fbUserId);
        return checkUserExistRequest;
    }

    @Override
    public final Object parseResponse(String str) {
        return (CheckUserExistResponse) WebserviceDataWrap.unmarshall(str, CheckUserExistResponse.class);
    }
}
