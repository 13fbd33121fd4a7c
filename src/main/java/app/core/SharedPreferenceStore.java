/*
 * Keeps typed values in the app's default SharedPreferences. put chooses the editor call from the
 * value's runtime type, and get chooses the reader from the requested class, so a key must be read
 * with the same class it was written with. Calendar values are kept as short English date strings
 * in UTC and parsed back into a UTC Calendar. Each write ends with apply.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SharedPreferenceStore implements PreferenceStore
{
    final SharedPreferences prefs;

    public SharedPreferenceStore( Context context )
    {
        prefs = PreferenceManager.getDefaultSharedPreferences( context );
    }

    @Override
    public final void remove2( String key )
    {
        prefs.edit().remove( key ).apply();
    }

    @Override
    public final <T> void put( String key, T val )
    {
        // Putting null deletes the key, so a later get returns null, as it does for a key that was
        // never set.
        if ( val == null )
        {
            prefs.edit().remove( key ).apply();
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // A value whose type is not listed below puts nothing, and the apply after the chain
        // commits an empty edit.
        if ( val instanceof Float )
        {
            editor.putFloat( key, (Float) val );
        }
        else if ( val instanceof Integer )
        {
            editor.putInt( key, (Integer) val );
        }
        else if ( val instanceof String )
        {
            editor.putString( key, (String) val );
        }
        else if ( val instanceof Long )
        {
            editor.putLong( key, (Long) val );
        }
        else if ( val instanceof Boolean )
        {
            editor.putBoolean( key, (Boolean) val );
        }
        else if ( val instanceof Calendar )
        {
            // Only the calendar date survives, taken in UTC. The time of day and the Calendar's
            // own zone are not stored.
            final DateFormat dFormat = DateFormat.getDateInstance( DateFormat.SHORT, Locale.ENGLISH );
            dFormat.setTimeZone( TimeZone.getTimeZone("UTC"));
            editor.putString( key, dFormat.format(((Calendar) val).getTime()) );
        }

        editor.apply();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get( String key, Class<T> type )
    {
        if ( type == Float.class )
        {
            // The contains check makes a missing key come back as null rather than the 0 default.
            // Integer, Long and Boolean below use the same check.
            return prefs.contains( key ) ?
                   (T) Float.valueOf( prefs.getFloat( key, 0f ) ) :
                   null;
        }

        if ( type == Integer.class )
        {
            return prefs.contains( key ) ?
                   (T) Integer.valueOf( prefs.getInt( key, 0 ) ) :
                   null;
        }

        if ( type == String.class )
        {
            // No contains check is needed here because null is passed as the default.
            return (T) prefs.getString( key, null);
        }

        if ( type == Long.class )
        {
            return prefs.contains( key )
                   ? (T) Long.valueOf( prefs.getLong( key, 0L ) )
                   : null;
        }

        if ( type == Boolean.class )
        {
            return prefs.contains( key )
                   ? (T) Boolean.valueOf( prefs.getBoolean( key, false ) )
                   : null;
        }

        if ( type == Calendar.class )
        {
            String calStr = prefs.getString( key, null );
            if ( calStr != null )
            {
                try
                {
                    final DateFormat dFormat = DateFormat.getDateInstance( DateFormat.SHORT, Locale.ENGLISH );
                    dFormat.setTimeZone( TimeZone.getTimeZone("UTC"));
                    if ( dFormat instanceof SimpleDateFormat )
                    {
                        // Only two year digits are stored, and the one stored date, a birthdate,
                        // lies in the past: they count back from now, so "40" is 1940, not 2040.
                        final Calendar start = Calendar.getInstance();
                        start.add( Calendar.YEAR, -100 );
                        ((SimpleDateFormat) dFormat).set2DigitYearStart( start.getTime() );
                    }

                    // A string that does not fit the short pattern throws ParseException, which is
                    // logged and turned into null.
                    final Date date = dFormat.parse(calStr);
                    // The parsed Date is midnight UTC of the stored day, and the returned Calendar
                    // also uses UTC.
                    final Calendar cal = Calendar.getInstance( TimeZone.getTimeZone( "UTC" ) );
                    cal.setTime( date );

                    return (T) cal;
                }
                catch ( ParseException p )
                {
                    Log.w( "SharedPrefStorage", "loadProperty: Calendar " + key, p );
                    return null;
                }
            }
        }
        // Reached for a missing Calendar key and for any class not handled above.
        return null;
    }

    @Override
    public final boolean contains(String key)
    {
        return this.prefs.contains(key);
    }

}
