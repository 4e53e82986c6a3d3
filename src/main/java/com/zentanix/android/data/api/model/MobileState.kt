/*
 * Mutable holder for a validity flag and a message, both starting at default values.
 */
package com.zentanix.android.data.api.model

class MobileState {
    var is_valid: Boolean = false
    var message: String = ""
}
