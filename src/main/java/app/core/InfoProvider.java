/*
 * Implementers supply a LabeledValue, a key with its description, on request.
 */
package app.core;

public interface InfoProvider {
   LabeledValue getInfo();
}
