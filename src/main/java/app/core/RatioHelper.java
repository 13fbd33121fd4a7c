package app.core;

import android.content.Context;

/**
 * The aspect ratio that a CropImageView sizes itself by, and the size it measured; only
 * fixedWidth starts at a non-default value, true.
 */
public final class RatioHelper {

    public float widthRatio;
    public Context context;
    public boolean fixedWidth = true;
    public int width;
    public boolean includeStatusBar;
    public float heightRatio;
    public int height;

    public RatioHelper(Context context) {
        this.context = context;
    }
}
