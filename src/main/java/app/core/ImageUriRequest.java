package app.core;

import android.net.Uri;

/**
 * A request for the image at a URI.
 */
public final class ImageUriRequest {
    final Uri uri;

    private ImageUriRequest(Uri uri) {
        this.uri = uri;
    }

    public static ImageUriRequest fromUri(Uri uri) {
        return new ImageUriRequest(uri);
    }
}
