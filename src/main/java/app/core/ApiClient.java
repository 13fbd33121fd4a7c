/*
 * Builds a Retrofit service proxy of type T on an OkHttp client. The client's interceptors add
 * configured and signed device headers, add a bearer app key, gzip request bodies and turn HTTP
 * 410 into an exception. The constructor does all setup in one pass. It checks the interface and
 * base URL, builds the OkHttp client, then builds a Gson with the structure, relationship and
 * resource adapters plus a subclass hook, and finally creates the service. Subclasses supply the
 * resource adapter and may adjust Gson. The header interceptor reads the device token field at
 * request time.
 */
package app.core;

import android.support.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.base.exceptions.ApiDeprecatedException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient<T> {
    /**
     * Each client gets its own Dispatcher, so queued calls and concurrency limits are not shared
     * with other OkHttp clients.
     */
    private Dispatcher dispatcher = new Dispatcher();
    private Gson gson;
    CookieJar cookieJar;
    /**
     * Read by the header interceptor when each request is built, and only when credentials are
     * configured; while null, no X-Device-Token header is sent.
     */
    String deviceToken;
    /**
     * Set as the last step of the constructor, so it is non-null once construction returns.
     */
    public T service;
    protected ApiClient(Class<T> clazz, NetworkConfiguration networkConfiguration) {
        // The class is checked first; a null configuration would fail with a NullPointerException
        // at the getBaseUrl call.
        if (clazz == null) {
            throw new IllegalArgumentException("type of interface must not be null");
        } else {
            String serverUrl = networkConfiguration.getBaseUrl();
            // Both null and "" are rejected here, before any client is built.
            if (serverUrl == null || serverUrl.isEmpty()) {
                throw new IllegalArgumentException("baseUrl must not be null");
            }
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(serverUrl);
            OkHttpClient.Builder okHttpClient2 = new OkHttpClient.Builder();
            final RequestConfig requestConfig = networkConfiguration.getSettings();
            // Application interceptors run in the order they are added: headers, then auth, then
            // gzip, then the 410 check. The 410 check sits closest to the network, so its
            // exception passes back out through the other three.
            okHttpClient2.addInterceptor(new HeaderInterceptor(requestConfig));
            okHttpClient2.addInterceptor(new AuthInterceptor(networkConfiguration));
            // 120000 ms is two minutes, for both connecting and reading.
            okHttpClient2.connectTimeout(120000, TimeUnit.MILLISECONDS);
            okHttpClient2.readTimeout(120000, TimeUnit.MILLISECONDS);
            cookieJar = HubCookieStore.getInstance();
            // With no shared cookie store, NO_COOKIES makes the client neither store nor send
            // cookies.
            if (cookieJar == null) {
                cookieJar = CookieJar.NO_COOKIES;
            }
            okHttpClient2.cookieJar(cookieJar);
            okHttpClient2.dispatcher(this.dispatcher);
            okHttpClient2.addInterceptor(new GzipRequestInterceptor());
            okHttpClient2.addInterceptor(new DeprecationInterceptor());
            builder.client(okHttpClient2.build());
            // Callbacks arrive on the main thread, as Retrofit delivers them on Android.
            builder.callbackExecutor(callback -> new android.os.Handler(android.os.Looper.getMainLooper()).post(callback));
            // Added before the Gson factory, so Retrofit asks it first for response converters.
            // Because it never returns null, every response body goes through EmptyAwareConverter,
            // which is handed this factory and the Retrofit instance.
            builder.addConverterFactory(new BodyConverterFactory());
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The hierarchy adapter covers CommunicationStructure and all its subclasses. The
            // deserializer is bound only to the exact CommunicationStructure type.
            gsonBuilder.registerTypeHierarchyAdapter(CommunicationStructure.class, (new CommunicationStructureSerializer()));
            gsonBuilder.registerTypeAdapter(CommunicationStructure.class, (new CommunicationStructureDeserializer<>(CommunicationStructure.class)));
            gsonBuilder.registerTypeAdapter(Relationships.class, new RelationshipsTypeAdapter());
            // When the subclass returns null, Resource is handled by Gson's default reflection.
            ResourceTypeAdapter adapter = createResourceAdapter();
            if (adapter != null) {
                gsonBuilder.registerTypeAdapter(Resource.class, adapter);
            }
            // Separate strategies decide which fields are skipped when writing and which when
            // reading.
            gsonBuilder.addSerializationExclusionStrategy(new AnnotationExclusionStrategy2());
            gsonBuilder.addDeserializationExclusionStrategy(new AnnotationExclusionStrategy());
            // Maps a field such as userName to the JSON key user_name in both directions, matching
            // the case=snake accept header.
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            // Runs after all defaults are registered and just before create, so a subclass can add
            // adapters or override settings.
            configureGson(gsonBuilder);
            this.gson = gsonBuilder.create();
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            // Both adapters are registered, so service methods may return either RxJava 1 or
            // RxJava 2 types.
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Retrofit retrofit = builder.build();
            service = retrofit.create(clazz);
        }
    }

    /**
     * Called from the superclass constructor before subclass field initializers run, so it must
     * not rely on subclass instance fields.
     */
    protected abstract ResourceTypeAdapter createResourceAdapter();

    protected void configureGson(GsonBuilder gsonBuilder) {
    }

    // Compresses every request body with gzip.
    private final class GzipRequestInterceptor implements Interceptor {
        public final Response intercept(final Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, such as a plain GET, pass through unchanged and get no
            // Content-Encoding header.
            if (originalRequest.body() == null) {
                return chain.proceed(originalRequest);
            }
            final RequestBody body = originalRequest.body();
            // Keeps the method and media type but swaps in a body that compresses the original
            // while it is written.
            Request requestBuilder = OkHttp3Instrumentation.build(originalRequest.newBuilder().header("Content-Encoding", "gzip").method(originalRequest.method(), new RequestBody() {
                @Override
                public long contentLength() {
                    // The compressed size is unknown until writing ends, so -1 reports the length
                    // as unknown.
                    return -1L;
                }

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing flushes the buffer and writes the gzip trailer; without it the
                    // server would get an incomplete stream.
                    gzipSink.close();
                }
            }));
            return chain.proceed(requestBuilder);
        }
    }

    // Turns an HTTP 410 response into an ApiDeprecatedException.
    private final class DeprecationInterceptor implements Interceptor {
        public final Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (response == null) {
                return null;
            } else if (response.code() == 410) {
                throw new ApiDeprecatedException(response);
            } else {
                return response;
            }
        }
    }

    final class BodyConverterFactory extends Converter.Factory {
        @Nullable
        public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofi) {
            // Never returns null, whatever the type or annotations.
            return new EmptyAwareConverter(this, retrofi, type, annotationArr);
        }
    }

    private final class AuthInterceptor implements Interceptor {
        private final NetworkConfiguration configuration;

        private AuthInterceptor(NetworkConfiguration secretConfig) {
            this.configuration = secretConfig;
        }

        public final Response intercept(Chain chain) throws IOException {
            // With no configuration or an empty app key, the request goes out with no
            // Authorization header.
            if (configuration == null) {
                return chain.proceed(chain.request());
            } else if (configuration.getAppKey() == null || configuration.getAppKey().length() == 0) {
                return chain.proceed(chain.request());
            }

            Request request = chain.request();

            Request.Builder builder = request.newBuilder();
            // With app key "abc" this adds "Authorization: Bearer abc". addHeader appends, so any
            // earlier Authorization header stays as well.
            builder.addHeader("Authorization", "Bearer " + configuration.getAppKey());

            Request newRequest = OkHttp3Instrumentation.build(builder);
            return chain.proceed(newRequest);
        }
    }

    private final class HeaderInterceptor implements Interceptor {
        private final RequestConfig requestConfig;

        private HeaderInterceptor(RequestConfig networkSettings) {
            this.requestConfig = networkSettings;
        }

        public final Response intercept(Chain chain) throws IOException {
            Request.Builder builderNetwork;
            if (requestConfig == null) {
                return chain.proceed(chain.request());
            }
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : requestConfig.headers.entrySet()) {
                // Each configured value is sanitized before sending; the keys are used as given.
                String sanitizedValue = DeviceInfoUtils.sanitize(entry.getValue());
                builder.addHeader(entry.getKey(), sanitizedValue);
            }
            boolean hasCredentials = requestConfig.credentials != null;
            builderNetwork = builder;
            if (hasCredentials) {
                String key = requestConfig.credentials.key;
                String secret = requestConfig.credentials.secret;
                // One Date instance feeds both X-Date and the signature, so the two headers
                // describe the same moment.
                Date now = new Date();
                builder.addHeader("X-Date", DeviceInfoUtils.formatDate(now));
                builder.addHeader("X-Auth-Token", DeviceInfoUtils.buildDateSignature(now, key, secret));
                // Casing uses Locale.US so the device's own case rules cannot change letters. An
                // English, US locale gives "en-US".
                builder.addHeader("X-Locale", (Locale.getDefault().getLanguage().toLowerCase(Locale.US) + "-" + Locale.getDefault().getCountry().toUpperCase(Locale.US)));
                if (deviceToken != null) {
                    builder.addHeader("X-Device-Token", deviceToken);
                }
                // Produces "application/json;case=snake;time_format=ms".
                String accept = new StringBuilder()
                        .append("application/json")
                        .append(";")
                        .append("case=snake")
                        .append(";")
                        .append("time_format=ms")
                        .toString();
                // These content-type and accept headers are added only in the credentials branch.
                builder.addHeader("content-type", "application/json");
                builder.addHeader("accept", accept);
            }
            // builderNetwork refers to the same builder, so it carries every header added above.
            Request newRequest = OkHttp3Instrumentation.build(builderNetwork);
            return chain.proceed(newRequest);
        }
    }
}
