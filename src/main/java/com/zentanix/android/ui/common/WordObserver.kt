/*
 * Turns a word-lookup resource into UI. On success it shows a full-screen dialog describing the
 * word and pauses the teaching fragment's video player; dismissing the dialog resumes playback.
 * Loading and error states go to the base fragment's progress and message methods. The dialog's
 * add button passes the entry and this observer to WordGlossaryClickListener, and the lookup is
 * recorded in UserGlossaryModel as a long-press fetch.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import kotlinx.android.synthetic.main.item_textbook_unit_word.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WordObserver<T>(private val baseFragment: BaseFragment,private val teachingFragment: YoungPlayerTeachingModeFragment) : Observer<Resource<UnitWordEntry>>
{
    /**
     * A null resource is ignored, so no progress or message call is made for it.
     */
    override fun onChanged(it: Resource<UnitWordEntry>?) {

        it?.let { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    baseFragment.hideProgress()
                    // The loop body runs exactly once. When data is present, the return below
                    // leaves the method after the dialog is shown, so the not-found message is
                    // reached only when data is null.
                    do {
                        response.data?.let { entry ->
                            val wordDialogView = LayoutInflater.from(teachingFragment.context!!).inflate(R.layout.item_textbook_unit_word, null)
                            val textBookWordDialog = android.support.v7.app.AlertDialog.Builder(teachingFragment.context!!, R.style.FullScreenTranslateDialogStyle)
                                    .setView(wordDialogView)
                                    .create()

                            val binding = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(wordDialogView,FragmentDataBindingComponent())
                            binding?.item = entry
                            wordDialogView.addButton.visibility = View.VISIBLE
                            wordDialogView.addButton.setOnClickListener(WordGlossaryClickListener(entry, this@WordObserver))
                            teachingFragment.getViewModel(UserGlossaryModel::class.java)?.recordWordMode(entry.wordId, GetWordMode.LONG_PRESS)
                            val wordDetailString = StringBuilder()

                            // The audio animation is set at the end position, which is index 2 of
                            // compoundDrawablesRelative (start, top, end, bottom). That is why the
                            // click handler reads index 2 to start the animation.
                            wordDialogView.wordTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                            wordDialogView.wordTitle.onClick {
                                ((it as? TextView)?.compoundDrawablesRelative?.get(2) as? AnimationDrawable)?.start()
                            }
                            if(entry.pronunciation.trim().isNotBlank())
                            {
                                wordDetailString.append(entry.pronunciationFormat())
                            }
                            // Both breaks are appended even when a pronunciation is blank. If an
                            // entry has only an explanation, its text starts with two empty lines.
                            wordDetailString.append("<br/>")
                            if(entry.pronunciation_eng.trim().isNotBlank())
                            {
                                wordDetailString.append(entry.pronunciationEnglishFormat())
                            }
                            wordDetailString.append("<br/>")
                            entry.explain?.trim()?.let {
                                if (it.isNotBlank()) {
                                    // Only the trimmed value is checked for blankness. The
                                    // untrimmed explain text is appended after the localized label
                                    // and a full-width colon.
                                    wordDetailString.append("${teachingFragment.context?.getString(R.string.explain)}\uff1a${entry.explain}")
                                }
                            }

                            // Dismissing first fires the dismiss listener, which resumes the
                            // video, before the word page opens in WebViewActivity.
                            wordDialogView.layout_word.onClick {
                                textBookWordDialog.dismiss()
                                WebViewActivity.start(teachingFragment.requireContext(), entry.wordId, entry.entry, WebViewActivity.MODE_WORD)
                            }
                            // fromHtml turns the appended <br/> tags into line breaks.
                            wordDialogView.textJsonTextView.text = Html.fromHtml(wordDetailString.toString())

                            // Resume the video once the word dialog is closed
                            textBookWordDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(dialog: DialogInterface?) {
                                    teachingFragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.let { it.playWhenReady = true }
                                }
                            })

                            textBookWordDialog.show()
                            // Playback is paused after show(), and the dismiss listener later sets
                            // playWhenReady back to true.
                            teachingFragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.let { it.playWhenReady = false }
                            return
                        }
                        baseFragment.showPosition(R.string.error_word_not_found)
                    } while (false)
                }
                Status.ERROR -> {
                    baseFragment.hideProgress()
                    // An error shows the same not-found message as a success with no data.
                    baseFragment.showPosition(R.string.error_word_not_found)
                }
                Status.LOADING -> baseFragment.showState(R.string.loading)
            }
        }
    }
}
