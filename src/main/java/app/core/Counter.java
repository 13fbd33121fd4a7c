/*
 * Holds a mutable static sequence value shared process-wide; Holder is an empty nested class.
 */
package app.core;

public class Counter {

    public static long sequence;

    public static class Holder {
    }

}
