/*
 * Holds two public, mutable String arrays as a simple pair.
 */
package app.core;

public final class ArrayPair {
    public String[] first;
    public String[] second;

    public ArrayPair(String[] first, String[] second) {
        this.first = first;
        this.second = second;
    }
}
