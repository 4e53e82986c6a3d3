/*
 * Shows the detail page for one vocabulary word and starts its listening tests. onViewCreated
 * calls loadWords, which fetches the word by id. On success it stores wordEntry and calls
 * loadVobHistory, which inserts or refreshes a local history row on a background thread and then
 * calls renderWordDetails on the UI thread. renderWordDetails picks a video or image child
 * fragment for the content card and wires the buttons that open the word list, the tests and the
 * config screen. Before opening any of these over this screen it pauses the shared videoFragment,
 * and the fragment's own onResume and onPause are forwarded to it.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExplainEntry
import com.zentanix.android.data.api.model.SMKEnglishVobHistory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.api.model.WordExplainTag
import com.zentanix.android.data.api.model.WordExplainTagCache
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SmartVocabularyLearningFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var database: AppDatabase

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_smart_vocabulary_learning,
            container,
            false
        )
    }

    /**
     * Passed unchanged to both listen test fragments and stored on newly inserted history rows.
     */
    var topicId: Int = 0

    /**
     * Chooses which ExplainEntry in wordEntry.explainList supplies the video and images; it is
     * compared as a string against worddetailid.
     */
    private var wordDetailId: Int = 0

    /**
     * Used to fetch the word, to find its history row and as the word id given to the listen-write
     * test.
     */
    private var wordId: Int = 0

    /**
     * Every word of the list this word came from; renderWordDetails splits it into the current
     * word and the others.
     */
    private var vobWords = ArrayList<VobWord>()

    /**
     * Holds the per-user grade under "<userId>-smkLearnGrade", the tag cache JSON under
     * "GetWordExplainTags" and one boolean per explain tag keyed by getSharedId.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Stays null until renderWordDetails runs, so every lifecycle and pause call on it uses a safe
     * call.
     */
    var videoFragment: SMKWordVideoPlayFragment? = null

    /**
     * First element of the fetch result; null when the server returns an empty or missing list.
     */
    var wordEntry: UnitWordEntry? = null

    var videoListVisible = true

    companion object Factory {
        /**
         * Arguments travel in a Bundle so they survive recreation; the word list goes in as
         * Serializable and is read back with an unchecked cast in onCreate.
         */
        fun newInstance(
            topicId: Int,
            wordId: Int,
            wordDetailId: Int,
            vobWordList: ArrayList<VobWord>
        ): SmartVocabularyLearningFragment {
            val fragment = SmartVocabularyLearningFragment()
            val bundle = Bundle()
            bundle.putInt("topicId", topicId)
            bundle.putInt("wordId", wordId)
            bundle.putInt("wordDetailId", wordDetailId)
            bundle.putSerializable("vobWordList", vobWordList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! calls require the fragment to be built through newInstance, and getInt yields 0
        // for any missing key.
        topicId = arguments!!.getInt("topicId")
        wordDetailId = arguments!!.getInt("wordDetailId")
        wordId = arguments!!.getInt("wordId")
        vobWords = arguments!!.getSerializable("vobWordList") as ArrayList<VobWord>
        sharedPreferences =
            context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
    }

    /**
     * The lookup runs off the main thread because it uses database DAO calls. Rendering then
     * returns to the UI thread, and is skipped if the fragment has detached or lost its view by then.
     */
    fun loadVobHistory() {
        // With no user, the safe call gives null and toString turns it into the text "null", so
        // history rows and the grade key use that text; the grade falls back to -1 when none is
        // saved.
        val userId = user?.userid.toString()
        val grade = sharedPreferences.getInt("$userId-smkLearnGrade", -1)
        doAsync {
            val vobHistory =
                queryVobHistory(grade, userId)
            // A row matching wordId, grade and userId only gets a new updateTime, so its
            // createTime and stored detail id keep their first values.
            if (vobHistory != null) {
                vobHistory.updateTime = System.currentTimeMillis().toString()
                updateVobHistory(vobHistory)
            } else {
                // createTime and updateTime come from two separate clock reads, so they can differ
                // by a millisecond.
                val smkEnglishVobHistory = SMKEnglishVobHistory()
                smkEnglishVobHistory.vobDetailId = wordDetailId
                smkEnglishVobHistory.vobWordId = wordId
                smkEnglishVobHistory.createTime = System.currentTimeMillis().toString()
                smkEnglishVobHistory.updateTime = System.currentTimeMillis().toString()
                smkEnglishVobHistory.grade = grade
                smkEnglishVobHistory.userId = userId
                smkEnglishVobHistory.topicId = topicId
                insertVobHistory(smkEnglishVobHistory)
            }
            activity?.runOnUiThread {
                if (view != null) renderWordDetails()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // The error layout's click listener retries this same fetch.
        loadWords()
        view!!.findViewById<View>(R.id.layout_error)
            .setOnClickListener {
                loadWords()
            }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }

    }

    /**
     * Each call looks the views up again, so it needs the fragment's view to exist; the label
     * switches between two fixed strings.
     */
    private fun showVideoTypeList(boolean: Boolean) {
        if (boolean) {
            view!!.findViewById<LinearLayout>(R.id.videoTypeListLayout).visibility =
                View.VISIBLE
            view!!.findViewById<TextView>(R.id.showVideoTypeListText).text = "收起"
        } else {
            view!!.findViewById<LinearLayout>(R.id.videoTypeListLayout).visibility =
                View.GONE
            view!!.findViewById<TextView>(R.id.showVideoTypeListText).text = "展开"
        }
    }


    private fun renderWordDetails() {
        // The !! on the parsed result makes a stored, parseable tag cache a precondition of
        // rendering.
        val text = sharedPreferences?.getString("GetWordExplainTags", "")
        val wordExplainTagCache = Gson().fromJson(text, WordExplainTagCache::class.java)
        // This must come before filterPlayableTags: tags seen for the first time are saved as
        // enabled, so they count as playable right away.
        cacheExplainTags(wordExplainTagCache!!)

        //word content
        val wordNameText: TextView = view!!.findViewById(R.id.wordNameText)
        wordNameText.text = wordEntry?.wordName
        var worddetail: ExplainEntry? = null
        // If several entries share the id, the last one wins; if none match, worddetail stays null
        // and the null-safe reads below fall through to their defaults.
        wordEntry?.explainList?.forEach {
            if (it.worddetailid == wordDetailId.toString()) {
                worddetail = it
            }
        }

        // Any enabled, playable explain tags give a playlist; otherwise the player gets the chosen
        // entry's single video as a string.
        val filteredPlayList = filterPlayableTags(wordExplainTagCache)
        videoFragment = if (filteredPlayList.size > 0) {
            SMKWordVideoPlayFragment.newInstance(
                filteredPlayList,
                true,
                false
            )
        } else {
            SMKWordVideoPlayFragment.newInstance(
                worddetail?.video.toString(),
                true,
                false
            )
        }
        // Only one banner image is used: the entry's img first, then its wordfilename, then the
        // word's own image.
        val bannerImages = if (!worddetail?.img.isNullOrBlank()) {
            arrayListOf(worddetail?.img.toString())
        } else if (!worddetail?.wordfilename.isNullOrBlank()) {
            arrayListOf(worddetail?.wordfilename.toString())
        } else {
            arrayListOf(wordEntry?.image.toString())
        }
        val smkSynchronousLearningBannerFragment =
            SMKSynchronousLearningBannerFragment.newInstance(bannerImages)
        // Both buttons swap the content card between the same two child fragment instances built
        // above.
        view!!.findViewById<LinearLayout>(R.id.videoButton).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.smkSynchronousLearningContentCard,
                    videoFragment!!
                )
                .commit()
        }
        view!!.findViewById<LinearLayout>(R.id.imageButton).setOnClickListener {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.smkSynchronousLearningContentCard,
                    smkSynchronousLearningBannerFragment
                ).commit()
        }
        // The first card depends only on worddetail.video and not on the tag playlist, so a blank
        // video hides the video button and shows the banner even when tags are playable.
        if (worddetail?.video.isNullOrBlank()) {
            view!!.findViewById<LinearLayout>(R.id.videoButton).visibility =
                View.GONE
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.smkSynchronousLearningContentCard,
                    smkSynchronousLearningBannerFragment
                )
                .commit()
        } else {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.smkSynchronousLearningContentCard,
                    videoFragment!!
                ).commit()
        }
        showVideoTypeList(videoListVisible)
        //word card click
        view!!.findViewById<LinearLayout>(R.id.wordCard).setOnClickListener {
            // When wordEntry is null, the click only pauses the video.
            videoFragment?.onPause()
            wordEntry?.let { entry ->
                fragmentManager!!.beginTransaction()
                    .replace(
                        R.id.main_content,
                        BookUnitWordListFragment.newInstance(
                            arrayListOf(entry),
                            null,
                            0
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }

        //three test levels
        val listenTestWords = ArrayList<UnitWordEntry>()
        // wordsInSpelling becomes the current word and listenTestWords gets all the others; if
        // wordEntry is null, no id matches, so all words land in listenTestWords and
        // wordsInSpelling stays empty.
        val wordsInSpelling = UnitWordEntry()
        for (word in vobWords) {
            if (this.wordEntry?.wordId != word.word_id.toString()) {
                val unitWord = UnitWordEntry()
                unitWord.wordId = word.word_id.toString()
                unitWord.wordName = word.word
                listenTestWords.add(unitWord)
            } else {
                wordsInSpelling.wordId = word.word_id.toString()
                wordsInSpelling.wordName = word.word
            }
        }
        // All three levels share the same two word lists built once per render.
        view!!.findViewById<RelativeLayout>(R.id.listenLevel1Test).setOnClickListener {
            startListenTest(1, listenTestWords, wordsInSpelling)

        }
        view!!.findViewById<RelativeLayout>(R.id.listenLevel2Test).setOnClickListener {
            startListenTest(2, listenTestWords, wordsInSpelling)
        }
        view!!.findViewById<RelativeLayout>(R.id.listenLevel3Test).setOnClickListener {
            startListenTest(3, listenTestWords, wordsInSpelling)
        }

        view!!.findViewById<RelativeLayout>(R.id.listenWriteLevel1Test)
            .setOnClickListener {
                startListenWriteTest(1)
            }
        view!!.findViewById<RelativeLayout>(R.id.listenWriteLevel2Test)
            .setOnClickListener {
                startListenWriteTest(2)
            }
        view!!.findViewById<RelativeLayout>(R.id.listenWriteLevel3Test)
            .setOnClickListener {
                startListenWriteTest(3)
            }
        //show/hide video play type list
        view!!.findViewById<TextView>(R.id.showVideoTypeListText).setOnClickListener {
            // The flag is a field, so the chosen state is reapplied by showVideoTypeList on every
            // render.
            videoListVisible = !videoListVisible
            showVideoTypeList(videoListVisible)
        }
        // The config screen is added over this one under a named back stack entry, so this view
        // stays underneath and the video is paused first.
        view!!.findViewById<ImageView>(R.id.configButton).setOnClickListener {
            videoFragment?.onPause()
            fragmentManager?.beginTransaction()
                ?.add(
                    R.id.main_content,
                    SMKWordsExplainConfigFragment.newInstance()
                )
                ?.addToBackStack("SmartLearningV2Fragment")
                ?.commit()
        }
    }

    /**
     * The test is added, not replaced, so this screen stays alive below it; the explicit pause
     * stops the video from playing behind the test.
     */
    private fun startListenTest(
        level: Int,
        listenTestWords: ArrayList<UnitWordEntry>,
        wordsInSpelling: UnitWordEntry
    ) {
        videoFragment?.onPause()
        fragmentManager?.beginTransaction()
            ?.add(
                R.id.main_content,
                SMKVobListenV2Fragment.newInstance(
                    topicId,
                    listenTestWords,
                    level,
                    wordsInSpelling
                )
            )
            ?.addToBackStack("SmartLearningV2Fragment")
            ?.commit()
    }

    /**
     * Level 1 and 2 pick their own field, and any other value picks level3. A string "a,b" becomes
     * ["a","b"], and a null level string gives an empty list. The !! on wordName needs a loaded
     * wordEntry.
     */
    private fun startListenWriteTest(level: Int) {
        videoFragment?.onPause()
        val levelTestList = arrayListOf<String>()
        wordEntry?.listenlevel?.let {
            val levelTest = when (level) {
                1 -> it.level1
                2 -> it.level2
                else -> it.level3
            }
            if (levelTest != null) {
                levelTestList.addAll(levelTest.split(","))
            }
        }
        fragmentManager?.beginTransaction()
            ?.add(
                R.id.main_content,
                SMKVobListenWriteFragment.newInstance(
                    topicId,
                    wordId,
                    levelTestList,
                    level,
                    wordEntry?.wordName!!
                )
            )
            ?.addToBackStack(null)
            ?.commit()

    }

    /**
     * Forwarded so the child player follows this screen's visibility even though it sits in the
     * child fragment manager.
     */
    override fun onResume() {
        videoFragment?.onResume()
        super.onResume()
    }

    override fun onPause() {
        videoFragment?.onPause()
        super.onPause()
    }

    /**
     * On failure the network error text is shown through showCount, while a failed API result
     * shows the server's message.
     */
    private fun loadWords() {
        showLoading()

        apiHelper.getWordListByIds(wordId.toString()).enqueue(object :
            Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
            override fun onFailure(
                call: Call<ApiResponse<ArrayList<UnitWordEntry>>>,
                t: Throwable
            ) {
                showCount(R.string.error_network)
            }

            override fun onResponse(
                call: Call<ApiResponse<ArrayList<UnitWordEntry>>>,
                response: Response<ApiResponse<ArrayList<UnitWordEntry>>>
            ) {
                // Called before the body check, so the loading view is cleared even when the body
                // is null and the method returns.
                showContent()

                val data = response.body() ?: return

                if (data.isSucceed()) {
                    wordEntry = data.data?.firstOrNull()
                    loadVobHistory()
                } else {
                    showMessage(data.message)
                }
            }

        })
    }

    /**
     * The DAO calls run synchronously, so these three helpers are only called from the background
     * block in loadVobHistory.
     */
    private fun queryVobHistory(grade: Int, userId: String): SMKEnglishVobHistory? {
        val smkEnglishVobHistoryDao = database.sMKEnglishVobHistoryDao
        return smkEnglishVobHistoryDao.getSMKEnglishVobHistory(wordId, grade, userId)
    }

    private fun insertVobHistory(smkEnglishVobHistory: SMKEnglishVobHistory) {
        database.sMKEnglishVobHistoryDao.insert(smkEnglishVobHistory)
    }

    private fun updateVobHistory(smkEnglishVobHistory: SMKEnglishVobHistory) {
        database.sMKEnglishVobHistoryDao.updateSMKEnglishVobHistory(smkEnglishVobHistory)
    }

    /**
     * Only missing keys are written, so a flag the user already turned off is never reset, and
     * each new tag starts as enabled.
     */
    private fun cacheExplainTags(
        wordExplainTagCache: WordExplainTagCache
    ) {
        wordExplainTagCache.respObj.forEach {
            if (!sharedPreferences.contains(it.getSharedId())) {
                sharedPreferences.edit().putBoolean(it.getSharedId(), true).apply()
            }
        }
    }

    /**
     * Keeps explain entries that have both a filename and a duration, and orders them by the
     * cache's sortid. An entry is kept when its tag is enabled and both tagid and tag_english
     * match. The ".mp4" suffix is appended to that entry's own filename, and an entry matching two
     * cache tags is added twice.
     */
    private fun filterPlayableTags(
        wordExplainTagCache: WordExplainTagCache
    ): ArrayList<WordExplainTag> {
        val tags =
            wordEntry?.wordsexplain?.filter { it.filename.isNullOrEmpty().not() && it.duration.isNullOrEmpty().not() }
        val tagList = ArrayList<WordExplainTag>()
        wordExplainTagCache.respObj.sortedBy { it.sortid }.forEach {
            if (sharedPreferences.getBoolean(it.getSharedId(), false) && tags != null) {
                tags.forEach { wet ->
                    if (wet.tagid == it.tagid && wet.tag_english == it.tag_english) {
                        wet.filename += ".mp4"
                        tagList.add(wet)
                    }
                }
            }
        }
        return tagList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
