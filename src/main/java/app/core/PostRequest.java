package app.core;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;

/**
 * Asks the server for the share texts of an entry: its id is the post key and its extras the
 * parameters. The answer's whole body is kept as the raw response.
 */
public class PostRequest implements Converter2<Map<String, Object>, CombinedSocialMediaPostResponse> {
    private static final Gson GSON = new Gson();
    private final EntryData entry;

    public PostRequest(EntryData entry) {
        this.entry = entry;
    }

    @Override
    public Map<String, Object> createRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("postKey", entry.id);
        request.put("parameters", entry.extras);
        return request;
    }

    @Override
    public CombinedSocialMediaPostResponse parseResponse(String response) {
        CombinedSocialMediaPostResponse parsed = GSON.fromJson(response, CombinedSocialMediaPostResponse.class);
        parsed.setRawResponse(response);
        return parsed;
    }
}
