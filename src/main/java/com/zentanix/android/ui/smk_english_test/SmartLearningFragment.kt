/*
 * Drives the smart-learning home screen: once the signed-in user is known, it checks whether a
 * learning target exists and then runs a strict chain of loads, where each step starts the next
 * only on success. The chain loads the grammar tree, its node list, the user's grammar item
 * results, the vocabulary topics and the user's word passes. Three of those responses are stored
 * as JSON, each with an md5, in the fragment's SharedPreferences. restoreFromCache sends those md5
 * values in one batch check, and the per-name results kept in cacheEntries let checkCacheEntry
 * skip a download. grammarTree, nodes, topics, baseUrl and gItems are shared state: the chain
 * writes them, and refreshHomeView and the child screens opened from the buttons read them. Any
 * failure ends in showError, and tapping the error layout restarts from observeUser.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BigCacheCheckEntity
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeCacheData
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNodeCacheData
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.VobDataCacheData
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWordPass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.SmkEnglishGItemUtils
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_smart_learning.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.textColor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every screen opened from here is added over R.id.main_content and put on the back stack, so this
 * fragment and its loaded fields stay in place underneath while the child screen is shown.
 */
class SmartLearningFragment : BaseFragment() {

    companion object {
        fun newInstance() = SmartLearningFragment()
    }

    /**
     * A value of -1 means no learning target is stored for this user. Otherwise it holds the grade
     * read in handleUser, which goes into the request URLs and cache names. Only 1 and 2 have a
     * layout branch in refreshHomeView.
     */
    private var gradeLevel: Int = -1

    var returnedToHome = false
    /**
     * Hides the speech bubble five seconds after it starts. It is replaced on every start and
     * cancelled in onDestroyView.
     */
    var bubbleTimer: CountDownTimer? = null

    /**
     * Holds the result of the reset check. When true, the screen is treated like one with no
     * target set: the test prompt is shown and the analysis tab is refused.
     */
    var testCompleted = false

    @Inject lateinit var apiHelper: ApiHelper
    /**
     * Per-name results of the batch cache check. While this list has no entry for a name,
     * checkCacheEntry answers false for it and that step downloads fresh data.
     */
    var cacheEntries = arrayListOf<BigCacheCheckEntity>()
    /**
     * One preferences file holds the grade level for each user and the three cached JSON
     * responses. It is opened in onCreate, before any view or observer code reads it.
     */
    lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var database: AppDatabase
    @Inject lateinit var appExecutors: AppExecutors

    // SMKEnglish related data
    var grammarTree: SMKEnglishGrammarTree? = null
    /**
     * Filled from the cache or the network, then passed with !! to the course and one-click
     * screens, so it has to be set before those buttons are tapped.
     */
    private var nodes: ArrayList<SMKEnglishGrammarTreeNode>? = null
    /**
     * The user's grammar item results, fetched fresh on every run of the chain. refreshHomeView
     * matches them against the tree items through SmkEnglishGItemUtils.isItemPassed.
     */
    var gItems= arrayListOf<SMKEnglishGItems>()
    /**
     * loadWordPass writes each word's pass flag into these topic objects in place, and
     * refreshHomeView later counts those same objects.
     */
    var topics = arrayListOf<VobTopic>()
    var baseUrl = ""
    var userId = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smart_learning, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The file is shared by every user on the device. Only the grade key carries a userId
        // prefix; the cached responses are stored under fixed names.
        this.sharedPreferences = context!!.getSharedPreferences("SmartLearningFragment", Context.MODE_PRIVATE)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(this.resources.getColor(R.color.light_blue))


        // Retrying restarts the whole flow, because every failure point in the chain ends on the
        // error view rather than resuming a single step.
        layout_error.setOnClickListener {
            this.observeUser()
        }

        this.errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        // Only starts the flow; the rest of the screen is filled once UserObserver receives a user
        // and the chain completes.
        this.observeUser()

        // The target-setting screen is added on top instead of replacing this one, so this
        // fragment keeps its fields while that screen is open.
        setLearnTarget.setOnClickListener {
            this.activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, SmartEnglishTestTargetSettingFragment.newInstance(this.userId))
                ?.addToBackStack(SmartLearningFragment::class.java.simpleName)
                ?.commit()
        }

        title1Layout.setOnClickListener {
            this.switchTitle(1)
        }

        title2Layout.setOnClickListener {
            this.switchTitle(2)
        }

        oneClickLearnButton.setOnClickListener {
            this.activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, SMKOneClickLearnFragment.newInstance(this.userId, this.gradeLevel, this.topics, this.nodes!!))
                ?.addToBackStack(SmartLearningFragment::class.java.simpleName)
                ?.commit()
        }

    }

    override fun onDestroyView() {
        // Cancelling before the views go away keeps a pending onFinish from reaching for the
        // bubble view afterwards.
        this.cancelBubbleTimer()

        super.onDestroyView()
    }

    override fun onResume() {

        if(this.returnedToHome){
            println("重新回到首页")

        }

        super.onResume()
    }

    // region Helpers

    fun observeUser() {
        // The loading view stays up until the chain ends in showContent or showError.
        super.showLoading()

        val authViewModel = getViewModel(AuthenticationModel::class.java)

        // Removing earlier observers first stops a retry from stacking a second UserObserver,
        // which would run the gate and the whole chain twice per user change.
        authViewModel?.user?.removeObservers(this)
        authViewModel?.user?.observe(this, UserObserver())
    }

    private fun getGrammarTreeByGradeLevel() {
        // First step of the chain. A true check means restoreFromCache has already copied the
        // cached tree into grammarTree, so only the button is wired before moving on.
        this.checkCacheEntry(1) {
            if(it){
                // The course screen needs the tree, nodes, topics and baseUrl. They are read at
                // tap time, by which point the later steps have had the chance to fill nodes and
                // topics.
                chooseCourseButton?.setOnClickListener {
                    this.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(
                            R.id.main_content,
                            SmartChooseCourseFragment.newInstance(
                                this.gradeLevel,
                                this.grammarTree!!,
                                nodes!!,
                                topics,
                                baseUrl
                            )
                        )
                        ?.addToBackStack(SmartLearningFragment::class.java.simpleName)
                        ?.commit()
                }

                this.getGrammarTreeNodeListByGradeLevel()
            } else {
                // The cache for this grade is absent or reported stale, so the tree is downloaded;
                // the grade is part of the request path.
                this.apiHelper.getGrammarTreeByGradeLevelV2("https://api.english-app.example/api/englishgrammar/GrammarTreeByGradeLevelV2/${this.gradeLevel}")
                    .enqueue(object :
                        Callback<ApiResponse<SMKEnglishGrammarTreeCacheData>> {
                        override fun onFailure(
                            call: Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>,
                            t: Throwable
                        ) {
                            this@SmartLearningFragment.showError("网络异常")
                        }

                        override fun onResponse(
                            call: Call<ApiResponse<SMKEnglishGrammarTreeCacheData>>,
                            response: Response<ApiResponse<SMKEnglishGrammarTreeCacheData>>
                        ) {
                            val resp = response.body()

                            if (resp != null) {
                                if (resp.isSucceed) {
                                    this@SmartLearningFragment.grammarTree = resp.data!!.respObj
                                    // The whole response data, md5 included, is saved under the
                                    // key that restoreFromCache reads, so the next visit can send
                                    // that md5 in the batch check.
                                    this@SmartLearningFragment.sharedPreferences.edit().putString("GrammarTreeByGradeLevelV2", Gson().toJson(resp.data)).apply()

                                    this@SmartLearningFragment.chooseCourseButton?.setOnClickListener {
                                        this@SmartLearningFragment.activity?.supportFragmentManager?.beginTransaction()
                                            ?.add(
                                                R.id.main_content,
                                                SmartChooseCourseFragment.newInstance(
                                                    this@SmartLearningFragment.gradeLevel,
                                                    this@SmartLearningFragment.grammarTree!!,
                                                    this@SmartLearningFragment.nodes!!,
                                                    this@SmartLearningFragment.topics,
                                                    this@SmartLearningFragment.baseUrl
                                                )
                                            )
                                            ?.addToBackStack(
                                                SmartLearningFragment::class.java.simpleName
                                            )
                                            ?.commit()
                                    }

                                    // The chain moves to the node step only after the tree is
                                    // stored. Any failure above stops it at showError, and no
                                    // later step runs.
                                    this@SmartLearningFragment.getGrammarTreeNodeListByGradeLevel()
                                } else
                                    this@SmartLearningFragment.showError(resp.message)
                            } else
                                this@SmartLearningFragment.showError("网络异常")
                        }

                    })
            }
        }

    }

    private fun getGrammarTreeNodeListByGradeLevel() {
        // Second step; it uses the same cache-or-download pattern as the tree step, with the node
        // list and its own cache name.
        this.checkCacheEntry(2) {
            if(it){
                this.loadUserGItems()
            } else {
                this.apiHelper.getGrammarTreeNodeListByGradeLevelV2("https://api.english-app.example/api/englishgrammar/GrammarTreeNodeListByGradeLevelV2/${this.gradeLevel}")
                    .enqueue(object :
                        Callback<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>> {
                        override fun onFailure(
                            call: Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>,
                            t: Throwable
                        ) {
                            this@SmartLearningFragment.showError("网络异常")
                        }

                        override fun onResponse(
                            call: Call<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>,
                            response: Response<ApiResponse<SMKEnglishGrammarTreeNodeCacheData>>
                        ) {
                            val resp = response.body()

                            if (resp != null) {
                                if (resp.isSucceed) {
                                    this@SmartLearningFragment.nodes = resp.data!!.respObj
                                    // Saved under the key restoreFromCache reads for the node
                                    // cache, whose md5 goes into the next batch check.
                                    this@SmartLearningFragment.sharedPreferences.edit().putString("GrammarTreeNodeListByGradeLevelV2", Gson().toJson(resp.data)).apply()
                                    this@SmartLearningFragment.loadUserGItems()
                                } else
                                    this@SmartLearningFragment.showError(resp.message)
                            } else
                                this@SmartLearningFragment.showError("网络异常")
                        }

                    })
            }
        }

    }

    /**
     * Third step. It always fetches the user's grammar item results. In the anonymous
     * NetworkBoundResource, saveCallResult fills the local list and loadFromDb returns it, so that
     * list is the only storage and nothing outlives this call.
     */
    private fun loadUserGItems() {

        val data = arrayListOf<SMKEnglishGItems>()

        object :
            NetworkBoundResource<ArrayList<SMKEnglishGItems>, ArrayList<SMKEnglishGItems>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<SMKEnglishGItems>) {
                data.clear()
                data.addAll(item)
            }

            override fun loadFromDb(): ArrayList<SMKEnglishGItems> {
                return data
            }

            // Always true, so every run goes to the network and never relies on the in-memory list
            // alone.
            override fun shouldFetch(data: ArrayList<SMKEnglishGItems>?): Boolean = true

            override fun createCall() =
                apiHelper.getGetUserGItems("https://api.english-app.example/api/englishgrammar/GetUserGitems/${this@SmartLearningFragment.user?.userid}")
        }.asLiveData().observe(this, android.arch.lifecycle.Observer {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A success hands the list to the fields and starts the vocabulary step.
                        // ERROR stops the chain, and the other states are ignored.
                        this.gItems = it.data!!
                        this.getTopicsWords()

                    }
                    Status.ERROR -> {
                        this.showError(it.message)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun getTopicsWords(){
        // Fourth step. topics and baseUrl come from the cache when the batch check approves type
        // 3, and from the download below otherwise.
        this.checkCacheEntry(3){
            if(it){
                this.loadWordPass()
            } else {
                this.apiHelper.getTopicsWordsV3("https://api.english-app.example/api/EnglishGrammar/TopicsWordsV3")
                    .enqueue(object :
                        Callback<ApiResponse<VobDataCacheData>> {
                        override fun onFailure(
                            call: Call<ApiResponse<VobDataCacheData>>,
                            t: Throwable
                        ) {
                            this@SmartLearningFragment.showError("网络异常")
                        }

                        override fun onResponse(
                            call: Call<ApiResponse<VobDataCacheData>>,
                            response: Response<ApiResponse<VobDataCacheData>>
                        ) {
                            val resp = response.body()

                            if (resp != null) {
                                if (resp.isSucceed) {
                                    // Saved under TopicsWordsV2, the key restoreFromCache reads
                                    // back and the name that checkCacheEntry type 3 matches.
                                    this@SmartLearningFragment.sharedPreferences.edit()
                                        .putString("TopicsWordsV2", Gson().toJson(resp.data)).apply()
                                    this@SmartLearningFragment.topics =
                                        resp.data?.respObj?.topics as ArrayList<VobTopic>
                                    this@SmartLearningFragment.baseUrl =
                                        resp.data?.respObj?.baseurl.toString()
                                    this@SmartLearningFragment.loadWordPass()
                                } else
                                    this@SmartLearningFragment.showError(resp.message)
                            } else
                                this@SmartLearningFragment.showError("网络异常")
                        }

                    })
            }
        }

    }

    /**
     * Fifth and last step. It fetches the user's word passes, copies each pass flag onto the
     * matching words in topics, then shows the content and draws the home view.
     */
    private fun loadWordPass(){
        val data = arrayListOf<VobWordPass>()

        object :
            NetworkBoundResource<List<VobWordPass>, List<VobWordPass>>(appExecutors) {
            override fun saveCallResult(item: List<VobWordPass>) {
                data.clear()
                data.addAll(item)
            }

            override fun loadFromDb(): List<VobWordPass> {
                return data
            }

            override fun shouldFetch(data: List<VobWordPass>?): Boolean = true

            override fun createCall() =
                apiHelper.getUserWordPass("https://api.english-app.example/api/englishgrammar/getUserWordPass/${this@SmartLearningFragment.user?.userid}")
        }.asLiveData().observe(this, android.arch.lifecycle.Observer {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data != null) {
                            // For every pass record and every topic, only the first word in that
                            // topic's grade list whose worddetailid equals the record's detailid
                            // is updated. For example, a record with detailid 42 and pass 1 sets
                            // pass to 1 on the first word with id 42 in each topic, and any later
                            // word with the same id in that topic keeps its value.
                            for (wordPass in it.data!!) {
                                this.topics.forEach {
                                    val vobWordList = it.getGraderLevelVobWordList(this.gradeLevel)
                                    val words = vobWordList.filter { vobWord -> vobWord.worddetailid == wordPass.detailid }
                                    if (words.isNotEmpty()) {
                                        words[0].pass = wordPass.pass
                                    }
                                }
                            }
                        }

                        // When data is null the content is still shown, and each word keeps
                        // whatever pass value it already had.
                        this@SmartLearningFragment.showContent()
                        this@SmartLearningFragment.refreshHomeView()
                    }

                    Status.ERROR -> {
                        it.message?.let {
                            this.showError(it)
                        }
                    }

                    Status.LOADING -> {
                    }
                }
            }
        })
    }

    /**
     * Cancelling the old timer first means a tap restarts the five-second window instead of
     * leaving two timers running.
     */
    private fun startBubbleTimer(){
        this.bubbleTimer?.cancel()

        // The interval equals the duration, so only onFinish matters, and it fires five seconds
        // after start.
        this.bubbleTimer = object : CountDownTimer(5000, 5000) {
            override fun onTick(millisUntilFinished: Long) {
                // no op
            }

            override fun onFinish() {
                // requireActivity throws if the fragment is no longer attached. The cancel in
                // onDestroyView keeps this onFinish from running after the views are torn down.
                this@SmartLearningFragment.requireActivity().runOnUiThread {
                    val bubbleText = this@SmartLearningFragment.bubble
                    bubbleText.visibility = View.GONE
                }

            }
        }

        bubbleTimer?.start()

    }

    private fun cancelBubbleTimer(){
        this.bubbleTimer?.cancel()
    }

    /**
     * Reads the three cached responses. If any of them exists, it asks the server in one batch
     * which ones are still current, then starts the chain.
     */
    private fun restoreFromCache(){
        val cachedGrammarTreeResp =
            Gson().fromJson<SMKEnglishGrammarTreeCacheData>(
                this.sharedPreferences.getString(
                    "GrammarTreeByGradeLevelV2",
                    ""
                ), SMKEnglishGrammarTreeCacheData::class.java
            )
        val cachedGrammarTreeNodesResp =
            Gson().fromJson<SMKEnglishGrammarTreeNodeCacheData>(
                this.sharedPreferences.getString(
                    "GrammarTreeNodeListByGradeLevelV2",
                    ""
                ), SMKEnglishGrammarTreeNodeCacheData::class.java
            )
        val cachedVobDataResp = Gson().fromJson(
            this.sharedPreferences.getString("TopicsWordsV2", "")
            , VobDataCacheData::class.java
        )
        // cacheEntries is not rebuilt on this path, so checkCacheEntry answers from whatever the
        // list already holds.
        if (cachedGrammarTreeResp == null && cachedGrammarTreeNodesResp == null && cachedVobDataResp == null) {
            // none of the 3 responses was cached locally, continue following the normal logic
            this.getGrammarTreeByGradeLevel()
        } else {
            val data = arrayListOf<BigCacheCheckEntity>()

            // Uses the same in-memory NetworkBoundResource pattern as loadUserGItems; the request
            // body is built inside createCall.
            object : NetworkBoundResource<ArrayList<BigCacheCheckEntity>, ArrayList<BigCacheCheckEntity>>(appExecutors) {
                override fun saveCallResult(item: ArrayList<BigCacheCheckEntity>) {
                    data.clear()
                    data.addAll(item)
                }

                override fun loadFromDb(): ArrayList<BigCacheCheckEntity> {
                    return data
                }

                override fun shouldFetch(data: ArrayList<BigCacheCheckEntity>?): Boolean = true

                override fun createCall(): Call<ApiResponse<ArrayList<BigCacheCheckEntity>>> {
                    val mediaType = MediaType.parse("application/json; charset=utf-8")

                    val array = JsonArray()

                    // Each entry pairs a cache name with the stored md5. The names must equal
                    // those in checkCacheEntry, so grade 2 gives GrammarTreeByGradeLevelV2_2. A
                    // missing cache still gets an entry, only with a null md5.
                    val gramTree = JsonObject()
                    gramTree.addProperty("name", "GrammarTreeByGradeLevelV2_${this@SmartLearningFragment.gradeLevel}")
                    gramTree.addProperty("md5", cachedGrammarTreeResp?.md5)

                    // The cached objects are copied into the fields here, while the request is
                    // being built and before the check result arrives. A step that later gets true
                    // from checkCacheEntry therefore already has its data.
                    this@SmartLearningFragment.grammarTree = cachedGrammarTreeResp?.respObj

                    array.add(gramTree)

                    val nodes = JsonObject()
                    nodes.addProperty("name", "GrammarTreeNodeListByGradeLevelV2_${this@SmartLearningFragment.gradeLevel}")
                    nodes.addProperty("md5", cachedGrammarTreeNodesResp?.md5)

                    this@SmartLearningFragment.nodes = cachedGrammarTreeNodesResp?.respObj

                    array.add(nodes)

                    val words = JsonObject()
                    words.addProperty("name", "TopicsWordsV2")
                    words.addProperty("md5", cachedVobDataResp?.md5)

                    // topics and baseUrl are restored only when the vocabulary cache exists;
                    // otherwise they keep their previous values until the download step.
                    if (cachedVobDataResp != null) {
                        this@SmartLearningFragment.topics = cachedVobDataResp.respObj.topics as ArrayList<VobTopic>
                        this@SmartLearningFragment.baseUrl = cachedVobDataResp.respObj?.baseurl!!
                    }

                    array.add(words)

                    val body = RequestBody.create(mediaType, Gson().toJson(array))

                    return this@SmartLearningFragment.apiHelper.bigCacheBatchCheck("https://api.english-app.example/api/englishgrammar/BigCacheBatchCheck", body)
                }
            }
                .asLiveData().observe(this, android.arch.lifecycle.Observer {
                    if (it != null) {
                        when (it.status) {
                            Status.SUCCESS -> {
                                if (it.data != null) {
                                    // The results are stored before the chain starts, so every
                                    // checkCacheEntry call made by the steps sees them.
                                    this@SmartLearningFragment.cacheEntries = it.data!!

                                    // continue following the normal flow
                                    this@SmartLearningFragment.getGrammarTreeByGradeLevel()
                                }
                            }

                            Status.ERROR -> {
                                it.message?.let {
                                    this@SmartLearningFragment.showError(it)
                                }
                            }

                            Status.LOADING -> {
                            }
                        }
                    }
                })
        }
    }

    /**
     * Maps step numbers 1 to 3 to cache names and reports whether the batch check marked that name
     * as usable. Any other type returns without invoking the callback.
     */
    private fun checkCacheEntry(type: Int, callback: (Boolean) -> Unit) {
        var name = ""
        when (type) {
            1 -> {
                // The grade suffix must match the names restoreFromCache sends, for example
                // GrammarTreeByGradeLevelV2_1 for grade 1.
                name = "GrammarTreeByGradeLevelV2_${this.gradeLevel}"
            }
            2 -> {
                name = "GrammarTreeNodeListByGradeLevelV2_${this.gradeLevel}"
            }
            3 -> {
                name = "TopicsWordsV2"
            }
            else -> return
        }

        val entries = this.cacheEntries.filter { cacheEntry ->
            cacheEntry.name == name
        }

        // The first matching entry wins. A name with no entry gives false, and so leads to a
        // download.
        val result = if (entries.isNotEmpty()) entries[0].result else false

        callback(result)
    }

    /**
     * Asks the server whether the user has to redo the test. The callback runs only on a
     * successful reply, so a failure stops at showError and handleUser never decides on a view.
     */
    private fun checkReset(callback: (Boolean) -> Unit) {
        this.apiHelper.isReset("https://api.english-app.example/api/englishgrammar/isreset/${this.user?.userid}")
            .enqueue(object : Callback<ApiResponse<BigCacheCheckEntity>> {
                override fun onFailure(call: Call<ApiResponse<BigCacheCheckEntity>>, t: Throwable) {
                    this@SmartLearningFragment.showError("网络异常")
                }

                override fun onResponse(
                    call: Call<ApiResponse<BigCacheCheckEntity>>,
                    response: Response<ApiResponse<BigCacheCheckEntity>>
                ) {
                    val resp = response.body()

                    if (resp != null) {
                        if (resp.isSucceed) {
                            callback(resp.data!!.result)
                        } else
                            this@SmartLearningFragment.showError(resp.message)
                    } else
                        this@SmartLearningFragment.showError("网络异常")
                }
            })
    }

    /**
     * Plots three percentages on a 0 to 100 radar. The entries are added in reverse of the
     * parameter order: a grammar percentage of 25, a second grammar percentage of 30 and a
     * vocabulary percentage of 50 become the entries 50, 30, 25.
     */
    private fun drawRadarChart(primaryPercentage: Float, middlePercentage: Float, senPercentage: Float) {

        val entries = arrayListOf<RadarEntry>()
        entries.add(RadarEntry(senPercentage))
        entries.add(RadarEntry(middlePercentage))
        entries.add(RadarEntry(primaryPercentage))

        val dataSet = RadarDataSet(entries, "")

        dataSet.setColor(Color.WHITE)

        dataSet.setFillColor(Color.parseColor("#1AD2F1"))
        dataSet.setDrawFilled(true)
        dataSet.setFillAlpha(180)
        dataSet.setLineWidth(0f)
        dataSet.setDrawHighlightCircleEnabled(false)
        dataSet.setDrawHighlightIndicators(false)

        val dataSets = arrayListOf<IRadarDataSet>()
        dataSets.add(dataSet)

        val data = RadarData(dataSets)

        // Values are not drawn on the chart; the counts appear in the text views set in
        // refreshHomeView.
        data.setDrawValues(false)

        chart.data = data
        chart.invalidate()
    }

    /**
     * Tab 1 always switches. Tab 2 uses the same condition as handleUser, so the analysis view
     * opens only when a grade is set and no reset is pending.
     */
    private fun switchTitle(tag: Int) {
        when (tag) {
            1 -> {
                title1Rounded.visibility = View.VISIBLE
                title2Rounded.visibility = View.GONE

                title1.textColor = Color.parseColor("#ff029aff")
                title2.textColor = Color.parseColor("#ffffffff")

                smartLearnLayout.visibility = View.VISIBLE
                smartAnalysisViewLayout.visibility = View.GONE
            }

            else -> {
                if(this@SmartLearningFragment.gradeLevel == -1 || this@SmartLearningFragment.testCompleted){
                    val toast = Toast.makeText(requireActivity(), "请先设置学习目标", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    title2Rounded.visibility = View.VISIBLE
                    title1Rounded.visibility = View.GONE

                    title2.textColor = Color.parseColor("#ff029aff")
                    title1.textColor = Color.parseColor("#ffffffff")

                    smartLearnLayout.visibility = View.GONE
                    smartAnalysisViewLayout.visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * Redraws the whole home view from the fields the chain filled and replaces the click
     * listeners on every call. It runs as the final step of loadWordPass.
     */
    fun refreshHomeView() {

        // refresh home view
        notTestLayout.visibility = View.GONE
        testLayout.visibility = View.VISIBLE

        var vobPassCount = 0
        var vobCount = 0
        var ciFaForMiddleCount = 0
        var juFaForMiddleCount = 0

        // region click event listener

        testAgain.setOnClickListener {
            this@SmartLearningFragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SmartEnglishTestTargetSettingFragment.newInstance(
                userId
            ))?.addToBackStack(SmartLearningFragment::class.java.simpleName)?.commit()

        }
        // endregion

        // general
        welComeText.text = "Hi, ${user?.fullname.orEmpty()}欢迎回来"

        // count passed vocabulary words
        for (vobTopic in this.topics) {
            // Counts every word in each topic's list for this grade. Only pass == 1 counts as
            // passed, using the flags that loadWordPass copied in.
            val words = vobTopic.getGraderLevelVobWordList(this.gradeLevel)
            for (word in words) {
                vobCount++

                if (word.pass == 1) {
                    vobPassCount++
                }
            }
        }

        // refresh user level view
        when (gradeLevel) {
            // Grade 1 shows one grammar group and vocabulary as the two progress values of the arc
            // view.
            1 -> {

                ciHuiNumText.text =
                    "$vobPassCount/$vobCount"
                primaryLayout.visibility = View.VISIBLE
                middleLayout.visibility = View.GONE
                gradeText.text = "小升初英语"

                //user
                user?.let {
                    if (it.gender == "1") {
                        smkA.setImageResource(R.drawable.smk_a2)
                    } else {
                        smkA.setImageResource(R.drawable.smk_a)
                    }
                }

                val primaryBubbleTextList = arrayListOf("好久不见，让我们继续学习把。", "加把劲，我们继续学习。", "做的不错，继续学习新知识吧。", "你真厉害，我们定个新的学习目标吧! 重新测试")

                // shuffled().take(1)[0] picks one of the four messages at random on each refresh.
                bubble.setText(primaryBubbleTextList.shuffled().take(1)[0])
                // Tapping the bubble hides it at once and cancels the pending auto-hide. Tapping
                // the avatar below shows it again and restarts the five-second timer.
                bubble.setOnClickListener {
                    val bubbleText = this@SmartLearningFragment.bubble

                    this.cancelBubbleTimer()

                    bubbleText.visibility = View.GONE
                }

                // bubble control logic
                smkA.setOnClickListener {
                    val bubbleText = this@SmartLearningFragment.bubble
                    bubbleText.visibility = View.VISIBLE

                    this.startBubbleTimer()

                }

                // Each refresh starts the five-second auto-hide countdown.
                this.startBubbleTimer()

                var ciFaForPrimaryCount = 0

                // For grade 1, only the first child of the tree is counted.
                val ciFaForPrimary = this.grammarTree?.children?.get(0)

                val ciFaForPrimaryCountTotal = ciFaForPrimary?.items?.size

                // isItemPassed returns a number that is added to the count. When gItems is empty
                // nothing is added, so the passed count stays at 0.
                ciFaForPrimary?.items?.forEach { smkEnglishGItem ->
                    if (gItems.size > 0) {
                        ciFaForPrimaryCount += SmkEnglishGItemUtils.isItemPassed(gItems, smkEnglishGItem)
                    }
                }

                primaryCountTotalText.text =
                    "$ciFaForPrimaryCount/$ciFaForPrimaryCountTotal"

                // Both progress values are fractions: 3 of 10 grammar items and 40 of 200 words
                // give 0.3 and 0.2.
                arcView.setProgress(ciFaForPrimaryCount.toFloat() / ciFaForPrimaryCountTotal!!.toFloat(), vobPassCount.toFloat() / vobCount)

            }
            // Grade 2 shows two grammar groups and vocabulary on the radar chart.
            2 -> {

                mCiHuiNumText.text =
                    "$vobPassCount/$vobCount"
                primaryLayout.visibility = View.GONE
                middleLayout.visibility = View.VISIBLE
                gradeText.text = "中考英语"

                // The first child is counted as the ciFa group and the second as the juFa group.
                val ciFaForMiddle = this.grammarTree?.children?.get(0)
                val juFaForMiddle = this.grammarTree?.children?.get(1)

                val ciFaForMiddleCountTotal = ciFaForMiddle?.items?.size
                val juFaForMiddleCountTotal = juFaForMiddle?.items?.size

                ciFaForMiddle?.items?.forEach { smkEnglishGItem ->
                    if (gItems.size > 0) {
                        ciFaForMiddleCount += SmkEnglishGItemUtils.isItemPassed(gItems, smkEnglishGItem)
                    }
                }

                middleCiFaCountTotalText.text =
                    "$ciFaForMiddleCount/$ciFaForMiddleCountTotal"

                juFaForMiddle?.items?.forEach { smkEnglishGItem ->
                    if (gItems.size > 0) {
                        juFaForMiddleCount += SmkEnglishGItemUtils.isItemPassed(gItems, smkEnglishGItem)
                    }
                }

                middleJuFaCountTotalText.text =
                    "$juFaForMiddleCount/$juFaForMiddleCountTotal"

                chart.setBackgroundColor(Color.WHITE)

                val description = chart.description

                description.setEnabled(false)

                chart.setWebLineWidth(1f)

                chart.setWebColor((Color.parseColor("#707070")))
                chart.setWebLineWidthInner(1f)
                chart.setWebColorInner(Color.parseColor("#707070"))
                chart.setWebAlpha(100)

                chart.setRotationEnabled(false)

                // animate
                chart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad)

                //x axis
                val xAxis = chart.xAxis
                xAxis.setEnabled(false)

                //y axis
                val yAxis = chart.yAxis
                yAxis.setTypeface(Typeface.DEFAULT)
                yAxis.setLabelCount(1, true)
                yAxis.setTextSize(9f)
                // The 0 to 100 axis matches the percentages computed below, so a full group
                // reaches the edge of the web.
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(100f)
                yAxis.setDrawLabels(false)

                chart.setExtraOffsets(0f, 80f, 0f, -110f)

                // 5 of 20 items gives 5 / 20 * 100 = 25.
                val ciFaForMiddlePercentage = ciFaForMiddleCount.toFloat() / ciFaForMiddleCountTotal!! * 100
                val juFaForMiddlePercentage = juFaForMiddleCount.toFloat() / juFaForMiddleCountTotal!! * 100
                val vobForMiddlePercentage = vobPassCount.toFloat() / vobCount * 100
                this.drawRadarChart(ciFaForMiddlePercentage, juFaForMiddlePercentage, vobForMiddlePercentage)

            }
        }

    }

    // endregion

    // region Private classes

    private inner class UserObserver : android.arch.lifecycle.Observer<User?> {
        /**
         * Runs on every change of the observed user and restarts the gate and the load chain each
         * time. A null user leaves the loading view showing.
         */
        override fun onChanged(user: User?) {
            this.handleUser(user)
        }

        private fun handleUser(user: User?) {
            if (user != null) {
                val sharedPref = this@SmartLearningFragment.sharedPreferences

                this@SmartLearningFragment.userId = user.userid

                // The grade target is stored per user: userid u1 reads u1-smkLearnGrade, and -1
                // comes back when nothing is stored.
                this@SmartLearningFragment.gradeLevel = sharedPref.getInt("${this@SmartLearningFragment.userId}-smkLearnGrade",
                    -1
                )

                // The reset check has to finish before the view is chosen, because its result
                // feeds the same condition as a missing grade.
                this@SmartLearningFragment.checkReset {
                    this@SmartLearningFragment.testCompleted = it

                    if (this@SmartLearningFragment.gradeLevel == -1 || this@SmartLearningFragment.testCompleted) {
                        this@SmartLearningFragment.showContent()
                        // no grade level yet or a reset is required: show the test view.

                        this@SmartLearningFragment.notTestLayout
                            .visibility = View.VISIBLE
                        this@SmartLearningFragment.testLayout
                            .visibility = View.GONE
                    } else {
                        // grade level is set: load data from cache at first.
                        this@SmartLearningFragment.restoreFromCache()
                    }
                }
            }
        }
    }

    // endregion
}
