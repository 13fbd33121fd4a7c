/*
 * Supplies a Drawable for a given DrawableSpec, leaving how it is built to implementations.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {
    Drawable getDrawable(DrawableSpec drawableSpec);
}
