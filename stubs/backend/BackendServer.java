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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class BackendServer extends Dispatcher {

    private static final Pattern AVATAR_UPLOAD = Pattern.compile("/v1/users/(\\d+)/avatar");
    private static final Pattern AVATAR = Pattern.compile("/v1/avatars/(\\d+)\\.jpg");
    private static final Pattern SHARE_TEXTS = Pattern.compile("/v1/socialmedia/(\\w+)/posts");
    private static final Pattern SESSION_PHOTO = Pattern.compile("/v1/sessions/(\\d+)/photos");
    private static final Pattern VIDEO_PACK = Pattern.compile("/([\\w-]+)/([0-9a-f]{32})/(\\d{2})_(male|female)_(\\d+p)\\.zip");
    private static final Pattern VOICE_PACK = Pattern.compile("/[\\w-]+/voicefeedback/(\\w+)\\.zip");
    private static final Pattern FRIENDSHIPS = Pattern.compile("/social/v1/users/(\\w+)/friendships");
    private static final Pattern FRIENDSHIP = Pattern.compile("/social/v1/users/(\\w+)/friendships/([\\w-]+)");
    private static final Pattern MARKETING_CONSENT = Pattern.compile("/users/v1/users/(\\w+)/marketing_consents");
    private static final Pattern PROVIDER_LOGIN = Pattern.compile("/v2/auth/login/(\\w+)");
    private static final Pattern PRIVACY = Pattern.compile("/users/v2/users/(\\w+)/privacy_settings(?:/(\\w+))?(?:\\?(.*))?");

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, String> emailsByToken = new HashMap<>();
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<JsonObject> sessions = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> sessionPhotos = new HashMap<>();
    private final List<JsonObject> facebookPosts = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> privacyValues = new HashMap<>();
    private final Map<String, String> passwordsByEmail = new HashMap<>();
    private final Map<String, String> emailsByProviderUser = new HashMap<>();
    private final Map<String, JsonObject> marketingConsents = new HashMap<>();
    private final Map<String, List<JsonObject>> friendshipsByUser = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final List<JsonObject> goldPurchases = new ArrayList<>();
    private JsonObject bundle;
    private final Map<String, byte[]> bundleZips = new HashMap<>();
    private long clock = System.currentTimeMillis();
    private final List<String> passwordResets = Collections.synchronizedList(new ArrayList<>());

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

    /** The sessions uploaded so far, each as its JSON body with the id it was given. */
    public List<JsonObject> sessions() {
        return new ArrayList<>(sessions);
    }

    /** The posts made to the Facebook replacement, each with its fields and access_token. */
    public List<JsonObject> facebookPosts() {
        return new ArrayList<>(facebookPosts);
    }

    /** The photo uploaded for a session, or null. */
    public synchronized byte[] sessionPhoto(long sessionId) {
        return sessionPhotos.get(String.valueOf(sessionId));
    }

    /** A user's privacy setting: "public" until the app changes it. */
    public synchronized String privacyValue(String userId, String setting) {
        return privacyValues.getOrDefault(userId + "/" + setting, "public");
    }

    /** Stores a user who can log in with the e-mail and password. */
    public synchronized void register(String email, String password) {
        passwordsByEmail.put(email, password);
        createSession(email);
    }

    /** The stored profile of a user, or null. */
    public synchronized JsonObject user(String email) {
        JsonObject user = usersByEmail.get(email);
        return user == null ? null : user.deepCopy();
    }

    /** Gives the user an active gold subscription, which /me then lists. */
    public synchronized void subscribeToGold(String email) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("planName", "gold");
        subscription.addProperty("status", "paid");
        subscription.addProperty("active", true);
        subscription.addProperty("paymentProvider", "backend");
        com.google.gson.JsonArray subscriptions = new com.google.gson.JsonArray();
        subscriptions.add(subscription);
        usersByEmail.get(email).add("subscriptions", subscriptions);
    }

    /**
     * Publishes a content bundle of the given version: a zip with content.bundle and, in
     * content.bundle.meta, its SHA-1; the listing names the newest one and its zip's MD5, a wrong
     * one when asked. Every published zip stays downloadable.
     */
    public synchronized void publishBundle(String version, boolean wrongChecksum) {
        byte[] content = ("// content bundle " + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        files.put("content.bundle", content);
        try {
            files.put("content.bundle.meta", java.security.MessageDigest.getInstance("SHA-1").digest(content));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] bundleZip = zip(files);
        bundleZips.put("/bundles/content.android." + version + ".zip", bundleZip);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("version", version);
        attributes.addProperty("platform", "android");
        attributes.addProperty("md5_checksum", wrongChecksum ? md5Hex("not the archive") : md5Hex(bundleZip));
        attributes.addProperty("download_url", url() + "/bundles/content.android." + version + ".zip");
        bundle = attributes;
    }

    /** The gold purchases sent for verification, each as its JSON body. */
    public synchronized List<JsonObject> goldPurchases() {
        return new ArrayList<>(goldPurchases);
    }

    /** The marketing consent a user gave last (its attributes), or null. */
    public synchronized JsonObject marketingConsent(String userId) {
        return marketingConsents.get(userId);
    }

    /**
     * Makes a friendship of the user with another one, who gets the given name; status is
     * "accepted" or "pending", initiator whether the user asked. Answers the friendship's id.
     */
    public synchronized String befriend(long userId, String friendId, String firstName, String lastName, String status, boolean initiator) {
        addProfile(friendId, firstName, lastName);
        return addFriendship(String.valueOf(userId), friendId, status, initiator).get("id").getAsString();
    }

    /** Stores a user whom the user search finds by name. */
    public synchronized void addProfile(String userId, String firstName, String lastName) {
        JsonObject profile = new JsonObject();
        profile.addProperty("first_name", firstName);
        profile.addProperty("last_name", lastName);
        profile.addProperty("avatar_url", url() + "/v1/avatars/" + userId + ".jpg");
        profile.addProperty("country_code", "AT");
        profile.addProperty("profile_url", url() + "/users/" + userId);
        profiles.put(userId, profile);
    }

    /** The user's friendship with the friend (its attributes and the friend's id), or null. */
    public synchronized JsonObject friendship(long userId, String friendId) {
        for (JsonObject friendship : friendshipsByUser.getOrDefault(String.valueOf(userId), new ArrayList<>())) {
            if (friendship.get("friend").getAsString().equals(friendId)) {
                return friendship.deepCopy();
            }
        }
        return null;
    }

    private JsonObject addFriendship(String userId, String friendId, String status, boolean initiator) {
        List<JsonObject> friendships = friendshipsByUser.computeIfAbsent(String.valueOf(userId), u -> new ArrayList<>());
        JsonObject friendship = new JsonObject();
        friendship.addProperty("id", userId + "-" + friendId);
        friendship.addProperty("friend", friendId);
        friendship.addProperty("status", status);
        friendship.addProperty("initiator", initiator);
        friendship.addProperty("created_at", ++clock);
        friendship.addProperty("updated_at", clock);
        friendships.add(friendship);
        return friendship;
    }

    /** Ends a friendship: it stays listed as deleted for the clients that sync changes. */
    public synchronized void unfriend(long userId, String friendshipId) {
        for (JsonObject friendship : friendshipsByUser.getOrDefault(String.valueOf(userId), new ArrayList<>())) {
            if (friendship.get("id").getAsString().equals(friendshipId)) {
                friendship.addProperty("status", "deleted");
                friendship.addProperty("deleted_at", ++clock);
                friendship.addProperty("updated_at", clock);
            }
        }
    }

    /** The e-mails that asked for a password reset. */
    public List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** Stores a user as signed in and returns the token the app sends as bearer. */
    public synchronized String createSession(String email) {
        JsonObject user = usersByEmail.computeIfAbsent(email, e -> {
            JsonObject created = new JsonObject();
            created.addProperty("email", e);
            created.addProperty("id", usersByEmail.size() + 1);
            created.addProperty("isEmailConfirmed", false);
            return created;
        });
        String token = UUID.randomUUID().toString();
        emailsByToken.put(token, user.get("email").getAsString());
        return token;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        Matcher avatarUpload = AVATAR_UPLOAD.matcher(path);
        if (request.getMethod().equals("POST") && avatarUpload.matches()) {
            return uploadAvatar(request, avatarUpload.group(1));
        }
        Matcher shareTexts = SHARE_TEXTS.matcher(path);
        if (request.getMethod().equals("POST") && shareTexts.matches()) {
            return shareTexts(request.getBody().clone().readUtf8());
        }
        if (request.getMethod().equals("POST") && (path.equals("/graph/me/feed") || path.equals("/graph/me/photos"))) {
            return facebookPost(request);
        }
        Matcher sessionPhoto = SESSION_PHOTO.matcher(path);
        if (request.getMethod().equals("POST") && sessionPhoto.matches()) {
            return uploadSessionPhoto(request, sessionPhoto.group(1));
        }
        Matcher providerLogin = PROVIDER_LOGIN.matcher(path);
        if (request.getMethod().equals("POST") && providerLogin.matches()) {
            return providerLogin(providerLogin.group(1), gson.fromJson(request.getBody().clone().readUtf8(), JsonObject.class));
        }
        Matcher friendships = FRIENDSHIPS.matcher(request.getRequestUrl().encodedPath());
        if (request.getMethod().equals("GET") && friendships.matches()) {
            return friendships(friendships.group(1), request.getRequestUrl());
        }
        if (request.getMethod().equals("POST") && friendships.matches()) {
            return requestFriendship(friendships.group(1), gson.fromJson(text(request), JsonObject.class));
        }
        Matcher friendship = FRIENDSHIP.matcher(path);
        if (friendship.matches() && (request.getMethod().equals("PATCH") || request.getMethod().equals("DELETE"))) {
            return changeFriendship(friendship.group(1), friendship.group(2), request.getMethod().equals("PATCH") ? "accepted" : "declined");
        }
        if (request.getMethod().equals("GET") && request.getRequestUrl().encodedPath().equals("/assets/v4/react_native_archives")) {
            return bundles();
        }
        if (request.getMethod().equals("GET") && request.getRequestUrl().encodedPath().startsWith("/bundles/")) {
            synchronized (this) {
                byte[] bundleZip = bundleZips.get(request.getRequestUrl().encodedPath());
                return bundleZip == null ? json(404, "{\"error\":\"no bundle\"}")
                        : new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(bundleZip));
            }
        }
        if (request.getMethod().equals("POST") && path.equals("/users/v1/user_search")) {
            return searchUsers(request, gson.fromJson(text(request), JsonObject.class));
        }
        Matcher consent = MARKETING_CONSENT.matcher(path);
        if (request.getMethod().equals("POST") && consent.matches()) {
            return marketingConsent(consent.group(1), gson.fromJson(text(request), JsonObject.class));
        }
        Matcher privacy = PRIVACY.matcher(path);
        if (privacy.matches()) {
            return privacy(request, privacy.group(1), privacy.group(2), privacy.group(3));
        }
        if (request.getMethod().equals("POST") && path.equals("/v1/promotions/redemptions")) {
            // Promo codes are the backend's to grant; this replacement grants none.
            return json(404, "{\"error\":\"unknown promo code\"}");
        }
        Matcher avatar = AVATAR.matcher(path);
        if (request.getMethod().equals("GET") && avatar.matches()) {
            byte[] image = avatarOf(avatar.group(1));
            return image == null ? json(404, "{\"error\":\"no avatar\"}")
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(image));
        }
        if (path.startsWith("/docomo/")) {
            return docomo(request);
        }
        Matcher voicePack = VOICE_PACK.matcher(request.getRequestUrl().encodedPath());
        if (voicePack.matches() && (request.getMethod().equals("GET") || request.getMethod().equals("HEAD"))) {
            return voicePack(request, voicePack.group(1));
        }
        Matcher videoPack = VIDEO_PACK.matcher(request.getRequestUrl().encodedPath());
        if (videoPack.matches() && (request.getMethod().equals("GET") || request.getMethod().equals("HEAD"))) {
            return videoPack(request, videoPack);
        }
        String body = request.getBody().clone().readUtf8();
        switch (request.getMethod() + " " + path) {
            case "POST /v1/auth/login":
                return login(gson.fromJson(body, JsonObject.class));
            case "POST /v1/auth/register":
                return register(gson.fromJson(body, JsonObject.class));
            case "POST /v1/auth/password_reset": {
                JsonObject reset = gson.fromJson(body, JsonObject.class);
                passwordResets.add(reset.get("email").getAsString());
                return json(200, "{}");
            }
            case "POST /v1/auth/user_exists": {
                JsonObject check = gson.fromJson(body, JsonObject.class);
                boolean exists;
                synchronized (this) {
                    exists = check.has("email") && usersByEmail.containsKey(check.get("email").getAsString())
                            || check.has("fbUserId") && emailsByProviderUser.containsKey("facebook/" + check.get("fbUserId").getAsString());
                }
                return json(200, "{\"exists\":" + exists + "}");
            }
            case "POST /gold/v2/purchases":
                // No store can be asked here whether a receipt is real, so every purchase is refused.
                synchronized (this) {
                    goldPurchases.add(gson.fromJson(body, JsonObject.class));
                }
                return json(402, "{\"error\":\"unknown receipt\"}");
            case "POST /v1/app-events":
                events.add(gson.fromJson(body, JsonObject.class));
                return json(201, "{}");
            case "POST /v1/me": {
                JsonObject user = user(request);
                if (user == null) {
                    return json(401, "{\"error\":\"not signed in\"}");
                }
                JsonObject userInfo = new JsonObject();
                synchronized (this) {
                    userInfo.add("userData", user.deepCopy());
                    // partner connections, as the app's settings sync stored them
                    if (user.has("userSettings")) {
                        userInfo.add("userSettings", user.get("userSettings"));
                    }
                }
                JsonObject me = new JsonObject();
                me.add("userInfo", userInfo);
                // an active gold subscription grants the "pro" ability
                JsonObject abilities = new JsonObject();
                if (user.has("subscriptions")) {
                    abilities.addProperty("pro", true);
                }
                me.add("abilities", abilities);
                me.add("notifications", new com.google.gson.JsonArray());
                return json(200, me.toString());
            }
            case "POST /v1/sessions": {
                if (user(request) == null) {
                    return json(401, "{\"error\":\"not signed in\"}");
                }
                JsonObject session = gson.fromJson(body, JsonObject.class);
                long updatedAt = System.currentTimeMillis();
                synchronized (sessions) {
                    session.addProperty("runSessionId", sessions.size() + 1);
                    sessions.add(session);
                }
                JsonObject answer = new JsonObject();
                answer.add("runSessionId", session.get("runSessionId"));
                answer.addProperty("updatedAt", updatedAt);
                return json(201, answer.toString());
            }
            case "PUT /v1/me": {
                JsonObject user = user(request);
                if (user == null) {
                    return json(401, "{\"error\":\"not signed in\"}");
                }
                JsonObject update = gson.fromJson(body, JsonObject.class);
                synchronized (this) {
                    for (String key : update.keySet()) {
                        // The id and e-mail identify the user and stay as registered.
                        if (!key.equals("id") && !key.equals("email")) {
                            user.add(key, update.get(key));
                        }
                    }
                }
                return json(200, "{}");
            }
            default:
                return json(404, "{\"error\":\"no such endpoint\"}");
        }
    }

    /**
     * Lists a user's friendships in the JSON:API form, the friends' profiles included: those
     * changed after filter[updated_since] (all without it), oldest change first, page[size] at a
     * time; meta says when the last listed one changed and whether more follow.
     */
    private synchronized MockResponse friendships(String userId, okhttp3.HttpUrl url) {
        long since = url.queryParameter("filter[updated_since]") == null ? 0 : Long.parseLong(url.queryParameter("filter[updated_since]"));
        String status = url.queryParameter("filter[status]");
        int size = url.queryParameter("page[size]") == null ? Integer.MAX_VALUE : Integer.parseInt(url.queryParameter("page[size]"));
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject friendship : friendshipsByUser.getOrDefault(userId, new ArrayList<>())) {
            String initiator = url.queryParameter("filter[initiator]");
            if (friendship.get("updated_at").getAsLong() > since && (status == null || status.equals(friendship.get("status").getAsString()))
                    && (initiator == null || initiator.equals(friendship.get("initiator").getAsString()))) {
                changed.add(friendship);
            }
        }
        changed.sort(java.util.Comparator.comparingLong(f -> f.get("updated_at").getAsLong()));
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        com.google.gson.JsonArray included = new com.google.gson.JsonArray();
        Long lastUpdatedAt = null;
        for (JsonObject friendship : changed.subList(0, Math.min(size, changed.size()))) {
            data.add(friendshipResource(friendship));
            included.add(friendProfile(friendship));
            lastUpdatedAt = friendship.get("updated_at").getAsLong();
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("more_data_available", changed.size() > size);
        if (lastUpdatedAt != null) {
            meta.addProperty("last_updated_at", lastUpdatedAt);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("included", included);
        answer.add("meta", meta);
        return json(200, answer.toString());
    }

    /** The content bundles for the app: the one published last, if any. */
    private synchronized MockResponse bundles() {
        com.google.gson.JsonArray included = new com.google.gson.JsonArray();
        if (bundle != null) {
            JsonObject archive = new JsonObject();
            archive.addProperty("id", "1");
            archive.addProperty("type", "react_native_archive");
            archive.add("attributes", bundle);
            included.add(archive);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", new com.google.gson.JsonArray());
        answer.add("included", included);
        answer.add("meta", new JsonObject());
        return json(200, answer.toString());
    }

    /** The single resource of a JSON:API body, whether sent as an object or a one-item list. */
    private static JsonObject resource(JsonObject body) {
        com.google.gson.JsonElement data = body.get("data");
        return data.isJsonArray() ? data.getAsJsonArray().get(0).getAsJsonObject() : data.getAsJsonObject();
    }

    /** A pending friendship the user asks for with the related friend: 201 with it. */
    private synchronized MockResponse requestFriendship(String userId, JsonObject body) {
        JsonObject friend = resource(resource(body).getAsJsonObject("relationships").getAsJsonObject("friend"));
        String friendId = friend.get("id").getAsString();
        if (!profiles.containsKey(friendId)) {
            return json(404, "{\"error\":\"no such user\"}");
        }
        JsonObject friendship = null;
        for (JsonObject existing : friendshipsByUser.getOrDefault(userId, new ArrayList<>())) {
            if (existing.get("friend").getAsString().equals(friendId)) {
                friendship = existing;
            }
        }
        if (friendship == null) {
            friendship = addFriendship(userId, friendId, "pending", true);
        } else {
            friendship.addProperty("status", "pending");
            friendship.addProperty("initiator", true);
            friendship.addProperty("updated_at", ++clock);
        }
        return json(201, friendshipDocument(friendship).toString());
    }

    /** Accepts (PATCH) or declines (DELETE) one of the user's friendships. */
    private synchronized MockResponse changeFriendship(String userId, String friendshipId, String status) {
        for (JsonObject friendship : friendshipsByUser.getOrDefault(userId, new ArrayList<>())) {
            if (friendship.get("id").getAsString().equals(friendshipId)) {
                friendship.addProperty("status", status);
                friendship.addProperty("updated_at", ++clock);
                if (!status.equals("accepted")) {
                    friendship.addProperty("deleted_at", clock);
                }
                return json(200, friendshipDocument(friendship).toString());
            }
        }
        return json(404, "{\"error\":\"no such friendship\"}");
    }

    /** A friendship as a JSON:API resource, related to the friend. */
    private static JsonObject friendshipResource(JsonObject friendship) {
        JsonObject attributes = friendship.deepCopy();
        JsonObject friend = new JsonObject();
        friend.add("id", attributes.remove("friend"));
        friend.addProperty("type", "user");
        attributes.remove("id");
        JsonObject relationship = new JsonObject();
        relationship.add("data", friend);
        JsonObject relationships = new JsonObject();
        relationships.add("friend", relationship);
        JsonObject resource = new JsonObject();
        resource.add("id", friendship.get("id"));
        resource.addProperty("type", "friendship");
        resource.add("attributes", attributes);
        resource.add("relationships", relationships);
        return resource;
    }

    /** The friend of a friendship as an included user with its profile. */
    private JsonObject friendProfile(JsonObject friendship) {
        String friendId = friendship.get("friend").getAsString();
        JsonObject user = new JsonObject();
        user.addProperty("id", friendId);
        user.addProperty("type", "user");
        user.add("attributes", profiles.get(friendId));
        return user;
    }

    private JsonObject friendshipDocument(JsonObject friendship) {
        JsonObject resource = friendshipResource(friendship);
        com.google.gson.JsonArray included = new com.google.gson.JsonArray();
        included.add(friendProfile(friendship));
        JsonObject document = new JsonObject();
        document.add("data", resource);
        document.add("included", included);
        document.add("meta", new JsonObject());
        return document;
    }

    /**
     * Finds users other than the caller: by name (a part of the first or last name, any case) or,
     * with "any_email", by the e-mail they registered with (any case), page_size at most.
     */
    private synchronized MockResponse searchUsers(RecordedRequest request, JsonObject body) {
        JsonObject attributes = resource(body).getAsJsonObject("attributes");
        String field = attributes.get("search_field").getAsString();
        List<String> values = new ArrayList<>();
        attributes.getAsJsonArray("search_values").forEach(value -> values.add(value.getAsString().toLowerCase(java.util.Locale.ROOT)));
        int size = attributes.get("page_size").getAsInt();
        String token = request.getHeader("Authorization") == null ? "" : request.getHeader("Authorization").replace("Bearer ", "");
        JsonObject caller = usersByEmail.get(emailsByToken.get(token));
        String callerId = caller == null ? "" : caller.get("id").getAsString();
        Map<String, String> registeredEmails = new java.util.HashMap<>();
        usersByEmail.forEach((email, user) -> registeredEmails.put(user.get("id").getAsString(), email.toLowerCase(java.util.Locale.ROOT)));
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        com.google.gson.JsonArray included = new com.google.gson.JsonArray();
        for (Map.Entry<String, JsonObject> profile : profiles.entrySet()) {
            String name = (profile.getValue().get("first_name").getAsString() + " " + profile.getValue().get("last_name").getAsString()).toLowerCase(java.util.Locale.ROOT);
            boolean matches = field.equals("name") ? values.stream().anyMatch(name::contains)
                    : field.equals("any_email") && values.contains(registeredEmails.get(profile.getKey()));
            if (!matches || profile.getKey().equals(callerId) || found.size() >= size) {
                continue;
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", profile.getKey());
            user.addProperty("type", "user");
            found.add(user);
            JsonObject included1 = user.deepCopy();
            included1.add("attributes", profile.getValue());
            included.add(included1);
        }
        JsonObject users = new JsonObject();
        users.add("data", found);
        JsonObject relationships = new JsonObject();
        relationships.add("users", users);
        JsonObject search = new JsonObject();
        search.addProperty("id", "1");
        search.addProperty("type", "user_search");
        search.add("relationships", relationships);
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        data.add(search);
        JsonObject meta = new JsonObject();
        meta.addProperty("more_data_available", false);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("included", included);
        answer.add("meta", meta);
        return json(200, answer.toString());
    }

    /** Keeps the consent of a JSON:API marketing_consent resource that belongs to the user. */
    private synchronized MockResponse marketingConsent(String userId, JsonObject body) {
        com.google.gson.JsonElement items = body.get("data");
        JsonObject resource = items.isJsonArray() ? items.getAsJsonArray().get(0).getAsJsonObject() : items.getAsJsonObject();
        JsonObject owner = resource.getAsJsonObject("relationships").getAsJsonObject("user");
        com.google.gson.JsonElement data = owner.get("data");
        JsonObject user = data.isJsonArray() ? data.getAsJsonArray().get(0).getAsJsonObject() : data.getAsJsonObject();
        if (!"marketing_consent".equals(resource.get("type").getAsString()) || !userId.equals(user.get("id").getAsString())) {
            return json(422, "{\"error\":\"not a consent of this user\"}");
        }
        marketingConsents.put(userId, resource.getAsJsonObject("attributes"));
        return new MockResponse().setResponseCode(204);
    }

    /** Checks the e-mail and password; 402 when they don't match a registered user. */
    private synchronized MockResponse login(JsonObject credentials) {
        String email = credentials.has("email") ? credentials.get("email").getAsString() : "";
        String password = passwordsByEmail.get(email);
        if (password == null || !credentials.has("password") || !password.equals(credentials.get("password").getAsString())) {
            return json(402, "{\"error\":\"invalid credentials\"}");
        }
        return json(200, loginAnswer(email).toString());
    }

    /** Creates the user of a RegisterUserRequest; 403 when the e-mail is taken. */
    private synchronized MockResponse register(JsonObject request) {
        String email = request.has("email") ? request.get("email").getAsString() : "";
        if (email.isEmpty() || usersByEmail.containsKey(email)) {
            return json(403, "{\"error\":\"user exists\"}");
        }
        JsonObject user = request.has("userData") ? request.getAsJsonObject("userData").deepCopy() : new JsonObject();
        user.addProperty("email", email);
        user.addProperty("id", usersByEmail.size() + 1);
        user.addProperty("isEmailConfirmed", false);
        usersByEmail.put(email, user);
        if (request.has("password")) {
            passwordsByEmail.put(email, request.get("password").getAsString());
        }
        return json(200, loginAnswer(email).toString());
    }

    /**
     * Answers S3's object HEAD and GET for an exercise's video pack, "<bucket>/<directory>/<NN>_<male|female>_<quality>.zip":
     * the directory is the MD5 of "--NN--S3_DIRECTORY_SALT--" and NN an exercise of the seed data
     * (src/main/assets/sql/initial_data.sql). The zip holds the skin and the muscle video, each a
     * bare MP4 header. Any signature is accepted; any other key is 404 as on S3.
     */
    private MockResponse videoPack(RecordedRequest request, Matcher key) {
        String number = key.group(3);
        // A key that fails these checks gets 404 NoSuchKey here, whatever the request's signature.
        // Real S3 answers a request whose signature does not match with 403 SignatureDoesNotMatch
        // before it looks up the key.
        if (!key.group(2).equals(md5Hex("--" + number + "--S3_DIRECTORY_SALT--")) || !seedExercises().contains(Integer.parseInt(number))) {
            return noSuchKey();
        }
        // an ISO base media file that holds only its file type box
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        Map<String, byte[]> files = new java.util.TreeMap<>();
        for (String kind : new String[] {"skin", "muscle"}) {
            files.put(number + "_" + key.group(4) + "_" + kind + ".mp4", video);
        }
        return s3Object(request, zip(files));
    }

    /**
     * Answers S3's HEAD and GET for a voice pack, "<bucket>/voicefeedback/<language>.zip": there is
     * one, French, whose zip holds a clip for each of the app's English clips and the French "et",
     * each one silent MP3 frame. Any other language is 404 as on S3.
     */
    private MockResponse voicePack(RecordedRequest request, String language) {
        if (!language.equals("fr")) {
            return noSuchKey();
        }
        List<String> clips = new ArrayList<>(java.util.Arrays.asList(new java.io.File("src/main/assets/audio/en").list()));
        clips.add("et.mp3");
        byte[] frame = new byte[104];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = 0x10;
        frame[3] = (byte) 0xC4;
        Map<String, byte[]> files = new java.util.TreeMap<>();
        for (String clip : clips) {
            files.put(clip, frame);
        }
        return s3Object(request, zip(files));
    }

    private static byte[] zip(Map<String, byte[]> files) {
        try (java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
             java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                out.putNextEntry(new java.util.zip.ZipEntry(file.getKey()));
                out.write(file.getValue());
                out.closeEntry();
            }
            out.finish();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse noSuchKey() {
        // S3's NoSuchKey error body also carries an XML declaration, a Message, the Key and
        // request ids; this stub sends the Code element alone.
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "application/xml")
                .setBody("<Error><Code>NoSuchKey</Code></Error>");
    }

    /** An S3 object's answer: its metadata to HEAD, and with its content to GET. */
    private static MockResponse s3Object(RecordedRequest request, byte[] content) {
        // The Range header is ignored: every GET gets status 200 and the whole zip, where S3
        // answers a satisfiable range with 206 and only those bytes. Last-Modified is one fixed
        // value for every object, where S3 gives the time each object was stored.
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/zip")
                .setHeader("ETag", "\"" + md5Hex(content) + "\"").setHeader("Last-Modified", "Thu, 01 Jan 2026 00:00:00 GMT");
        if (request.getMethod().equals("HEAD")) {
            return response.setHeader("Content-Length", content.length);
        }
        return response.setBody(new Buffer().write(content));
    }

    private static List<Integer> seedExercises() {
        List<Integer> numbers = new ArrayList<>();
        try {
            Matcher row = Pattern.compile("INSERT INTO exercise \\([^)]*\\) VALUES \\((\\d+),").matcher(new String(
                    java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/sql/initial_data.sql")), "UTF-8"));
            while (row.find()) {
                numbers.add(Integer.parseInt(row.group(1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return numbers;
    }

    private static String md5Hex(String text) {
        return md5Hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String md5Hex(byte[] data) {
        try {
            return ByteString.of(java.security.MessageDigest.getInstance("MD5").digest(data)).hex();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stands in for Docomo's sign-in service, with one Docomo account on this device: the sign-in
     * page hands a code to the app's redirect address, the code buys the account's tokens, and the
     * access token reads its profile.
     */
    private MockResponse docomo(RecordedRequest request) {
        okhttp3.HttpUrl url = request.getRequestUrl();
        String account = "docomo1";
        switch (request.getMethod() + " " + url.encodedPath()) {
            case "GET /docomo/authorize":
                // The redirect carries only the code. A state parameter the app sends is not
                // echoed back, though OAuth 2.0 has the server return it unchanged. The client id
                // and the redirect_uri are taken without any check.
                return new MockResponse().setResponseCode(302)
                        .setHeader("Location", url.queryParameter("redirect_uri") + "?code=code-" + account);
            case "POST /docomo/token":
                // The same code buys tokens any number of times, where OAuth 2.0 lets an
                // authorization code be used once only.
                if (!request.getBody().clone().readUtf8().contains("code=code-" + account)) {
                    return json(400, "{\"error\":\"invalid_grant\"}");
                }
                // The answer lacks the token_type field that an OAuth 2.0 token response must
                // carry.
                return json(200, "{\"access_token\":\"token-" + account + "\",\"refresh_token\":\"refresh-" + account + "\"}");
            case "GET /docomo/profile":
                if (!("Bearer token-" + account).equals(request.getHeader("Authorization"))) {
                    return json(401, "{\"error\":\"invalid_token\"}");
                }
                return json(200, "{\"user_profile\":{\"account_id\":\"" + account + "\",\"mail_address\":\"" + account + "@example.org\"}}");
            default:
                return json(404, "{\"error\":\"no such endpoint\"}");
        }
    }

    /**
     * Logs in the user a provider's account is connected to; an unknown account becomes a new
     * user, whose answer says it was registered.
     */
    private synchronized MockResponse providerLogin(String provider, JsonObject request) {
        String key = provider + "/" + request.get("username").getAsString();
        String email = emailsByProviderUser.get(key);
        boolean created = false;
        if (email == null) {
            email = key.replace('/', '.') + "@" + provider + ".example.org";
            emailsByProviderUser.put(key, email);
            created = !usersByEmail.containsKey(email);
        }
        String token = createSession(email);
        JsonObject user = usersByEmail.get(email).deepCopy();
        user.addProperty("registered", created);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        answer.add("me", user);
        return json(200, answer.toString());
    }

    private JsonObject loginAnswer(String email) {
        JsonObject answer = new JsonObject();
        answer.add("userId", usersByEmail.get(email).get("id"));
        answer.addProperty("userActivated", true);
        answer.addProperty("accessToken", createSession(email));
        answer.addProperty("uidt", "uidt-" + usersByEmail.get(email).get("id").getAsString());
        return answer;
    }

    /** Keeps the image of the multipart form field "avatar" and answers where it can be fetched. */
    private MockResponse uploadAvatar(RecordedRequest request, String userId) {
        JsonObject user = user(request);
        if (user == null || !user.get("id").getAsString().equals(userId)) {
            return json(401, "{\"error\":\"not signed in as this user\"}");
        }
        byte[] image = formPart(request, "avatar");
        if (image == null) {
            return json(400, "{\"error\":\"no avatar part\"}");
        }
        synchronized (this) {
            avatars.put(userId, image);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("avatarUrl", url() + "/v1/avatars/" + userId + ".jpg");
        return json(200, answer.toString());
    }

    /**
     * Writes the share texts of an entry from its post key and parameters: the key's last part
     * names what was done, and each parameter is listed as "name value".
     */
    private MockResponse shareTexts(String body) {
        JsonObject request = gson.fromJson(body, JsonObject.class);
        String postKey = request.has("postKey") ? request.get("postKey").getAsString() : "";
        StringBuilder text = new StringBuilder("I did " + postKey.substring(postKey.lastIndexOf('.') + 1));
        JsonObject parameters = request.has("parameters") ? request.getAsJsonObject("parameters") : new JsonObject();
        for (String name : new java.util.TreeSet<>(parameters.keySet())) {
            if (!name.equals("message") && !name.equals("pictureUrl")) {
                text.append(", ").append(name).append(' ').append(parameters.get(name).getAsString());
            }
        }
        String message = text.toString();
        JsonObject post = new JsonObject();
        post.addProperty("message", parameters.has("message") ? parameters.get("message").getAsString() + "\n" + message : message);
        JsonObject facebook = new JsonObject();
        facebook.addProperty("url", url() + "/graph/me/feed");
        facebook.addProperty("message", message);
        facebook.add("post", post);
        JsonObject twitter = new JsonObject();
        twitter.addProperty("message", message);
        JsonObject gplus = new JsonObject();
        gplus.addProperty("message", message);
        gplus.addProperty("url", "");
        JsonObject answer = new JsonObject();
        answer.add("facebook", facebook);
        answer.add("twitter", twitter);
        answer.add("gplus", gplus);
        answer.addProperty("generalShareMessage", message);
        return json(200, answer.toString());
    }

    /** Takes a post with an access token, as the Facebook replacement, and answers its id. */
    private MockResponse facebookPost(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        JsonObject post;
        if (type != null && type.startsWith("multipart/")) {
            byte[] token = formPart(request, "access_token");
            post = new JsonObject();
            if (token != null) {
                post.addProperty("access_token", new String(token, java.nio.charset.StandardCharsets.UTF_8));
            }
            post.addProperty("photo", formPart(request, "source") != null);
        } else {
            post = gson.fromJson(request.getBody().clone().readUtf8(), JsonObject.class);
        }
        // Any non-empty access token is taken, where the Graph API rejects an invalid or expired
        // token with an OAuthException. The error here is a bare string rather than Graph's error
        // object of message, type and code.
        if (post == null || !post.has("access_token") || post.get("access_token").getAsString().isEmpty()) {
            return json(400, "{\"error\":\"no access token\"}");
        }
        synchronized (facebookPosts) {
            facebookPosts.add(post);
            // The id is a running count of the posts stored here. Graph API feed post ids are
            // strings that join the owner's id and the post's id with an underscore, and a photo
            // upload answers a post_id beside its id.
            return json(200, "{\"id\":\"" + facebookPosts.size() + "\"}");
        }
    }

    /** Keeps the image of the form field "photo" for a session that was uploaded. */
    private MockResponse uploadSessionPhoto(RecordedRequest request, String sessionId) {
        if (user(request) == null) {
            return json(401, "{\"error\":\"not signed in\"}");
        }
        if (Long.parseLong(sessionId) < 1 || Long.parseLong(sessionId) > sessions.size()) {
            return json(404, "{\"error\":\"no such session\"}");
        }
        byte[] image = formPart(request, "photo");
        if (image == null) {
            return json(400, "{\"error\":\"no photo part\"}");
        }
        synchronized (this) {
            sessionPhotos.put(sessionId, image);
        }
        return json(201, "{}");
    }

    private synchronized byte[] avatarOf(String userId) {
        return avatars.get(userId);
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private static byte[] formPart(RecordedRequest request, String part) {
        String type = request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = type.substring(at + "boundary=".length());
        ByteString body = request.getBody().clone().readByteString();
        ByteString partStart = ByteString.encodeUtf8("name=\"" + part + "\"");
        long name = indexOf(body, partStart, 0);
        long headerEnd = name < 0 ? -1 : indexOf(body, ByteString.encodeUtf8("\r\n\r\n"), name);
        long end = headerEnd < 0 ? -1 : indexOf(body, ByteString.encodeUtf8("\r\n--" + boundary), headerEnd);
        return end < 0 ? null : body.substring((int) headerEnd + 4, (int) end).toByteArray();
    }

    private static long indexOf(ByteString haystack, ByteString needle, long from) {
        try (Buffer buffer = new Buffer().write(haystack)) {
            return buffer.indexOf(needle, from);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET lists the settings that the filter[id] parameter names (comma-separated), PATCH stores the
     * value of one; both answer in the JSON:API form of privacy_setting resources.
     */
    private synchronized MockResponse privacy(RecordedRequest request, String userId, String setting, String query) {
        List<String> names = new ArrayList<>();
        if (request.getMethod().equals("PATCH") && setting != null) {
            JsonObject change = gson.fromJson(text(request), JsonObject.class);
            // a single resource goes as the data object itself
            com.google.gson.JsonElement data = change.get("data");
            JsonObject resource = data.isJsonArray() ? data.getAsJsonArray().get(0).getAsJsonObject() : data.getAsJsonObject();
            String value = resource.getAsJsonObject("attributes").get("value").getAsString();
            privacyValues.put(userId + "/" + setting, value);
            names.add(setting);
        } else if (request.getMethod().equals("GET") && setting == null) {
            String filter = request.getRequestUrl().queryParameter("filter[id]");
            names.addAll(java.util.Arrays.asList(filter == null ? new String[0] : filter.split(",")));
        } else {
            return json(405, "{\"error\":\"not allowed\"}");
        }
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (String name : names) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("value", privacyValue(userId, name));
            JsonObject resource = new JsonObject();
            resource.addProperty("id", name);
            resource.addProperty("type", "privacy_setting");
            resource.add("attributes", attributes);
            data.add(resource);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return json(200, answer.toString());
    }

    /** The request's body as text; the users service's client sends it gzipped. */
    private static String text(RecordedRequest request) {
        Buffer body = request.getBody().clone();
        if (!"gzip".equalsIgnoreCase(request.getHeader("Content-Encoding"))) {
            return body.readUtf8();
        }
        try (Buffer plain = new Buffer()) {
            plain.writeAll(new okio.GzipSource(body));
            return plain.readUtf8();
        } catch (IOException e) {
            throw new IllegalStateException(e);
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
