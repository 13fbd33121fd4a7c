/*
 * Mutable holder grouping the context, menu item, text, paints, bitmap, sizes, colour and gravity
 * used to draw a menu item. It has no logic, and unset fields keep Java defaults.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.MenuItem;

/**
 * Carries the values used to draw a menu item
 */
public final class ItemDrawParams {
    public Context context;
    public MenuItem menuItem;
    public String text;
    public Paint paint;
    public Bitmap bitmap;
    public float textSize;
    public int width;
    public int height;
    public float lineSpacing;
    public TextPaint textPaint;
    public int color;
    public int gravity;
}
