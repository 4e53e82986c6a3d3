/*
 * Shows a learner's weekly English study report and opens the related learning screens from its
 * buttons, after loading its data through a fixed chain of requests. restoreCachedData starts the
 * chain. It reads six JSON entries cached in SharedPreferences, asks the server in one batch which
 * of them are still current, and keeps the answers in bigCacheChecks. Each loader then asks
 * checkBigCache whether to reuse its cached entry or fetch and re-cache it, and on success calls
 * the next loader in this order: grammar tree, tree nodes, word explain tags, user grammar items,
 * topic words, category words, initials words, word passes, week report. bindReport runs last and
 * reads every field the chain filled, so those shared fields must be set before it runs and before
 * the buttons that pass them on are tapped. Failures along the way show the error view, and
 * tapping that view starts again from observeUser.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cpiz.android.bubbleview.BubbleTextView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BigCacheCheckEntity
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeCacheData
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNodeCacheData
import com.zentanix.android.data.api.model.SMKUserWeekStudyReport2
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.VobDataCacheData
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.api.model.VobWordPass
import com.zentanix.android.data.api.model.WordExplainTagCache
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.SmkEnglishGItemUtils
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.UserEventModel
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.abs
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The shared fields below are filled step by step by the load chain and then read by bindReport
 * and the click handlers.
 */
class SmartLearningV2Fragment : BaseFragment() {
    /**
     * Inflates with attachToRoot set to false, so the returned view is not yet added to container.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smart_learning_v2, container, false)
    }

    companion object {
        fun newInstance() = SmartLearningV2Fragment()
    }

    /**
     * Every request in the chain goes through apiHelper, and each call is given a full URL string.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Handed to each NetworkBoundResource built in this fragment.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Read only by loadGrammarHistory.
     */
    @Inject
    lateinit var database: AppDatabase

    /**
     * A private preferences file named after the fragment. It holds the six cached server
     * responses, each stored as Gson JSON with its md5, plus one week report per week, user and
     * grade level. It is assigned in onCreate, so nothing may read it before then.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Grammar node list, taken from the cache in restoreCachedData or from the node request. It
     * stays null until then, and the navigation handlers force it non-null.
     */
    private  var grammarTreeNodes:ArrayList<SMKEnglishGrammarTreeNode>?=null
    /**
     * Grammar tree, taken from the cache or from step 1. bindReport reads its first two children
     * as two groups of items.
     */
    var grammarTree:SMKEnglishGrammarTree?=null
    /**
     * Set by loadWeekReport just before bindReport, and saved by bindReport under this week's key.
     */
    var weekStudyReport:SMKUserWeekStudyReport2?=null
    /**
     * Pass records from loadWordPasses. bindReport applies them again to the de-duplicated word
     * list.
     */
    var wordPasses:List<VobWordPass>?=null

    var loaded=false

    /**
     * Starts at -1 and is never assigned in this file. It goes into request URLs, cache entry
     * names and preference keys, and it picks each topic's word list, so it must be set before the
     * chain starts.
     */
    internal var gradeLevel = -1
    /**
     * The user's grammar item records from step 4. bindReport counts passed items against them
     * only when this list is non-empty.
     */
    var gItems = ArrayList<SMKEnglishGItems>()
    /**
     * Passed to the target-setting, one-click, analysis and vocabulary screens, and used in the
     * grammar history lookup.
     */
    var targetName=""
    /**
     * Topics from TopicsWordsV3. Only this list feeds the words list and the most-missed-word
     * lookup, while all three topic lists feed the pass ratio.
     */
    var topics= ArrayList<VobTopic>()
    /**
     * Topics from the CategoriesWords entry.
     */
    var extraTopics= ArrayList<VobTopic>()
    /**
     * Topics from the InitialsWords entry.
     */
    var moreTopics= ArrayList<VobTopic>()
    /**
     * Base URL from the topic words response. It is only passed on to SmartChooseCourseFragment.
     */
    var baseUrl=""

    /**
     * Per-entry answers from the batch check. When restoreCachedData skips the check, this list
     * stays as it was, so an empty list makes every checkBigCache call report false and every step
     * fetch.
     */
    var bigCacheChecks= ArrayList<BigCacheCheckEntity>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colours the loading and error views to match the screen.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Tapping the error layout reruns observeUser, the same entry that is used on first
        // display.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            observeUser()
        }

        errorText?.setTextColor(ContextCompat.getColor(context!!,R.color.white))

        // Starts observing the user as soon as the view exists.
        observeUser()

        view.findViewById<AppCompatButton>(R.id.startTestButton).setOnClickListener {
            // Records event code 3 and then opens target setting for the current targetName.
            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIFunctionEntrance, mapOf("event" to 3,"time" to DateUtils.currentTime()))
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SmartEnglishTestTargetSettingFragment.newInstance(targetName))?.addToBackStack("SmartLearningV2Fragment")?.commit()
        }

        view.findViewById<LinearLayout>(R.id.oneClickLearnButton).setOnClickListener {
            getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIFunctionEntrance, mapOf("event" to 0,"time" to DateUtils.currentTime()))
            // Records event code 0 and opens one-click learning. grammarTreeNodes must already be
            // loaded when this is tapped, because it is forced non-null here.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SMKOneClickLearnFragment.newInstance(targetName,gradeLevel,topics,grammarTreeNodes!!))?.addToBackStack("SmartLearningV2Fragment")?.commit()
        }

    }

    /**
     * Shows the loading view and attaches a UserObserver to the user LiveData. This fragment's
     * observers are removed first, so a retry from the error view leaves exactly one observer on
     * that LiveData.
     */
    public fun observeUser() {
        showLoading()
        val authenticationModel = getViewModel(AuthenticationModel::class.java)
        authenticationModel?.run {
            user?.removeObservers(this@SmartLearningV2Fragment)
            user?.observe(this@SmartLearningV2Fragment, UserObserver(this@SmartLearningV2Fragment))
        }
    }

    /**
     * Step 1 of the chain. If the batch check marked the cached tree as current, grammarTree was
     * already assigned in restoreCachedData, so this step only wires the course button and moves
     * on. Otherwise it fetches the tree, caches the whole response, wires the button and then
     * moves on.
     */
    private fun loadGrammarTree(){
        checkBigCache(1,callbackFun = fun (bool){
            if (bool){
                // The listener reads grammarTree, grammarTreeNodes, topics and baseUrl when it is
                // tapped, so it sees values that later steps of the chain fill.
                view?.findViewById<LinearLayout>(R.id.chooseCourseButton)?.setOnClickListener {
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,SmartChooseCourseFragment.newInstance(gradeLevel,grammarTree!!,grammarTreeNodes!!,topics,baseUrl))?.addToBackStack("SmartLearningV2Fragment")?.commit()
                }
                loadGrammarTreeNodes()
            }else{
                val callback = object : Callback<ApiResponse<SMKEnglishGrammarTreeCacheData>> {
                    override fun onFailure(call: Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>, t: Throwable) {
                        showError("网络异常")
                    }

                    override fun onResponse(call: Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>, response: Response<ApiResponse<SMKEnglishGrammarTreeCacheData>>) {
                        try {
                            val apiResponse = response.body()
                            if (apiResponse != null) {
                                if (apiResponse.isSucceed()) {
                                    grammarTree=apiResponse.data!!.respObj
                                    // Stores the full response, md5 included, so that
                                    // restoreCachedData can offer it in the next batch check.
                                    sharedPreferences.edit()?.putString("GrammarTreeByGradeLevelV2",Gson().toJson(apiResponse.data))?.apply()
                                    view?.findViewById<LinearLayout>(R.id.chooseCourseButton)?.setOnClickListener {
                                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,SmartChooseCourseFragment.newInstance(gradeLevel,grammarTree!!,grammarTreeNodes!!,topics,baseUrl))?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                    }
                                    loadGrammarTreeNodes()
                                }else{
                                    showError(apiResponse.message)
                                }
                            }else{
                                showError("网络异常")
                            }
                        }catch (ex:Exception){
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }

                }

                // The grade level is part of the request path, and it must be set before this
                // runs.
                apiHelper.getGrammarTreeByGradeLevelV2("https://api.study-service.example/api/englishgrammar/GrammarTreeByGradeLevelV2/$gradeLevel").enqueue(callback)
            }
        })
    }

    /**
     * Step 2. A current cached node list was already assigned in restoreCachedData, so that branch
     * goes straight to step 3. The fetch branch replaces grammarTreeNodes and re-caches the
     * response.
     */
    private fun loadGrammarTreeNodes(){
        checkBigCache(2,callbackFun = fun (bool){
            if (bool){
                loadWordExplainTags()
            }else{
                val callback = object : Callback<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>> {
                    override fun onFailure(call: Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>, t: Throwable) {
                        showError("网络异常")
                    }

                    override fun onResponse(call: Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>, response: Response<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>) {
                        try {
                            val apiResponse = response.body()
                            if (apiResponse != null) {
                                if (apiResponse.isSucceed()) {
                                    grammarTreeNodes= apiResponse.data!!.respObj
                                    sharedPreferences.edit()?.putString("GrammarTreeNodeListByGradeLevelV2",Gson().toJson(apiResponse.data))?.apply()
                                    loadWordExplainTags()
                                }else{
                                    showError(apiResponse.message)
                                }
                            }else{
                                showError("网络异常")
                            }
                        }catch (ex:Exception){
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                }

                // Fetches the node list for the current grade level.
                apiHelper.getGrammarTreeNodeListByGradeLevelV2("https://api.study-service.example/api/englishgrammar/GrammarTreeNodeListByGradeLevelV2/$gradeLevel").enqueue(callback)
            }
        })
    }

    /**
     * Step 4. It always fetches, because grammar items have no cache entry and shouldFetch returns
     * true. saveCallResult copies the result into gItemList and loadFromDb hands that same list
     * back. On SUCCESS it replaces gItems and continues to topic words. ERROR shows the message,
     * and every other state is ignored.
     */
    private fun loadGItems() {
        val gItemList = ArrayList<SMKEnglishGItems>()
        object : NetworkBoundResource<ArrayList<SMKEnglishGItems>, ArrayList<SMKEnglishGItems>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<SMKEnglishGItems>) {
                gItemList.clear()
                gItemList.addAll(item)
            }

            override fun shouldFetch(list: ArrayList<SMKEnglishGItems>?): Boolean {
               return true
            }

            override fun loadFromDb(): ArrayList<SMKEnglishGItems> {
                return gItemList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKEnglishGItems>>> {
                // The user id is put into the path as text.
                return apiHelper.getGetUserGItems("https://api.study-service.example/api/englishgrammar/GetUserGitems/${user?.userid}")
            }
        }.asLiveData().observe(this, Observer {resource->
            resource?.let { status ->
                when (status.status) {
                    Status.SUCCESS -> {
                        try {
                            val list = status.data
                            // If data is null, the forced cast throws. The catch then shows the
                            // error view, and the chain does not continue.
                            gItems =list!!
                            loadTopicsWords()
                        } catch (ex: Exception) {
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        showError(status.message)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Final step. It fills the report card from weekStudyReport, last week's stored report, the
     * topics, the word passes, the grammar tree and gItems. It calls requireView, which throws
     * once the view is gone, so it must run while the view exists.
     */
    fun bindReport(){
        // Reopens target setting so the learner can take the test again.
        requireView().findViewById<TextView>(R.id.testAgain).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,SmartEnglishTestTargetSettingFragment.newInstance(targetName))?.addToBackStack("SmartLearningV2Fragment")?.commit()
        }

        // Loads the avatar only when a head picture path exists. Otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(user?.origin_head_pic_path)) {
            requireView().findViewById<RoundedImageView>(R.id.userCover).loadImageWithPlaceholder(user?.origin_head_pic_path, R.drawable.ic_launcher_round, R.drawable.ic_launcher_round, false)
        }

        // Uses fullname, then realname, then the mobile number with its middle masked. For an
        // 11-character number, the first 3 and last 4 characters are kept around "****". If all
        // three are empty, the text is empty.
        requireView().findViewById<TextView>(R.id.usernameText).text=if (user?.fullname.isNullOrEmpty()){if (!user?.realname.isNullOrEmpty())user?.realname else if (!user?.mobile.isNullOrEmpty()) user?.mobile?.substring(0,3) + "****" + user?.mobile?.substring(7) else ""}else{user?.fullname}

        // Only grade levels 1 and 2 set the target label. Any other value leaves the layout's text
        // unchanged.
        when(gradeLevel){
            1 -> {
                requireView().findViewById<TextView>(R.id.targetText).text="当前目标：小升初"
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.targetText).text="当前目标：中考"
            }
        }

        // Rebuilds the grade-level word list from the main topics. It is cleared first so that a
        // repeated bind does not append duplicates. This is the list handed to the vocabulary
        // screen.
        words.clear()
        topics.forEach{
            words.addAll(it.getGraderLevelVobWordList(gradeLevel))
        }

        val list = listOf("加把劲，我们继续学习","做的不错，继续学习新知识吧","好久不见，让我们继续学习吧！","你真厉害，我们定个新的学习目标吧！")
        // Shows one of the four fixed messages, picked at random on each bind.
        requireView().findViewById<BubbleTextView>(R.id.bubble).setText(list.shuffled().first())

        // This week's value from DateUtils, used only inside the preference key.
        val nowStr = DateUtils.currentWeek().toString()
        // Shows the current day of the month followed by its suffix.
        requireView().findViewById<TextView>(R.id.currentNatureWeekText).text = "${DateUtils.currentDay()}日"

        // Keep this week's report so next week can compare against it
        sharedPreferences.edit()?.putString("weekReport-${nowStr}-${user?.userid}-${gradeLevel}", Gson().toJson(weekStudyReport))?.apply()

        // Last week's report is read with the same key pattern. A missing entry falls back to an
        // empty string, so the parsed object can be null.
        val lastNowStr = DateUtils.lastWeek().toString()
        val lastWeekReport = sharedPreferences.getString("weekReport-${lastNowStr}-${user?.userid}-${gradeLevel}", "")
        val lastWeekReportObj: SMKUserWeekStudyReport2? = Gson().fromJson(lastWeekReport, object : TypeToken<SMKUserWeekStudyReport2>() {}.type)

        // This week's totals are summed as Longs and narrowed to Int for the percent. This block
        // runs only when the grammar list exists.
        if(weekStudyReport!=null && weekStudyReport!!.grammar!=null){
            var sumThis: Long =0
            var rightThis: Long =0
            weekStudyReport!!.grammar!!.forEach {
                sumThis+=it.total
                rightThis+=it.right
            }
            requireView().findViewById<TextView>(R.id.thisWeekLearnNum).text =sumThis.toString()
            // The percent is computed as a whole number. Example: 45 right of 60 total gives 75.
            var percentageThis = percentOf(rightThis.toInt(),sumThis.toInt())
            requireView().findViewById<TextView>(R.id.thisWeekLearnPercentText).text = "$percentageThis %"

            // With no report for last week there is nothing to compare, so a dash is shown and the
            // trend icon is hidden.
            if(lastWeekReportObj==null){
                requireView().findViewById<TextView>(R.id.differencePercentageText).text ="-"
                requireView().findViewById<ImageView>(R.id.differencePercentageIcon).visibility = View.GONE
            }

            // Sums last week's totals in the same way and compares whole-number percents.
            lastWeekReportObj?.grammar?.let {
                requireView().findViewById<TextView>(R.id.differencePercentageText).visibility = View.VISIBLE
                var sumLast: Long =0
                var rightLast: Long =0

                it.forEach {
                    sumLast+=it.total
                    rightLast+=it.right
                }
                val percentageLast = percentOf(rightLast.toInt(),sumLast.toInt())
                // Example: 75 this week minus 60 last week gives 15, which shows "15%" with the
                // shangsheng icon. The reverse gives -15, which also shows "15%" but with the
                // xiajiang icon. Equal percents show a dash.
                val difference=percentageThis-percentageLast
                val differencePercentageText=requireView().findViewById<TextView>(R.id.differencePercentageText)
                val differencePercentageIcon=requireView().findViewById<ImageView>(R.id.differencePercentageIcon)
                if (difference>0){ differencePercentageText.text="${abs(difference)}%"
                    differencePercentageIcon.visibility = View.VISIBLE
                    differencePercentageIcon.imageResource = R.drawable.shangsheng
                }else if(difference<0){
                    differencePercentageText.text="${abs(difference)}%"
                    differencePercentageIcon.visibility = View.VISIBLE
                    differencePercentageIcon.imageResource = R.drawable.xiajiang
                }else{
                    differencePercentageText.text ="-"
                    differencePercentageIcon.visibility = View.GONE
                }
            }


        }

        // Prefer last week's first grammar item, otherwise this week's
        val grammarWeekItems: SMKEnglishGItems? = if (lastWeekReportObj?.grammar!=null && lastWeekReportObj.grammar?.size!!>0) {
            lastWeekReportObj.grammar?.get(0)
        } else {
            if ((weekStudyReport?.grammar?.size ?: 0)>0) weekStudyReport?.grammar?.get(0) else null
        }

        // Counts wrong answers per word; the most missed word is shown
        val wordWeekItems=HashMap<Int,Int>()
        // Stays 0 when no word was counted, and 0 hides the word layout further down.
        var wordWeekItemId=0
        // Last week's word list is used whenever it is non-null, even if it is empty. This week's
        // list is used only when last week's is null.
        if (lastWeekReportObj?.word!=null){
            lastWeekReportObj.word?.forEach{
                // Entries whose topicid is null or 0 are skipped. Each counted word enters the map
                // with 0, and each score below 0 adds one.
                if ((it.topicid ?: 0)!=0){
                    if (!wordWeekItems.containsKey(it.wordid)) {
                        wordWeekItems[it.wordid!!] = 0
                    }
                    if (it.score!!<0) {
                        wordWeekItems[it.wordid!!] = (wordWeekItems[it.wordid!!])!! +1
                    }
                }
            }

            if (wordWeekItems.isNotEmpty()) {
                // Sorts by count, highest first, and takes the first key. Example: word 5 missed
                // twice and word 9 missed once gives 5. Because the sort is stable, ties,
                // including a map of all zeros, go to the key that HashMap iteration yields first.
                wordWeekItemId = wordWeekItems.entries.sortedWith(compareByDescending { it.value }).associateBy({ it.key }, { it.value }).keys.first()
            }
        }else{
            weekStudyReport?.word?.forEach{
                if ((it.topicid ?: 0)!=0){
                    if (!wordWeekItems.containsKey(it.wordid)) {
                        wordWeekItems[it.wordid!!] = 0
                    }
                    if (it.score!!<0) {
                        wordWeekItems[it.wordid!!] = (wordWeekItems[it.wordid!!])!! +1
                    }
                }
            }

            if (wordWeekItems.isNotEmpty()) {
                wordWeekItemId = wordWeekItems.entries.sortedWith(compareByDescending { it.value }).associateBy({ it.key }, { it.value }).keys.first()
            }
        }

        // With no grammar item from either week, the grammar card is hidden and the difference
        // text is reset to a dash.
        if (grammarWeekItems==null){
            requireView().findViewById<TextView>(R.id.differencePercentageText).text ="-"
            requireView().findViewById<LinearLayout>(R.id.grammarLayout).visibility = View.GONE
        }else{
            // Copies the display name from the node whose itemid equals the item's gitemid.
            grammarTreeNodes?.forEach {
                if (grammarWeekItems.gitemid.toInt()==it.itemid){
                    grammarWeekItems.name =it.name
                }
            }
            // Builds SmartLearningV2FragmentInitViewLambda from the item and this fragment, and
            // hands it to Anko's doAsync, which runs it off the main thread.
            doAsync(task = SmartLearningV2FragmentInitViewLambda(grammarWeekItems, this, grammarWeekItems))
            requireView().findViewById<TextView>(R.id.grammarText).text =grammarWeekItems.name
            requireView().findViewById<LinearLayout>(R.id.grammarLayout).setOnClickListener {
                // Records an entrance event and a grammar entry event with code 2, then opens
                // synchronous learning for this item.
                getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIFunctionEntrance, mapOf("event" to 2,"time" to DateUtils.currentTime()))
                getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIGrammarEntry, mapOf("event" to 2,"gitemid" to grammarWeekItems.gitemid.toString(),"time" to DateUtils.currentTime()))
                activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,SMKSynchronousLearningV2Fragment.newInstance(grammarWeekItems.gitemid.toString(),grammarWeekItems.name.toString(),gradeLevel))?.addToBackStack("SmartLearningV2Fragment")?.commit()
            }
        }
        var wordWeekItem:VobWord?=null
        if (wordWeekItemId==0) {
            requireView().findViewById<LinearLayout>(R.id.wordLayout).visibility = View.GONE
        } else {
            // The break leaves only the inner word loop. If several topics contain the id, the
            // match from the last such topic is kept.
            for (topic in topics) {
                for (word in topic.getGraderLevelVobWordList(gradeLevel)) {
                    if(word.word_id==wordWeekItemId){
                        wordWeekItem=word
                        break
                    }
                }
            }
            // An id that matches no word in the main topics hides the card.
            if (wordWeekItem==null){
                requireView().findViewById<LinearLayout>(R.id.wordLayout).visibility = View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.wordLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.wordText).text = wordWeekItem?.word
                requireView().findViewById<LinearLayout>(R.id.wordLayout).setOnClickListener {
                    getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIFunctionEntrance, mapOf("event" to 2,"time" to DateUtils.currentTime()))
                    // Records an entrance event and a word entry event with code 2. Both read the
                    // captured word, whose topicid must be non-null.
                    getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.AIWordEntry, mapOf("event" to 2,"wordid" to wordWeekItem!!.word_id,"tipicid" to wordWeekItem!!.topicid!!,"time" to DateUtils.currentTime()))

                    // Opens vocabulary learning at this word with the grade-level word list.
                    // Unlike the other transactions here, it is added to the back stack without a
                    // name.
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SmartVocabularyLearningV2Fragment.newInstance(wordWeekItem!!.topicid!!,wordWeekItem!!.word_id!!,wordWeekItem!!.worddetailid!!,words,0,"",targetName))?.addToBackStack(null)?.commit()
                }
            }
        }

        // The pass ratio covers the main, category and initials topics together.
        val allWords=ArrayList<VobWord>()

        topics.forEach{
            allWords.addAll(it.getGraderLevelVobWordList(gradeLevel))
        }

        extraTopics.forEach{
            allWords.addAll(it.getGraderLevelVobWordList(gradeLevel))
        }

        moreTopics.forEach{
            allWords.addAll(it.getGraderLevelVobWordList(gradeLevel))
        }

        // Keeps the first word for each word_id. The elements are the same objects as in the topic
        // lists, so setting pass below also changes them there.
        val distinctWords = allWords.distinctBy { it.word_id }

        // For each pass record, the first word with the same worddetailid takes its pass value.
        // Records without a detailid are ignored.
        wordPasses?.forEach{ pass->
            for (word in distinctWords) {
                if(pass.detailid!=null && pass.detailid==word.worddetailid){
                    word.pass = pass.pass
                    break
                }
            }
        }

        // A word counts as passed only when its pass value is exactly 1.
        val passfilter = distinctWords.filter{
            it.pass==1
        }

        val passNum=passfilter.size
        val passTotal=distinctWords.size

        // The first two children of the tree are read as two groups of grammar items.
        val primary = grammarTree?.children?.get(0)
        val middle = grammarTree?.children?.get(1)

        val primarySum = primary?.items?.size
        // Total is the item count of both groups. It is null when the first group has no item
        // list.
        val total: Int? = if (primarySum != null) primarySum + middle?.items?.size!! else null

        var primaryCount:Int = 0

        // Adds isItemPassed for every item in both groups. With an empty gItems, nothing is added
        // and the count stays 0.
        primary?.items?.forEach{
            if (gItems.size>0){
                primaryCount+=SmkEnglishGItemUtils.isItemPassed(gItems,it)
            }
        }

        middle?.items?.forEach{
            if (gItems.size>0){
                primaryCount+=SmkEnglishGItemUtils.isItemPassed(gItems,it)
            }
        }

        // Shows the two ratios as percents through formatPercent. Example: 45 passed words of 60
        // shows 75%.
        requireView().findViewById<TextView>(R.id.ciHuiNumText).text =formatPercent(passNum,passTotal)
        requireView().findViewById<TextView>(R.id.primaryCountTotalText).text =formatPercent(primaryCount,total!!)

        // The first fraction is the grammar progress and the second is the word progress. Example:
        // 30 of 120 items gives 0.25.
        requireView().findViewById<ArcView>(R.id.arcView).setProgress(primaryCount.toFloat()/total,passNum.toFloat()/passTotal)

        requireView().findViewById<TextView>(R.id.analysisButton).setOnClickListener {
            // Passes the counts computed above to the analysis screen. The tree and the node list
            // must both be loaded.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content,SmartAnalysisFragment.newInstance(gradeLevel,grammarTree!!,grammarTreeNodes!!,topics,targetName,passNum,passTotal,primaryCount,total))?.addToBackStack("SmartLearningV2Fragment")?.commit()
        }
    }

    /**
     * Step 5. If the cached entry is current, topics and baseUrl were already assigned in
     * restoreCachedData. Otherwise it fetches, caches, and assigns both fields before moving on to
     * category words.
     */
    private fun loadTopicsWords(){
        checkBigCache(3,callbackFun = fun (bool){
            if (bool){
                loadCategoriesWords()
            }else{
                val callback = object : Callback<ApiResponse<VobDataCacheData>> {
                    override fun onFailure(call: Call<ApiResponse<VobDataCacheData>>, t: Throwable) {
                        showError("网络异常")
                    }

                    override fun onResponse(call: Call<ApiResponse<VobDataCacheData>>, response: Response<ApiResponse<VobDataCacheData>>) {
                        try {
                            val apiResponse = response.body()
                            if (apiResponse != null) {
                                if (apiResponse.isSucceed()) {
                                    sharedPreferences.edit()?.putString("TopicsWordsV3",Gson().toJson(apiResponse.data))?.apply()
                                    // If topics is null, this cast throws, and the catch turns
                                    // that into the error view.
                                    topics= apiResponse.data?.respObj?.topics as ArrayList<VobTopic>
                                    baseUrl= apiResponse.data?.respObj?.baseurl.toString()
                                    loadCategoriesWords()
                                }else{
                                    showError(apiResponse.message)
                                }
                            }else{
                                showError("网络异常")
                            }
                        }catch (ex:Exception){
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }

                }
                // Fetches the topic words, which do not depend on the grade level.
                apiHelper.getTopicsWordsV3("https://api.study-service.example/api/EnglishGrammar/TopicsWordsV3").enqueue(callback)
            }
        })
    }

    /**
     * Step 8. Pass records are fetched every time in the same way as in loadGItems. On success the
     * records are kept in wordPasses and written onto the main topics' words, and then the week
     * report is loaded.
     */
    private fun loadWordPasses() {
        val wordPassList = ArrayList<VobWordPass>()
        object : NetworkBoundResource<List<VobWordPass>, List<VobWordPass>>(appExecutors) {

            override fun saveCallResult(item: List<VobWordPass>) {
                wordPassList.clear()
                wordPassList.addAll(item)
            }

            override fun shouldFetch(list: List<VobWordPass>?): Boolean {
                return true
            }

            override fun loadFromDb(): List<VobWordPass> {
                return wordPassList
            }

            override fun createCall(): Call<ApiResponse<List<VobWordPass>>> {
                return apiHelper.getUserWordPass("https://api.study-service.example/api/englishgrammar/getUserWordPass/${user?.userid}")
            }
        }.asLiveData().observe(this, Observer {resource->
            resource?.let { status ->
                when (status.status) {
                    Status.SUCCESS -> {
                        try {
                            wordPasses = status.data
                            // For each record, each topic's first word with the same detail id
                            // gets the pass value. The break leaves only the word loop, so
                            // matching words in later topics are updated too.
                            status.data?.forEach{ pass->
                                topics.forEach{ topic ->
                                    for (word in topic.getGraderLevelVobWordList(gradeLevel)) {
                                        if(pass.detailid!=null && word.worddetailid==pass.detailid){
                                            word.pass=pass.pass
                                            break
                                        }
                                    }
                                }
                            }
                            loadWeekReport()
                        } catch (ex: Exception) {
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        // The error view is shown only when a message is present.
                        status.message?.let { showError(it) }
                    }
                    Status.LOADING ->{

                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
    }
    /**
     * The grade-level word list rebuilt by bindReport and handed to the vocabulary screen.
     */
    private val words= ArrayList<VobWord>()

    /**
     * Starts the load chain. It parses the six cached entries. When the grammar tree, node list
     * and topic words entries are all missing, it skips the batch check and starts loadGrammarTree
     * at once. Otherwise it runs the check first, and only successful non-null data stores the
     * answers and starts loadGrammarTree.
     */
    internal fun restoreCachedData(){
        val grammarTreeBigCache:SMKEnglishGrammarTreeCacheData?=Gson().fromJson(sharedPreferences.getString("GrammarTreeByGradeLevelV2",""),SMKEnglishGrammarTreeCacheData::class.java)
        val grammarTreeNodeBigCache:SMKEnglishGrammarTreeNodeCacheData?=Gson().fromJson(sharedPreferences.getString("GrammarTreeNodeListByGradeLevelV2",""),SMKEnglishGrammarTreeNodeCacheData::class.java)
        val topicsWordsBigCache:VobDataCacheData?=Gson().fromJson(sharedPreferences.getString("TopicsWordsV3",""),VobDataCacheData::class.java)
        val cwBigCache:VobDataCacheData?=Gson().fromJson(sharedPreferences.getString("CategoriesWords",""),VobDataCacheData::class.java)
        val iwBigCache:VobDataCacheData?=Gson().fromJson(sharedPreferences.getString("InitialsWords",""),VobDataCacheData::class.java)
        val wetBigCache:WordExplainTagCache?=Gson().fromJson(sharedPreferences.getString("GetWordExplainTags",""),WordExplainTagCache::class.java)
        // Only these three entries decide whether to check. The explain tags, categories and
        // initials entries on their own do not trigger a check.
        if (grammarTreeBigCache==null
            && grammarTreeNodeBigCache==null
            && topicsWordsBigCache==null){
            loadGrammarTree()
        }else{
            // Filled by saveCallResult and returned by loadFromDb, as in the other
            // NetworkBoundResource uses here.
            val bigCacheList = ArrayList<BigCacheCheckEntity>()
            object : NetworkBoundResource<ArrayList<BigCacheCheckEntity>, ArrayList<BigCacheCheckEntity>>(appExecutors) {
                override fun saveCallResult(item: ArrayList<BigCacheCheckEntity>) {
                    bigCacheList.clear()
                    bigCacheList.addAll(item)
                }

                override fun shouldFetch(list: ArrayList<BigCacheCheckEntity>?): Boolean {
                    return true
                }
                override fun loadFromDb(): ArrayList<BigCacheCheckEntity> {
                    return bigCacheList
                }

                // Sends the md5 of every cached entry so the server can tell which ones are still current
                override fun createCall(): Call<ApiResponse<ArrayList<BigCacheCheckEntity>>> {
                    // The batch is sent as a JSON array of name and md5 objects. A missing entry
                    // contributes a null md5.
                    val jsonBody = MediaType.parse("application/json; charset=utf-8")
                    val jsonObjects = JsonArray()

                    val grammarTreeEntry = JsonObject()
                    grammarTreeEntry.addProperty("name", "GrammarTreeByGradeLevelV2_${gradeLevel}")
                    grammarTreeEntry.addProperty("md5", grammarTreeBigCache?.md5)
                    // createCall also assigns fields from the cached copies, because each true
                    // branch in the loaders skips its fetch and relies on these values.
                    grammarTree = grammarTreeBigCache?.respObj
                    jsonObjects.add(grammarTreeEntry)

                    val grammarTreeNodeEntry = JsonObject()
                    grammarTreeNodeEntry.addProperty("name", "GrammarTreeNodeListByGradeLevelV2_${gradeLevel}")
                    grammarTreeNodeEntry.addProperty("md5", grammarTreeNodeBigCache?.md5)
                    grammarTreeNodes=grammarTreeNodeBigCache?.respObj
                    jsonObjects.add(grammarTreeNodeEntry)

                    val topicsWordsEntry = JsonObject()
                    topicsWordsEntry.addProperty("name", "TopicsWordsV3")
                    topicsWordsEntry.addProperty("md5",topicsWordsBigCache?.md5 )
                    if (topicsWordsBigCache!=null) {
                        // A failed cast falls back to an empty list, and baseUrl falls back to an
                        // empty string.
                        topics= try {
                            topicsWordsBigCache.respObj?.topics as ArrayList<VobTopic>
                        }catch (ex:Exception){ ArrayList()}
                        baseUrl= try {
                            topicsWordsBigCache?.respObj?.baseurl ?: ""
                        }catch (ex:Exception){ ""}
                    }
                    jsonObjects.add(topicsWordsEntry)

                    val wordExplainTagsEntry = JsonObject()
                    wordExplainTagsEntry.addProperty("name", "GetWordExplainTags")
                    wordExplainTagsEntry.addProperty("md5",wetBigCache?.md5 )
                    jsonObjects.add(wordExplainTagsEntry)

                    val categoriesWordsEntry = JsonObject()
                    categoriesWordsEntry.addProperty("name", "CategoriesWords")
                    categoriesWordsEntry.addProperty("md5",cwBigCache?.md5 )
                    if (cwBigCache!=null) {
                        // Category topics from the cache. A failed cast falls back to an empty
                        // list.
                        extraTopics= try {
                            cwBigCache.respObj?.topics as ArrayList<VobTopic>
                        }catch (ex:Exception){ ArrayList()}
                    }
                    jsonObjects.add(categoriesWordsEntry)

                    val initialsWordsEntry = JsonObject()
                    initialsWordsEntry.addProperty("name", "InitialsWords")
                    initialsWordsEntry.addProperty("md5",iwBigCache?.md5 )
                    if (iwBigCache!=null) {
                        // Initials topics from the cache. A failed cast falls back to an empty
                        // list.
                        moreTopics= try {
                            iwBigCache.respObj?.topics as ArrayList<VobTopic>
                        }catch (ex:Exception){ ArrayList()}
                    }
                    jsonObjects.add(initialsWordsEntry)

                    val body = RequestBody.create(jsonBody, Gson().toJson(jsonObjects))
                    // Posts the whole batch in a single request.
                    return apiHelper.bigCacheBatchCheck("https://api.study-service.example/api/englishgrammar/BigCacheBatchCheck",body)
                }
            }.asLiveData().observe(this, Observer {resource->
            resource?.let { status ->
                when (status.status) {
                    Status.SUCCESS -> {
                        try {
                            status.data?.let{it->
                                bigCacheChecks=it
                                // Answers must be stored before loadGrammarTree runs, because
                                // every checkBigCache call reads them.
                                loadGrammarTree()
                            }
                        } catch (ex: Exception) {
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        status.message?.let { showError(it) }
                    }
                    Status.LOADING ->{

                    }
                }
            }
        })
        }
    }

    // Passes true when the server reported the cached copy of the given entry as still usable
    private fun checkBigCache(type:Int,callbackFun:(Boolean)->Unit) {
        // Maps step numbers 1 to 6 to the entry names sent in the batch check. Any other number
        // gives null, and then callbackFun is never called.
        val name:String? =when (type){
            1 -> "GrammarTreeByGradeLevelV2_${gradeLevel}"
            2 -> "GrammarTreeNodeListByGradeLevelV2_${gradeLevel}"
            3 -> "TopicsWordsV3"
            4 -> "GetWordExplainTags"
            5 -> "CategoriesWords"
            6 -> "InitialsWords"
            else -> null
        }
        if (name!=null){
            val entity=bigCacheChecks.firstOrNull { bigCacheCheckEntity ->
                bigCacheCheckEntity.name==name
            }
            // An entry the server did not return counts the same as one marked not current.
            if (entity!=null && entity.result){
                callbackFun(true)
            }else{
                callbackFun(false)
            }
        }
    }

    /**
     * Passes the server's result flag to onResult. On failure the error view is shown and onResult is not
     * called.
     */
    internal fun isresetCheck(onResult:(Boolean)->Unit) {
        val callback = object : Callback<ApiResponse<BigCacheCheckEntity>> {
            override fun onFailure(call: Call<ApiResponse<BigCacheCheckEntity>>, t: Throwable) {
                showError("网络异常")
            }

            override fun onResponse(call: Call<ApiResponse<BigCacheCheckEntity>>, response: Response<ApiResponse<BigCacheCheckEntity>>) {
                try {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        if (apiResponse.isSucceed()) {
                            onResult(apiResponse.data!!.result)
                        }else{
                            showError(apiResponse.message)
                        }
                    }else{
                        showError("网络异常")
                    }
                }catch (ex:Exception){
                    showError("数据异常")
                    ex.printStackTrace()
                }
            }

        }
        // If user is null, the id text becomes the string "null" in the path.
        apiHelper.isReset("https://api.study-service.example/api/englishgrammar/isreset/${user?.userid.toString()}").enqueue(callback)
    }

    /**
     * Step 9. It shows the loading view again and requests the report for this user, grade level
     * and current time. On success it shows the content, stores the report and binds it.
     */
    private fun loadWeekReport() {
        showLoading()
        val callback = object : Callback<ApiResponse<SMKUserWeekStudyReport2>> {
            override fun onFailure(call: Call<ApiResponse<SMKUserWeekStudyReport2>>, t: Throwable) {
                showError("网络异常")
            }

            override fun onResponse(call: Call<ApiResponse<SMKUserWeekStudyReport2>>, response: Response<ApiResponse<SMKUserWeekStudyReport2>>) {
                try {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        if (apiResponse.isSucceed()) {
                            // Content is shown before bindReport, so the views it fills are
                            // already visible.
                            showContent()
                            weekStudyReport=apiResponse.data
                            bindReport()
                        }else{
                            showError(apiResponse.message)
                        }
                    }else{
                        showError("网络异常")
                    }
                }catch (ex:Exception){
                    showError("数据异常")
                    ex.printStackTrace()
                }
            }
        }
        apiHelper.getUserWeekStudyReport2("https://api.study-service.example/api/englishgrammar/GetUserWeekStudyReport2/${user?.userid.toString()}?gradelevel=${gradeLevel}&datetime=${DateUtils.currentDateTime()}").enqueue(callback)
    }

    /**
     * Formats a ratio with the default locale's percent format, without fraction digits. Example:
     * 1 of 3 gives about 33%. A total of 0 returns "0%" instead of dividing.
     */
    internal fun formatPercent(num:Int,total:Int):String {
        if (total==0) return "0%"
        val percentFormat = NumberFormat.getPercentInstance()
        percentFormat.minimumFractionDigits = 0
        return percentFormat.format(num/total.toDouble())
    }

    /**
     * Rounds to the nearest whole percent with Math.rint, which sends halves to the even
     * neighbour. Examples: 1 of 8 is 12.5 and gives 12, while 3 of 8 is 37.5 and gives 38. A total
     * of 0 returns 0.
     */
    private fun percentOf(num:Int,total:Int):Int {
        if (total==0) return 0
        return Math.rint(num * 100.0 / total).toInt()
    }

    internal fun loadGrammarHistory(id:Int):SMKEnglishGrammarHistory?{
        // Returns the DAO result directly. The lookup key combines the id as text with the current
        // grade level and targetName.
        return database.sMKEnglishGrammarHistoryDao.getSMKEnglishGrammarHistory(id.toString(),gradeLevel,targetName)
    }

    /**
     * Step 3. The explain tags only need caching here, so the fetch branch stores the response
     * without setting any field. Both branches then continue to loadGItems.
     */
    private fun loadWordExplainTags(){
        checkBigCache(4,callbackFun = fun (bool){
            if (bool){
                loadGItems()
            }else{
                val callback = object : Callback<ApiResponse<WordExplainTagCache>> {
                    override fun onFailure(call: Call<ApiResponse<WordExplainTagCache>>, t: Throwable) {
                        showError("网络异常")
                    }

                    override fun onResponse(call: Call<ApiResponse<WordExplainTagCache>>, response: Response<ApiResponse<WordExplainTagCache>>) {
                        try {
                            val apiResponse = response.body()
                            if (apiResponse != null) {
                                if (apiResponse.isSucceed()) {
                                    sharedPreferences.edit()?.putString("GetWordExplainTags",Gson().toJson(apiResponse.data))?.apply()
                                    loadGItems()
                                }else{
                                    showError(apiResponse.message)
                                }
                            }else{
                                showError("网络异常")
                            }
                        }catch (ex:Exception){
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                }
                apiHelper.getWordExplainTags("https://api.study-service.example/api/englishgrammar/GetWordExplainTags").enqueue(callback)
            }

        })
    }

    /**
     * Step 6. If the cached entry is current, extraTopics was already assigned in
     * restoreCachedData. Otherwise it fetches, caches and assigns extraTopics before moving on.
     */
    private fun loadCategoriesWords(){
        checkBigCache(5,callbackFun = fun (bool){
            if (bool){
                loadInitialsWords()
            }else{
                val callback = object : Callback<ApiResponse<VobDataCacheData>> {
                    override fun onFailure(call: Call<ApiResponse<VobDataCacheData>>, t: Throwable) {
                        showError("网络异常")
                    }

                    override fun onResponse(call: Call<ApiResponse<VobDataCacheData>>, response: Response<ApiResponse<VobDataCacheData>>) {
                        try {
                            val apiResponse = response.body()
                            if (apiResponse != null) {
                                if (apiResponse.isSucceed()) {
                                    sharedPreferences.edit()?.putString("CategoriesWords",Gson().toJson(apiResponse.data))?.apply()
                                    // If topics is null, this cast throws, and the catch shows the
                                    // error view.
                                    extraTopics= apiResponse.data?.respObj?.topics as ArrayList<VobTopic>
                                    loadInitialsWords()
                                }else{
                                    showError(apiResponse.message)
                                }
                            }else{
                                showError("网络异常")
                            }
                        }catch (ex:Exception){
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                }
                apiHelper.getCategoriesWords("https://api.study-service.example/api/EnglishGrammar/CategoriesWords").enqueue(callback)
            }
        })
    }

    /**
     * Step 7. If the cached entry is current, moreTopics was already assigned in
     * restoreCachedData. Otherwise it fetches, caches and assigns moreTopics, and then it loads
     * the word passes.
     */
    private fun loadInitialsWords(){
        checkBigCache(6,callbackFun = fun (bool){
            if (bool){
                loadWordPasses()
            }else{
                val callback = object : Callback<ApiResponse<VobDataCacheData>> {
                    override fun onFailure(call: Call<ApiResponse<VobDataCacheData>>, t: Throwable) {
                        showError("网络异常")
                    }

                    override fun onResponse(call: Call<ApiResponse<VobDataCacheData>>, response: Response<ApiResponse<VobDataCacheData>>) {
                        try {
                            val apiResponse = response.body()
                            if (apiResponse != null) {
                                if (apiResponse.isSucceed()) {
                                    sharedPreferences.edit()?.putString("InitialsWords",Gson().toJson(apiResponse.data))?.apply()
                                    // If topics is null, this cast throws, and the catch shows the
                                    // error view.
                                    moreTopics=apiResponse.data?.respObj?.topics as ArrayList<VobTopic>
                                    loadWordPasses()
                                }else{
                                    showError(apiResponse.message)
                                }
                            }else{
                                showError("网络异常")
                            }
                        }catch (ex:Exception){
                            showError("数据异常")
                            ex.printStackTrace()
                        }
                    }
                }
                apiHelper.getInitialsWords("https://api.study-service.example/api/EnglishGrammar/InitialsWords").enqueue(callback)
            }
        })
    }
}
