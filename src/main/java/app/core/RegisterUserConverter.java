/*
 * Sends a prebuilt RegisterUserRequest unchanged and parses the reply into a RegisterUserResponse,
 * which is null when the body is empty or not parsable JSON.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

public final class RegisterUserConverter implements Converter2 {
    final RegisterUserRequest request;

    public RegisterUserConverter(RegisterUserRequest registerUserRequest) {
        this.request = registerUserRequest;
    }

    @Override
    public final Object createRequest() {
        return this.request;
    }

    @Override
    public final Object parseResponse(String str) {
        return (RegisterUserResponse) WebserviceDataWrap.unmarshall(str, RegisterUserResponse.class);
    }
}
