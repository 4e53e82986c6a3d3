/*
 * Carries an email, password and channel as three required, non-null strings.
 */
package com.zentanix.android.data.api.model

data class IntentJsonEntry(
        val email: String,
        val pwd: String,
        val channel: String
)
