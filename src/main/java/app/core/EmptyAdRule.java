/*
 * A final subclass of LoginConfig that adds no members.
 */
package app.core;

public final class EmptyAdRule extends LoginConfig {
}
