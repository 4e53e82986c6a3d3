/*
 * Handles the reply to a word lookup made by EconomistDetailFragment. A successful body is shown
 * in a bottom sheet that binds the word, offers an add-to-glossary button, plays the word's sound,
 * opens a word search, and pauses the fragment's player if it was playing. An unsuccessful reply
 * or a network failure shows a not-found message. The fragment's wordCall field gates each reply:
 * a null value drops the reply, and a handled reply clears the field.
 */
package com.zentanix.android.ui.classsync

import android.databinding.DataBindingUtil
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WordCallback(val fragment: EconomistDetailFragment) : Callback<UnitWordEntry> {
    override fun onResponse(call: Call<UnitWordEntry>, response: Response<UnitWordEntry>) {
        fragment.hideProgress()
        // Progress is hidden before this check, so a dropped reply still ends the progress
        // indicator.
        if (fragment.wordCall == null) {
            return
        }
        if (response.isSuccessful) {
            response.body()?.let {
                fragment.apply {
                    val dialog = BottomSheetDialog(context!!)
                    val bindView = LayoutInflater.from(context!!).inflate(R.layout.item_textbook_unit_word, null)
                    DataBindingUtil.bind<ItemTextbookUnitWordBinding>(bindView, FragmentDataBindingComponent())?.apply {
                        item = it
                    }

                    bindView.findViewById<ImageButton>(R.id.addButton).visibility = View.VISIBLE
                    // The listener reaches the fragment and its view model through this callback.
                    bindView.findViewById<ImageButton>(R.id.addButton).setOnClickListener(AddWordClickListener(it, this@WordCallback))
                    // Showing the sheet records the LONG_PRESS mode for this word.
                    getViewModel(UserGlossaryModel::class.java)?.recordWordMode(it.wordId, GetWordMode.LONG_PRESS)

                    val sb = StringBuilder()
                    bindView.findViewById<TextView>(R.id.wordTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                    bindView.findViewById<TextView>(R.id.wordTitle).onClick { _ -> playWordSound(fragment, bindView, it) }

                    // Each field is skipped when blank, but the line breaks are always added, so a
                    // word with only an explanation starts with two empty lines.
                    if (!it.pronunciation?.trim().isNullOrBlank())
                        sb.append(it.pronunciationFormat())
                    sb.append("<br/>")
                    if (!it.pronunciation_eng?.trim().isNullOrBlank())
                        sb.append(it.pronunciationEnglishFormat())
                    sb.append("<br/>")
                    if (!it.explain?.trim().isNullOrBlank())
                        sb.append(context?.getString(R.string.explain) + "：" + it.explain)
                    bindView.findViewById<CardView>(R.id.layout_word).onClick { _ -> launchWordSearch(dialog, it, fragment) }

                    bindView.findViewById<AppCompatTextView>(R.id.textJsonTextView).text = Html.fromHtml(sb.toString())
                    dialog.setContentView(bindView)
                    dialog.show()

                    // Playback is paused only if it was set to play, and the play button is then
                    // reset to its play icon and unselected.
                    player?.apply {
                        if (this.playWhenReady) {
                            pausePlayback()
                            fragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.setImageResource(R.drawable.ic_play)
                            fragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.isSelected = false
                        }
                    }

                }
            }
        } else {
            // A successful status with an empty body shows nothing; only an unsuccessful status
            // shows this message.
            fragment.showPosition(R.string.error_word_not_found)
        }
        fragment.wordCall = null
    }

    override fun onFailure(call: Call<UnitWordEntry>, t: Throwable) {
        fragment.apply {
            hideProgress()
            // Returning from apply skips both the message and the clearing, but progress has
            // already been hidden.
            if (wordCall == null)
                return@apply
            showPosition(R.string.error_word_not_found)
            wordCall = null
        }
    }

}
