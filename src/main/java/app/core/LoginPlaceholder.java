/*
 * Empty class with only a public no-argument constructor, holding no state.
 */
package app.core;

public class LoginPlaceholder {
    public LoginPlaceholder() {
    }
}
