// Replacement for the app's backend, which can't be had here: a small HTTP server on a loopback port
// that keeps its state in memory and answers the endpoints listed in the README.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendServer extends Dispatcher {

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, String> emailsByToken = new HashMap<>();
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());

    public BackendServer start() throws IOException {
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The base URL the app's endpoint setting points at. */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public MockWebServer http() {
        return server;
    }

    /** The app events received so far, each as its JSON body. */
    public List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** Stores a user as signed in and returns the token the app sends as bearer. */
    public synchronized String createSession(String email) {
        JsonObject user = usersByEmail.computeIfAbsent(email, e -> {
            JsonObject created = new JsonObject();
            created.addProperty("email", e);
            created.addProperty("id", usersByEmail.size() + 1);
            return created;
        });
        String token = UUID.randomUUID().toString();
        emailsByToken.put(token, user.get("email").getAsString());
        return token;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String body = request.getBody().clone().readUtf8();
        switch (request.getMethod() + " " + path) {
            case "POST /v1/app-events":
                events.add(gson.fromJson(body, JsonObject.class));
                return json(201, "{}");
            case "POST /v1/me":
                if (user(request) == null) {
                    return json(401, "{\"error\":\"not signed in\"}");
                }
                return json(200, "{\"notifications\":[]}");
            default:
                return json(404, "{\"error\":\"no such endpoint\"}");
        }
    }

    private synchronized JsonObject user(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String email = emailsByToken.get(auth.substring("Bearer ".length()));
        return email == null ? null : usersByEmail.get(email);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body);
    }
}
