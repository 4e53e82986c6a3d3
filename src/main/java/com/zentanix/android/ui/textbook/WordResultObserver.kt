/*
 * Displays a looked-up word from a Resource as a bottom sheet over the playing video. On success
 * with data it builds the sheet from item_textbook_unit_word, records a long-press lookup, pauses
 * the player, and resumes it when the sheet is dismissed; tapping the word layout swaps the sheet
 * for a DefinitionDialogFragment. Progress and messages go through fragment, while context, views,
 * player and view model come from parent.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AppCompatActivity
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
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import android.databinding.DataBindingUtil
import kotlinx.android.synthetic.main.item_textbook_unit_word.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WordResultObserver(private val fragment: BaseFragment, private val parent: UnitDailyVideoPlayFragment) : Observer<Resource<UnitWordEntry>> {
    override fun onChanged(it: Resource<UnitWordEntry>?) {
        showWordResult(it)
    }

    private fun showWordResult(it: Resource<UnitWordEntry>?) {
        // A null resource yields a null status and falls into the empty else branch, changing
        // nothing.
        when (it?.status) {

            Status.SUCCESS -> {
                fragment.hideProgress()
                val word = it?.data
                if (word != null) {
                    // context!! throws if parent has been detached by the time the result arrives.
                    val dialog = BottomSheetDialog(parent.context!!)
                    val view = LayoutInflater.from(parent.context!!)
                        .inflate(R.layout.item_textbook_unit_word, null)
                    val binding =
                        DataBindingUtil.bind<ItemTextbookUnitWordBinding>(
                            view,
                            FragmentDataBindingComponent()
                        )
                    // Data binding fills the word fields; the HTML text block below is set by
                    // hand.
                    binding?.item = word

                    view.addButton.visibility = View.VISIBLE

                    view.addButton.setOnClickListener(
                        AddWordClickListener(word, parent)
                    )

                    val viewModel = parent.getViewModel(UserGlossaryModel::class.java)
                    // Skipped when no UserGlossaryModel is returned; otherwise logs this word as
                    // found by long press.
                    viewModel?.recordWordMode(word.wordId, GetWordMode.LONG_PRESS)

                    val sb = StringBuilder()

                    // Arguments run start, top, end, bottom, so the audio animation sits after the
                    // title text.
                    view.wordTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.audio_animation,
                        0
                    )

                    view.wordTitle.onClick {
                        // Plays the word's sound; its speaker animates until the sound ends.
                        WordSoundSuspendLambda(parent, view, word)
                    }

                    if (!word.pronunciation.isNullOrBlank()) {

                        sb.append(word.pronunciationFormat())

                    }

                    // Both line breaks are added unconditionally; with only explain set, the text
                    // starts with two empty lines.
                    sb.append("<br/>")

                    if (!word.pronunciation_eng.isNullOrBlank()) {

                        sb.append(word.pronunciationEnglishFormat())

                    }

                    sb.append("<br/>")

                    if (!word.explain.isNullOrBlank()) {
                        // With a null context the label portion renders as the text null.
                        sb.append("${parent.context?.getString(R.string.explain)}：${word.explain}")
                    }

                    view.layout_word.onClick {
                        // Dismissing fires the listener set below, so playback resumes as the
                        // definition dialog opens.
                        dialog.dismiss()
                        val builder =
                            DefinitionDialogFragment.Builder(word.word, word.wordId ?: "")
                        builder.titleAlignment = TextView.TEXT_ALIGNMENT_TEXT_START

                        // The audio definition uses word.sound and is marked localized; the video
                        // one uses FrontVideoUrl, empty when null.
                        builder.addDefinition(
                            builder.newDefinition()
                                .mode(DefinitionDialogFragment.Definition.AUDIO_MODE)
                                .word(word.word ?: "")
                                .url(word.sound)
                                .localized(true)
                                .build()
                        )

                        builder.addDefinition(
                            builder.newDefinition()
                                .mode(DefinitionDialogFragment.Definition.VIDEO_MODE)
                                .word(word.word ?: "")
                                .url(word.FrontVideoUrl ?: "")
                                .build()
                        )

                        (parent.activity as? AppCompatActivity)?.apply {
                            // Nothing is shown unless the activity is an AppCompatActivity.
                            builder.build().show(this.supportFragmentManager, "word")
                        }
                    }

                    val textView = view.textJsonTextView
                    textView.text = Html.fromHtml(sb.toString())
                    dialog.setContentView(view)

                    // Registered before show, so every dismissal, by any route, restarts playback.
                    dialog.setOnDismissListener {
                        parent.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = true
                    }
                    dialog.show()

                    // Pausing after show keeps the video still while the sheet covers it.
                    parent.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = false

                } else {
                    // A successful response without data is reported the same way as an error.
                    fragment.showPosition(R.string.error_word_not_found)
                }
            }
            Status.ERROR -> {
                fragment.hideProgress()
                fragment.showPosition(R.string.error_word_not_found)
            }
            // Loading only shows a state message; hideProgress runs on SUCCESS and ERROR.
            Status.LOADING -> {
                fragment.showState(R.string.loading)
            }
            else -> {
            }
        }

    }

}
