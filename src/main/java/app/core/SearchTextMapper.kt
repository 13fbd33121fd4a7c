/*
 * Converts each text-change CharSequence to a String for the search stream.
 */
package app.core

import rx.functions.Func1

internal object SearchTextMapper : Func1<CharSequence, String> {
    override fun call(t: CharSequence) = t.toString()
}
