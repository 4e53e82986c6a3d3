/*
 * Four-valued word state; declaration order fixes each value's ordinal.
 */
package com.zentanix.android.data.api.model

enum class WordState {
    Default,
    Know,
    UnKnow,
    NoSure
}
