/*
 * Plays the tapped example item's audio file through the word fragment when an item child is
 * clicked.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.data.api.model.UnitWordEntry

internal class ExampleAudioClickListener(private val exampleAdapter: UnitWordFragment.ExampleAdapter, private val otherExampleAdapter: UnitWordFragment.ExampleAdapter, private val preferences: SharedPreferences, private val wordEntry: UnitWordEntry, private val context: Context,private val wordFragment:UnitWordFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
       // The item comes from exampleAdapter rather than the adapter argument; a missing item or
       // file name becomes an empty string, and null goes as the first argument.
       wordFragment.playAudio(null,exampleAdapter.getItem(position)?.mp3file ?: "")
    }


}
