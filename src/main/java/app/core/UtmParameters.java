package app.core;

import android.net.Uri;

/**
 * The UTM parameters of a deep link. toString gives the ones that are set in query form, for
 * example "utm_source=mail&utm_campaign=spring", ready to be appended to a query.
 */
final class UtmParameters {
    String source;
    String medium;
    String campaign;
    String term;
    String content;

    /** The argument is the unused marker of the default-values constructor. */
    UtmParameters(byte unused) {
    }

    @Override
    public String toString() {
        Uri.Builder builder = new Uri.Builder();
        append(builder, "utm_source", source);
        append(builder, "utm_medium", medium);
        append(builder, "utm_campaign", campaign);
        append(builder, "utm_term", term);
        append(builder, "utm_content", content);
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    private static void append(Uri.Builder builder, String name, String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }
}
