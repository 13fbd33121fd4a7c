/*
 * Writes a value to an OutputStream and reports both a content type and a boolean outcome.
 */
package app.core;

import java.io.OutputStream;

public interface StreamSerializer<T> {
    String getContentType();

    boolean writeTo(T value, OutputStream out);
}
