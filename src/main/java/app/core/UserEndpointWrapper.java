/*
 * Synchronous counterpart of UserEndpointReactiveWrapper: it implements UserEndpoint by forwarding
 * each call to the service of its UserEndpointCommunication. It returns Retrofit Call objects,
 * which the caller runs with execute or enqueue.
 */
package app.core;

import com.dradatro.android.network.users.UserEndpoint;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.Map;

import retrofit2.Call;

/**
 * A {@link NetworkCommunication} that forwards the {@link UserEndpoint} calls to its service.
 */
public class UserEndpointWrapper extends NetworkCommunication<UserEndpointCommunication> implements UserEndpoint {
    public UserEndpointWrapper(NetworkConfiguration configuration) {
        super(UserEndpointCommunication.class, configuration);
    }

    /**
     * Unlike the reactive wrapper, there is no Kotlin null check here; the cast result is returned
     * as it is.
     */
    public static UserEndpointWrapper getInstance() {
        return (UserEndpointWrapper) NetworkManager.getCommunication(UserEndpointWrapper.class);
    }

    @Override
    public Call<PrivacyStructure> getPrivacySettingsIndexV2(String userId, Map<String, String> typeNameMap) {
        return getCommunication().service.getPrivacySettingsIndexV2(userId, typeNameMap);
    }

    @Override
    public Call<UserSearchStructure> searchUserV1(UserSearchStructure user) {
        return getCommunication().service.searchUserV1(user);
    }

    @Override
    public Call<PrivacyStructure> setPrivacyV2(String userId, String privacyPath, PrivacyStructure request) {
        return getCommunication().service.setPrivacyV2(userId, privacyPath, request);
    }
}
