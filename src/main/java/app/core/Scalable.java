package app.core;

/**
 * Single-method contract for anything that takes a float scale factor.
 */
public interface Scalable {
    /**
     * Applies the given scale.
     */
    void setScale(float scale);
}
