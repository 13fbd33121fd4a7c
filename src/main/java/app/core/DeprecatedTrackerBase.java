/*
 * Abstract Tracker2 subtype; getLegacyTracker in ReactPropsProvider returns this type.
 */
package app.core;

@Deprecated
public abstract class DeprecatedTrackerBase extends Tracker2 {
}
