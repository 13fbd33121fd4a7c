/*
 * A final subclass of DialogFactory that adds no members.
 */
package app.core;

public final class BaseScreen extends DialogFactory {
}
