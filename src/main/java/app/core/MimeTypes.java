/*
 * Resolves a MIME type from the lowercased extension of a path. The platform MimeTypeMap is asked
 * first, and a small override table is used only when the platform knows nothing.
 */
package app.core;

import android.webkit.MimeTypeMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 获取文件的 MIME TYPES
 */
public final class MimeTypes {

    /** 补充的扩展名 MIME */
    public static final Map<String, String> MIME_OVERRIDES;

    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mkv", "video/x-matroska");
        MIME_OVERRIDES = Collections.unmodifiableMap(map);
    }

    /**
     *  指定的mime type是否是视频 */
    public static boolean isVideoMimeType(String mimeType) {
        // A null type gives false instead of throwing.
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** 获取指定文件路径的 MIME */
    public static String getMimeType(String path) {
        String ext;
        int lastDotIndex = path.lastIndexOf('.');
        // With no dot, or a trailing dot as in "clip.", there is no extension and the result is
        // null. "a.tar.gz" yields "gz".
        if (lastDotIndex < 0 || lastDotIndex == path.length() - 1) {
            ext = null;
        } else {
            ext = path.substring(lastDotIndex + 1);
        }
        if (ext == null) {
            return null;
        }
        ext = ext.toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The override table is consulted only on a platform miss. For example, "movie.MKV"
        // becomes "mkv" and maps to video/x-matroska only if MimeTypeMap returns null.
        return type == null ? MIME_OVERRIDES.get(ext) : type;
    }

}
