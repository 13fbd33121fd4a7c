/*
 * Builds the Retrofit-backed AssetsEndpoint and adjusts how its JSON is parsed. The resource
 * adapter maps a resource type string to the attributes class used to read that resource.
 * configureGson adds structure deserializers for the two asset response types on top of the base
 * setup. Both are protected overrides of ApiClient hooks.
 */
package app.core;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.assets.AssetsEndpoint;
import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.network.assets.data.videos.VideoAttributes;
import com.dradatro.android.network.assets.data.videos.VideoStructure;
import com.dradatro.android.network.base.data.Attributes;

class AssetsEndpointService extends ApiClient<AssetsEndpoint> {
    public AssetsEndpointService(NetworkConfiguration networkConfiguration) {
        super(AssetsEndpoint.class, networkConfiguration);
    }

    @Override
    protected final ResourceTypeAdapter createResourceAdapter() {
        return new ResourceTypeAdapter() {
            @Override
            protected final Class<? extends Attributes> getAttributesClass(String str) {
                if (str.equals("react_native_archive")) {
                    return ReactNativeArchiveAttributes.class;
                }
                if (str.equals("results_exercise_video")) {
                    return VideoAttributes.class;
                }
                return null;
            }
        };
    }

    @Override
    protected final void configureGson(GsonBuilder gsonBuilder) {
        // Calling super first keeps the base registrations, and the two adapters added after it
        // handle the asset response structures.
        super.configureGson(gsonBuilder);
        gsonBuilder.registerTypeAdapter(VideoStructure.class, new CommunicationStructureDeserializer<>(VideoStructure.class));
        gsonBuilder.registerTypeAdapter(BundlesStructure.class, new CommunicationStructureDeserializer<>(BundlesStructure.class));
    }
}
