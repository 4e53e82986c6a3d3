/*
 * Answer keyed by sequence alone, so a set holds one answer per sequence.
 */
package com.zentanix.android.data.api.model

data class SequenceAnswer(val sequence: String, val answer: String) {
    override fun equals(other: Any?): Boolean {
        return other is SequenceAnswer && sequence == other.sequence
    }
    override fun hashCode(): Int {
        return sequence.hashCode()
    }
}
