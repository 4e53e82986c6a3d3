/*
 * Suspend invoke, called within a CoroutineScope, that plays the word entry's sound through the
 * callback's fragment and ignores the view.
 */
package com.zentanix.android.ui.textbook

import android.view.View

import com.zentanix.android.data.api.model.UnitWordEntry

import kotlinx.coroutines.CoroutineScope

internal class WordSoundPlayLambda(private val wordEntry: UnitWordEntry, val callback: WordResponseCallback) {

     suspend operator fun  CoroutineScope.invoke(v: View) {
         callback.fragment.playAudio(wordEntry.sound)}
}
