/*
 * Names fourteen in-app service modes, each with a fixed integer id running from 0 for NONE to 13.
 */
package com.zentanix.android.data.api.model

enum class InAppServiceMode(val inapp_service_id:Int){
    NONE(0), EXAM_VOCABULARY(1), WORD_PRACTICE(2), KEY_WORD(3), IDIOMS(4), PHONICS(5), IPA(6), SCENE(7),
    MICRO_LESSON(8), COMPOSITION_CORRECTION(9), EXAM_EXPLAIN(10), SPEECH_RECOGNIZE(11), NOTE_BOOK(12),
    PERSONAL_REPORT(13)
}
