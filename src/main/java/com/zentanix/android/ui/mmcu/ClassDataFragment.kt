package com.zentanix.android.ui.mmcu

import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.google.gson.Gson
import com.sysato.mmculibrary.model.MeetJson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.LayoutWordInfoBinding
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClassDataFragment {

    /**
     * Loads one clip's detail from the response and fills the fragment's info frame. The district
     * view acts as a liveness check: if it is null, responses are dropped and no failure is shown.
     */
    class WordInfoCallback(val viewModel: HistoryUnitHomeWorkViewModel, val fragment: ClassDataFragment, val content: MeetJson.Content, val document: MeetJson.Document) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // Only failures with a non-null message produce a toast. runOnUiThread is used because
            // Toast must be shown from the main thread.
            if (viewModel.getDistrictView() != null) {
                t.message?.let { message ->
                    fragment.activity?.runOnUiThread{Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show()}
                }
            }
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            viewModel.getDistrictView()?.let { view ->
                if (response.isSuccessful) {
                    response.body()?.let {
                        // This logs the ResponseBody object, not its content, so the body stays
                        // unread for the executor below.
                        Log.e("Word info", it.toString())
                        // Parsing happens on the view model's executor so reading the body stays
                        // off the callback thread.
                        viewModel.getExecutor().execute(object : Runnable {
                            override fun run() {
                                // string() reads and closes the body, so it can only be called
                                // once per response.
                                val responseStr = it.string()
                                // Type 1 is a word entry and type 2 is an audio or video clip. Any
                                // other value leaves the info frame untouched.
                                when (content.clip_classtp) {
                                    1 -> {
                                        // Cleared first so that a repeated response does not stack
                                        // a second word layout.
                                        fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).removeAllViews()
                                        val wordInfo = Gson().fromJson(responseStr, UnitWordEntry::class.java)
                                        // Inflated with attachToRoot false and added by hand
                                        // below. bind() may return null, which skips the whole
                                        // word branch.
                                        val binding = DataBindingUtil.bind<LayoutWordInfoBinding>(LayoutInflater.from(fragment.context).inflate(R.layout.layout_word_info, fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout), false))
                                        if (binding != null) {
                                            fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).addView(binding.root)
                                            binding.item = wordInfo
                                            // An empty pronunciation still renders the label
                                            // followed by "//", because the slashes are always
                                            // added.
                                            val pronunciationEng = fragment.getString(R.string.pronunciation_english) + ":\r\n/" + Html.fromHtml(if (TextUtils.isEmpty(wordInfo.pronunciation_eng)) "" else wordInfo.pronunciation_eng) + "/"
                                            val spannableString = SpannableString(pronunciationEng)
                                            binding.engPronunciation.text = spannableString
                                            val pronunciation = fragment.getString(R.string.pronunciation) + ":\r\n/" + Html.fromHtml(if (TextUtils.isEmpty(wordInfo.pronunciation)) "" else wordInfo.pronunciation) + "/"
                                            val pronunciationSpan = SpannableString(pronunciation)
                                            binding.pronunciation.text = pronunciationSpan
                                            val frontFragment = BookUnitWordThumbnailFragment.newInstance(wordInfo.getFrontVideoUrl(), R.drawable.front_usa, (wordInfo.frontUrl()))
                                            val sideFragment = BookUnitWordThumbnailFragment.newInstance(wordInfo.getSideVideoUrl(), R.drawable.side_usa, wordInfo.sideUrl())
                                            val engFrontFragment = BookUnitWordThumbnailFragment.newInstance(wordInfo.getEngFrontVideoUrl(), R.drawable.front, (wordInfo.engFrontUrl()))
                                            val engSideFragment = BookUnitWordThumbnailFragment.newInstance(wordInfo.getEngSideVideoUrl(), R.drawable.side, wordInfo.engSideUrl())
                                            val transaction = fragment.childFragmentManager.beginTransaction()
                                            transaction
                                                    .replace(binding.frontVideoFrame.id, frontFragment)
                                                    .replace(binding.sideVideoFrame.id, sideFragment)
                                                    .replace(binding.engFrontVideoFrame.id, engFrontFragment)
                                                    .replace(binding.engSideVideoFrame.id, engSideFragment)
                                                    .commit()
                                            binding.explainRecyclerView.layoutManager = ExplainLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false, binding, wordInfo, this)
                                            val displayMetrics = DisplayMetrics()
                                            fragment.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                                            val explainAdapter = ClassDetailFragment.ExplainAdapter(wordInfo, displayMetrics)
                                            binding.explainRecyclerView.adapter = explainAdapter
                                            binding.explainRecyclerView.isNestedScrollingEnabled = false
                                            // A single mutable index shared by the snap helper and
                                            // both arrow listeners, so swiping and tapping agree
                                            // on the current explanation. It starts at the first
                                            // item.
                                            val position = Ref.IntRef()
                                            position.element = 0
                                            SnapPositionHelper(position).attachToRecyclerView(binding.explainRecyclerView)
                                            if (wordInfo.moreExplainList != null) {
                                                explainAdapter.setNewData(wordInfo.moreExplainList)
                                                // The arrows appear only when there is more than one
                                                // explanation. With one explanation, or none, they
                                                // are hidden.
                                                binding.previewExplain.visibility = (if (wordInfo.moreExplainList!!.size > 1) View.VISIBLE else View.GONE)
                                                binding.nextExplain.visibility = (if (wordInfo.moreExplainList!!.size > 1) View.VISIBLE else View.GONE)
                                                binding.nextExplain.setOnClickListener(NextClickListener(wordInfo.moreExplainList!!, explainAdapter, position, binding, wordInfo, this))
                                                binding.previewExplain.setOnClickListener(PreviousClickListener(wordInfo.moreExplainList!!, explainAdapter, position, binding, wordInfo, this))
                                            }
                                            // The saved state belongs to the clip whose clipid
                                            // equals currentclip_id, and its last action is the
                                            // most recent one.
                                            val clip = document.clips?.firstOrNull { clip ->
                                                clip.clipid == content.currentclip_id
                                            }
                                            clip?.let { theClip ->

                                                val action = theClip.actions?.lastOrNull()
                                                action?.let { hisAction ->
                                                    val currentTime = System.currentTimeMillis()
                                                    // playpos and timestamp are in milliseconds, the
                                                    // same unit as currentTimeMillis.
                                                    var currentPos = hisAction.playpos
                                                    // Advance the saved position by the time elapsed since the action was recorded
                                                    if (hisAction.timestamp ?: 0L > 0 && currentTime - hisAction.timestamp!! > 5000) {
                                                        // For example, a playpos of 1000 recorded 8000 ms
                                                        // ago resumes at 9000. A gap of 5000 ms or less is
                                                        // not added.
                                                        currentPos = (currentPos ?: 0L) + (currentTime - hisAction.timestamp!!)
                                                    }
                                                    // A negative position skips playback entirely.
                                                    if ((currentPos ?: 0L) >= 0) {
                                                        // Ids "0" to "3" follow the order of the thumbnails
                                                        // above: front, side, English front, English side.
                                                        // Any other id plays nothing.
                                                        when (content.currentclip_id) {
                                                            "0" -> {
                                                                fragment.playVideo(wordInfo.getFrontVideoUrl(), binding.engPronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                            "1" -> {
                                                                fragment.playVideo(wordInfo.getSideVideoUrl(), binding.pronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                            "2" -> {
                                                                fragment.playVideo(wordInfo.getEngFrontVideoUrl(), binding.engPronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                            "3" -> {
                                                                fragment.playVideo(wordInfo.getEngSideVideoUrl(), binding.engPronunciation.text, currentPos
                                                                        ?: 0, hisAction.playstat ?: false)
                                                            }
                                                        }
                                                    }
                                                }
                                            } ?: run {
                                                // When no clip matches currentclip_id, any open
                                                // media dialog is closed instead of resuming.
                                                fragment.mediaDialog?.dismiss()
                                            }
                                        }
                                    }
                                    2 -> {
                                        val audioResponse = Gson().fromJson(responseStr, ClipFileEntry::class.java)
                                        audioResponse.setFilename(content.clip_baseurl)
                                        // True when currentclip_id is null or empty. In that case
                                        // a preview is shown instead of a player.
                                        if (content.currentclip_id?.isEmpty() != false) {
                                            val transaction = fragment.childFragmentManager.beginTransaction()
                                            // commitNowAllowingStateLoss applies the preview at
                                            // once and does not throw if the fragment's state was
                                            // already saved.
                                            transaction.replace(fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id, ClipPreviewFragment.newInstance("${audioResponse.clipid}", audioResponse.getClipTitle()
                                                    ?: "", audioResponse.getClipPic()
                                                    ?: "").also { clipPreviewFragment ->
                                                clipPreviewFragment.setClipListener(ClipSelectionCallback(audioResponse, this))
                                                clipPreviewFragment.setPlaybackCallback(object : BaseFragment.PlaybackListener {
                                                    override fun onPlaybackStateChanged(isPlaying: Boolean, position: Long, isComplete: Boolean) {
                                                        // Playback state codes: 5 means complete, 2 means
                                                        // playing, and 4 means anything else. Completion is
                                                        // checked first, so it wins even while isPlaying is
                                                        // true.
                                                        fragment.saveClipPlayback(document, content, audioResponse, isPlaying, when {
                                                            isComplete -> 5
                                                            isPlaying -> 2
                                                            else -> 4
                                                        }, position)
                                                    }
                                                })

                                            }).commitNowAllowingStateLoss()
                                        } else {
                                            // The extension match ignores case, so ".MP3" also
                                            // opens the text view. Every other extension goes to
                                            // the video player.
                                            if (content.clip_baseurl.endsWith(".mp3", true)) {
                                                val text = BookUnitTextFragment.FACTORY.createFragment(BookUnit("", "", "", 0, 0, "", "", 0, true), audioResponse, false).also {
                                                    // The text fragment is created with playback turned
                                                    // off.
                                                    it.setCanPlay(false)
                                                }
                                                val transaction = fragment.childFragmentManager.beginTransaction()
                                                // The audio URL is used as the fragment tag, so the
                                                // fragment can be looked up by its URL.
                                                transaction.replace(fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id, text, audioResponse.getAudioUrl()).commit()
                                            } else {
                                                val videoFragment = UnitDailyVideoPlayFragment.newInstance(UnitMaterial(0, "", "", ""), audioResponse, false, false).also { playFragment ->
                                                    playFragment.arguments?.putInt("speech", 1)

                                                    // Playback waits for the user. Only the callback
                                                    // below reports state changes.
                                                    playFragment.setAutoPlay(false)
                                                    playFragment.setPlaybackCallback(object : BaseFragment.PlaybackListener {
                                                        override fun onPlaybackStateChanged(isPlaying: Boolean, position: Long, isComplete: Boolean) {
                                                            fragment.saveClipPlayback(document, content, audioResponse, isPlaying, when {
                                                                isComplete -> 5
                                                                isPlaying -> 2
                                                                else -> 4
                                                            }, position)
                                                        }
                                                    })
                                                }
                                                val transaction = fragment.childFragmentManager.beginTransaction()
                                                transaction.replace(fragment.requireView().findViewById<FrameLayout>(R.id.infoFrameLayout).id, videoFragment, audioResponse.getAudioUrl()).commit()
                                            }
                                        }
                                    }
                                }


                            }

                        })
                    }


                } else {
                    Log.e("Word info failed", view.toString())
                    // Uses the HTTP status message. If the activity is gone, nothing is shown.
                    fragment.activity?.runOnUiThread{Toast.makeText(fragment.context, response.message(), Toast.LENGTH_LONG).show()}
                }
            }
        }
    }

}
