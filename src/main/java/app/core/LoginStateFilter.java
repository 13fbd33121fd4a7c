package app.core;

// Passes once the user state reaches 1
final class LoginStateFilter<T, R> implements Mapper {
    public static final LoginStateFilter INSTANCE = new LoginStateFilter<>();

    @Override
    public final Object map(Object obj) {
        Integer state = (Integer) obj;
        return state != null && state.intValue() == 1;
    }
}
