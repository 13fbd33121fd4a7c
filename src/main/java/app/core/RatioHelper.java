package app.core;

import android.content.Context;

/**
 * Plain holder of public fields; only visible starts at a non-default value, true.
 */
public final class RatioHelper {

    public float alpha;
    public Context context;
    public boolean visible = true;
    public int itemCount;
    public boolean enabled;
    public float scale;
    public int maxWidth;

    public RatioHelper(Context context) {
        this.context = context;
    }
}
