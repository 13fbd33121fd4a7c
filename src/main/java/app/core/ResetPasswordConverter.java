/*
 * Builds a reset-password request from one email address. parseResponse ignores the reply text and
 * returns null, so callers get no parsed result.
 */
package app.core;

import at.dradatro.server.comm.resources.data.auth.ResetPasswordRequest;

public final class ResetPasswordConverter implements Converter2 {
    final String email;

    public ResetPasswordConverter(String str) {
        this.email = str;
    }

    @Override
    public final Object createRequest() {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setEmail(this.email);
        return resetPasswordRequest;
    }

    @Override
    public final Object parseResponse(String str) {
        return null;
    }
}
