package com.dradatro.android.common.contentProvider;

import android.database.Cursor;

public final class CursorHelper {

    private CursorHelper() {
    }

    /** Closes a cursor that is open; null is allowed. */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
