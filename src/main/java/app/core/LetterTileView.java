/*
 * A text view that shows upper-cased text, by default a single character, over a background colour
 * taken from a supplied palette. setText does the work: when colours are set and the text is not
 * empty, it shortens or upper-cases the text and picks a letter or digit from it. It then maps
 * that character's distance from 'A' onto the palette by remainder. In the layout editor, without
 * colours, or for empty text, the text is set unchanged.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LetterTileView extends TextView {

    private boolean showOnlyOneCharacter;
    /**
     * Palette indexed by character offset; null or empty leaves setText's input as given.
     */
    private int[] letterBoxColors;

    public LetterTileView(Context context) {
        super(context);

        showOnlyOneCharacter = true;

        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
    }

    public LetterTileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        showOnlyOneCharacter = true;

        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
    }

    public LetterTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        showOnlyOneCharacter = true;

        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Returns the first letter or digit, or the first character if there is none. The text must be
     * non-empty, or charAt(0) throws.
     */
    private static char findDisplayChar(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                return text.charAt(i);
            }
        }

        return text.charAt(0);
    }

    /**
     * Only later setText calls use the new colours; the current background stays until the text is
     * set again.
     */
    public void setLetterBoxColors(int[] letterBoxColors) {
        this.letterBoxColors = letterBoxColors;

        setMaxLines(1);
        invalidate();
    }

    public void setShowOnlyOneCharacter(boolean showOnlyOneCharacter) {
        this.showOnlyOneCharacter = showOnlyOneCharacter;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (isInEditMode() || letterBoxColors == null || letterBoxColors.length <= 0 || TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        if (showOnlyOneCharacter) {
            text = String.valueOf(Character.toUpperCase(findDisplayChar(text)));
        } else {
            text = String.valueOf(text).toUpperCase();
        }

        char displayChar;
        // Multi-character mode picks the colour from the last letter or digit, scanning back
        // through index 0; if nothing matches, the last character is kept, so "AB-" gives
        // 'B'.
        if (!showOnlyOneCharacter) {
            displayChar = text.charAt(text.length() - 1);
            for (int i = text.length() - 1; i >= 0; i--) {
                if (Character.isLetterOrDigit(text.charAt(i))) {
                    displayChar = text.charAt(i);
                    break;
                }
            }
        } else {
            displayChar = findDisplayChar(text);
        }

        // The abs makes a negative remainder usable as an index. With three colours, 'C' gives 2 %
        // 3 = 2, and '7' gives -10 % 3 = -1, which becomes 1.
        int position = displayChar - 'A';

        position = Math.abs(position % letterBoxColors.length);

        setBackgroundColor(letterBoxColors[position]);

        super.setText(text, type);
    }
}
