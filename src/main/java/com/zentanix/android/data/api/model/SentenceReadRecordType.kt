package com.zentanix.android.data.api.model

/**
 * States of one sentence's play-and-record cycle, stored in SentenceReadingTextSrt.recordType.
 */
enum class SentenceReadRecordType{
    NONE,   // 什么都没做
    PLAYING,  // 播放录音中
    PLAYED,   // 已播放录音
    RECORDED  // 已录音
}
