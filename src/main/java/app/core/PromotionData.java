/*
 * Carries the immutable content of a promotion view: a teaser, headline, description, two button
 * labels, an image and a size code, all set once through the constructor. A nested Builder holds
 * the same fields as open, mutable values.
 */
package app.core;

import android.graphics.drawable.Drawable;

/**
 * The content of a PromotionCompactView; size 0 is the larger form.
 */
public final class PromotionData {

    public final String teaser;
    public final String headline;
    public final String description;
    public final String primaryButtonText;
    public final String secondaryButtonText;
    public final Drawable image;
    public final int size;

    /**
     * Stores each argument as given, without checks, so any of them may be null.
     */
    public PromotionData(String teaser, String headline, String description, String primaryButtonText,
                         String secondaryButtonText, Drawable image, int size) {
        this.teaser = teaser;
        this.headline = headline;
        this.description = description;
        this.primaryButtonText = primaryButtonText;
        this.secondaryButtonText = secondaryButtonText;
        this.image = image;
        this.size = size;
    }

    public static final class Builder {
        public String teaser;
        public String headline;
        public String description;
        public String primaryButtonText;
        public String secondaryButtonText;
        public Drawable image;
        public int size;
    }
}
