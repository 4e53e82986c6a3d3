/*
 * Holds a topic's cover, id and name, all nullable and defaulting to null.
 */
package com.zentanix.android.data.api.model

data class Initial(
        var cover: String? = null,
        var topicid: Int? = null,
        var topicname: String? = null
)
