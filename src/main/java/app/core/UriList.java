/*
 * Holds a list of Uris, keeping the given list reference as is.
 */
package app.core;

import android.net.Uri;

import java.util.List;

public final class UriList {
    private final List<Uri> uris;

    public UriList(final List<Uri> uris) {
        super();
        this.uris = uris;
    }
}
