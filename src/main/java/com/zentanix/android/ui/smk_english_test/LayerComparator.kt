/*
 * Orders SMKEnglishGrammarTreeNode items by layer, highest first, because the arguments are
 * swapped; any other element type throws ClassCastException.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode

import java.util.Comparator

class LayerComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as SMKEnglishGrammarTreeNode).layer,
            (o1 as SMKEnglishGrammarTreeNode).layer
        )
    }
}
