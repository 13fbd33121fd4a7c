package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The friends screens' resources, as fields of the generated R.
 */
final class FriendsR {
    static final class string {
        static final int no_connection = R.string.no_connection;
    }
}
