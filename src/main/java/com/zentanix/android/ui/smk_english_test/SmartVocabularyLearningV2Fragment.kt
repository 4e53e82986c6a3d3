/*
 * Shows one vocabulary word from a topic, with its explanation video or picture and six training
 * cards that unlock step by step according to a stored learn level from 0 to 6. Control runs from
 * onCreate, which reads the arguments, to onUserChanged and checkComingType. That method limits
 * non-paying users to one topic per day, then reaches fetchWordList either directly or through
 * initHeader, which picks the next unpassed word and saves topic progress. fetchWordList loads the
 * word entry and hands it to initWordDetail, which builds the page and paints the cards with
 * updateLevelProgress. Training screens report completion through OnFinishListener, which raises
 * the level and repaints; wordId, wordDetailId and history are written in doAsync background
 * blocks and read back on the UI thread.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKEnglishVobHistory
import com.zentanix.android.data.api.model.SMKEnglishVobTopicHistory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.api.model.WordExplainTag
import com.zentanix.android.data.api.model.WordExplainTagCache
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.PayTipsDialog
import com.zentanix.android.vo.viewmodel.UserEventModel

import java.util.ArrayList

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.uiThread

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SmartVocabularyLearningV2Fragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var dbHelper: DbHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var database: AppDatabase

    /**
     * Preferences file shared by this screen: it holds today's topic per user, the learn grade per
     * user, the cached explain-tag JSON and one enabled flag per explain tag.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Current topic, word detail and word ids; initHeader may replace wordId and wordDetailId with
     * another unpassed word before history and the network request use them.
     */
    var topicId: Int = 0
    var wordDetailId: Int = 0
    var wordId: Int = 0
    /**
     * Player for the explanation video, created in initWordDetail; it stays null until then, so
     * every lifecycle and click call reaches it with ?.
     */
    var videoFragment: SMKWordVideoPlayFragment? = null
    /**
     * First entry returned by fetchWordList for the current wordId; initWordDetail and both
     * training starters read its explanation, images and level word lists.
     */
    var unitWordEntry: UnitWordEntry? = null
    /**
     * Learning record for the current word, grade and user; its learnLevel runs 0..6 and drives
     * which training cards are unlocked.
     */
    var history: SMKEnglishVobHistory? = null
    /**
     * Any value above 0 sends checkComingType through initHeader, which picks the word and shows
     * the progress toolbar; 0 keeps the word from the arguments.
     */
    var comingType = 0
    /**
     * While false, initHeader moves to a randomly chosen other unpassed word; the shown code only
     * ever sets it to false.
     */
    var pending = false
    /**
     * Topic progress row for this user and topic; the first initHeader call inserts it and later
     * calls update its word ids.
     */
    var topicHistory: SMKEnglishVobTopicHistory? = null
    /**
     * 1-based position of the current word in the topic, derived from the count of passed words in
     * initHeader.
     */
    var progress = 0
    var topic: VobTopic? = null

    /**
     * Set by the refresh menu item so that the following initHeader call records exactly one entry
     * event and then clears the flag.
     */
    var shouldLogEvent = false
    /**
     * Words of the topic taken from the arguments; entries whose pass equals 1 count as already
     * done.
     */
    var vobWords: ArrayList<VobWord> = ArrayList()

    var topicName = ""
    var userId = ""
    var baseUrl: String? = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View = inflater.inflate(R.layout.fragment_smart_vocabulary_learning_v2,container,false)

    /**
     * Arguments must have been set, normally through newInstance, because each arguments!! throws
     * otherwise, and a missing vobWordList fails the non-null cast. topic and baseUrl are only put
     * by the longer factory: topic becomes null when absent and baseUrl falls back to "".
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        topicId = arguments!!.getInt("topicId")
        wordDetailId = arguments!!.getInt("wordDetailId")
        wordId = arguments!!.getInt("wordId")
        vobWords = arguments!!.getSerializable("vobWordList") as ArrayList<VobWord>
        sharedPreferences = context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
        comingType = arguments!!.getInt("comingType")
        topicName = arguments!!.getString("topicName") ?: ""
        userId = arguments!!.getString("userId") ?: ""
        topic = arguments!!.getSerializable("topic") as? VobTopic
        baseUrl = arguments!!.getString("baseUrl") ?: ""
    }

    /**
     * Entry point of the loading flow, so every user-change callback from BaseFragment restarts
     * the whole sequence from the daily topic check.
     */
    override fun onUserChanged(user: User, changed: Boolean) {
        super.onUserChanged(user, changed)
        checkComingType()
    }

    /**
     * The daily key is "<userid>-<current date>-topicId". Example: a user who is neither master
     * nor VIP opened topic 7 today and now opens topic 9; the stored "7" is not empty and differs,
     * so the pay dialog appears and loading stops. With no stored value the check passes and topic
     * 9 is written as today's topic.
     */
    private fun checkComingType(){
        val historyTopicId = sharedPreferences.getString("${user?.userid.toString()}-${DateUtils.currentDate()}-topicId","")
        if(historyTopicId.isNotEmpty()&&historyTopicId!=topicId.toString()&& !(user!!.isMaster()||user!!.isVip)){
            PayTipsDialog.showPayDialog(context!!,activity!!, user?.userid.toString())
            return
        }
        // This write is skipped only when the user is both master and VIP, or when today's stored
        // topic already equals this one.
        if(historyTopicId!=topicId.toString() && !(user!!.isMaster()&&user!!.isVip)){
            sharedPreferences.edit().putString("${user?.userid.toString()}-${DateUtils.currentDate()}-topicId","$topicId").apply()
        }
        // The grade is keyed by the userId argument; -1 is used when no grade was saved, and it
        // takes part in every history query and insert.
        val gradeId = sharedPreferences.getInt("$userId-smkLearnGrade",-1)
        // Both branches load history off the main thread first, because the DAO calls block; only
        // the view work goes back to uiThread.
        if(comingType>0){
            doAsync {
                history = queryVobHistory(gradeId,userId)
                uiThread { initHeader() }
            }
        }else{
            checkSMKEnglishVobHistory(gradeId)
        }
    }

    /**
     * Ensures a history row exists for the current wordId before the word is fetched; when none is
     * found, a new row with learnLevel 0 is inserted, so a word opened for the first time starts
     * with only the first listening card open.
     */
    private fun checkSMKEnglishVobHistory(gradeId: Int){
        doAsync {
            var vobHistory = queryVobHistory(gradeId,userId)
            if(vobHistory==null){
                vobHistory = SMKEnglishVobHistory().apply {
                    wordId = this@SmartVocabularyLearningV2Fragment.wordId
                    wordDetailId = this@SmartVocabularyLearningV2Fragment.wordDetailId
                    learnLevel = 0
                }
                insertHistory(vobHistory)
            }
            // history is assigned on the background thread before uiThread runs, so fetchWordList
            // and the initWordDetail call that follows see it set.
            history = vobHistory
            uiThread { fetchWordList() }
        }
    }

    /**
     * Picks the word to show, records it and restarts loading for it; it runs on the UI thread
     * from checkComingType and again on each refresh tap.
     */
    fun initHeader(){
        println(vobWords)
        val gradeId = sharedPreferences.getInt("$userId-smkLearnGrade", -1)
        val unPassWords = vobWords.filter { it.pass!=1 }

        // Checks whether the word saved in topicHistory is still unpassed; if not, pending is
        // cleared so a new word gets picked.
        val matchingWord = unPassWords.firstOrNull { it.word_id == topicHistory?.wordId }

        if(matchingWord == null){
            pending = false
        }

        // Chooses at random among unpassed words other than the current one. When no such word
        // exists, for example when the current word is the only unpassed one, wordId and
        // wordDetailId stay unchanged.
        if(!pending){
            unPassWords.filter { it.word_id != wordId }.shuffled().firstOrNull()?.let {
                wordId = it.word_id
                wordDetailId = it.worddetailid
            }
        }

        // Only a refresh tap sets shouldLogEvent, so the first display of a topic records no entry
        // event.
        if(shouldLogEvent){
            val model = getViewModel(UserEventModel::class.java)
            model?.recordEvent(UserEventModel.EventType.AIWordEntry, hashMapOf(
                    "event" to 4,
                    "wordid" to wordId,
                    "tipicid" to topicId,
                    "time" to DateUtils.currentTime()
            ))
            shouldLogEvent = false
        }
        pending = false

        // Example: 5 topic words with 2 passed leave 3 unpassed, so progress = 1 + 5 - 3 = 3 and
        // the title reads "<topic> 3/5".
        progress = 1+vobWords.size-unPassWords.size
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { fragmentManager?.popBackStack() }

            title = "$topicName ${progress}/${vobWords.size}"
            // initHeader runs again on every refresh, and this check stops the refresh item from
            // being inflated a second time.
            if(menu.findItem(R.id.action_refresh)==null){
                inflateMenu(R.menu.menu_refresh)
                menu.findItem(R.id.action_refresh).run {
                    title = "换一个"
                }
            }
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_refresh -> {
                        // progress equals the word count only when exactly one word is unpassed (1
                        // + n - 1 = n), so there is nothing to switch to and only a toast is
                        // shown.
                        if(progress==vobWords.size){
                            Toast.makeText(requireActivity(), "最后一个啦，不能再换了", Toast.LENGTH_SHORT).show()
                        }else{
                            shouldLogEvent = true
                            initHeader()
                        }

                        true
                    }
                    else -> false
                }
            }
        }
        // The topic row is saved off the main thread. checkSMKEnglishVobHistory then starts its
        // own background block for the newly chosen wordId, which ends in fetchWordList.
        doAsync {
            if(topicHistory==null){
                topicHistory = SMKEnglishVobTopicHistory().apply {
                    wordId = this@SmartVocabularyLearningV2Fragment.wordId
                    wordDetailId= this@SmartVocabularyLearningV2Fragment.wordDetailId
                    userId = this@SmartVocabularyLearningV2Fragment.userId
                    topicId = this@SmartVocabularyLearningV2Fragment.topicId
                    this.grade = gradeId
                }
                database.sMKEnglishVobTopicHistoryDao.insert(topicHistory!!)
            }else{
                topicHistory!!.wordDetailId = wordDetailId
                topicHistory!!.wordId = wordId
                database.sMKEnglishVobTopicHistoryDao.updateSMKEnglishVobTopicHistory(topicHistory!!)
            }

            checkSMKEnglishVobHistory(gradeId)
        }
    }

    /**
     * Runs after a successful fetch and needs unitWordEntry and history set; the final history!!
     * throws if history is missing.
     */
    private fun initWordDetail(){
        // When comingType is above 0, initHeader has already set the toolbar with the progress
        // title, so the word name title is applied only in the direct path.
        if(comingType==0){
            requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                visibility = View.VISIBLE
                title = unitWordEntry?.wordName.toString()
                navigationIconResource = R.drawable.ic_action_back
                setNavigationOnClickListener { fragmentManager?.popBackStack() }
            }
        }

        // Rebuilds the cached explain-tag set from the JSON stored under "GetWordExplainTags".
        val jsonString = sharedPreferences.getString("GetWordExplainTags", "")
        val wordExplainTagSet = Gson().fromJson<WordExplainTagCache>(jsonString, WordExplainTagCache::class.java)
        // Has to run before filterExplainTags, which treats a missing flag as disabled; this step
        // defaults every cached tag to enabled.
        saveExplainTagFlags(wordExplainTagSet)
        requireView().findViewById<TextView>(R.id.wordNameText).text = "${unitWordEntry?.wordName.toString()} 讲解"
        // The last explanation whose worddetailid string equals the current wordDetailId; it is
        // null when none match, and later toString calls on its fields then yield "null".
        val explain = unitWordEntry?.explainList?.lastOrNull { it.worddetailid == wordDetailId.toString() }
        val filterTags = filterExplainTags(wordExplainTagSet)
        // Enabled tag clips take priority; otherwise the player gets the single explanation video.
        videoFragment = if(filterTags.size>0){
            SMKWordVideoPlayFragment.newInstance(filterTags, true, false)
        }else{
            SMKWordVideoPlayFragment.newInstance(explain?.video.toString(), true, false)
        }

        // Picture source by priority: the explanation img, then wordfilename, then the entry's own
        // image, skipping blank values.
        val imageFragment = SMKSynchronousLearningBannerFragment.newInstance(arrayListOf(when {
            !explain?.img.isNullOrBlank() -> explain?.img.toString()
            !explain?.wordfilename.isNullOrBlank() -> explain?.wordfilename.toString()
            else -> unitWordEntry?.image.toString()
        }))

        requireView().findViewById<LinearLayout>(R.id.videoButton).setOnClickListener{
            setVideoButtonState(0)
            childFragmentManager.beginTransaction().replace(R.id.videPlayFrameLayout,videoFragment!!).commit()
        }
        requireView().findViewById<LinearLayout>(R.id.imageButton).setOnClickListener{
            setVideoButtonState(1)
            childFragmentManager.beginTransaction().replace(R.id.videPlayFrameLayout,imageFragment).commit()
        }

        // With neither tag clips nor an explanation video, the video tab is hidden and the picture
        // shown; otherwise the video is shown first.
        if(filterTags.size == 0 && explain?.video.isNullOrBlank()){
            requireView().findViewById<LinearLayout>(R.id.videoButton).visibility = View.GONE
            childFragmentManager.beginTransaction().replace(R.id.videPlayFrameLayout,imageFragment).commit()
            setVideoButtonState(1)
        }else{
            setVideoButtonState(0)
            requireView().findViewById<LinearLayout>(R.id.videoButton).visibility = View.VISIBLE
            childFragmentManager.beginTransaction().replace(R.id.videPlayFrameLayout,videoFragment!!).commit()
        }

        // Opens the word list over main_content for just this entry; the video is paused first
        // because this page stays underneath.
        requireView().findViewById<LinearLayout>(R.id.wordCard).setOnClickListener {
            videoFragment?.onPause()
            unitWordEntry?.let {
                fragmentManager!!.beginTransaction()
                        .add(R.id.main_content, BookUnitWordListFragment.newInstance(arrayListOf(it), null, 0))
                        .addToBackStack(null)
                        .commit()
            }
        }

        // wordList gets every other topic word as listening options, and vobWord gets the current
        // word. If the current word is missing from vobWords, vobWord stays empty.
        val wordList = ArrayList<UnitWordEntry>()
        val vobWord = UnitWordEntry()
        vobWords.forEach {
            if(unitWordEntry?.wordId != it.word_id.toString()){
                UnitWordEntry().also { entry ->
                    entry.wordId = it.word_id.toString()
                    entry.wordName = it.word
                    wordList.add(entry)
                }
            }else{
                vobWord.wordId = it.word_id.toString()
                vobWord.wordName = it.word
            }
        }

        requireView().findViewById<CardView>(R.id.listenLevel1CardView).setOnClickListener{
            startListenTraining(1,wordList,vobWord)
        }
        requireView().findViewById<CardView>(R.id.listenLevel2CardView).setOnClickListener{
            startListenTraining(2,wordList,vobWord)
        }
        requireView().findViewById<CardView>(R.id.listenLevel3CardView).setOnClickListener{
            startListenTraining(3,wordList,vobWord)
        }

        requireView().findViewById<CardView>(R.id.listenWriteLevel1CardView).setOnClickListener{
            startWriteTraining(1)
        }
        requireView().findViewById<CardView>(R.id.listenWriteLevel2CardView).setOnClickListener{
            startWriteTraining(2)
        }
        requireView().findViewById<CardView>(R.id.listenWriteLevel3CardView).setOnClickListener{
            startWriteTraining(3)
        }

        requireView().findViewById<ImageView>(R.id.configButton).setOnClickListener{
            videoFragment?.onPause()
            fragmentManager?.beginTransaction()?.add(R.id.main_content,
                    SMKWordsExplainConfigFragment.newInstance())?.addToBackStack("SmartLearningV2Fragment")?.commit()
        }

        // Paints the cards from the stored level once the page is built.
        updateLevelProgress(history!!.learnLevel)
    }

    /**
     * Needs at least 4 other words besides the current one, otherwise a toast is shown and nothing
     * opens.
     */
    private fun startListenTraining(level: Int,wordList:ArrayList<UnitWordEntry>,vobWord: UnitWordEntry){
        if(wordList.size<4){
            Toast.makeText(requireActivity(), "数据不够，无法组成训练。", Toast.LENGTH_SHORT).show()
            return
        }
        videoFragment?.onPause()
        fragmentManager?.beginTransaction()?.let { transaction ->
            val fragment = SMKVobListenV2Fragment.newInstance(topicId,wordList,level,vobWord)
            fragment.listener = (object : OnFinishListener {
                override fun onFinish() {
                    // listening levels 1..3 lead to learn levels 1..3
                    this@SmartVocabularyLearningV2Fragment.doAsync {
                        history?.let {
                            // Only raises the level, never lowers it: with learnLevel 2, finishing
                            // listening level 1 keeps 2, while finishing level 3 sets 3 and saves.
                            if(it.learnLevel<level){
                                it.learnLevel = level
                                updateHistory(it)
                            }
                        }
                        // Repaints on the UI thread after the background update, so the cards
                        // reflect the level that was actually stored.
                        uiThread { history?.let { updateLevelProgress(it.learnLevel) } }
                    }
                }
            })
            transaction.add(R.id.main_content, fragment)?.addToBackStack("SmartLearningV2Fragment")?.commit()
        }
    }

    /**
     * Here the check counts all topic words, including the current one, so 4 words in total are
     * enough.
     */
    private fun startWriteTraining(level: Int){
        if(vobWords.size<4){
            Toast.makeText(requireActivity(), "数据不够，无法组成训练。", Toast.LENGTH_SHORT).show()
            return
        }
        videoFragment?.onPause()
        val levelList = ArrayList<String>()
        // Each level string is a comma-separated list from the entry, split into levelList; any
        // level other than 1 or 2 uses level3, and a missing entry leaves the list empty.
        when (level) {
            1-> unitWordEntry?.listenlevel?.level1?.split(",")?.let {levelList.addAll(it) }
            2-> unitWordEntry?.listenlevel?.level2?.split(",")?.let {levelList.addAll(it) }
            else-> unitWordEntry?.listenlevel?.level3?.split(",")?.let {levelList.addAll(it) }
        }

        fragmentManager?.beginTransaction()?.let { transaction ->
            val fragment = SMKVobListenWriteFragment.newInstance(topicId,wordId,levelList,level,unitWordEntry?.wordName!!)
            fragment.completionCallback = (object : OnFinishListener {
                override fun onFinish() {
                    // writing levels 1..3 lead to learn levels 4..6
                    this@SmartVocabularyLearningV2Fragment.doAsync {
                        history?.let {
                            // Writing levels map onto learn levels 4 to 6: with learnLevel 3,
                            // finishing writing level 2 stores 3 + 2 = 5.
                            if(it.learnLevel<3+level){
                                it.learnLevel = 3+level
                                updateHistory(it)
                            }
                        }
                        uiThread { history?.let { updateLevelProgress(it.learnLevel) } }
                    }
                }
            })
            transaction.add(R.id.main_content, fragment)?.addToBackStack(null)?.commit()
        }
    }

    /**
     * State 0 marks the video tab as active and any other value marks the picture tab; the two
     * buttons always receive opposite drawable and color pairs.
     */
    private fun setVideoButtonState(state: Int){
        val selected = state != 0
        requireView().findViewById<ImageView>(R.id.videoButtonImage)
                .setImageDrawable(context?.resources?.getDrawable(if(selected) R.drawable.ic_vob_video else R.drawable.ic_vob_video_slected))
        requireView().findViewById<TextView>(R.id.videoButtonText)
                .textColor = Color.parseColor(if(selected) "#7F7F7F" else "#2893F3")

        requireView().findViewById<ImageView>(R.id.imageButtonImage)
                .setImageDrawable(context?.resources?.getDrawable(if(selected) R.drawable.ic_vob_image_selected else R.drawable.ic_vob_image))
        requireView().findViewById<TextView>(R.id.imageButtonText)
                .textColor = Color.parseColor(if(selected) "#2893F3" else "#7F7F7F")
    }

    /**
     * videoFragment is told about resume and pause directly, so it follows this page's lifecycle;
     * nothing happens before initWordDetail has created it.
     */
    override fun onResume() {
        videoFragment?.onResume()
        super.onResume()
    }

    override fun onPause() {
        videoFragment?.onPause()
        super.onPause()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Tapping the error layout retries the whole flow, starting again at the daily topic
        // check.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            checkComingType()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!,R.color.white))
    }

    /**
     * Requests entries for the current wordId and keeps only the first one; the request fails if
     * data is empty, because first() throws on an empty list. A network failure shows an error, a
     * failed result shows the server message, and a null body leaves the content view with nothing
     * built.
     */
    fun fetchWordList(){
        showLoading()
        apiHelper.getWordListByIds(wordId.toString()).enqueue(object : Callback<ApiResponse<ArrayList<UnitWordEntry>>>{
            override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                showCount(R.string.error_network)
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                showContent()
                response.body()?.run {
                    if(isSucceed){
                        unitWordEntry = data?.first()
                        initWordDetail()
                    }else{
                        showMessage(message)
                    }
                }
            }

        })
    }

    /**
     * The lookup uses the fragment's current wordId rather than a parameter, so it must be called
     * after initHeader has settled the word.
     */
    fun queryVobHistory(grade: Int, userId: String): SMKEnglishVobHistory? = database.sMKEnglishVobHistoryDao.getSMKEnglishVobHistory(wordId,grade,userId)
    /**
     * Insert and update call the DAO directly and block, so every caller runs them inside doAsync.
     */
    fun insertHistory(history: SMKEnglishVobHistory) {
        database.sMKEnglishVobHistoryDao.insert(history)
    }

    fun updateHistory(history: SMKEnglishVobHistory){
        database.sMKEnglishVobHistoryDao.updateSMKEnglishVobHistory(history)
    }


    /**
     * Adds a true flag for each cached tag that has no stored flag yet; existing values are left
     * as they are, so an earlier false stays false.
     */
    private fun saveExplainTagFlags(wordExplainTagSet: WordExplainTagCache) {
        wordExplainTagSet.respObj.forEach { wordExplainTag ->
            if (!sharedPreferences.contains(wordExplainTag.getSharedId())) {
                sharedPreferences.edit().putBoolean(wordExplainTag.getSharedId(), true).apply()
            }
        }
    }

    /**
     * Returns the word's own explain tags that have a filename and a duration, are enabled in
     * preferences and match a cached tag on both tagid and tag_english. They come out in the
     * cached set's sortid order.
     */
    private fun filterExplainTags(wordExplainTagSet: WordExplainTagCache): ArrayList<WordExplainTag> {
        val validExplainTags = unitWordEntry?.wordsexplain?.filter { wordExplainTag ->
            !wordExplainTag.filename.isNullOrEmpty() && !wordExplainTag.duration.isNullOrEmpty()
        }

        val filteredExplainTags = ArrayList<WordExplainTag>()

        wordExplainTagSet.respObj.sortedWith(Comparator<WordExplainTag> { first, second -> compareValues(first.sortid, second.sortid) }).forEach { wordExplainTag ->
            if (sharedPreferences.getBoolean(wordExplainTag.getSharedId(), false) && validExplainTags != null) {
                validExplainTags.forEach { explainTag ->
                    if (explainTag.tagid == wordExplainTag.tagid && explainTag.tag_english == wordExplainTag.tag_english) {
                        // add the ".mp4" file extension
                        explainTag.filename = explainTag.filename + ".mp4"
                        filteredExplainTags.add(explainTag)
                    }
                }
            }
        }

        return filteredExplainTags
    }
    /**
     * Card status codes: 0 is locked and not clickable, 1 is the next card to do, 2 is done.
     * Example: level 4 marks all three listening cards and writing card 1 done, makes writing card
     * 2 the next one, keeps writing card 3 locked and lights arrows 1 to 3. Levels outside 0..6
     * turn every arrow off and leave the cards unchanged.
     */
    fun updateLevelProgress(level: Int){
        setArrowIcon(false,requireView().findViewById(R.id.trainingArrow1))
        setArrowIcon(false,requireView().findViewById(R.id.trainingArrow2))
        setArrowIcon(false,requireView().findViewById(R.id.trainingArrow3))
        setArrowIcon(false,requireView().findViewById(R.id.trainingArrow4))
        when (level) {
            0-> {
                updateListenLevel1(1)
                updateListenLevel2(0)
                updateListenLevel3(0)
                updateWriteLevel1(0)
                updateWriteLevel2(0)
                updateWriteLevel3(0)
            }
            1-> {
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow1))
                updateListenLevel1(2)
                updateListenLevel2(1)
                updateListenLevel3(0)
                updateWriteLevel1(0)
                updateWriteLevel2(0)
                updateWriteLevel3(0)
            }
            2-> {
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow1))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow2))
                updateListenLevel1(2)
                updateListenLevel2(2)
                updateListenLevel3(1)
                updateWriteLevel1(0)
                updateWriteLevel2(0)
                updateWriteLevel3(0)
            }
            3-> {
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow1))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow2))
                updateListenLevel1(2)
                updateListenLevel2(2)
                updateListenLevel3(2)
                updateWriteLevel1(1)
                updateWriteLevel2(0)
                updateWriteLevel3(0)
            }
            4-> {
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow1))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow2))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow3))
                updateListenLevel1(2)
                updateListenLevel2(2)
                updateListenLevel3(2)
                updateWriteLevel1(2)
                updateWriteLevel2(1)
                updateWriteLevel3(0)
            }
            5-> {
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow1))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow2))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow3))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow4))
                updateListenLevel1(2)
                updateListenLevel2(2)
                updateListenLevel3(2)
                updateWriteLevel1(2)
                updateWriteLevel2(2)
                updateWriteLevel3(1)
            }
            6-> {
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow1))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow2))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow3))
                setArrowIcon(true,requireView().findViewById(R.id.trainingArrow4))
                updateListenLevel1(2)
                updateListenLevel2(2)
                updateListenLevel3(2)
                updateWriteLevel1(2)
                updateWriteLevel2(2)
                updateWriteLevel3(2)
            }
        }
    }

    private fun setArrowIcon(isOn: Boolean, view: ImageView) {
        if (isOn) {
            view.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_right_blue))
        } else {
            view.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_right_white))
        }
    }

    /**
     * This method has no status-0 branch, so the first listening card is never locked, and a 0
     * leaves it as it is.
     */
    private fun updateListenLevel1(status: Int) {
        when (status) {
            1 -> {
                requireView().findViewById<CardView>(R.id.listenLevel1CardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.listenLevel1Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel1BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.listenLevel1CardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.listenLevel1Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel1BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    private fun updateListenLevel2(status: Int) {
        // Clickability is reset first so that only status 0 disables the card; a card locked
        // earlier becomes usable again when its status rises.
        requireView().findViewById<CardView>(R.id.listenLevel2CardView).isClickable = true
        when (status) {
            0 -> {
                requireView().findViewById<CardView>(R.id.listenLevel2CardView).isClickable = false
                requireView().findViewById<CardView>(R.id.listenLevel2CardView).setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.listenLevel2Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel2BottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                requireView().findViewById<CardView>(R.id.listenLevel2CardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.listenLevel2Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel2BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.listenLevel2CardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.listenLevel2Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel2BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    private fun updateListenLevel3(status: Int) {
        requireView().findViewById<CardView>(R.id.listenLevel3CardView).isClickable = true
        when (status) {
            0 -> {
                requireView().findViewById<CardView>(R.id.listenLevel3CardView).isClickable = false
                requireView().findViewById<CardView>(R.id.listenLevel3CardView).setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.listenLevel3Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel3BottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                requireView().findViewById<CardView>(R.id.listenLevel3CardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.listenLevel3Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel3BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.listenLevel3CardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.listenLevel3Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenLevel3BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    private fun updateWriteLevel1(status: Int) {
        requireView().findViewById<CardView>(R.id.listenWriteLevel1CardView).isClickable = true
        when (status) {
            0 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel1CardView).isClickable = false
                requireView().findViewById<CardView>(R.id.listenWriteLevel1CardView).setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel1Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel1BottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel1CardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel1Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel1BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel1CardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel1Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel1BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    private fun updateWriteLevel2(status: Int) {
        requireView().findViewById<CardView>(R.id.listenWriteLevel2CardView).isClickable = true
        when (status) {
            0 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel2CardView).isClickable = false
                requireView().findViewById<CardView>(R.id.listenWriteLevel2CardView).setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel2Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel2BottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel2CardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel2Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel2BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel2CardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel2Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel2BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
        }
    }

    private fun updateWriteLevel3(status: Int) {
        requireView().findViewById<CardView>(R.id.listenWriteLevel3CardView).isClickable = true
        when (status) {
            0 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel3CardView).isClickable = false
                requireView().findViewById<CardView>(R.id.listenWriteLevel3CardView).setCardBackgroundColor(Color.parseColor("#F2F2F2"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel3Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_2))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel3BottomLayout).backgroundColor = Color.parseColor("#E8E8E8")
            }
            1 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel3CardView).setCardBackgroundColor(Color.parseColor("#2893F3"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel3Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel3BottomLayout).backgroundColor = Color.parseColor("#b3ffffff")
            }
            2 -> {
                requireView().findViewById<CardView>(R.id.listenWriteLevel3CardView).setCardBackgroundColor(Color.parseColor("#8BC0EA"))
                requireView().findViewById<ImageView>(R.id.listenWriteLevel3Crown).setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_vob_crown_3))
                requireView().findViewById<RelativeLayout>(R.id.listenWriteLevel3BottomLayout).backgroundColor =
                        Color.parseColor("#b3ffffff")
            }
        }
    }

    /**
     * Callback that training screens call on completion; both implementations here raise history's
     * learnLevel and repaint the cards.
     */
    interface OnFinishListener{
        fun onFinish()
    }

    companion object {
        /**
         * Builds the arguments that onCreate reads; this form leaves out topic and baseUrl, which
         * then become null and "".
         */
        fun newInstance(topicId: Int, wordId: Int, wordDetailId: Int, vobWordList: ArrayList<VobWord>, comingType: Int, topicName: String, userId: String): SmartVocabularyLearningV2Fragment {
            return SmartVocabularyLearningV2Fragment().apply {
                arguments = Bundle().apply {
                    putInt("topicId",topicId)
                    putInt("wordId",wordId)
                    putInt("wordDetailId",wordDetailId)
                    putSerializable("vobWordList",vobWordList)
                    putInt("comingType",comingType)
                    putString("topicName",topicName)
                    putString("userId",userId)
                }
            }
        }

        /**
         * Same as the shorter factory but also passes the topic and base URL.
         */
        fun newInstance(topicId: Int, wordId: Int, wordDetailId: Int, vobWordList: ArrayList<VobWord>, comingType: Int, topicName: String, userId: String, topic: VobTopic, baseUrl: String): SmartVocabularyLearningV2Fragment {
            return SmartVocabularyLearningV2Fragment().apply {
                arguments = Bundle().apply {
                    putInt("topicId",topicId)
                    putInt("wordId",wordId)
                    putInt("wordDetailId",wordDetailId)
                    putSerializable("vobWordList",vobWordList)
                    putInt("comingType",comingType)
                    putString("topicName",topicName)
                    putString("userId",userId)
                    putSerializable("topic",topic)
                    putString("baseUrl",baseUrl)
                }
            }
        }
    }

}
