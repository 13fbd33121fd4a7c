/*
 * Runs blocking HTTP calls over one shared OkHttp client and reports each outcome to a
 * ResponseCallback. get2, post2, put2 and delete2 go through checkedRequest, which rejects a null
 * url or header table, and then through executeRequest, which sends the call on the calling thread
 * and maps the status or failure to onSuccess or onError. postMultipart uploads one file from a
 * content Uri as a form part, together with plain form fields. Both paths read the whole response
 * body into a UTF-8 string before calling back, and both use the client from getClient with its
 * gzip interceptor and cookie jar.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class HttpHelper {
    /**
     * Null until the first request, then built by getClient and reused for all later calls.
     */
    private static OkHttpClient client;
    private static boolean initialized;

    /**
     * Throws IllegalArgumentException for a null url or header table before any network work. The
     * method and body are passed on unchecked, and a null callback is allowed.
     */
    private static void checkedRequest(final String url,
                                       final String requestMethod,
                                       final Hashtable<String, String> requestHeaders,
                                       final String requestBody,
                                       final ResponseCallback callback) {
        if (null == url) {
            throw new IllegalArgumentException("url is null");
        }
        else if (null == requestHeaders) {
            throw new IllegalArgumentException("requestHeaders is null");
        }
        else {
            executeRequest(url, requestMethod, requestHeaders, requestBody, callback);
        }
    }

    public static void delete2(final String url, final Hashtable<String, String> headers, final ResponseCallback callback) {
        checkedRequest(url, "DELETE", headers, null, callback);
    }

    /**
     * Copies in chunks of at most 4096 bytes until read returns -1 and returns the total number of
     * bytes copied; neither stream is closed here.
     */
    private static long copyStream(final InputStream input, final OutputStream output)
            throws IOException {
        final byte[] buffer = new byte[4096];
        long n = 0L;
        int read;
        while (-1 != (read = input.read(buffer))) {
            output.write(buffer, 0, read);
            n += read;
        }
        return n;
    }

    /**
     * Reads the whole stream as UTF-8 and always closes the input. If reading fails, the error is
     * logged and rethrown as a RuntimeException, so a failed read is not mistaken for an empty body.
     */
    private static String convertStreamToString(final InputStream input) {
        String str = "";
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            final long byteCount = copyStream(input, byteArrayOutputStream);
            str = byteArrayOutputStream.toString("UTF-8");
            Logger.tag("WebService_lib").debug("Received respone with " + byteCount + " bytes");
        }
        catch (IOException ex) {
            Logger.tag("WebService_lib").error(ex, "HTTP::convertStreamToString IOEX");
            throw new RuntimeException(ex);
        }
        finally {
            try {
                input.close();
                byteArrayOutputStream.close();
            }
            catch (IOException closeException) {
                Logger.tag("WebService_lib").error(closeException, "HTTP::convertStreamToString, finally catch IOEX");
            }
        }
        return str;
    }

    public static void get2(final String url, final Hashtable<String, String> headers, final ResponseCallback callback) {
        checkedRequest(url, "GET", headers, null, callback);
    }

    public static void post2(final String url, final Hashtable<String, String> headers, final String body, final ResponseCallback callback) {
        checkedRequest(url, "POST", headers, body, callback);
    }

    /**
     * Uploads the file at fileUri as the form part named formFieldName, after the entries of
     * formParams have been added as text parts, and calls back synchronously. A null context or
     * fileUri, or a Uri whose stream cannot be opened, returns without calling the callback.
     * headers, formParams and callback must be non-null. Only status 200 counts as success here,
     * unlike executeRequest, which accepts any 2xx; for example, 201 goes to onError. Any
     * exception during the call reports onError with code 0 and an empty response.
     */
    public static void postMultipart(final Context context,
                                     final String url,
                                     final Uri fileUri,
                                     final String formFieldName,
                                     final String mimeType,
                                     final Hashtable<String, String> headers,
                                     final Hashtable<String, String> formParams,
                                     final ResponseCallback callback) {
        if (context == null) {
            return;
        }
        else if (fileUri == null) {
            return;
        }
        else {
            InputStream fileInputStream = null;
            try {
                fileInputStream = context.getContentResolver().openInputStream(fileUri);
            }
            catch (Exception e) {
                Logger.tag("WebService_lib").error(e, "Http.postAsyncMultipart could not open input stream");
            }
            // A final copy is needed because the anonymous body below captures it, and
            // fileInputStream is assigned inside a try, so it cannot be captured itself.
            final InputStream uploadStream = fileInputStream;
            if (fileInputStream != null) {
                final OkHttpClient client = getClient();
                // In okhttp3, MediaType.parse returns null for an unparseable mimeType, and the
                // file part then carries no content type.
                final MediaType mediaType = MediaType.parse(mimeType);
                final MultipartBody.Builder builder = new MultipartBody.Builder();
                final Headers.Builder headersBuilder = new Headers.Builder();
                final Enumeration<String> keys = headers.keys();
                while (keys.hasMoreElements()) {
                    final String key = keys.nextElement();
                    headersBuilder.add(key, HeaderUtil.sanitize(headers.get(key)));
                }
                final Enumeration<String> formKeys = formParams.keys();
                while (formKeys.hasMoreElements()) {
                    final String formKey = formKeys.nextElement();
                    builder.addFormDataPart(formKey, formParams.get(formKey));
                }
                try {
                    builder.addFormDataPart(
                            formFieldName,
                            fileUri.getPath(),
                            new RequestBody() {

                                @Override
                                public final MediaType contentType() {
                                    return mediaType;
                                }

                                @Override
                                public final void writeTo(final BufferedSink sink) throws IOException {
                                    Source source = null;
                                    try {
                                        source = Okio.source(uploadStream);
                                        sink.writeAll(source);
                                    } finally {
                                        Util.closeQuietly(source);
                                    }
                                }
                            });


                    final MultipartBody multipartBody = builder.setType(MultipartBody.FORM).build();
                    final Headers requestHeaders = headersBuilder.build();
                    final Request.Builder requestBuilder = new Request.Builder().url(url).post(multipartBody).headers(requestHeaders);
                    // The builder always passes this instanceof test, so the request is built
                    // through OkHttp3Instrumentation.build.
                    final Request request = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                    // The same holds for the client, so the call is made through
                    // OkHttp3Instrumentation.newCall and executed on the current thread.
                    final Response response = (!(client instanceof OkHttpClient) ? client.newCall(request)
                            : OkHttp3Instrumentation.newCall(client, request)).execute();
                    final ResponseBody body = response.body();
                    String responseText = null;
                    if (body != null) {
                        responseText = convertStreamToString(body.byteStream());
                    }
                    final int code = response.code();
                    if (code == 200) {
                        // Response headers are passed as null on this path, not as an empty table.
                        callback.onSuccess(code, responseText, null);
                    }
                    else {
                        final String message = "Http.postAsyncMultipart: " + code + " upload unsuccessful: " + responseText;
                        Logger.tag("WebService_lib").warn(message);
                        callback.onError(code, null, responseText, null);
                    }
                } catch (Exception e) {
                    final String message = "Http.postAsyncMultipart exception: " + e.toString() + " " + e.getMessage();
                    Logger.tag("WebService_lib").error(e, message);
                    // This catch also receives an exception thrown from callback.onSuccess above,
                    // and that exception is then reported through onError as well.
                    callback.onError(0, e, "", null);
                }
            }
            // The stream is closed here too, because writeTo, which closes it, does not run if the
            // request fails before its body is sent.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    Logger.tag("WebService_lib").error(ex, "Http.postAsyncMultipart could not close input stream");
                }
            }
        }
    }

    public static void put2(final String url, final Hashtable<String, String> headers, final String body, final ResponseCallback callback) {
        checkedRequest(url, "PUT", headers, body, callback);
    }

    /**
     * Built on first use and cached in the static field with a 30 s connect timeout, a 60 s read
     * timeout, the HubCookieStore instance as cookie jar and GzipRequestInterceptor as an
     * application interceptor. Later calls return the same client, so these settings apply to both
     * request paths in this class.
     */
    private static OkHttpClient getClient() {
        if (HttpHelper.client == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.cookieJar(HubCookieStore.getInstance());
            builder.interceptors().add(new GzipRequestInterceptor());
            HttpHelper.client = builder.build();
        }
        return HttpHelper.client;
    }

    /**
     * Sends one request on the calling thread and ends with exactly one callback call, made from
     * the finally block, when callback is non-null.
     */
    private static void executeRequest(final String url,
                                       final String requestMethod,
                                       final Hashtable<String, String> requestHeaders,
                                       final String body,
                                       final ResponseCallback callback) {
        int code = 0;
        String responseText = null;
        final Hashtable<String, String> responseHeaders = new Hashtable<String, String>();
        Exception e = null;
        try {
            try {
                final OkHttpClient client = getClient();
                Request.Builder builder = new Request.Builder();
                final Headers.Builder headersBuilder = new Headers.Builder();
                final Enumeration<String> keys = requestHeaders.keys();
                while (keys.hasMoreElements()) {
                    final String key = keys.nextElement();
                    headersBuilder.add(key, HeaderUtil.sanitize(requestHeaders.get(key)));
                }
                // POST and PUT send the body as application/json. A POST or PUT with a null body
                // is not matched here and is sent as GET, as is any method other than DELETE.
                if (("POST".equals(requestMethod) || "PUT".equals(requestMethod)) && body != null) {
                    final RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), body);
                    if ("POST".equals(requestMethod)) {
                        builder = new Request.Builder().post(jsonBody);
                    }
                    else if ("PUT".equals(requestMethod)) {
                        builder = new Request.Builder().put(jsonBody);
                    }
                }
                else if ("DELETE".equals(requestMethod)) {
                    builder = new Request.Builder().delete();
                }
                else {
                    builder = new Request.Builder().get();
                }
                final Request.Builder requestBuilder = builder.headers(headersBuilder.build()).url(url);
                final Request request = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                final Response response = (!(client instanceof OkHttpClient) ? client.newCall(request)
                        : OkHttp3Instrumentation.newCall(client, request)).execute();
                // Any status is kept here; whether it counts as success or error is decided only
                // in the finally block.
                code = response.code();
                final ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // A failure while reading the body becomes a RuntimeException, which the last
                    // catch below turns into code -500.
                    responseText = convertStreamToString(responseBody.byteStream());
                }
            }
            catch (SocketTimeoutException ex) {
                // Timeouts, unknown hosts and every other exception all report code -500, with the
                // exception passed on to onError.
                code = -500;
                e = ex;
                Logger.tag("WebService_lib").error(ex, "socketTimeOutEx, response set to no connection, Http.request ");
            }
            catch (UnknownHostException ex) {
                code = -500;
                e = ex;
                Logger.tag("WebService_lib").error(ex, "unknownHostEx, response set to no connection, Http.request ");
            }
            catch (Exception ex) {
                code = -500;
                e = ex;
                Logger.tag("WebService_lib").error(ex, "Http.request EX");
            }
        }
        finally {
            // Integer division makes 200 to 299 a success: 204 / 100 is 2, while 302 gives 3 and
            // -500 gives -5, and both of those are errors.
            if (code / 100 == 2) {
                if (callback != null) {
                    // responseHeaders is never filled, so callers receive an empty table rather
                    // than null.
                    callback.onSuccess(code, responseText, responseHeaders);
                }
            }
            else {
                if (callback != null) {
                    callback.onError(code, e, responseText, responseHeaders);
                }
            }
        }
    }

    static {
        HttpHelper.initialized = false;
    }

}
