/*
 * Single-method callback that reports whether a condition currently holds.
 */
package app.core;

public interface BooleanCondition
{
    boolean check();
}
