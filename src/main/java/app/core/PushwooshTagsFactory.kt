/*
 * Converts a nullable map into a Pushwoosh TagsBundle, choosing the builder method by each value's
 * runtime type; a null map yields an empty bundle. Null values and empty strings are both stored
 * as null strings.
 */
package app.core

import com.pushwoosh.tags.TagsBundle
import java.util.Date

internal object PushwooshTagsFactory {
    @JvmStatic
    fun toTagsBundle(data: Map<String, Any?>?): TagsBundle {
        val builder = TagsBundle.Builder()
        if (data != null) {
            for (entry in data.entries) {
                // Only Int and Long match among numbers, so Double, Float and any other type reach
                // the else branch and throw IllegalArgumentException, and lists are cast to
                // List<String> without checking their elements.
                when (entry.value) {
                    null ->
                        builder.putString(entry.key, null)
                    is String -> {
                        val value = entry.value as String
                        if (value.isNotEmpty()) {
                            builder.putString(entry.key, value)
                        } else {
                            builder.putString(entry.key, null)
                        }
                    }
                    is Int ->
                        builder.putInt(entry.key, (entry.value as Int))
                    is Long ->
                        builder.putLong(entry.key, (entry.value as Long))
                    is Boolean ->
                        builder.putBoolean(entry.key, entry.value as Boolean)
                    is Date ->
                        builder.putDate(entry.key, entry.value as Date)
                    is List<*> ->
                        builder.putList(entry.key, (entry.value as List<String>))
                    else ->
                        throw IllegalArgumentException("Illegal argument ${entry.value?.javaClass ?: ""} type, only String, List<String>, Number, Boolean or Date is allowed!")
                }
            }
        }

        return builder.build()
    }
}
