package app.core;

import android.net.Uri;

/**
 * Matches the cache entries of one image URI, for eviction from an {@link ImageCache}.
 */
public final class ImageCacheEvictor {
    private final Result2 key;

    public ImageCacheEvictor(ImageCache cache, Uri uri) {
        this.key = cache.keyFactory.create(ImageUriRequest.fromUri(uri));
    }

    boolean matches(Result2 candidate) {
        return key.equals(candidate);
    }
}
