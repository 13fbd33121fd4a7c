/*
 * Builds a Retrofit service whose one call posts a ticket request as JSON through Gson and returns
 * the parsed response.
 */
package app.core;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.zendesk.data.CreateTicketRequest;
import com.dradatro.android.zendesk.data.CreateTicketResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The support desk's ticket API, at the URL of the string zendesk_url.
 */
public final class ZendeskClient {

    public interface Api {
        @POST("api/v2/tickets.json")
        Call<CreateTicketResponse> createTicket(@Body CreateTicketRequest request);
    }

    public final Api api;

    public ZendeskClient() {
        // The base URL comes from a string resource and must end in a slash for Retrofit to accept
        // it; the relative ticket path is resolved against it.
        api = new Retrofit.Builder()
                .baseUrl(RtApplication.getInstance().getString(R.string.zendesk_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }
}
