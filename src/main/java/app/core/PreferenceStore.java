package app.core;

public interface PreferenceStore
{
    /**
     * remove an item from the store
     *
     * @param key the key to remove
     */
    void remove2(String key);

    /**
     * store a property to storage
     *
     * @param key The key of the property
     * @param val The value to be stored
     * @param <T> A type of {@code String}, {@code Integer}, {@code Float}, {@code Long}, {@code Boolean}, {@code Calendar}
     */
    <T> void put(String key, T val);

    /**
     * loads a property from storage
     *
     * @param key  The key of the property
     * @param type the class type of the property
     * @param <T>  A type of {@code String}, {@code Integer}, {@code Float}, {@code Long}, {@code Boolean}, {@code Calendar}
     * @return the stored value for the property
     */
    <T> T get(String key, Class<T> type);

    /**
     * Reports whether key has a stored value, which tells a missing entry apart from a stored 0 or
     * false.
     */
    boolean contains(String key);
}
