package app.core;

import android.content.Context;
import android.graphics.Typeface;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Loads a font from the app's assets once and hands out the same Typeface after that.
 */
public final class FontLoader {
    public static Typeface load(Context context, String path) {
        return TypefaceUtils.load(context.getAssets(), path);
    }
}
