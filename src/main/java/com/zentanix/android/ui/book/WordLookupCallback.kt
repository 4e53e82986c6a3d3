/*
 * Turns a word lookup reply into a bottom sheet with the word's details, or into a short not-found
 * message. Every reply first hides the fragment's progress, and a reply that arrives when wordCall
 * is already null is otherwise ignored. The sheet binds the entry and records the lookup as a long
 * press in the glossary model. It also wires the audio, add-to-word-book and word-search actions,
 * and pauses the fragment's playback while open.
 */
package com.zentanix.android.ui.book

import android.content.Intent
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.databinding.DataBindingUtil

import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

import retrofit2.Call
import retrofit2.Callback

/**
 * Handles the reply to a word lookup. A non-null fragment.wordCall marks a lookup as pending,
 * and it is cleared once any reply is handled.
 */
class WordLookupCallback(private val fragment: BookUnitTextFragment) : Callback<UnitWordEntry> {
    override fun onResponse(call: Call<UnitWordEntry>, response: retrofit2.Response<UnitWordEntry>) {
        fragment.hideProgress()
        if (fragment.wordCall != null) {
            // An HTTP error status counts as not found. A successful status with an empty body
            // shows nothing but still clears the pending lookup.
            if (response.isSuccessful) {
                val res = response.body()
                if (res != null) {
                    val dialog = BottomSheetDialog(fragment.context!!)
                    val view = LayoutInflater.from(fragment.context!!).inflate(R.layout.item_textbook_unit_word, null)
                    val binding = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(view, fragment.dataBindingComponent)
                    binding?.item = res

                    // The add button is set visible here, so the layout's default visibility does
                    // not apply to this sheet.
                    val buttonAdd = view.findViewById<ImageButton>(R.id.addButton)
                    buttonAdd.visibility = View.VISIBLE

                    view.findViewById<ImageButton>(R.id.addButton).setOnClickListener(WordBookClickListener(res, fragment))
                    // getViewModel is null-checked, so with no UserGlossaryModel the lookup is not
                    // recorded.
                    fragment.getViewModel(UserGlossaryModel::class.java)?.recordWordMode(res.wordId, GetWordMode.LONG_PRESS)

                    val sb = StringBuilder()
                    // Puts the audio animation drawable at the end of the title, and tapping the
                    // title plays the word's sound through the fragment.
                    view.findViewById<TextView>(R.id.wordTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                    view.findViewById<TextView>(R.id.wordTitle).onClick {
                        fragment.updateWordSound(view, res)
                    }


                    if (res.pronunciation?.trim()?.isNotBlank() == true) {
                        sb.append(res.pronunciationFormat())
                    }
                    // The breaks are added even when a part is blank, so the explanation always
                    // starts on the third line. For example, with only an explanation the text is
                    // two empty lines and then the explanation.
                    sb.append("<br/>")
                    if (res.pronunciation_eng?.trim()?.isNotBlank() == true) {
                        sb.append(res.pronunciationEnglishFormat())
                    }
                    sb.append("<br/>")
                    if (res.explain?.trim()?.isNotBlank() == true) {
                        sb.append("${fragment.context?.getString(R.string.explain)}：${res.explain}")
                    }

                    view.findViewById<CardView>(R.id.layout_word).onClick {
                        fragment.navigateToWordSearch(dialog, res)
                    }

                    // The text is parsed as HTML, so the br tags appended above render as line
                    // breaks.
                    view.findViewById<AppCompatTextView>(R.id.textJsonTextView).text = Html.fromHtml(sb.toString())
                    dialog.setContentView(view)
                    // Playback paused when the sheet opens is resumed however the sheet is
                    // dismissed.
                    dialog.setOnDismissListener {
                        fragment.resumePlayback()
                    }
                    dialog.show()
                    fragment.pausePlayback()

                }
            } else {
                fragment.showPosition(R.string.error_word_not_found)
            }
            // Cleared on both the shown and the not-found paths, so any later reply finds no
            // pending lookup and is ignored.
            fragment.wordCall = null
        }
    }

    override fun onFailure(call: Call<UnitWordEntry>, t: Throwable) {
        fragment.hideProgress()
        if (fragment.wordCall != null) {
            fragment.showPosition(R.string.error_word_not_found)
            fragment.wordCall = null
        }
    }
}
