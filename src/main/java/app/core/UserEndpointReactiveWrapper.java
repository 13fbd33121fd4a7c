/*
 * Exposes the UserEndpointReactive calls on a NetworkCommunication whose communication is a
 * UserEndpointReactiveCommunication. The constructor reads that communication's service once and
 * keeps it. Every call checks its arguments for null with Kotlin's Intrinsics, then forwards them
 * unchanged to that service. The read calls return RxJava 1 Observables, while
 * postMarketingConsent returns an RxJava 2 Completable, which is scheduled with io.reactivex
 * types. getInstance fetches the registered wrapper from NetworkManager.
 */
package app.core;

import io.reactivex.Completable;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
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

    public static final Companion Companion = new Companion();
    /**
     * The service taken from the communication in the constructor; later calls reuse it instead of
     * looking it up again, unlike UserEndpointWrapper.
     */
    private final UserEndpointReactive reactiveEndpoint;

    /** The wrapper that NetworkManager registered; looked up on each call, as it may not exist yet when this class loads. */
    public static final UserEndpointReactiveWrapper getInstance() {
        NetworkCommunication communication = NetworkManager.getCommunication(UserEndpointReactiveWrapper.class);
        // The Kotlin check throws if NetworkManager returns null for this class, instead of
        // handing null to the caller.
        Intrinsics.checkExpressionValueIsNotNull(communication, "RtNetworkWrapper.get(RtN\u2026sersReactive::class.java)");
        return (UserEndpointReactiveWrapper) communication;
    }

    public UserEndpointReactiveWrapper(NetworkConfiguration configuration) {
        super(UserEndpointReactiveCommunication.class, configuration);
        // The configuration is null-checked only after it has already been passed to the
        // superclass constructor.
        Intrinsics.checkParameterIsNotNull(configuration, "configuration");
        UserEndpointReactiveCommunication communication = getCommunication();
        Intrinsics.checkExpressionValueIsNotNull(communication, "communication");
        // Read once here; the check below throws if this service is null.
        UserEndpointReactive service = communication.service;
        Intrinsics.checkExpressionValueIsNotNull(service, "communication.communicationInterface");
        reactiveEndpoint = service;
    }

    /**
     * The filter map is forwarded as given; a null user id or filter throws before the service is
     * called.
     */
    @Override
    public final Observable<PrivacyStructure> getPrivacySettingsIndexV2(String userId, Map<String, String> filter) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        return reactiveEndpoint.getPrivacySettingsIndexV2(userId, filter);
    }

    @Override
    public final Observable<UserLinkStructure> getUserLink(String provider, String authCode, String redirectUri) {
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        Intrinsics.checkParameterIsNotNull(authCode, "authCode");
        Intrinsics.checkParameterIsNotNull(redirectUri, "redirectUri");
        return reactiveEndpoint.getUserLink(provider, authCode, redirectUri);
    }

    @Override
    public final Completable postMarketingConsent(String userId, MarketingConsentStructure body) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(body, "body");
        return reactiveEndpoint.postMarketingConsent(userId, body);
    }

    @Override
    public final Observable<UserSearchStructure> searchUserV1(UserSearchStructure user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        return reactiveEndpoint.searchUserV1(user);
    }

    @Override
    public final Observable<PrivacyStructure> setPrivacyV2(String userId, String privacyPath, PrivacyStructure request) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(privacyPath, "privacyPath");
        Intrinsics.checkParameterIsNotNull(request, "request");
        return reactiveEndpoint.setPrivacyV2(userId, privacyPath, request);
    }

    public static final class Companion {
        private Companion() {
        }

    }

}
