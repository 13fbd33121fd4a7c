/*
 * A placeholder name taken from a braced route path segment, without its braces.
 */
package app.core;

public final class PathParameter {
    public String name;

    public PathParameter(String name) {
        this.name = name;
    }

}
