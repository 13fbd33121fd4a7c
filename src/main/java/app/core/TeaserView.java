/*
 * Text label styled as a colored tag: it reads a background color and a text color from styled
 * attributes, falling back to the theme's primary color and white. It pads itself by a
 * density-scaled amount.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TeaserView extends AppCompatTextView {

    @ColorInt private int backgroundColor;
    @ColorInt private int textColor;

    public TeaserView(Context context) {
        this(context, null);
    }

    public TeaserView(Context context, @Nullable AttributeSet attrs) {
        // Defaults to the rtTeaserStyle theme attribute, so a theme can restyle every teaser.
        this(context, attrs, WidgetResources.AttrIds.rtTeaserStyle);
    }

    public TeaserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, WidgetResources.StyleableIds.RtTeaser, defStyleAttr, 0);
        backgroundColor = a.getColor(WidgetResources.StyleableIds.RtTeaser_rttBackgroundColor, ContextCompat.getColor(getContext(), WidgetResources.ColorIds.primary));
        textColor = a.getColor(WidgetResources.StyleableIds.RtTeaser_rttTextColor, Color.WHITE);
        a.recycle();
        // Two dp in pixels, truncated: at density 2.625 this is 5.25, giving 5 px vertically and
        // 15 px horizontally.
        int twoDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, getContext().getResources().getDisplayMetrics());
        setPadding(twoDp * 3, twoDp, twoDp * 3, twoDp);
        setTextColor(textColor);
        setBackgroundColor(backgroundColor);
    }
}
