package com.dradatro.android.webservice;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Hashtable;

import app.core.AppEventRequest;
import app.core.Converter2;
import app.core.DefaultRequestListener;
import app.core.DefaultResponseListener;
import app.core.Logger;
import app.core.RequestQueue;
import app.core.ResponseCallback;
import app.core.ResultCallback2;
import app.core.WebserviceRequest;

/**
 * The app's calls to its backend. Each call becomes a request on the RequestQueue; its converter
 * builds the JSON body and parses the answer for the callback. Paths are listed in the README.
 */
public final class Webservice {

    public enum LoginV2Provider {
        Dradatro, Google, Facebook, Docomo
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

    private static void send(String method, String path, final Converter2 converter, final ResultCallback2 callback) {
        final String url = endpoint + path;
        String body = method.equals("GET") || method.equals("DELETE") ? null : gson.toJson(converter.createRequest());
        WebserviceRequest request = new WebserviceRequest(url, method, new Hashtable<String, String>(), body, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response, Hashtable<String, String> responseHeaders) {
                received(url, statusCode);
                Object result;
                try {
                    result = converter.parseResponse(response);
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
        });
        if (requestListener != null) {
            requestListener.onRequest(method, url);
        }
        if (debugMode) {
            Logger.tag("Webservice").debug(method + " " + url + " " + body);
        }
        RequestQueue.enqueue(request);
    }

    private static void received(String url, int statusCode) {
        if (responseListener != null) {
            responseListener.onResponse(url, statusCode);
        }
    }
}
