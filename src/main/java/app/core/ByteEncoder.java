package app.core;

import android.util.Base64;

/** Base64 text of a byte array's first bytes, as receipts are sent. */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes, int length) {
        return Base64.encodeToString(bytes, 0, length, Base64.NO_WRAP);
    }
}
