/*
 * Runs the study page for one grammar item. Each time the base class reports a user, refreshPage
 * checks a per-user, per-day record of which item may be opened, sets up the toolbar and title,
 * and requests the item's questions. When opened from a list, the toolbar also shows a progress
 * count and an action that swaps to another unpassed item. The level cards follow the `history`
 * record's level: updateCardStates enables the cards and updateLevelArrows restyles them.
 * loadQuestions(level) pushes a question screen; when it finishes, updateHistory raises and saves
 * the level on a background thread and then redraws the cards on the main thread.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory
import com.zentanix.android.data.api.model.SMKEnglishSingleGItemQuestions
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.PayTipsDialog
import com.zentanix.android.vo.Status
import com.zentanix.android.widget.HtmlHttpImageEmojiGetter

import javax.inject.Inject

import okhttp3.ResponseBody

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync
import org.sufficientlysecure.htmltextview.HtmlTextView

import retrofit2.Call
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class SMKSynchronousLearningV2Fragment: BaseFragment() {

    /**
     * Both factories write the argument keys that onCreate reads. The short form leaves
     * isChooseComing false and the list absent, so refreshPage shows a plain title with no count
     * and no swap action.
     */
    companion object Factory {
        fun newInstance(gItemId:String,name:String,grade:Int): SMKSynchronousLearningV2Fragment {
            return SMKSynchronousLearningV2Fragment().apply {
                arguments = Bundle().apply {
                    putString("gItemId", gItemId)
                    putString("name", name)
                    putInt("grade", grade)
                }
            }
        }

        /**
         * The item list drives the "x/y" toolbar count and the swap action in refreshPage, and
         * each entry's pass flag decides which items still count as to do.
         */
        fun newInstance(gItemId:String,name:String,grade:Int,isChooseComing:Boolean,smkEnglishGItemsList:ArrayList<SMKEnglishGItems>): SMKSynchronousLearningV2Fragment {
            return SMKSynchronousLearningV2Fragment().apply {
                arguments = Bundle().apply {
                    putString("gItemId", gItemId)
                    putString("name", name)
                    putInt("grade", grade)
                    putBoolean("isChooseComing",isChooseComing)
                    putSerializable("smkEnglishGItemsList",smkEnglishGItemsList)
                }
            }
        }
    }

    /**
     * The four injected fields are lateinit, so they must be injected before any method that uses
     * them runs, or access throws.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    interface OnFinishListener {
        fun onFinish()
    }

    /**
     * Inflates the page body; the toolbar, loading and error views it uses belong to
     * BaseFragment's layout.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_smk_synchronous_learning_v2, container, false)

    /**
     * Holds, for each user and day, the grammar item that user opened here. Only refreshPage reads
     * and writes it.
     */
    lateinit var sharedPreferences: SharedPreferences

    var call: Call<ResponseBody>? = null

    /**
     * Per-level question lists. loadQuestions hands the matching L1/L2/L3 list to the question
     * screen, so they should be set before a level is opened.
     */
    var questions: SMKEnglishSingleGItemQuestions? = null

    var grade = 0

    /**
     * Progress record for this item. Its level (0 to 4) decides which level cards are enabled, and
     * UpdateHistoryAction increments it, which requires it to be non-null at that point.
     */
    var history: SMKEnglishGrammarHistory? = null

    /**
     * Called through onFinished on the main thread after each level update has been saved.
     */
    var listener: SmartChooseCourseGrammarFragment.OnCourseChooseListener? = null

    /**
     * Paused when a question screen is pushed and in onPause.
     */
    var videoFragment: VideoPlayFragment? = null

    var bannerFragment: SMKSynchronousLearningBannerFragment? = null

    /**
     * Set from isChooseComing. When true, refreshPage adds the progress count and the swap action.
     */
    var chooseComing: Boolean = false

    /**
     * Null unless the long factory was used. Entries with pass != 1 count as still to do.
     */
    var gItemsList: ArrayList<SMKEnglishGItems>? = null

    /**
     * Rewritten by the swap action, after which refreshPage reloads everything for the new id.
     */
    var gItemId:String = ""

    var firstLoad = true

    /**
     * Shown as the grammar title; the swap action replaces it together with gItemId.
     */
    var name = ""

    /**
     * Reads the factory arguments before any view exists. The arguments!! calls require the
     * fragment to have been built through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gItemId = arguments!!.getString("gItemId")
        name = arguments!!.getString("name")
        grade = arguments!!.getInt("grade")
        chooseComing = arguments!!.getBoolean("isChooseComing")
        gItemsList = arguments!!.getSerializable("smkEnglishGItemsList") as? ArrayList<SMKEnglishGItems>
        // Preferences are private to the app and stored under a fixed file name, so every instance
        // of this page shares the same per-user, per-day keys.
        sharedPreferences = context!!.getSharedPreferences("SMKSynchronousLearningV2Fragment", Context.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colours the base class's loading and error overlays to match this page.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Tapping the error layout reruns the whole page setup, access check included.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            refreshPage()
        }

        // Error text is drawn on the coloured overlay set above.
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

    }


    /**
     * Page content is built here rather than in onViewCreated, so it waits for the base class to
     * report a user and is rebuilt whenever that user changes.
     */
    override fun onUserChanged(user: User, isGuest: Boolean) {
        super.onUserChanged(user, isGuest)
        refreshPage()
    }

    /**
     * Order matters: the access check may return before anything is drawn, so a blocked user sees
     * only the pay dialog, with no toolbar setup and no question request.
     */
    private fun refreshPage() {
        // The key has the form "<userid>-<current date>-gItemId", so the stored item starts fresh
        // each day. For example, user 42 who opened item 7 today reads "7" here; with nothing
        // stored for today the value is empty and the check below is skipped.
        val startId = sharedPreferences.getString("${user?.userid.toString()}-${DateUtils.currentDate()}-gItemId", "")!!

        // Users who are neither master nor VIP are held to the stored grammar item
        if (startId.isNotEmpty() && startId != gItemId) {
            // A master or VIP user passes. Anyone else gets the pay dialog and the method stops,
            // so the stored id stays as it was.
            if (!user!!.isMaster() && !user!!.isVip) {
                PayTipsDialog.showPayDialog(context!!,activity!!,user?.userid.toString())
                return
            }
        }

        // Records this item as today's item unless the user is both master and VIP. A user who is
        // only one of the two has the stored id overwritten: stored 7 and item 9 opened leaves 9
        // stored.
        if (startId != gItemId && !(user!!.isMaster() && user!!.isVip)) {
            sharedPreferences.edit().putString("${user?.userid.toString()}-${DateUtils.currentDate()}-gItemId", gItemId).apply()
        }

        // Items still to do; null when no list was passed in.
        val notPassItems = gItemsList?.filter { it.pass != 1 }

        // The toolbar comes from the base layout and is made visible on every refresh.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            // Back leaves this page by popping the fragment back stack.
            fragmentManager?.popBackStack()
        }

        if(chooseComing) {
            // Position of the current item, counted as passed items plus one. With 5 items of
            // which 2 are unpassed, index = 5 - 2 + 1 = 4 and the title reads "… 4/5".
            val index = (gItemsList?.size?:0) - (notPassItems?.size?:0) + 1
            toolbar.title = "语法知识点学习 $index/${gItemsList?.size?:0}"
            // The menu is inflated only once. refreshPage runs again on every swap and every user
            // change, and inflating each time would stack duplicate items.
            if(toolbar.menu.findItem(R.id.action_refresh)==null) {
                toolbar.inflateMenu(R.menu.menu_refresh)
                val item = toolbar.menu.findItem(R.id.action_refresh)
                item.title = "换一个"
            }
            toolbar.setOnMenuItemClickListener { it ->
                if(it.itemId==R.id.action_refresh) {
                    // When index equals the list size, only one unpassed item remains (the current
                    // one), so there is nothing to swap to. For example, 5 items with 1 unpassed
                    // gives index 5, and the toast is shown.
                    if (index==(gItemsList?.size?:0)) {
                        Toast.makeText(requireActivity(),"最后一个啦，不能再换了",Toast.LENGTH_SHORT).show()
                    } else {
                        // Candidates are the unpassed items other than the current id, and one is
                        // picked at random. refreshPage then reruns the access check and rebuilds
                        // the title and questions for the new id.
                        val canChooseNotPassItems = gItemsList?.filter { it.pass != 1 }?.filter { it.gitemid.toString()!=gItemId }
                        val nextItem = canChooseNotPassItems?.random()
                        gItemId = nextItem?.gitemid.toString()
                        name = nextItem?.name.toString()
                        refreshPage()
                    }
                    // Returning true marks the refresh item as handled; any other menu item
                    // returns false.
                    true
                } else false
            }
        } else {
            toolbar.title = "语法知识点学习"
        }

        // The grammar title follows name, so a swap updates it here.
        val grammarText = requireView().findViewById<TextView>(R.id.grammarText)
        grammarText.text = name
        // Questions are requested last, after the toolbar and title are in place, so the loading
        // overlay appears over a fully built page.
        fetchQuestions()
    }


    /**
     * Runs InitDataBlock, built with this fragment, inside Anko's doAsync, which executes it off
     * the main thread.
     */
    fun initData() {
        doAsync { with(InitDataBlock(this@SMKSynchronousLearningV2Fragment)) { this@doAsync.invoke() } }
    }


    /**
     * All three cards are first disabled and then enabled up to the recorded level. A null
     * history, or a level outside 1 to 4 (such as the 0 written by insertHistory), leaves every
     * card disabled and the arrows untouched.
     */
    fun updateCardStates() {
        val primaryCardView = requireView().findViewById<CardView>(R.id.primaryTestCardView)
        val intermediateTestCardView = requireView().findViewById<CardView>(R.id.intermediateTestCardView)
        val advancedTestCardView = requireView().findViewById<CardView>(R.id.advancedTestCardView)

        primaryCardView.isEnabled = false
        intermediateTestCardView.isEnabled = false
        advancedTestCardView.isEnabled = false


        // Level n enables the first min(n, 3) cards and passes n - 1 to updateLevelArrows. Levels
        // 3 and 4 enable the same cards and differ only in arrow and card styling.
        when (history?.level) {
            1 -> {
                updateLevelArrows(0)
                primaryCardView.isEnabled = true
                intermediateTestCardView.isEnabled = false
                advancedTestCardView.isEnabled = false
            }
            2 -> {
                updateLevelArrows(1)
                primaryCardView.isEnabled = true
                intermediateTestCardView.isEnabled = true
                advancedTestCardView.isEnabled = false
            }
            3 -> {
                updateLevelArrows(2)
                primaryCardView.isEnabled = true
                intermediateTestCardView.isEnabled = true
                advancedTestCardView.isEnabled = true
            }
            4 -> {
                updateLevelArrows(3)
                primaryCardView.isEnabled = true
                intermediateTestCardView.isEnabled = true
                advancedTestCardView.isEnabled = true
            }
        }
    }


    /**
     * Shows the loading overlay, then sends the request asynchronously with Retrofit's enqueue.
     * The response goes to a QuestionsCallback that receives this fragment.
     */
    private fun fetchQuestions() {
        showLoading()
        val url = "https://api.learning.example/api/englishgrammar/GetSingleGitemQuestionsV2/${gItemId}"

        apiHelper.getSingleGItemQuestions(url).enqueue(QuestionsCallback(this))
    }

    /**
     * Looks up the record for this item, grade and current user. user!! requires a signed-in user.
     */
    fun queryHistory(gItemId: String, grade: Int): SMKEnglishGrammarHistory? {
        return database.sMKEnglishGrammarHistoryDao.getSMKEnglishGrammarHistory(gItemId, grade, user!!.userid)
    }

    /**
     * New records start at level 0, which updateCardStates treats as no level reached. Both time
     * fields get the same epoch-millisecond string, and name becomes the record's item name.
     */
    fun insertHistory(gItemId: String, grade: Int, name: String) {
        val dao = database.sMKEnglishGrammarHistoryDao
        val record = SMKEnglishGrammarHistory()
        record.gItemId = gItemId
        record.grade = grade
        record.level = 0
        record.userId = user!!.userid
        record.createTime = System.currentTimeMillis().toString()
        record.updateTime = System.currentTimeMillis().toString()
        record.gItemName = name
        dao.insert(record)
    }


    /**
     * Always stamps updateTime with the current time before writing, replacing any value the
     * caller set.
     */
    fun saveHistory(history: SMKEnglishGrammarHistory) {
        val dao = database.sMKEnglishGrammarHistoryDao
        history.updateTime = System.currentTimeMillis().toString()
        dao.updateSMKEnglishGrammarHistory(history)
    }

    /**
     * A question that has child questions is never simple. Otherwise only the listed type ids
     * count as simple.
     */
    fun isSimpleQuestion(question: Question): Boolean {
        if (question.childQuestion.size>0) {
            return false
        }
        return when (question.questiontypeid.toInt()) {
            1, 5, 9, 101, 105, 106 -> true
            else -> false
        }
    }

    /**
     * Fetches one level's questions and, once the request succeeds, pushes the question screen.
     * shouldFetch always returns true and loadFromDb returns the same in-memory list that
     * saveCallResult fills, so no database is involved.
     */
    fun loadQuestions(level:Int) {
        val listData = ArrayList<SMKQuestion>()
        object : NetworkBoundResource<ArrayList<SMKQuestion>, ArrayList<SMKQuestion>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<SMKQuestion>) {
                listData.clear()
                listData.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<SMKQuestion>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SMKQuestion> = listData

            override fun createCall(): Call<ApiResponse<ArrayList<SMKQuestion>>> {
                // The request carries both the item id and the requested level as query
                // parameters.
                return apiHelper.getSMKQuestions("https://api.learning.example/api/englishgrammar/GetSingleGitemLevelQuestions?gitemid=$gItemId&level=$level")
            }
        }.asLiveData().observe(this, Observer { resource ->
            if (resource != null) when (resource.status) {
                // On success the page switches to its content view, pauses the video, and adds the
                // question screen above main_content.
                Status.SUCCESS -> {
                    try {
                        showContent()
                        videoFragment?.onPause()
                        // Each branch passes the level number, the item id as an Int, and the
                        // matching list held in questions. A non-numeric gItemId makes toInt
                        // throw, which lands in the catch below. A level outside 1 to 3 adds
                        // nothing.
                        when(level) {
                            1 -> {
                                // The screen is added rather than replaced and goes on the back
                                // stack, so Back returns to this page.
                                fragmentManager?.beginTransaction()
                                        ?.add(R.id.main_content,SMKSynchronousLearningDoQuestionFragment.newInstance(1,gItemId.toInt(),0,questions?.L1QuestionList as ArrayList<SMKQuestion>?,false).apply {
                                            // The question screen calls onFinish when its level is
                                            // done, and updateHistory then raises and saves the
                                            // stored level.
                                            listener = object : OnFinishListener {
                                                override fun onFinish() {
                                                    updateHistory()
                                                }
                                            }
                                        })
                                        ?.addToBackStack("SmartLearningV2Fragment")
                                        ?.commit()
                            }
                            2 -> {
                                fragmentManager?.beginTransaction()
                                        ?.add(R.id.main_content,SMKSynchronousLearningDoQuestionFragment.newInstance(2,gItemId.toInt(),0,questions?.L2QuestionList as ArrayList<SMKQuestion>?,false).apply {
                                            listener = object : OnFinishListener {
                                                override fun onFinish() {
                                                    updateHistory()
                                                }
                                            }
                                        })
                                        ?.addToBackStack("SmartLearningV2Fragment")
                                        ?.commit()
                            }
                            3 -> {
                                fragmentManager?.beginTransaction()
                                        ?.add(R.id.main_content,SMKSynchronousLearningDoQuestionFragment.newInstance(3,gItemId.toInt(),0,questions?.L3QuestionList as ArrayList<SMKQuestion>?,false).apply {
                                            listener = object : OnFinishListener {
                                                override fun onFinish() {
                                                    updateHistory()
                                                }
                                            }
                                        })
                                        ?.addToBackStack("SmartLearningV2Fragment")
                                        ?.commit()

                            }
                        }
                    } catch (e:Exception) {
                        // Any exception while building the transaction, such as a bad id or list
                        // cast, shows a generic error instead of crashing.
                        showError("数据异常")
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    // The error overlay shows the resource's own message; LOADING shows the
                    // loading overlay again.
                    showError(resource.message)
                }
                Status.LOADING -> {
                    showLoading()
                }
            }
        })

    }


    /**
     * Binds one question per row. The HTML text is rendered with remote images resolved against a
     * base URL, and the rendered plain text, trimmed and numbered, is then copied into the second
     * text view.
     */
    class ExerciseQuestionAdapter(): BaseQuickAdapter<Question, BaseViewHolder>(R.layout.item_exercise_question) {
        override fun convert(helper: BaseViewHolder, item: Question) {
            val questionText = item.questiontext
            // When the question text already names the content host, image sources are used as
            // written (empty base). Otherwise the fixed content host is passed as the base for
            // relative image paths.
            val baseUrl = if (questionText?.contains("content.learning") == true) "" else "http://content.learning.example"
            if(item.questiontext?.isNotEmpty() == true) {
                val questionTextView = helper.getView<HtmlTextView>(R.id.questionText)
                questionTextView.setHtml(item.questiontext?:"", HtmlHttpImageEmojiGetter(helper.getView(R.id.questionText), baseUrl, 150))
                // The number is data.indexOf(item) + 1, so it follows list order, and two equal
                // items would both get the first one's number. For example, the third row shows
                // "3.   <text>".
                helper.itemView.findViewById<AppCompatTextView>(R.id.questionText2).text = "${data.indexOf(item)+1}.   ${(helper.itemView.findViewById<HtmlTextView>(R.id.questionText).text).trim()}"
            } else {
                // Rows with no question text show a fixed placeholder label instead.
                helper.itemView.findViewById<AppCompatTextView>(R.id.questionText2).text = "图片"
            }
        }
    }

    /**
     * Plain holder for one MediaAdapter row. isVideo chooses the label word and icon set, and
     * index is the number shown after the label.
     */
    class MediaItem {
        var title = ""
        var url = ""
        var images: List<String> = ArrayList()
        var isVideo = false
        var index = 0
    }

    /**
     * Highlights the row whose position equals selectedPosition. The field is read only inside
     * convert, so after it changes, rows keep their old look until they are bound again.
     */
    class MediaAdapter(var context: Context): BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_media) {

        var selectedPosition = 0

        override fun convert(helper: BaseViewHolder, item: MediaItem) {

            // The label is a type word followed by item.index; for example, a video with index 2
            // shows the video word followed by 2.
            helper.setText(R.id.text, if (item.isVideo) "视频${item.index}" else "PPT${item.index}")

            // data.indexOf compares by equality, so an item equal to the selected one is also
            // drawn as selected.
            if (selectedPosition == data.indexOf(item)) {
                if (item.isVideo) {
                    helper.getView<ImageView>(R.id.mediaImage).setImageDrawable(context.resources.getDrawable(R.drawable.ic_vob_video_slected))
                } else {
                    helper.getView<ImageView>(R.id.mediaImage).setImageDrawable(context.resources.getDrawable(R.drawable.ic_grammar_ppt_selected))
                }
                helper.setTextColor(R.id.text, Color.parseColor("#2893F5"))
            } else {
                if (item.isVideo) {
                    helper.getView<ImageView>(R.id.mediaImage).setImageDrawable(context.resources.getDrawable(R.drawable.ic_vob_video))
                } else {
                    helper.getView<ImageView>(R.id.mediaImage).setImageDrawable(context.resources.getDrawable(R.drawable.ic_grammar_ppt))
                }
                helper.setTextColor(R.id.text, Color.parseColor("#555555"))
            }
            // Registers the row's item view for the adapter's child-click callback.
            helper.addOnClickListener(R.id.item)
        }
    }

    /**
     * Hands UpdateHistoryAction to Anko's doAsync, so the database write runs off the main thread
     * and the card refresh is posted back.
     */
    fun updateHistory() {
        doAsync(task = UpdateHistoryAction(this))
    }

    /** Every level of this grammar point is passed. */
    fun onAllLevelsCompleted() {
        showMessage("恭喜你，已掌握该知识点")
    }

    /**
     * The embedded video is paused before the fragment itself pauses.
     */
    override fun onPause() {
        videoFragment?.onPause()
        super.onPause()
    }


    /**
     * Both connector arrows are first reset to the plain image, then switched on up to the level
     * reached: level 0 switches on none, 1 the first, and 2 and 3 both. Each card also gets a
     * state, where 0 is locked and 1 and 2 are open.
     */
    private fun updateLevelArrows(level: Int) {
        val arrow1 = requireView().findViewById<ImageView>(R.id.trainingArrow1)
        setArrowImage(false, arrow1)
        val arrow2 = requireView().findViewById<ImageView>(R.id.trainingArrow2)
        setArrowImage(false, arrow2)

        when (level) {
            0 -> {
                updatePrimaryCard(1)
                updateIntermediateCard(0)
                updateAdvancedCard(0)
            }
            1 -> {
                setArrowImage(true, arrow1)
                updatePrimaryCard(2)
                updateIntermediateCard(1)
                updateAdvancedCard(0)
            }
            2 -> {
                setArrowImage(true, arrow1)
                setArrowImage(true, arrow2)
                updatePrimaryCard(2)
                updateIntermediateCard(2)
                updateAdvancedCard(1)
            }
            3 -> {
                setArrowImage(true, arrow1)
                setArrowImage(true, arrow2)
                updatePrimaryCard(2)
                updateIntermediateCard(2)
                updateAdvancedCard(2)
            }
        }

    }

    /**
     * true selects the blue arrow drawable, false the white one.
     */
    private fun setArrowImage(small: Boolean, arrow: ImageView) {
        arrow.setImageDrawable(context!!.resources.getDrawable(if (small) R.drawable.ic_vob_right_blue else R.drawable.ic_vob_right_white))
    }

    /**
     * Only states 1 and 2 are handled, and they differ only in the card's background colour. Any
     * other value leaves the card unchanged.
     */
    private fun updatePrimaryCard(state: Int) {
        when (state) {
            1 -> {
                requireView().findViewById<CardView>(R.id.primaryTestCardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.primaryTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.primaryTestBottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.primaryTestCardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.primaryTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.primaryTestBottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    /**
     * Clickability is set to true first, so states 1 and 2 end up clickable. Only state 0 turns it
     * off again and applies the grey background with the second crown drawable.
     */
    private fun updateIntermediateCard(state: Int) {
        val view = requireView().findViewById<CardView>(R.id.intermediateTestCardView)
        view.isClickable = true
        when (state) {
            0 -> {
                view.isClickable = false
                view.setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.intermediateTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.intermediateTestBottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                view.setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.intermediateTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.intermediateTestBottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                view.setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.intermediateTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.intermediateTestBottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    /**
     * Same three states as the intermediate card, applied to the advanced card's views.
     */
    private fun updateAdvancedCard(state: Int) {
        val view = requireView().findViewById<CardView>(R.id.advancedTestCardView)
        view.isClickable = true
        when (state) {
            0 -> {
                view.isClickable = false
                view.setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.advancedTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.advancedTestBottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                view.setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.advancedTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.advancedTestBottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                view.setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.advancedTestCrown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.advancedTestBottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    /**
     * Runs on Anko's background thread. fragment.history must be non-null by then, or the save
     * below throws.
     */
    private class UpdateHistoryAction(private val fragment: SMKSynchronousLearningV2Fragment) : (AnkoAsyncContext<SMKSynchronousLearningV2Fragment>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<SMKSynchronousLearningV2Fragment>) {
            // Raise the level by one step, up to 4
            when (fragment.history?.level) {
                // For example, level 2 becomes 3. Level 4, or any value outside 0 to 3, is left
                // unchanged, so finishing again at the top level only refreshes updateTime.
                0 -> fragment.history?.level = 1
                1 -> fragment.history?.level = 2
                2 -> fragment.history?.level = 3
                3 -> fragment.history?.level = 4
            }
            fragment.history?.updateTime = System.currentTimeMillis().toString()

            // saveHistory writes the record and stamps updateTime again.
            fragment.saveHistory(fragment.history!!)

            // Anko's uiThread holds the fragment only through a weak reference and skips the block
            // if that reference has been cleared; otherwise it runs the block on the main thread.
            asyncContext.uiThread {
                fragment.updateCardStates()
                fragment.listener?.onFinished()

                // Level 4 means every level is passed. Going from 3 to 4 therefore shows the
                // completion message after the cards have been redrawn.
                if ((fragment.history?.level ?: 0) >= 4) {
                    fragment.onAllLevelsCompleted()
                }
            }
        }
    }
}
