package app.core;

/**
 * Key of an image in the React screens' {@link ImageCache}: the image's URI.
 */
public final class Result2 {
    final String uri;

    Result2(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Result2 && uri.equals(((Result2) obj).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
