/*
 * Puts a given prefix before each list item with | between, so prefix a and list [x, y] give a|x
 * and a|y; QuestionUtil feeds it to flatMap.
 */
package com.zentanix.android.util

import java.util.function.Function
import java.util.stream.Stream

class ListPrefixFunction internal constructor(private val list: ArrayList<String>) :
    Function<String, Stream<String>> {
    override fun apply(prefix: String): Stream<String> {
        return prefixedStream(prefix)
    }

    private fun prefixedStream(prefix: String): Stream<String> {
        return list.stream().map { t -> "$prefix|$t" }
    }
}
