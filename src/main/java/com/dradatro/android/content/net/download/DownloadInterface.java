/*
 * Retrofit service that fetches any full URL with the body streamed rather than buffered, returned
 * either as a Call or as an Observable.
 */
package com.dradatro.android.content.net.download;

import rx.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadInterface {

	@Streaming
	@GET
	Call<ResponseBody> download(@Url String fileUrl);

	@Streaming
	@GET
	Observable<Response<ResponseBody>> downloadObservable(
			@Url String fileUrl);
}
