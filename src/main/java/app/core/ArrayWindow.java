package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only view over a copy of an array, iterated and matched from a movable offset.
 */
public final class ArrayWindow<E> implements Iterable<E> {

    public interface Matcher<E> {
        boolean matches( E item );
    }


    public final E[] items;

    public int offset = 0;


    /**
     * The array is cloned, so later writes to the caller's array do not show through; the elements
     * themselves are shared.
     */
    public ArrayWindow( E[] items ) {

        // clone the array
        this.items = (E[]) items.clone();

    }


    @Override
    public final Iterator<E> iterator() {

        return new Iterator<E>() {

            // Each iterator starts at the offset in effect when iterator() is called; moving the
            // offset later leaves existing iterators unaffected.
            private int index = offset;

            @Override
            public final boolean hasNext() {
                return index < items.length;
            }

            @Override
            public final E next() {
                if( index >= items.length )
                    throw new NoSuchElementException();
                return items[index++];
            }

            @Override
            public final void remove() {
                // Removal is refused to keep the view read-only.
                throw new UnsupportedOperationException();
            }
        };

    }

    /**
     * Intrinsics the item at the current offset against each matcher.
     */
    public final <T extends Matcher<E>> boolean anyMatch( T... matchers ) {

        for( T matcher : matchers ) {

            int index = offset + 1 - 1;

            // Past the end, matchers receive null, so every matcher must accept null.
            if( matcher.matches( ( index < items.length ) ? items[index] : null ) )
                return true;

        }

        return false;

    }

    /**
     * Scans from the offset until {@code iterationStop} matches; each item is checked against the first two matchers.
     */
    public final <T extends Matcher<E>> boolean anyMatchBefore( Matcher<E> iterationStop, T... matchers ) {

        // At most items.length positions are scanned; positions past the end yield null, and
        // matchers must hold at least two entries.
        for( int i = 1; i <= items.length; i++ ) {

            int index = offset + i - 1;
            E item = ( index < items.length ) ? items[index] : null;

            if( iterationStop.matches( item ) )
                break;

            for( int j = 0; j < 2; j++ ) {
                if( matchers[j].matches( item ) )
                    return true;
            }

        }

        return false;

    }

}
