/*
 * Mutable holder that pairs a userid with that user's per-topic test answers.
 */
package com.zentanix.android.data.api.model

class VobTestEntry {
    var userid = 0
    var answers: List<VobTestTopic>? = ArrayList()
}
