package app.core;

/**
 * Holds the one {@link ImageCache} of the React screens.
 */
public final class ImageCacheProvider {
    private static final ImageCacheProvider INSTANCE = new ImageCacheProvider();
    private final ImageCache imageCache = new ImageCache();

    public static ImageCacheProvider getInstance() {
        return INSTANCE;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }
}
