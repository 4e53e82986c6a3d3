/*
 * Wraps a single GrammarReport, so equality and the string form depend on it alone.
 */
package com.zentanix.android.data.api.model

data class Config(var grammarreport: GrammarReport) {
    override fun toString(): String {
        return "Config(grammarreport=$grammarreport)"
    }
}
