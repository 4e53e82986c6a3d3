/*
 * Pairs a list of homework files with a server string.
 */
package com.zentanix.android.data.api.model

data class DataX(
        val list: List<TCustomHomeWorkFile>,
        val server: String
)
