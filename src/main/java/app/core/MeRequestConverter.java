/*
 * Builds the request for the current-user endpoint and parses its JSON reply into a MeResponse for
 * the Converter2 contract.
 */
package app.core;

import at.dradatro.server.comm.resources.data.user.MeRequest;
import at.dradatro.server.comm.resources.data.apps.MeResponse;

import com.dradatro.android.webservice.Webservice;

final class MeRequestConverter implements Converter2 {
    /**
     * Always null, so every request is sent without a routes timestamp.
     */
    final Long routesUpdatedAt = null;

    @Override
    public final Object createRequest() {
        MeRequest meRequest = new MeRequest();
        meRequest.setRoutesUpdatedAt(routesUpdatedAt);
        return meRequest;
    }

    @Override
    public final Object parseResponse(String response) {
        return (MeResponse) Webservice.fromJson(response, MeResponse.class);
    }
}
