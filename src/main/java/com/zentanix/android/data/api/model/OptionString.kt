/*
 * Mutable option with a position, a value and a selection flag that starts true.
 */
package com.zentanix.android.data.api.model

class OptionString {
    var position: Int = 0
    var value: String = ""
    var isSelected: Boolean = true

    /**
     * Two instances match only when both value and position agree, so changing isSelected never
     * affects equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is OptionString) {
            value == other.value && position == other.position
        } else false
    }

    /**
     * Hashing on value alone stays consistent with equals, since equal options always share a
     * value.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }
}
