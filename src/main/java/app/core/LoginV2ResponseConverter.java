/*
 * Response-only converter: createRequest returns null, so no request body is built, and the reply
 * is parsed into a LoginV2Response.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

public final class LoginV2ResponseConverter implements Converter2 {
    @Override
    public final Object createRequest() {
        return null;
    }

    @Override
    public final Object parseResponse(String str) {
        return (LoginV2Response) WebserviceDataWrap.unmarshall(str, LoginV2Response.class);
    }
}
