/*
 * Store that keeps nothing: puts and removals are dropped, every get returns null, and contains is
 * always false.
 */
package app.core;

public final class NoOpPreferenceStore implements PreferenceStore
{
    @Override
    public final void remove2(String key)
    {
        // no-op
    }

    @Override
    public final <T> void put(String key, T val)
    {
        // no-op
    }

    @Override
    public final <T> T get(String key, Class<T> type)
    {
        // default value is null
        return null;
    }

    @Override
    public final boolean contains(String key)
    {
        return false;
    }
}
