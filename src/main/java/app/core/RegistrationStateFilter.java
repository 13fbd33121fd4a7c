package app.core;

// Passes once the user state reaches 1
final class RegistrationStateFilter<T, R> implements Mapper {
    public static final RegistrationStateFilter INSTANCE = new RegistrationStateFilter<>();

    @Override
    public final Object map(Object obj) {
        Integer state = (Integer) obj;
        return state != null && state.intValue() == 1;
    }
}
