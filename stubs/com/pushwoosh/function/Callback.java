// Stand-in for the Pushwoosh SDK (push service, not served): it accepts the calls and sends nothing.
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}
