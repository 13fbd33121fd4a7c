/*
 * Mutable holder for one string that callers read or replace.
 */
package app.core;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
