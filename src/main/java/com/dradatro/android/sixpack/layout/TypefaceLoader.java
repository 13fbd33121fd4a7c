package com.dradatro.android.sixpack.layout;

import android.content.Context;
import android.graphics.Typeface;

import app.core.FontLoader;

/**
 * The Chalet typeface in a Typeface style (0 normal, 1 bold, 2 italic, 3 bold italic).
 */
final class TypefaceLoader {
    private TypefaceLoader() {
    }

    static Typeface getTypeface(Context context, int style) {
        return Typeface.create(FontLoader.load(context, "fonts/Chalet.ttf"), style);
    }
}
