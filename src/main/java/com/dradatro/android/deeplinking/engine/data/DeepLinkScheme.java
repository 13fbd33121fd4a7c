package com.dradatro.android.deeplinking.engine.data;

import android.content.Context;

/**
 * The kind of a deep link's scheme: web (http, https), the app's own package name, another
 * scheme, or none.
 */
public enum DeepLinkScheme {
    HTTP, HTTPS, PACKAGE, OTHER, NONE;

    public static DeepLinkScheme parse(String packageName, String scheme) {
        if (scheme == null || scheme.isEmpty()) {
            return NONE;
        } else if (scheme.equalsIgnoreCase("http")) {
            return HTTP;
        } else if (scheme.equalsIgnoreCase("https")) {
            return HTTPS;
        } else if (scheme.equalsIgnoreCase(packageName)) {
            return PACKAGE;
        }
        return OTHER;
    }

    public static DeepLinkScheme parse(Context context, String scheme) {
        return parse(context.getPackageName(), scheme);
    }
}
