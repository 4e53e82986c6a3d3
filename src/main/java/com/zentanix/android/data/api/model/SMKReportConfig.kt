/*
 * Holds one mutable Config value for a report response.
 */
package com.zentanix.android.data.api.model

data class SMKReportConfig(
    var config: Config
)
