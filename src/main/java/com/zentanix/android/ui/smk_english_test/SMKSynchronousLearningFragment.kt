/*
 * Shows the learning page for one grammar item. When the view is created it fetches the item's
 * question set, then fills a list of supported exercise questions, a media area that switches
 * between video and slides, an optional strip of extra media entries, and three level tests. After
 * that fetch succeeds, initData reads or creates the user's local history row for the item and
 * grade. refreshTestLevels then styles the tests and enables them from the stored level. Tapping
 * an enabled test fetches that level and pushes a question screen, and advanceLevel raises the
 * stored level and restyles the tests. videoMode, videoFragment and bannerFragment are shared
 * state that showSelectedMedia reads to decide what fills the media frame.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GrammarMedia
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory
import com.zentanix.android.data.api.model.SMKEnglishSingleGItemQuestions
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.sufficientlysecure.htmltextview.HtmlTextView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class SMKSynchronousLearningFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var database: AppDatabase
    @Inject
    lateinit var appExecutors: AppExecutors

    var call: Call<ResponseBody>? = null
    /**
     * Question set from the last successful fetch. The media setup and the level tests read its
     * video, slides, extra media and per-level lists.
     */
    var questions: SMKEnglishSingleGItemQuestions? = null
    var grade = 0
    /**
     * Local history row for this item, grade and user, or null until initData has queried it. Its
     * level, 0 to 4, decides which tests are unlocked.
     */
    var grammarHistory: SMKEnglishGrammarHistory? = null
    /**
     * Called through onFinished after advanceLevel has saved a new level and refreshed the tests.
     */
    var listener: SmartChooseCourseGrammarFragment.OnCourseChooseListener? = null
    /**
     * Both fragments are rebuilt on each fetch and each media entry switch. showSelectedMedia
     * dereferences the one for the current mode with !!, so both must be set before it runs.
     */
    var videoFragment: VideoPlayFragment? = null
    var bannerFragment: SMKSynchronousLearningBannerFragment? = null
    var gItemId = ""
    /**
     * True shows the video fragment and false the slide banner. It is forced to false whenever the
     * current media has no video.
     */
    var videoMode = true
    var name = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_smk_synchronous_learning, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys are the ones newInstance puts. The !! means the fragment must be created with
        // its arguments.
        gItemId = arguments!!.getString("gItemId")
        name = arguments!!.getString("name")
        grade = arguments!!.getInt("grade")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // The fetch starts as soon as the view exists, and tapping the error layout repeats the
        // same fetch.
        loadQuestions()

        view.findViewById<View>(R.id.layout_error).setOnClickListener { loadQuestions() }

        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        view.findViewById<TextView>(R.id.grammarText).text = name
    }

    interface RefreshCallback {
        fun onRefresh()
    }

    /**
     * The database calls block, so they run off the main thread. With no row for the item, grade
     * and user, it inserts one at level 0 and queries again, so grammarHistory holds the stored
     * row. Otherwise it only stamps the update time. Either way refreshTestLevels runs afterwards
     * on the UI thread, so the tests stay locked until the row is known.
     */
    private fun initData() {
        doAsync {
            grammarHistory = queryGrammarHistory(gItemId, grade)
            if (grammarHistory == null) {
                insertGrammarHistory(gItemId, grade, name)
                doAsync {
                    grammarHistory = queryGrammarHistory(gItemId, grade)
                    uiThread {
                        refreshTestLevels()
                    }
                }
            } else {
                updateGrammarHistory(grammarHistory!!)
                uiThread {
                    refreshTestLevels()
                }
            }

        }
    }

    private fun loadQuestions() {
        showLoading()
        // The item is chosen by appending gItemId to the request path, and the result arrives in
        // SingleQuestionsCallback.
        apiHelper.getSingleGItemQuestions("https://api.lessons.example/api/englishgrammar/GetSingleGitemQuestionsV2/" + gItemId)
                .enqueue(SingleQuestionsCallback())
    }

    private fun queryGrammarHistory(gItemId: String, grade: Int): SMKEnglishGrammarHistory? {
        val dao = database.sMKEnglishGrammarHistoryDao
        // A logged-in user is required here. Rows are keyed by item, grade and the user's id.
        val user = user!!
        return dao.getSMKEnglishGrammarHistory(gItemId, grade, user.userid)
    }

    private fun insertGrammarHistory(gItemId: String, grade: Int, name: String) {
        val dao = database.sMKEnglishGrammarHistoryDao
        val history = SMKEnglishGrammarHistory()
        history.gItemId = gItemId
        history.grade = grade
        // New rows start at level 0, which leaves every test locked in refreshTestLevels.
        history.level = 0
        val user = user!!
        history.userId = user.userid
        // Both timestamps are stored as millisecond counts turned into strings.
        history.createTime = System.currentTimeMillis().toString()
        history.updateTime = System.currentTimeMillis().toString()
        history.gItemName = name
        dao.insert(history)
    }

    private fun updateGrammarHistory(history: SMKEnglishGrammarHistory) {
        val dao = database.sMKEnglishGrammarHistoryDao
        history.updateTime = System.currentTimeMillis().toString()
        dao.updateSMKEnglishGrammarHistory(history)
    }

    // Only single questions of these type ids are listed as exercises
    private fun isSupportedQuestion(question: Question): Boolean {
        // A question with any child questions is rejected before its type is looked at. For
        // example, a type 5 question with two children returns false.
        if (question.childQuestion.count() > 0) {
            return false
        }
        val questionType = question.questiontypeid.toInt()
        return when (questionType) {
            1 -> true
            5 -> true
            9 -> true
            101 -> true
            105 -> true
            106 -> true
            else -> false
        }
    }


    /**
     * Handles the question-set fetch. A transport failure shows a network error, and a body
     * flagged as failed shows its own message. A null body leaves the loading view in place. Any
     * exception while building the screen is caught and shown as a data error, so a partly built
     * page then sits behind the error view.
     */
    private inner class SingleQuestionsCallback : Callback<ApiResponse<SMKEnglishSingleGItemQuestions>?> {
        override fun onFailure(call: Call<ApiResponse<SMKEnglishSingleGItemQuestions>?>, t: Throwable) {
            showError("网络异常")
        }

        override fun onResponse(call: Call<ApiResponse<SMKEnglishSingleGItemQuestions>?>, response: Response<ApiResponse<SMKEnglishSingleGItemQuestions>?>) {
            try {
                val body = response.body()
                if (body != null) {
                    if (body.isSucceed) {
                        showContent()
                        questions = body.data
                        val exerciseQuestionAdapter = ExerciseQuestionAdapter()
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = exerciseQuestionAdapter

                        val exerciseQuestions = ArrayList<Question>()
                        // Each L0 entry's questions are grouped by QuestionUtil and only the first
                        // group is kept, so each entry adds one element. An entry whose grouping
                        // is empty makes the index fail and ends in the catch.
                        body.data?.L0QuestionList?.forEach {
                            exerciseQuestions += QuestionUtil.groupQuestionsGeneric(it.qs as ArrayList<Question>)[0]
                        }
                        // Questions that isSupportedQuestion rejects never reach the adapter, so
                        // the adapter's numbering counts only the kept ones.
                        exerciseQuestionAdapter.setNewData(exerciseQuestions.filter {
                            isSupportedQuestion(it)
                        })

                        // Both media fragments are created even when one kind of media is missing.
                        // videoMode then decides which of them is shown.
                        videoFragment = VideoPlayFragment.newInstance(questions?.video.toString(), true, false)
                        bannerFragment = SMKSynchronousLearningBannerFragment.newInstance(questions?.ppt as ArrayList<String>)
                        // With no main video the page opens on the slides instead.
                        if (questions?.video.isNullOrBlank()) {
                            videoMode = false
                        }
                        showSelectedMedia()
                        requireView().findViewById<TextView>(R.id.selectVideo).setOnClickListener {
                            videoMode = true
                            showSelectedMedia()
                        }
                        requireView().findViewById<TextView>(R.id.selectPPT).setOnClickListener {
                            videoMode = false
                            showSelectedMedia()
                        }
                        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
                            fragmentManager?.popBackStack()
                        }

                        // Each selector tab is hidden when its media is missing. For example, a
                        // set with slides but no video shows only the slide tab.
                        setSelectorVisibility(questions!!.video.isNullOrBlank(), questions!!.ppt.isNullOrEmpty())
                        // The history row is loaded only after a successful fetch, so the tests
                        // stay locked when the fetch fails.
                        initData()
                        // Opening the exercise list only pauses the video and leaves the media
                        // mode unchanged.
                        requireView().findViewById<View>(R.id.openExerciseQuestion).setOnClickListener { videoFragment?.onPause() }
                        // Each test button opens its level. refreshTestLevels disables the buttons
                        // of locked levels, and a disabled view does not deliver clicks.
                        requireView().findViewById<RelativeLayout>(R.id.primaryTest).setOnClickListener { openLevelQuestions(1) }
                        requireView().findViewById<RelativeLayout>(R.id.middleTest).setOnClickListener { openLevelQuestions(2) }
                        requireView().findViewById<RelativeLayout>(R.id.highTest).setOnClickListener { openLevelQuestions(3) }

                        // The strip appears only when the set has extra videos. Its entry 0 is
                        // then the main video and slides, followed by each extra entry in order.
                        if (questions?.morevideos.isNullOrEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.mediaRecycleView).visibility = View.GONE
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.mediaRecycleView).visibility = View.VISIBLE
                            val mediaAdapter = MediaAdapter()
                            mediaAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                    // Tapping the entry that is already selected does nothing. Any
                                    // other entry rebuilds both media fragments for that entry and
                                    // redraws the strip so the highlight moves.
                                    if (mediaAdapter.selectedPosition != position) {
                                        mediaAdapter.selectedPosition = position
                                        val media = mediaAdapter.data[position]
                                        setSelectorVisibility(media.video.isNullOrBlank(), media.ppt.isNullOrEmpty())
                                        // videoMode is kept as it was when switching entries, unless
                                        // the new media has no video. The selector tabs follow the new media.
                                        if (media.video.isNullOrBlank()) {
                                            videoMode = false
                                        }
                                        videoFragment = VideoPlayFragment.newInstance(media.video, true, false)
                                        // A missing slide list becomes an empty one, so the banner
                                        // fragment still receives a list.
                                        bannerFragment = SMKSynchronousLearningBannerFragment.newInstance((media.ppt ?: ArrayList<String>()) as ArrayList<String>)
                                        showSelectedMedia()
                                        mediaAdapter.notifyDataSetChanged()
                                    }
                                }
                            })
                            requireView().findViewById<RecyclerView>(R.id.mediaRecycleView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            requireView().findViewById<RecyclerView>(R.id.mediaRecycleView).adapter = mediaAdapter
                            val list = ArrayList<GrammarMedia>()
                            // Entry 0 reuses the main video and slides, matching MediaAdapter's
                            // starting selectedPosition of 0.
                            list += GrammarMedia(questions!!.video, questions!!.ppt)
                            list.addAll(questions!!.morevideos)
                            mediaAdapter.setNewData(list)
                        }
                    } else {
                        // A body flagged as failed shows the server's message, and nothing on the
                        // page is built.
                        showError(body.message)
                    }
                }
            } catch (e: Exception) {
                showError("数据异常")
                e.printStackTrace()
            }

        }


    }

    /**
     * Raises the stored level by one step from 0 up to 4, and at 4 it stays. For example, level 2
     * becomes 3, which refreshTestLevels shows as two passed tests with the high test unlocked.
     * The row is saved on the calling thread, so grammarHistory must be loaded by then. The
     * restyle and the listener call run on the UI thread.
     */
    fun advanceLevel() {
        if (grammarHistory != null) {
            when (grammarHistory!!.level) {
                0 -> grammarHistory!!.level = 1
                1 -> grammarHistory!!.level = 2
                2 -> grammarHistory!!.level = 3
                3 -> grammarHistory!!.level = 4
                4 -> {

                }
            }
        }

        grammarHistory?.updateTime = System.currentTimeMillis().toString()
        updateGrammarHistory(grammarHistory!!)

        requireActivity().runOnUiThread {
            refreshTestLevels()
            listener?.onFinished()
        }

    }

    /**
     * Both tabs are hidden first and then shown only for the media present. This means a call for
     * a new entry fully replaces the tab state left by the previous one.
     */
    fun setSelectorVisibility(hideVideo: Boolean, hidePpt: Boolean) {
        requireView().findViewById<TextView>(R.id.selectVideo).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.selectPPT).visibility = View.GONE
        if (!hideVideo)
            requireView().findViewById<TextView>(R.id.selectVideo).visibility = View.VISIBLE
        if (!hidePpt)
            requireView().findViewById<TextView>(R.id.selectPPT).visibility = View.VISIBLE
    }


    /**
     * Colors the active tab and replaces the media frame's content with the child fragment for the
     * current mode. The previous child fragment is removed by the replace.
     */
    fun showSelectedMedia() {
        if (videoMode) {
            requireView().findViewById<TextView>(R.id.selectVideo).setTextColor(ContextCompat.getColor(context!!, R.color.blue))
            requireView().findViewById<TextView>(R.id.selectPPT).setTextColor(ContextCompat.getColor(context!!, R.color.black))
            childFragmentManager.beginTransaction().replace(R.id.mediaFrameLayout, videoFragment!!).commit()
        } else {
            requireView().findViewById<TextView>(R.id.selectVideo).setTextColor(ContextCompat.getColor(context!!, R.color.black))
            requireView().findViewById<TextView>(R.id.selectPPT).setTextColor(ContextCompat.getColor(context!!, R.color.blue))
            childFragmentManager.beginTransaction().replace(R.id.mediaFrameLayout, bannerFragment!!).commit()
        }
    }

    /**
     * Fetches the questions of one level, 1 to 3, through a NetworkBoundResource that always
     * fetches and keeps the result only in a local list that loadFromDb returns. On success it
     * pauses the video and adds the question screen for that level over main_content. It passes
     * gItemId as a number and the matching L1, L2 or L3 list from the fragment's question set. The
     * back stack entry lets back return to this page.
     */
    private fun openLevelQuestions(level: Int) {
        val questions = ArrayList<SMKQuestion>()
        val data = object : NetworkBoundResource<ArrayList<SMKQuestion>, ArrayList<SMKQuestion>>(appExecutors) {
            // No database is involved. The fetched list only replaces the contents of the local
            // list above.
            override fun saveCallResult(item: ArrayList<SMKQuestion>) {
                questions.clear()
                questions.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<SMKQuestion>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SMKQuestion> {
                return questions
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKQuestion>>> {
                return apiHelper.getSMKQuestions("https://api.lessons.example/api/englishgrammar/GetSingleGitemLevelQuestions?gitemid=${gItemId}&level=${level}")
            }
        }.asLiveData()

        // The observer is tied to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed. A non-numeric gItemId makes toInt throw, which the catch turns into a data
        // error.
        data.observe(this, Observer { task ->
            if (task != null) {
                when (task.status) {
                    Status.SUCCESS -> {
                        try {
                            showContent()
                            videoFragment?.onPause()
                            when (level) {
                                1 -> fragmentManager?.beginTransaction()?.add(R.id.main_content, SMKSynchronousLearningDoQuestionFragment.newInstance(1, gItemId.toInt(), 0,
                                        this.questions?.L1QuestionList as ArrayList<SMKQuestion>?, false))?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                2 -> fragmentManager?.beginTransaction()?.add(R.id.main_content, SMKSynchronousLearningDoQuestionFragment.newInstance(2, gItemId.toInt(), 0,
                                        this.questions?.L2QuestionList as ArrayList<SMKQuestion>?, false))?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                3 -> fragmentManager?.beginTransaction()?.add(R.id.main_content, SMKSynchronousLearningDoQuestionFragment.newInstance(3, gItemId.toInt(), 0,
                                        this.questions?.L3QuestionList as ArrayList<SMKQuestion>?, false))?.addToBackStack("SmartLearningV2Fragment")?.commit()
                            }

                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        showError(task.message)
                    }
                    // The loading state shows the loading view while the level request is in
                    // flight.
                    Status.LOADING -> showLoading()
                }
            }
        })
    }

    override fun onPause() {
        // Pauses the child video together with this page, so playback does not continue while the
        // page is paused.
        videoFragment?.onPause()
        super.onPause()
    }

    /**
     * Locked look: the border and label get the same muted color, and the background is left as it
     * is.
     */
    private fun styleInactiveTest(view: RoundedImageView, view1: TextView) {
        view.setBorderColor(Color.parseColor("#e2e2e2"))
        view1.setTextColor(Color.parseColor("#e2e2e2"))
    }

    /**
     * Look of the highest unlocked test: an accent border and label on a white fill.
     */
    private fun styleSelectedTest(view: RoundedImageView, view1: TextView) {
        view.setBorderColor(Color.parseColor("#029AFF"))
        view.setBackgroundColor(Color.parseColor("#ffffff"))
        view1.setTextColor(Color.parseColor("#029AFF"))
    }

    /**
     * Look of a passed test: the fill takes the accent color, and the label takes the color the
     * selected style uses as its fill.
     */
    private fun styleCurrentTest(view: RoundedImageView, view1: TextView) {
        view.setBorderColor(Color.parseColor("#029AFF"))
        view.setBackgroundColor(Color.parseColor("#029AFF"))
        view1.setTextColor(Color.parseColor("#ffffff"))
    }

    // The stored level decides which tests are unlocked
    private fun refreshTestLevels() {
        // Every test is first reset to locked. The level then unlocks tests cumulatively: 0
        // unlocks none, 1 the primary test, 2 primary and middle, and 3 all three. At 4 all three
        // are shown as passed. For example, level 2 gives a filled primary test, an outlined
        // middle test and a locked high test. The runOnUiThread wrapper lets callers on any thread
        // use it.
        requireActivity().runOnUiThread {

            styleInactiveTest(requireView().findViewById(R.id.primaryTestOval), requireView().findViewById(R.id.primaryTestOvalText))
            styleInactiveTest(requireView().findViewById(R.id.middleTestOval), requireView().findViewById(R.id.middleTestOvalTest))
            styleInactiveTest(requireView().findViewById(R.id.highTestOval), requireView().findViewById(R.id.highTestOvalText))
            requireView().findViewById<RelativeLayout>(R.id.primaryTest).isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.middleTest).isEnabled = false
            requireView().findViewById<RelativeLayout>(R.id.highTest).isEnabled = false

            // With no row loaded yet, every test stays locked.
            if (grammarHistory != null) {
                when (grammarHistory!!.level) {
                    0 -> {
                    }
                    1 -> {
                        styleSelectedTest(requireView().findViewById(R.id.primaryTestOval), requireView().findViewById(R.id.primaryTestOvalText))
                        requireView().findViewById<RelativeLayout>(R.id.primaryTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.middleTest).isEnabled = false
                        requireView().findViewById<RelativeLayout>(R.id.highTest).isEnabled = false
                    }
                    2 -> {
                        styleCurrentTest(requireView().findViewById(R.id.primaryTestOval), requireView().findViewById(R.id.primaryTestOvalText))
                        styleSelectedTest(requireView().findViewById(R.id.middleTestOval), requireView().findViewById(R.id.middleTestOvalTest))
                        requireView().findViewById<RelativeLayout>(R.id.primaryTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.middleTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.highTest).isEnabled = false
                    }
                    3 -> {
                        styleCurrentTest(requireView().findViewById(R.id.primaryTestOval), requireView().findViewById(R.id.primaryTestOvalText))
                        styleCurrentTest(requireView().findViewById(R.id.middleTestOval), requireView().findViewById(R.id.middleTestOvalTest))
                        styleSelectedTest(requireView().findViewById(R.id.highTestOval), requireView().findViewById(R.id.highTestOvalText))
                        requireView().findViewById<RelativeLayout>(R.id.primaryTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.middleTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.highTest).isEnabled = true
                    }
                    4 -> {
                        styleCurrentTest(requireView().findViewById(R.id.primaryTestOval), requireView().findViewById(R.id.primaryTestOvalText))
                        styleCurrentTest(requireView().findViewById(R.id.middleTestOval), requireView().findViewById(R.id.middleTestOvalTest))
                        styleCurrentTest(requireView().findViewById(R.id.highTestOval), requireView().findViewById(R.id.highTestOvalText))
                        requireView().findViewById<RelativeLayout>(R.id.primaryTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.middleTest).isEnabled = true
                        requireView().findViewById<RelativeLayout>(R.id.highTest).isEnabled = true
                    }
                }

            }
        }

    }

    /**
     * Puts the three arguments under the same keys that onCreate reads back, so the values survive
     * fragment re-creation.
     */
    companion object SyncLearningFactory {
        fun newInstance(gItemId: String, name: String, grade: Int): SMKSynchronousLearningFragment {
            val bundle = Bundle()
            bundle.putString("gItemId", gItemId)
            bundle.putString("name", name)
            bundle.putInt("grade", grade)
            val fragment = SMKSynchronousLearningFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Renders each question's HTML into questionText. It then copies that view's plain text,
     * trimmed and prefixed with a 1-based number, into questionText2. A question without text
     * shows a fixed placeholder label instead.
     */
    class ExerciseQuestionAdapter : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_exercise_question) {

        override fun convert(helper: BaseViewHolder, item: Question) {
            // Text that already contains the content host gets an empty base, and any other text
            // has its image paths resolved against a fixed base address.
            val baseUrl = if (item.questiontext?.contains("content.lessons") == true) "" else "http://content.lessons.example"
            if (!item.questiontext.isNullOrEmpty()) {
                helper.getView<HtmlTextView>(R.id.questionText).setHtml(item.questiontext
                        ?: "", HtmlHttpImageEmojiGetter(helper.getView(R.id.questionText), baseUrl, 150))
                // The number is the item's first index in data plus one, so the third question
                // reads "3." followed by its text. Equal items share the first one's number.
                helper.itemView.findViewById<AppCompatTextView>(R.id.questionText2).text = "${data.indexOf(item) + 1}.   ${helper.itemView.findViewById<HtmlTextView>(R.id.questionText).text.trim()}"
            } else
                helper.itemView.findViewById<AppCompatTextView>(R.id.questionText2).text = "图片"
        }


    }

    /**
     * Numbers the media entries from 1 and colors the selected entry's label differently from the
     * rest. Clicks on the button child go to the item-child listener that onResponse sets, and
     * that listener moves selectedPosition.
     */
    class MediaAdapter : BaseQuickAdapter<GrammarMedia, BaseViewHolder>(R.layout.item_media) {

        /**
         * Starts at 0, the main media entry, and only the fragment's click handler changes it.
         */
        var selectedPosition = 0

        override fun convert(helper: BaseViewHolder, item: GrammarMedia) {
            helper.setText(R.id.text, "${data.indexOf(item) + 1}")

            if (selectedPosition == data.indexOf(item))
                helper.setTextColor(R.id.text, Color.parseColor("#2893F5"))
            else
                helper.setTextColor(R.id.text, Color.parseColor("#000000"))
            helper.addOnClickListener(R.id.button)
        }


    }


}
