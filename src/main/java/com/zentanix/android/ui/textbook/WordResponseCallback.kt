/*
 * Handles the reply to a word lookup, using fragment.wordCall as the in-flight marker. Loading is
 * always hidden. A reply that arrives after wordCall is cleared is ignored. A successful reply
 * with a body either opens a one-word list page or shows a bottom sheet. The sheet binds the
 * entry, shows its pronunciations and explanation as HTML, records a long-press lookup and plays
 * the word's sound. Any other reply shows a network error toast. Every reply that is handled
 * clears wordCall.
 */
package com.zentanix.android.ui.textbook

import android.databinding.DataBindingUtil
import android.support.design.widget.BottomSheetDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import kotlinx.android.synthetic.main.item_textbook_unit_word.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WordResponseCallback(val fragment: UnitWordFragment, private val openAsPage: Boolean) : Callback<UnitWordEntry> {

    override fun onResponse(call: Call<UnitWordEntry>, response: Response<UnitWordEntry>) {
        fragment.hideLoading()
        // A null wordCall drops the reply with no UI change.
        if (fragment.wordCall== null) {
            return
        }
        if (response.isSuccessful) {
            val entry = response.body()
            // A successful but empty body shows nothing; wordCall is still cleared below.
            if (entry!=null) {
                if (openAsPage) {
                    // The parent is told to refresh before the page is pushed.
                    fragment.notifyParentRefresh()
                    //以页面显示
                    fragment.activity?.let {
                        fragment.activity?.supportFragmentManager?.beginTransaction()?.apply {
                            // The page is given a one-word list, starting at index 0, and opens its scoring sheet.
                            add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(entry), null, 0).apply {
                                // The flag is set only if newInstance created an arguments bundle.
                                arguments?.putBoolean("defaultRead", true)
                            })
                            addToBackStack(null)
                        }?.commit()
                    }
                } else {
                    //以Dialog显示
                    val dialog = BottomSheetDialog(fragment.context!!)
                    val view = LayoutInflater.from(fragment.context!!).inflate(R.layout.item_textbook_unit_word, null)
                    DataBindingUtil.bind<ItemTextbookUnitWordBinding>(view, fragment.bindingComponent)?.apply {
                        item = entry
                    }
                    view.addButton.visibility = View.VISIBLE
                    view.addButton.setOnClickListener(AddToWordBookClickListener(entry, this))
                    fragment.getViewModel(UserGlossaryModel::class.java)?.apply {
                        // Records the LONG_PRESS mode only when the view model is available.
                        recordWordMode(entry.wordId, GetWordMode.LONG_PRESS)
                    }
                    val stringBuilder = java.lang.StringBuilder()
                    view.wordTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                    view.wordTitle.onClick { v -> WordSoundPlayLambda(entry, this@WordResponseCallback).run { invoke(v!!) } }
                    // The == true check treats a null pronunciation like a blank one, so neither
                    // adds text.
                    if (entry.pronunciation?.trim()?.isNotBlank() == true) {
                        stringBuilder.append(entry.pronunciationFormat())
                    }
                    // The <br/> breaks are added even when a part is skipped, so the lines keep
                    // their places. An entry with only an explanation shows two empty lines and
                    // then the explanation.
                    stringBuilder.append("<br/>")
                    if (entry.pronunciation_eng?.trim()?.isNotBlank() == true) {
                        stringBuilder.append(entry.pronunciationEnglishFormat())
                    }
                    stringBuilder.append("<br/>")
                    if (entry.explain?.trim()?.isNotBlank() == true) {
                        stringBuilder.append(fragment.context?.getString(R.string.explain)).append("：").append(entry.explain)
                    }
                    view.layout_word.onClick { v ->
                        ShowWordCacheSearchLambda(dialog, entry, this@WordResponseCallback).run { invoke(v!!) } }
                    // fromHtml turns the <br/> tags and the pronunciation markup into styled,
                    // multi-line text.
                    view.textJsonTextView.text = Html.fromHtml(stringBuilder.toString())
                    dialog.setContentView(view)
                    dialog.show()
                    // The sound starts after the dialog is shown.
                    fragment.playAudio(entry.sound)
                }
            }
        } else {
            fragment.showToastRes(R.string.error_network)
        }
        // Cleared after any handled reply, whether it succeeded or failed.
        fragment.wordCall = null
    }

    override fun onFailure(call: Call<UnitWordEntry>, t: Throwable) {
        fragment.hideLoading()
        // No toast when wordCall is already null, which matches the early return in onResponse.
        if (fragment.wordCall != null) {
            fragment.showToastRes(R.string.error_network)
            fragment.wordCall = null
        }
    }
}
