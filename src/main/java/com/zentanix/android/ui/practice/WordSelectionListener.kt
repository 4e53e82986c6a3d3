/*
 * Callback for adding or removing a selected word and for ending the selection.
 */
package com.zentanix.android.ui.practice

import com.zentanix.android.data.api.model.UnitWordEntry

/**
 * 词汇选择监听器
 */
interface WordSelectionListener {
    fun onWordSelected(word: UnitWordEntry)
    fun onWordRemoved(word: UnitWordEntry)
    fun onFinish()
}
