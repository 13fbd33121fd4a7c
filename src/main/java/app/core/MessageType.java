package app.core;

/**
 * A message of the whiteboard as its JSON reads: a title and a text.
 */
public final class MessageType {
    public String title;
    public String message;
}
