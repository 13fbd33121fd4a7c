/*
 * XORs selected bytes in place with one value, picking positions from the bits of a 64-bit
 * stencil.
 */
package app.core;

public class ByteMask {

    public static void xorBytes( byte[] bytes, byte xor, long stencil ) {
        for( int i = 0; i < bytes.length; i++ ) {
            // Bit i of the stencil selects byte i. A long shift uses i mod 64, so byte 64 reuses
            // bit 0.
            if( ( stencil & ( 1L << i ) ) != 0 ) {
                bytes[i] = (byte) ( bytes[i] ^ xor );
            }
        }
    }

}
