/*
 * Retrofit response-body converter that turns a zero-length body into null. Any other body goes to
 * the next converter in Retrofit's chain, skipping past the given factory so this converter is not
 * picked again.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

final class EmptyAwareConverter implements Converter {
    private final Annotation[] annotations;
    private final ApiClient.BodyConverterFactory serviceMethod;
    private final Retrofit retrofit;
    private final Type responseType;

    EmptyAwareConverter(ApiClient.BodyConverterFactory bodyConverterFactory, Retrofit retrofit, Type type, Annotation[] annotationArr) {
        this.serviceMethod = bodyConverterFactory;
        this.retrofit = retrofit;
        this.responseType = type;
        this.annotations = annotationArr;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        ApiClient.BodyConverterFactory bodyConverterFactory = this.serviceMethod;
        Retrofit retrofit = this.retrofit;
        Type type = this.responseType;
        Annotation[] annotationArr = this.annotations;
        ResponseBody responseBody = (ResponseBody) obj;
        // contentLength is -1 when the length is unknown, so only a body known to be empty is cut
        // short here. A body of unknown length still reaches the delegate.
        if (responseBody.contentLength() == 0) {
            return null;
        }
        // The delegate is looked up again on each conversion.
        return retrofit.nextResponseBodyConverter(bodyConverterFactory, type, annotationArr).convert(responseBody);
    }
}
