/*
 * Mutable pair of nullable gradelevel and open values, both null by default.
 */
package com.zentanix.android.data.api.model

data class SMKGradeLevelOpen (
        var gradelevel: Int? = null,
        var open: Int? = null
)
