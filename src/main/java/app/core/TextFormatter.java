package app.core;

import android.text.Html;

/**
 * Turns the server's share texts into what is shown and posted. With html set, the text is read
 * as HTML and its plain text is used.
 */
public final class TextFormatter {
    /** Short-message posts leave room for a link in 140 characters. */
    static final int SHORT_MESSAGE_LENGTH = 117;

    private TextFormatter() {
    }

    public static String format(String message, boolean html) {
        if (message == null) {
            return "";
        }
        return html ? Html.fromHtml(message).toString().trim() : message;
    }

    /** The formatted text, cut to 117 characters with an ellipsis when it is longer. */
    public static String formatShareMessage(String message, boolean html) {
        String text = format(message, html);
        return text.length() <= SHORT_MESSAGE_LENGTH ? text : text.substring(0, SHORT_MESSAGE_LENGTH - 1) + "\u2026";
    }
}
