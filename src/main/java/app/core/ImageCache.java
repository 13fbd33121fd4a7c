package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The image cache of the React screens: decoded and encoded images in memory, and a main and a
 * small-image disk cache, each keyed by {@link Result2}.
 */
public final class ImageCache {

    public static final class Store {
        final Map<Result2, Object> entries = new ConcurrentHashMap<>();

        /** Drops every entry that the evictor matches. */
        public void subscribe(ImageCacheEvictor evictor) {
            for (Iterator<Result2> keys = entries.keySet().iterator(); keys.hasNext(); ) {
                if (evictor.matches(keys.next())) {
                    keys.remove();
                }
            }
        }

        public void remove(Result2 key) {
            entries.remove(key);
        }
    }

    public static final class KeyFactory {
        public Result2 create(ImageUriRequest request) {
            return new Result2(request.uri.toString());
        }
    }

    public final Store bitmapCache = new Store();
    public final Store encodedCache = new Store();
    public final Store mainDiskCache = new Store();
    public final Store smallDiskCache = new Store();
    public final KeyFactory keyFactory = new KeyFactory();
}
