/*
 * Data-free list row without an equals override, so each instance equals only itself.
 */
package app.core;

public final class LoadingListItem implements ListItem2 {
}
