/*
 * Mutable per-topic result holding the topic's id and name and its scored words.
 */
package com.zentanix.android.data.api.model

class VobTestTopic {
    var topicid = 0
    var topicname = ""
    var words : List<VobTestWord>? = ArrayList()
}
