package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.graphics.drawable.AnimationDrawable
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListenDetailPlayFragment {

    /**
     * Holds the fragment so the response can drive its UI; a response only counts while
     * fragment.wordCall is non-null.
     */
    class WordResponseCallback(val fragment:ListenDetailPlayFragment): Callback<UnitWordEntry> {
        override fun onResponse(call: Call<UnitWordEntry>, response: Response<UnitWordEntry>) {
            // Runs before the wordCall check, so the progress indicator is hidden even for a
            // response whose request was already cleared.
            fragment.hideProgress()
            // A null wordCall means the request was dropped, so its late response shows no dialog
            // and no error.
            if (fragment.wordCall != null) {
                if (response.isSuccessful) {
                    val entry = response.body()
                    if (entry != null) {
                        val dialog = BottomSheetDialog(fragment.context!!)
                        val view = LayoutInflater.from(fragment.context!!).inflate(R.layout.item_textbook_unit_word, null)
                        DataBindingUtil.bind<ItemTextbookUnitWordBinding>(view, FragmentDataBindingComponent())?.let { binding ->
                            binding.item = entry
                        }

                        val addBtn = view.findViewById<ImageButton>(R.id.addButton)
                        addBtn.visibility = View.VISIBLE
                        view.findViewById<ImageButton>(R.id.addButton).setOnClickListener(
                                AddWordClickListener(
                                        entry,
                                        this
                                )
                        )

                        // Record a long-press entry-mode.
                        fragment.getViewModel(UserGlossaryModel::class.java)?.recordWordMode(entry.wordId, GetWordMode.LONG_PRESS)

                        val detailBuffer = StringBuilder()

                        // Puts the audio animation in the end slot; the click handler below reads
                        // it back as compoundDrawables[2].
                        view.findViewById<TextView>(R.id.wordTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                        view.findViewById<TextView>(R.id.wordTitle).onClick {
                            val voiceIcon = view.findViewById<TextView>(R.id.wordTitle).compoundDrawables[2] as AnimationDrawable
                            voiceIcon.start()
                            // The finish callback may not run on the UI thread, so the icon is
                            // reset through runOnUiThread, and skipped once the activity is gone.
                            fragment.speaker.say(entry.word ?: "", {
                                fragment.activity?.runOnUiThread {
                                    voiceIcon.stop();
                                    DrawableCompat.setTint(voiceIcon.current, ContextCompat.getColor(fragment.context!!, R.color.colorTextPrimary))
                                    // Frame 2 is the resting frame after playback; the tint
                                    // applies to the frame shown when stop() is called.
                                    voiceIcon.selectDrawable(2)
                                }
                            })

                        }
                        if (!entry.pronunciation.isNullOrBlank()) {
                            detailBuffer.append(entry.pronunciationFormat())
                        }
                        // The break is always added, so the explanation keeps its line even when a
                        // pronunciation is blank; with no pronunciation at all the text starts
                        // with an empty line.
                        detailBuffer.append("<br/>")
                        if (!entry.pronunciation_eng.isNullOrBlank()) {
                            detailBuffer.append(entry.pronunciationEnglishFormat())
                        }
                        detailBuffer.append("<br/>")
                        if (!entry.explain.isNullOrBlank()) {
                            detailBuffer.append(
                                    "${fragment.context?.getString(R.string.explain)}${"："}${entry.explain}"
                            )
                        }


                        view.findViewById<CardView>(R.id.layout_word).onClick {

                            dialog.dismiss()


                        }

                        view.findViewById<AppCompatTextView>(R.id.textJsonTextView).text =
                                Html.fromHtml(detailBuffer.toString())

                        dialog.setContentView(view)
                        dialog.show()
                        // Audio is paused only if it is playing; the play button is reset to its
                        // play icon and unselected state so it matches the paused player.
                        if (fragment.player?.playWhenReady == true){
                            fragment.pausePlayback()
                            fragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.setImageResource(R.drawable.ic_play)
                            fragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.isSelected = false
                        }

                    }
                } else {
                    fragment.showPosition(R.string.error_word_not_found)
                }
                // Clears the request once it is handled, whether or not a body came back.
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

        /**
         * Keeps the callback to reach its fragment for the view model and messages.
         */
        class AddWordClickListener(private val entry: UnitWordEntry, private val cb: WordResponseCallback) : View.OnClickListener {
            override fun onClick(v: View) {
                cb.fragment.getViewModel(UserGlossaryModel::class.java)?.let {
                    // The API takes a JSON array, so even a single word is sent as a one-element
                    // list.
                    val wordListSub = arrayListOf(Glossary().also { glossary ->
                        glossary.wordId = entry.wordId
                        glossary.sourceName = "真题听力"
                    })
                    // shouldFetch is always true and saveCallResult stores nothing, so every tap
                    // posts to the server and only the status is used.
                    object : NetworkBoundResource<String, String>(it.appExecutors) {
                        override fun saveCallResult(item: String) {
                        }

                        override fun shouldFetch(data: String?): Boolean {
                            return true
                        }

                        override fun defaultValue(): String {
                            return ""
                        }

                        override fun createCall(): Call<ApiResponse<String>> {
                            return it.apiHelper.addWordToUserWordBook(Gson().toJson(wordListSub))
                        }
                    }.asLiveData().observe(cb.fragment, Observer {
                        when (it?.status) {
                            Status.SUCCESS -> {
                                it.message?.let { it1 -> cb.fragment.showMessage(it1) }
                            }
                            Status.ERROR -> {
                                it.message?.let { it1 ->
                                    cb.fragment.showMessage(it1)
                                }
                            }
                        }
                    })
                }
            }
        }


    }

}
