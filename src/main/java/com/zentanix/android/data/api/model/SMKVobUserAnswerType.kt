/*
 * Five answer kinds; each passed number equals the constant's ordinal.
 */
package com.zentanix.android.data.api.model

enum class SMKVobUserAnswerType private constructor(value: Int) {
    LISTEN(0),
    SPEAK(1),
    READ(2),
    WRITE(3),
    Exam(4);
}
