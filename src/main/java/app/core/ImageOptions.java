/*
 * Serializable bag of display settings for one image: flags, texts, resource ids, sizes and scale
 * type, all public and set directly by callers.
 */
package app.core;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.io.Serializable;

public final class ImageOptions implements Serializable {

    @DrawableRes
    public int placeholderRes;
    public boolean fadeIn;
    public boolean centered;
    public boolean cropped;
    public boolean rounded;
    public boolean selected;
    public boolean loaded;
    public boolean bordered;
    public boolean hidden;
    public boolean enabled;
    public boolean clickable;
    public boolean looping;
    public boolean enlarged;
    public boolean visible;
    public boolean animated;
    public String url;
    public String tag;
    public String label;
    public String subtitle;
    public String description;
    public ImageView.ScaleType scaleType;

    public int padding;
    public int backgroundColor;
    public int width;
    public int height;
    public boolean cached;

    public ImageOptions() {
        // Defaults are CENTER_CROP scaling, zero padding, width and height of -1, and visible and
        // enlarged true. The other booleans stay false and the strings stay null.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        padding = 0;
        backgroundColor = 0x00ffffff;
        visible = true;
        width = -1;
        height = -1;
        enlarged = true;
    }
}
