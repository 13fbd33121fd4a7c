/*
 * Retrofit declarations for the assets service, where each filter map entry becomes one query
 * parameter.
 */
package com.dradatro.android.network.assets;

import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.videos.VideoStructure;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The assets service: content bundles and exercise videos. Paths are listed in the README.
 */
public interface AssetsEndpoint {
    /**
     * Same path as getBundlesV4, but this one returns an RxJava Observable where the other returns
     * a Call to execute or enqueue.
     */
    @GET("assets/v4/react_native_archives")
    Observable<BundlesStructure> getBundlesObservableV4(@QueryMap Map<String, String> filter);

    @GET("assets/v4/react_native_archives")
    Call<BundlesStructure> getBundlesV4(@QueryMap Map<String, String> filter);

    @GET("assets/v3/results_exercise_videos")
    Call<VideoStructure> getResultsExerciseVideosV3(@QueryMap Map<String, String> filter);
}
