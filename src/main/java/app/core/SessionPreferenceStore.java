package app.core;

import android.content.Context;

/**
 * The session's values, kept in the app's shared preferences.
 */
public final class SessionPreferenceStore extends SharedPreferenceStore
{
    public SessionPreferenceStore( Context context )
    {
        super( context );
    }
}
