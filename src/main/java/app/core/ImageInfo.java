package app.core;

/**
 * The size of a written image: its width and height in pixels and its file size in bytes.
 */
public final class ImageInfo {
    public int width;
    public int height;
    public int fileSize;
}
