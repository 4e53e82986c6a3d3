/*
 * Segment kinds for word, audio, video, file and exam stages, each carrying a string value, and
 * every value is lowercase except WordQuestion's.
 */
package com.zentanix.android.data.api.model

enum class HWSegment(val value: String) {
    WordPlay("wordplay"),
    WordRead("wordread"),
    WordPractice("wordpractice"),
    WordQuestion("WordQuestion"),
    AudioPlay("audioclipplay"),
    AudioRead("audioclipread"),
    AudioQuestion("audioclipquestion"),
    VideoPlay("videoclipplay"),
    VideoRead("videoclipread"),
    VideoQuestion("videoclipquestion"),
    FilePlay("fileplay"),
    FileQuestion("filequestion"),
    ExamQuestion("question");
}
