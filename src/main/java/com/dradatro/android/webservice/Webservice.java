package com.dradatro.android.webservice;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import app.core.AppEventRequest;
import app.core.Converter2;
import app.core.DefaultRequestListener;
import app.core.DefaultResponseListener;
import app.core.EventCategory;
import app.core.GoldPurchaseRequest;
import app.core.Logger;
import app.core.MultipartRequest;
import app.core.PostRequest;
import app.core.RequestQueue;
import app.core.ResponseCallback;
import app.core.ResultCallback2;
import app.core.SsoSession;
import app.core.WebserviceRequest;
import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;
import at.dradatro.server.comm.resources.data.gold.v2.PurchaseGoldResponseV2;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;
import at.dradatro.server.comm.resources.data.user.UploadAvatarRequest;
import at.dradatro.server.comm.resources.data.user.UserSettings;

/**
 * The app's calls to its backend. Each call becomes a request on the RequestQueue; its converter
 * builds the JSON body and parses the answer for the callback. Paths are listed in the README.
 */
public final class Webservice {

    public enum LoginV2Provider {
        Dradatro, Google, GooglePlus, Facebook, Docomo
    }

    private static final Gson gson = new Gson();

    private static String endpoint;
    private static String secret;
    private static boolean pro;
    private static boolean validLicense;
    private static boolean debugMode;
    private static volatile String accessToken;
    private static DefaultRequestListener requestListener;
    private static DefaultResponseListener responseListener;

    private Webservice() {
    }

    public static void init(Context context, String apiEndpoint, String appSecret) {
        RequestQueue.init(context);
        endpoint = apiEndpoint;
        secret = appSecret;
    }

    public static void setPro(boolean isPro) {
        pro = isPro;
    }

    public static void updateCachedLicenseState(boolean isValid) {
        validLicense = isValid;
    }

    public static void setDebugModeEnabled(boolean enabled) {
        debugMode = enabled;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void clearCredentials() {
        accessToken = null;
    }

    public static void setListeners(DefaultRequestListener onRequest, DefaultResponseListener onResponse) {
        requestListener = onRequest;
        responseListener = onResponse;
    }

    public static Hashtable<String, String> getDefaultHeaders() {
        Hashtable<String, String> headers = new Hashtable<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        if (secret != null) {
            headers.put("X-App-Key", secret);
        }
        headers.put("X-App-Pro", String.valueOf(pro));
        headers.put("X-App-License-Valid", String.valueOf(validLicense));
        return headers;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static void reportEvent(AppEventRequest request, ResultCallback2 callback) {
        send("POST", "/v1/app-events", request, callback);
    }

    public static void getMe(Converter2 converter, ResultCallback2 callback) {
        send("POST", "/v1/me", converter, callback);
    }

    /** Logs in with email and password, or else with a Facebook token (the converter that is not null). */
    public static void loginV2(Converter2 emailConverter, Converter2 facebookConverter, ResultCallback2 callback) {
        if (emailConverter != null) {
            send("POST", "/v1/auth/login", emailConverter, callback);
        } else {
            send("POST", "/v1/auth/login/facebook", facebookConverter, callback);
        }
    }

    /** Logs in, or signs up, through a login provider. */
    public static void loginV2WithProvider(LoginV2Provider provider, Converter2 converter, ResultCallback2 callback) {
        send("POST", "/v2/auth/login/" + provider.name().toLowerCase(Locale.US), converter, callback);
    }

    /** Creates a user as the converter's RegisterUserRequest describes it. */
    public static void register(Converter2 converter, ResultCallback2 callback) {
        send("POST", "/v1/auth/register", converter, callback);
    }

    /** Sends a password reset mail to the converter's email. */
    public static void resetPassword(Converter2 converter, ResultCallback2 callback) {
        send("POST", "/v1/auth/password_reset", converter, callback);
    }

    /** Asks whether a user with the email or Facebook id exists. */
    public static void checkUserExists(Converter2 converter, ResultCallback2 callback) {
        send("POST", "/v1/auth/user_exists", converter, callback);
    }

    /** Stores the user's profile as the converter builds it. */
    public static void updateUser(Converter2 converter, ResultCallback2 callback) {
        send("PUT", "/v1/me", converter, callback);
    }

    /** Stores the user's partner connections (the session's settings) on the server. */
    public static void syncUserSettings(ResultCallback2 callback) {
        send("PUT", "/v1/me", new Converter2() {
            @Override
            public Object createRequest() {
                JsonObject request = new JsonObject();
                request.add("userSettings", gson.toJsonTree(new UserSettings(SsoSession.getInstance().jalriNoConnected.get())));
                return request;
            }

            @Override
            public Object parseResponse(String response) {
                return null;
            }
        }, callback);
    }

    /** Sends the image file of the converter's UploadAvatarRequest as the form field "avatar". */
    public static void uploadAvatar(long userId, Converter2 converter, ResultCallback2 callback) {
        UploadAvatarRequest upload = (UploadAvatarRequest) converter.createRequest();
        String url = endpoint + "/v1/users/" + userId + "/avatar";
        enqueue(new MultipartRequest(url, "avatar", "image/jpeg", new Hashtable<String, String>(), new Hashtable<String, String>(),
                answer(url, converter, callback), Uri.fromFile(upload.getFile())), "POST", url, null);
    }

    /** Uploads a finished session; the answer is the server's RunSessionUploadResponse. */
    public static void uploadRunSession(final RunSessionUploadRequest request, ResultCallback2 callback) {
        send("POST", "/v1/sessions", new Converter2<RunSessionUploadRequest, RunSessionUploadResponse>() {
            @Override
            public RunSessionUploadRequest createRequest() {
                return request;
            }

            @Override
            public RunSessionUploadResponse parseResponse(String response) {
                return gson.fromJson(response, RunSessionUploadResponse.class);
            }
        }, callback);
    }

    /** Sends the photo of an uploaded session as the form field "photo". */
    public static void uploadGeotaggedPhoto(GeotaggedPhotoBean photo, ResultCallback2 callback) {
        String url = endpoint + "/v1/sessions/" + photo.getSessionId() + "/photos";
        enqueue(new MultipartRequest(url, "photo", "image/jpeg", new Hashtable<String, String>(), new Hashtable<String, String>(),
                answer(url, null, callback), Uri.fromFile(photo.getFile())), "POST", url, null);
    }

    /** Hands a promo code to the backend, which redeems it for the signed-in user or refuses it. */
    public static void redeemPromoCode(final String code, ResultCallback2 callback) {
        send("POST", "/v1/promotions/redemptions", new Converter2<Map<String, String>, String>() {
            @Override
            public Map<String, String> createRequest() {
                return Collections.singletonMap("code", code);
            }

            @Override
            public String parseResponse(String response) {
                return response;
            }
        }, callback);
    }

    /** Sends a gold purchase for verification; the answer is a PurchaseGoldResponseV2. */
    public static void verifyGoldPurchase(final GoldPurchaseRequest request, ResultCallback2 callback) {
        send("POST", "/gold/v2/purchases", new Converter2<GoldPurchaseRequest, PurchaseGoldResponseV2>() {
            @Override
            public GoldPurchaseRequest createRequest() {
                return request;
            }

            @Override
            public PurchaseGoldResponseV2 parseResponse(String response) {
                return gson.fromJson(response, PurchaseGoldResponseV2.class);
            }
        }, callback);
    }

    /** Asks for the share texts of an entry; the answer is a CombinedSocialMediaPostResponse. */
    public static void requestSharingPost(EventCategory category, PostRequest request, ResultCallback2 callback) {
        send("POST", "/v1/socialmedia/" + category.name + "/posts", request, callback);
    }

    /**
     * Posts the facebook part of the share texts (its "post" fields) to the address it names, with
     * the user's Facebook token; a photo goes along as the form field "source". The answer's body,
     * which holds the post's id, is handed on as it is.
     */
    public static void postOnFacebook(String rawResponse, Uri photo, String facebookToken, ResultCallback2 callback) {
        JsonObject facebook = gson.fromJson(rawResponse, JsonObject.class).getAsJsonObject("facebook");
        String url = facebook.get("url").getAsString();
        JsonObject post = facebook.has("post") ? facebook.getAsJsonObject("post") : new JsonObject();
        post.addProperty("access_token", facebookToken);
        if (photo == null) {
            enqueue(new WebserviceRequest(url, "POST", new Hashtable<String, String>(), post.toString(), answer(url, null, callback)), "POST", url, null);
            return;
        }
        Hashtable<String, String> form = new Hashtable<>();
        for (String key : post.keySet()) {
            form.put(key, post.get(key).getAsString());
        }
        enqueue(new MultipartRequest(url, "source", "image/png", new Hashtable<String, String>(), form, answer(url, null, callback), photo), "POST", url, null);
    }

    private static void send(String method, String path, Converter2 converter, ResultCallback2 callback) {
        String url = endpoint + path;
        String body = method.equals("GET") || method.equals("DELETE") ? null : gson.toJson(converter.createRequest());
        enqueue(new WebserviceRequest(url, method, new Hashtable<String, String>(), body, answer(url, converter, callback)), method, url, body);
    }

    private static void enqueue(WebserviceRequest request, String method, String url, String body) {
        if (requestListener != null) {
            requestListener.onRequest(method, url);
        }
        if (debugMode) {
            Logger.tag("Webservice").debug(method + " " + url + " " + body);
        }
        RequestQueue.enqueue(request);
    }

    /** Hands the converted answer, or the failure, to the caller's callback. */
    private static ResponseCallback answer(final String url, final Converter2 converter, final ResultCallback2 callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response, Hashtable<String, String> responseHeaders) {
                received(url, statusCode);
                Object result;
                try {
                    result = converter == null ? response : converter.parseResponse(response);
                } catch (RuntimeException e) {
                    callback.onError(statusCode, e, response);
                    return;
                }
                callback.onSuccess(statusCode, result);
            }

            @Override
            public void onError(int statusCode, Exception exception, String response, Hashtable<String, String> responseHeaders) {
                received(url, statusCode);
                callback.onError(statusCode, exception, response);
            }
        };
    }

    private static void received(String url, int statusCode) {
        if (responseListener != null) {
            responseListener.onResponse(url, statusCode);
        }
    }
}
