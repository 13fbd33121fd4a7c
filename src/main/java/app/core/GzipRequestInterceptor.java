/*
 * Compresses outgoing request bodies with gzip on the OkHttp client built in HttpHelper. It wraps
 * the original body so that it is compressed while being written to the network.
 */
package app.core;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

final class GzipRequestInterceptor implements Interceptor {

    // Gzips the body of requests that already carry a Content-Encoding header.
    @Override
    public final Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        if (request.body() == null || request.header("Content-Encoding") == null) {
            return chain.proceed(request);
        }
        final RequestBody body = request.body();
        // The Content-Encoding value is replaced with gzip whatever it was before, and the HTTP
        // method is kept unchanged.
        final Request.Builder builder = request.newBuilder().header("Content-Encoding", "gzip").method(request.method(), new RequestBody() {
            @Override
            public final MediaType contentType() {
                return body.contentType();
            }

            @Override
            public final long contentLength() {
                // -1 marks the length as unknown, since the compressed size is only known after
                // the body has been written.
                return -1L;
            }

            @Override
            public final void writeTo(final BufferedSink sink) throws IOException {
                final BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing flushes the buffer and writes the gzip trailer; without it the receiver
                // would get a truncated stream.
                gzipSink.close();
            }
        });
        return chain.proceed(!(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder));
    }
}
