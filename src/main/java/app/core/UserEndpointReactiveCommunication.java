/*
 * ApiClient for the UserEndpointReactive service, set up the same way as UserEndpointCommunication
 * but also knowing marketing_consent as a resource type. Its adapter maps resource type strings to
 * Attributes classes. configureGson registers the privacy and user-search deserializers and makes
 * Gson write null fields.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.users.UserEndpointReactive;
import com.dradatro.android.network.users.data.consent.MarketingConsentAttributes;
import com.dradatro.android.network.users.data.privacy.PrivacySettingsAttributes;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.user.UserAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchMetaData;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

public class UserEndpointReactiveCommunication extends ApiClient<UserEndpointReactive> {

    /**
     * Static and shared by all instances. Unlike the adapter in UserEndpointCommunication, it also
     * knows marketing_consent, the type that MarketingConsentInteractor gives its resource.
     * Unknown types map to null.
     */
    private static final ResourceTypeAdapter resourceTypeAdapter = new ResourceTypeAdapter() {
        @Override
        protected Class<? extends Attributes> getAttributesClass(String type) {
            switch (type) {
                case "user":
                    return UserAttributes.class;
                case "privacy_setting":
                    return PrivacySettingsAttributes.class;
                case "user_search":
                    return UserSearchAttributes.class;
                case "marketing_consent":
                    return MarketingConsentAttributes.class;
                default:
                    return null;
            }
        }
    };

    public UserEndpointReactiveCommunication(NetworkConfiguration configuration) {
        super(UserEndpointReactive.class, configuration);
    }

    @Override
    protected final ResourceTypeAdapter createResourceAdapter() {
        return resourceTypeAdapter;
    }

    @Override
    protected final void configureGson(GsonBuilder builder) {
        builder.registerTypeAdapter(PrivacyStructure.class, new CommunicationStructureDeserializer<>(PrivacyStructure.class));
        // The user-search deserializer is told to read meta data as UserSearchMetaData.
        builder.registerTypeAdapter(UserSearchStructure.class, new CommunicationStructureDeserializer<UserSearchStructure>(UserSearchStructure.class) {
            @Override
            protected final Class<? extends Meta> getMetaClass() {
                return UserSearchMetaData.class;
            }
        });
        // Null fields are written as JSON null, so a null attribute still appears in the posted
        // body.
        builder.serializeNulls();
    }

}
