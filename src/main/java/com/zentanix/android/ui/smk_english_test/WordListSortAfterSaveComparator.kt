/*
 * Orders VobWord items by word text, null words first, for re-sorting after a save.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.data.api.model.VobWord

class WordListSortAfterSaveComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as VobWord).word, (b as VobWord).word)
}
