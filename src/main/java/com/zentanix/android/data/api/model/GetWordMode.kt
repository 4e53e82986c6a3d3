/*
 * The two modes a GetWordRecord can carry, and SEARCH is its default.
 */
package com.zentanix.android.data.api.model

enum class GetWordMode {
    SEARCH,
    LONG_PRESS
}
