/*
 * Client for the assets endpoints, built as a NetworkCommunication over AssetsEndpointService.
 * Each call fetches the underlying Retrofit service through getCommunication() and passes the
 * query map on unchanged. Callers reach the shared instance through getInstance(), which looks it
 * up in NetworkManager by class.
 */
package app.core;

import rx.Observable;
import com.dradatro.android.network.assets.AssetsEndpoint;
import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.videos.VideoStructure;

import java.util.Map;

import retrofit2.Call;

public class AssetsClient extends NetworkCommunication<AssetsEndpointService> implements AssetsEndpoint {
    public AssetsClient(NetworkConfiguration networkConfiguration) {
        super(AssetsEndpointService.class, networkConfiguration);
    }

    /**
     * The cast holds only if NetworkManager keeps an AssetsClient under this class key.
     */
    public static AssetsClient getInstance() {
        return (AssetsClient) NetworkManager.getCommunication(AssetsClient.class);
    }

    @Override
    public Observable<BundlesStructure> getBundlesObservableV4(Map<String, String> map) {
        return ((AssetsEndpoint) ((AssetsEndpointService) getCommunication()).service).getBundlesObservableV4(map);
    }

    @Override
    public Call<BundlesStructure> getBundlesV4(Map<String, String> map) {
        return ((AssetsEndpoint) ((AssetsEndpointService) getCommunication()).service).getBundlesV4(map);
    }

    @Override
    public Call<VideoStructure> getResultsExerciseVideosV3(Map<String, String> map) {
        return ((AssetsEndpoint) ((AssetsEndpointService) getCommunication()).service).getResultsExerciseVideosV3(map);
    }
}
