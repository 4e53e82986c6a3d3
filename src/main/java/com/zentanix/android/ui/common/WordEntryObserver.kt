/*
 * Shows the outcome of a word lookup made during video playback: a loading state, a not-found
 * message, or a full-screen dialog about the word. On success the dialog is bound to the entry,
 * the lookup is recorded as a long press, and an HTML block of pronunciations and explanation is
 * filled in. Playback pauses once the dialog shows and resumes on any dismissal. From the dialog
 * the word can be posted to the user's word book or opened in a search page.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import android.databinding.DataBindingUtil
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

import kotlinx.android.synthetic.main.item_textbook_unit_word.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call

/**
 * baseFragment handles progress and messages. youngFragment supplies the context, the player view,
 * view models, the clip list and the fragment manager.
 */
class WordEntryObserver(private val baseFragment: BaseFragment, private val youngFragment: YoungPlayerFragment) : Observer<Resource<UnitWordEntry?>> {
    /**
     * Null resources are dropped here, so showWordResult only receives non-null values from this
     * path.
     */
    override fun onChanged(it: Resource<UnitWordEntry?>?) {
        it?.let {
            showWordResult(it)
        }
    }

    fun showWordResult(result:Resource<UnitWordEntry?>?) {
        result?.let{
            when(it.status){
                Status.SUCCESS -> {
                    baseFragment.hideProgress()
                    // The ?: fallback runs only when data is null, because this block ends in an
                    // assignment and so always yields Unit.
                    it.data?.let {
                        // The entry is kept under its own name because the later lambdas rebind it
                        // to the view model.
                        val entry = it
                        // context!! throws if the fragment is detached. The view is inflated with
                        // no parent and handed to the dialog.
                        val view = LayoutInflater.from(youngFragment.context!!).inflate(com.zentanix.android.R.layout.item_textbook_unit_word,null)
                        val dialog = AlertDialog.Builder(youngFragment.context!!,com.zentanix.android.R.style.FullScreenTranslateDialogStyle)
                                .setView(view)
                                .create()


                        val binding: ItemTextbookUnitWordBinding? = DataBindingUtil.bind(view,FragmentDataBindingComponent())
                        binding?.item = it
                        view.addButton.visibility = View.VISIBLE;
                        view.addButton.setOnClickListener{
                            val viewModel = youngFragment.getViewModel(UserGlossaryModel::class.java)
                            // When no UserGlossaryModel is available, the tap does nothing. Inside
                            // this block, it refers to the view model.
                            viewModel?.let {
                                val wordId = entry.wordId
                                // The source name is a fixed prefix plus the current clip's title,
                                // so clipIndex must be a valid index into clips at tap time.
                                val Note = "启蒙-${youngFragment.clips[youngFragment.clipIndex].clip_title}"
                                val list = ArrayList<Glossary>()
                                val word = Glossary()
                                word.wordId = wordId
                                word.sourceName = Note
                                list.add(word)
                                // The overrides fetch every time, read an empty string from
                                // loadFromDb and discard the call result, so nothing is kept
                                // locally. Each tap builds a new resource and attaches a new
                                // observer tied to youngFragment's lifecycle.
                                object : NetworkBoundResource<String, String>(it.appExecutors){
                                    override fun saveCallResult(item: String) {
                                        //do nothing
                                    }

                                    override fun shouldFetch(data: String?): Boolean {
                                        return true
                                    }

                                    override fun loadFromDb(): String {
                                        return ""
                                    }

                                    override fun createCall(): Call<ApiResponse<String>> {
                                        // The request body is a JSON array holding the single
                                        // Glossary built above, with its wordId and sourceName.
                                        val json = Gson().toJson(list)
                                        return it.apiHelper.addWordToUserWordBook(json)
                                    }

                                }.asLiveData().observe(youngFragment,object : Observer<Resource<String>?> {
                                    override fun onChanged(it: Resource<String>?) {
                                        it?.let {
                                            // Both error and success show the server message when
                                            // one is present. Loading is ignored.
                                            when(it.status){
                                                Status.ERROR->{
                                                    it.message?.let{ message -> youngFragment.showMessage(message)}
                                                }
                                                Status.SUCCESS->{
                                                    it.message?.let{ message -> youngFragment.showMessage(message)}
                                                }
                                                else->{
                                                    //do nothing
                                                }
                                            }
                                        }
                                    }
                                })
                            }
                        }
                        val viewModel = youngFragment.getViewModel(UserGlossaryModel::class.java)
                        // This is recorded each time a dialog is shown, whether or not the word is
                        // later added.
                        viewModel?.recordWordMode(it.wordId, GetWordMode.LONG_PRESS)


                        // Sections are separated by fixed line breaks that are added even when a
                        // pronunciation is blank. With only an explanation present, the text
                        // starts with two empty lines.
                        val wordInfoText = StringBuilder("")

                        view.wordTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.zentanix.android.R.drawable.audio_animation, 0)
                        view.wordTitle.onClick {
                        }

                        if (it.pronunciation.trim().isNotBlank()) {
                            wordInfoText.append(it.pronunciationFormat())
                        }

                        wordInfoText.append("<br/>")

                        if (it.pronunciation_eng.trim().isNotBlank()) {
                            wordInfoText.append(it.pronunciationEnglishFormat())
                        }
                        wordInfoText.append("<br/>")


                        // explain may be null. Trimming through ?. keeps the null, and
                        // isNullOrBlank treats it as absent.
                        if(!it.explain?.trim().isNullOrBlank()){
                            wordInfoText.append("${youngFragment.context?.getString(com.zentanix.android.R.string.explain)}：${it.explain}")
                        }

                        val textView = view.layout_word
                        // Dismissing first also runs the dismiss listener, so playback resumes
                        // before the search fragment replaces main_content and is added to the
                        // back stack.
                        textView.onClick {
                            dialog.dismiss()
                            youngFragment.activity?.supportFragmentManager?.beginTransaction()?.replace(com.zentanix.android.R.id.main_content, WordCacheSearchFragment.newInstance(entry))?.addToBackStack(null)?.commit()
                        }

                        view.textJsonTextView.text = Html.fromHtml(wordInfoText.toString())
                        // This listener is set before show, so every way of closing the dialog,
                        // including a tap on the word layout, restarts playback.
                        dialog.setOnDismissListener {
                            youngFragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = true
                        }
                        dialog.show()
                        // Playback is paused after show. If the fragment has no view or the player
                        // is missing, nothing is paused.
                        youngFragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = false
                    }?: baseFragment.showPosition(com.zentanix.android.R.string.error_word_not_found)
                }
                // A failed lookup hides progress and shows the same message as a successful result
                // with no data.
                Status.ERROR -> {
                    baseFragment.hideProgress()
                    baseFragment.showPosition(com.zentanix.android.R.string.error_word_not_found)
                }
                Status.LOADING->{
                    baseFragment.showState(com.zentanix.android.R.string.loading)
                }
                else->{
                    //Do Nothing
                }
            }
        }
    }

}
