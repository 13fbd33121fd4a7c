package app.core;

/**
 * The view side of a presenter; each screen's contract extends it.
 */
public interface BaseView {
}
