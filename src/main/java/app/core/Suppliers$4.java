/*
 * Supplier that returns the object given at construction on every get call.
 */
package app.core;

public final class Suppliers$4 implements Supplier {

    final Object value;

    public Suppliers$4(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
