/*
 * Converts objects of the class given at construction to and from JSON, using a new Gson on each
 * call passed through New Relic's Gson instrumentation.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public final class GsonDataMapper<T> implements DataMapper<T> {
	private Class<T> dataType;

	public GsonDataMapper(Class<T> typeArgument){
		this.dataType = typeArgument;
	}

	@Override
	public final T deserialize(final String source) {
		// Null or empty text yields null without parsing.
		if (TextUtils.isEmpty(source)) return null;
		try {
			return GsonInstrumentation.fromJson(new Gson(), source, dataType);
		} catch (Exception e) {
			// Malformed JSON is logged and also yields null, the same result as empty input.
			Logger.forTag("GsonDataMapper").error("Could not deserialize json of type " + dataType);
		}
		return null;
	}

	@Override
	public final String serialize(final T source) {
		return GsonInstrumentation.toJson(new Gson(), source);
	}
}
