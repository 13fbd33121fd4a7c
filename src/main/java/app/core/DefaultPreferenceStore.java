/*
 * Holds preference values in a synchronized in-memory map keyed by name, so each call sees the
 * writes of the others in order.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps values in memory until the application hands the session its stored preferences.
 */
public final class DefaultPreferenceStore implements PreferenceStore
{
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public final synchronized void remove2( String key )
    {
        values.remove( key );
    }

    @Override
    public final synchronized <T> void put( String key, T val )
    {
        // Storing null removes the key, so contains reports false afterwards.
        if ( val == null )
        {
            values.remove( key );
        }
        else
        {
            values.put( key, val );
        }
    }

    @Override
    public final synchronized <T> T get( String key, Class<T> type )
    {
        Object value = values.get( key );
        // A missing key or a value of another type gives null; an Integer stored under a key and
        // read with String.class yields null, as does any primitive class.
        return type.isInstance( value ) ? type.cast( value ) : null;
    }

    @Override
    public final synchronized boolean contains( String key )
    {
        return values.containsKey( key );
    }
}
