package app.core;

import com.dradatro.android.network.users.UserEndpointReactive;
import com.dradatro.android.network.users.data.consent.MarketingConsentStructure;
import com.dradatro.android.network.users.data.link.UserLinkStructure;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.Map;

/**
 * A {@link NetworkCommunication} that forwards the {@link UserEndpointReactive} calls to its service.
 */
public final class UserEndpointReactiveWrapper extends NetworkCommunication<UserEndpointReactiveCommunication> implements UserEndpointReactive {

    /**
     * Has no members.
     */
    public static final Companion Companion = new Companion();
    private static final UserEndpointReactiveWrapper instance;
    private final UserEndpointReactive reactiveEndpoint;

    static {
        NetworkCommunication communication = NetworkManager.getCommunication(UserEndpointReactiveWrapper.class);
        Preconditions.checkExpressionValueIsNotNull(communication, "RtNetworkWrapper.get(RtN\u2026sersReactive::class.java)");
        instance = (UserEndpointReactiveWrapper) communication;
    }

    public static final UserEndpointReactiveWrapper getInstance() {
        return instance;
    }

    /**
     * The service is read from the communication once here and cached. Later calls don't look it
     * up again.
     */
    public UserEndpointReactiveWrapper(NetworkConfiguration configuration) {
        super(UserEndpointReactiveCommunication.class, configuration);
        Preconditions.checkParameterIsNotNull(configuration, "configuration");
        UserEndpointReactiveCommunication communication = getCommunication();
        Preconditions.checkExpressionValueIsNotNull(communication, "communication");
        UserEndpointReactive service = communication.service;
        Preconditions.checkExpressionValueIsNotNull(service, "communication.communicationInterface");
        reactiveEndpoint = service;
    }

    /**
     * Every override checks its non-null parameters and then hands them unchanged to the cached
     * service.
     */
    @Override
    public final Observable2<PrivacyStructure> getPrivacySettingsIndexV2(String userId, Map<String, String> filter) {
        Preconditions.checkParameterIsNotNull(userId, "userId");
        Preconditions.checkParameterIsNotNull(filter, "filter");
        return reactiveEndpoint.getPrivacySettingsIndexV2(userId, filter);
    }

    @Override
    public final Observable2<UserLinkStructure> getUserLink(String provider, String authCode, String redirectUri) {
        Preconditions.checkParameterIsNotNull(provider, "provider");
        Preconditions.checkParameterIsNotNull(authCode, "authCode");
        Preconditions.checkParameterIsNotNull(redirectUri, "redirectUri");
        return reactiveEndpoint.getUserLink(provider, authCode, redirectUri);
    }

    @Override
    public final CompletableResult postMarketingConsent(String userId, MarketingConsentStructure body) {
        Preconditions.checkParameterIsNotNull(userId, "userId");
        Preconditions.checkParameterIsNotNull(body, "body");
        return reactiveEndpoint.postMarketingConsent(userId, body);
    }

    @Override
    public final Observable2<UserSearchStructure> searchUserV1(UserSearchStructure user) {
        Preconditions.checkParameterIsNotNull(user, "user");
        return reactiveEndpoint.searchUserV1(user);
    }

    @Override
    public final Observable2<PrivacyStructure> setPrivacyV2(String userId, String privacyPath, PrivacyStructure request) {
        Preconditions.checkParameterIsNotNull(userId, "userId");
        Preconditions.checkParameterIsNotNull(privacyPath, "privacyPath");
        Preconditions.checkParameterIsNotNull(request, "request");
        return reactiveEndpoint.setPrivacyV2(userId, privacyPath, request);
    }

    public static final class Companion {
        private Companion() {
        }

    }

}
