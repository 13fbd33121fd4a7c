/*
 * ApiClient for the synchronous UserEndpoint service; it supplies how this API's JSON resources
 * become typed objects. The shared resource adapter picks an Attributes class from a resource's
 * type string. configureGson adds structure deserializers for privacy and user-search responses
 * and makes Gson write null fields.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.users.UserEndpoint;
import com.dradatro.android.network.users.data.privacy.PrivacySettingsAttributes;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.user.UserAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchMetaData;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

public class UserEndpointCommunication extends ApiClient<UserEndpoint> {

    /**
     * One static adapter shared by all instances; createResourceAdapter returns it every time. Any
     * type other than the three listed maps to null.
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
                default:
                    return null;
            }
        }
    };

    public UserEndpointCommunication(NetworkConfiguration configuration) {
        super(UserEndpoint.class, configuration);
    }

    @Override
    protected final ResourceTypeAdapter createResourceAdapter() {
        return resourceTypeAdapter;
    }

    @Override
    protected final void configureGson(GsonBuilder builder) {
        builder.registerTypeAdapter(PrivacyStructure.class, new CommunicationStructureDeserializer<>(PrivacyStructure.class));
        // User-search responses also carry meta data, so this deserializer names
        // UserSearchMetaData as their meta class.
        builder.registerTypeAdapter(UserSearchStructure.class, new CommunicationStructureDeserializer<UserSearchStructure>(UserSearchStructure.class) {
            @Override
            protected final Class<? extends Meta> getMetaClass() {
                return UserSearchMetaData.class;
            }
        });
        // With serializeNulls, null fields are written as JSON null instead of being left out of
        // the request body.
        builder.serializeNulls();
    }

}
