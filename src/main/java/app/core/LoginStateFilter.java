/*
 * Predicate that UserStateAction uses with first() to wait for the state that follows a login. A
 * null state never passes.
 */
package app.core;

import rx.functions.Func1;

// Passes once the user state reaches 1
final class LoginStateFilter<T, R> implements Func1 {
    public static final LoginStateFilter INSTANCE = new LoginStateFilter<>();

    @Override
    public final Object call(Object obj) {
        Integer state = (Integer) obj;
        return state != null && state.intValue() == 1;
    }
}
