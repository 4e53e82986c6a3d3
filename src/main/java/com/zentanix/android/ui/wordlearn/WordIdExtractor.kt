/*
 * Maps a word-book entry to its word id, or empty text when absent.
 */
package com.zentanix.android.ui.wordlearn

import com.zentanix.android.data.api.model.WordBookWordInfoEntry

internal object WordIdExtractor : (WordBookWordInfoEntry) -> CharSequence {
    override fun invoke(it: WordBookWordInfoEntry): CharSequence = it.word?.wordId ?: ""
}
