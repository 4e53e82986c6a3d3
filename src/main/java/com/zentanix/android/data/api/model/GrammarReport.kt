/*
 * Status code with an optional url that stays null unless supplied.
 */
package com.zentanix.android.data.api.model

data class GrammarReport(var status: Int, var url: String? = null)
