/*
 * Names three writing exercise kinds: sentence, real test, daily question.
 */
package com.zentanix.android.data.api.model

enum class WritingType {
    Sentence,
    RealTest,
    DailyQuestion
}
