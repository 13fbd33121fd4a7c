/*
 * Marker type for every row kind held in the friends list adapter.
 */
package app.core;

public interface ListItem2 {
}
