/*
 * Concrete subclass of AbstractConfig that adds no fields or methods.
 */
package app.core;

public class DefaultConfig extends AbstractConfig {

}
