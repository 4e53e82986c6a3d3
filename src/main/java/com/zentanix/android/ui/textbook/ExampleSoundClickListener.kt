/*
 * Plays the tapped example's mp3 file through the fragment's single-argument playAudio, passing an
 * empty string when the item or its file is null.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

internal class ExampleSoundClickListener(private val exampleAdapter: UnitWordFragment.ExampleAdapter, private val context: Context,private val wordFragment:UnitWordFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        wordFragment.playAudio(exampleAdapter.getItem(position)?.mp3file ?: "")
    }


}
