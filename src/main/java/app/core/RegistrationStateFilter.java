/*
 * Predicate used with first() to wait for the state after a registration. It passes the same
 * values as LoginStateFilter and rejects null.
 */
package app.core;

import rx.functions.Func1;

// Passes once the user state reaches 1
final class RegistrationStateFilter<T, R> implements Func1 {
    public static final RegistrationStateFilter INSTANCE = new RegistrationStateFilter<>();

    @Override
    public final Object call(Object obj) {
        Integer state = (Integer) obj;
        return state != null && state.intValue() == 1;
    }
}
