/*
 * Models an evaluation response whose transcripts pair reference speech with scored STT
 * candidates, and score reduces the last transcript to one integer.
 */
package com.zentanix.android.data.api.model

import kotlin.math.round

class FollowEvaluation {

    var result: Int = 0
        private set
    var transcripts: MutableList<Transcript>? = mutableListOf()
    val message: String = ""

    // Derived from the highest STT score of the last transcript
    var score: Int = 0
        get() {
            return if (!transcripts.isNullOrEmpty()) {
                // Takes the top score times 100, rounds it, then integer-divides by 10, so 0.876
                // gives 87.6, then 88, then 8.
                round(100 * (transcripts?.lastOrNull()?.stt?.map { it.score }?.max() ?: Double.MIN_VALUE)).toInt() / 10
            } else {
                0
            }
        }

    data class Transcript(val speech: Speech, val stt: List<Stt>)

    data class Speech(val phoneme: String, val words: String)

    data class Stt(val phoneme: String, val score: Double, val words: String)
}
