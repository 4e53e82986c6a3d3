package com.zentanix.android.data.api.model

/**
 * One answer on a word of a vocabulary topic: the answer type (SMKVobUserAnswerType's ordinal)
 * and its score, 1 when right and -1 when wrong.
 */
class VobWordAnswer {
    var topicid: Int = 0
    var wordid: Int = 0
    var type: Int = 0
    var score: Int = 0
}
