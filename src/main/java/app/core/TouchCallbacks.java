package app.core;

/**
 * Touch and drag events of the editor's item strip. An animated item hears about its own touches
 * and about drags of other items; the drag listener of the container hears about the drag itself.
 * Each side implements the events it needs.
 */
public interface TouchCallbacks {
    default void onPressed() {
    }

    default void onDragStart() {
    }

    default void onScaleDown() {
    }

    default void onReleased() {
    }

    default void onCancelled() {
    }

    default void onDragStarted() {
    }

    default void onDragMoved() {
    }

    default void onEnterRemoveArea() {
    }

    default void onExitRemoveArea() {
    }

    default void onDragEnded() {
    }
}
