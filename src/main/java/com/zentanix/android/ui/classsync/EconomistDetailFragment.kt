/*
 * Shows one article from an Economist collection: it downloads the article's subtitle JSON, plays
 * its audio, and keeps the sentence being spoken highlighted and scrolled into view. It also
 * offers three tabs: subtitles, the core word list, and a fill-in-the-blank dictation.
 * onViewCreated finds the starting passage and calls loadPassage. The success branch of
 * loadPassage calls setupContent, which starts audio through playEpisode and builds the tabs
 * through showTab. currentIndex picks the passage in economist.detail and is shared by the
 * previous/next buttons, the play-list dialog and the end-of-playback repeat logic, and each of
 * them calls saveHistory before changing it. progressUpdater polls the player every 200 ms and
 * matches its position against srtList, while selectionMode and selectedSrts record sentences the
 * user ticks.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.CheckableTextSrt
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EconomistDetail
import com.zentanix.android.data.api.model.EconomistHistory
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.classsync.blank.FillBlankController
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.setOnTapWordListener
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.vo.Status

import java.util.Formatter
import java.util.Locale
import java.util.Vector

import javax.inject.Inject

import kotlin.math.ceil

import kotlinx.android.synthetic.main.fragmnet_economist_detail.*

import okhttp3.ResponseBody

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 题源阅读详情：原文字幕、词汇列表与听写练习
 */
class EconomistDetailFragment : BaseFragment() {

    /**
     * Stores the arguments under the keys "economist" and "currentId", which onCreate reads back.
     * putSerializable requires Economist to be Serializable.
     */
    companion object {
        fun newInstance(economist: Economist, currentId: Int): EconomistDetailFragment {
            val fragment = EconomistDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("economist", economist)
            bundle.putInt("currentId", currentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var economist: Economist
    /**
     * Id of the passage to open first. onViewCreated looks for it among the ids in
     * economist.detail.
     */
    private var currentId: Int = 0
    /**
     * Toggled by the toolbar menu. SrtAdapter reads it to show checkboxes and to decide whether
     * tapping a line ticks it or seeks to it.
     */
    private var selectionMode: Boolean = false // 全局编辑状态
    /**
     * Index into economist.detail of the passage on screen. saveHistory reads it, so it must still
     * point at the outgoing passage when history is saved.
     */
    private var currentIndex: Int = 0
    /**
     * 0 repeats the current passage, 1 moves to the next passage and wraps at the end, 2 picks a
     * random passage. It is read when playback reaches STATE_ENDED.
     */
    var repeatMode=0//循环模式
    /**
     * Raw body of the last subtitle download. saveCallResult in loadPassage stores it and
     * loadFromDb parses it, and OkHttp lets string() read a body only once.
     */
    var contentBody: ResponseBody? = null
    var loadStartTime: Long = 0

    /**
     * Opened in onCreate. Entries are keyed by passage id and hold EconomistHistory as JSON.
     */
    lateinit var sharedPreferences: SharedPreferences


    /**
     * Kept so a new word lookup can cancel the pending one and onDestroyView can cancel whatever
     * is still running.
     */
    var wordCall: Call<UnitWordEntry>? = null

    @Inject
    lateinit var apiHelper:ApiHelper

    @Inject
    lateinit var appExecutors:AppExecutors

    /**
     * Subtitles of the current passage. It is cleared and refilled on each successful load, and
     * progressUpdater scans it on every tick.
     */
    private val srtList = ArrayList<TextSrt>()
    /**
     * Sentences ticked in selection mode. While it is not empty, the end of playback seeks back to
     * zero instead of following repeatMode. It is cleared on tab switches, passage changes and
     * mode toggles.
     */
    val selectedSrts = Vector<CheckableTextSrt>()
    val greenColor = ForegroundColorSpan(Color.parseColor("#D81B60"))
    /**
     * Word lists cached by passage id. A non-empty entry stops tab 1 from fetching again.
     */
    val wordsArray = SparseArray<ArrayList<UnitWordEntry>>()

    /**
     * While the user drags the time bar, the periodic updater is removed so it cannot move the
     * thumb back. On release the player seeks to the chosen position and the updater restarts.
     */
    private val scrubListener = object : TimeBar.OnScrubListener {

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            exo_position?.removeCallbacks(progressUpdater)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {

        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            player?.seekTo(position)
            exo_position?.post(progressUpdater)
        }

    }

    /**
     * 刷新播放进度并高亮当前句子
     */
    private val progressUpdater = object : Runnable {
        // Converts the player position to text, for example 75000 ms to "1:15", and updates the
        // bar.
        override fun run() {
            val position = player?.currentPosition ?: 0L
            exo_progress?.setPosition(position)
            val builder = StringBuilder()
            exo_position?.text = Util.getStringForTime(builder, Formatter(builder, Locale.getDefault()), position)
            // A sentence is current when begin <= position < end. With begintime "12.5" and
            // endtime "15", positions 12500 to 14999 match. If ranges overlap, the last matching
            // index wins because each match calls highlightSrtItem.
            srtList.forEachIndexed { index, srt ->
                if (position >= parseTimeToMillis(srt.begintime) && position < parseTimeToMillis(srt.endtime)) {
                    highlightSrtItem(index, SpannableString(srt.englishtext ?: ""), SpannableString(srt.chinesetext ?: ""))
                }
            }
            // Reposts itself, so the loop keeps running until something removes this runnable from
            // exo_position.
            exo_position?.postDelayed(this, 200)
        }
    }


    /**
     * Reads the bundle written by newInstance. The !! throws if the fragment was created without
     * arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        economist = arguments!!.getSerializable("economist") as Economist
        currentId = arguments!!.getInt("currentId")
        sharedPreferences = context!!.getSharedPreferences("EconomistHistory", Context.MODE_PRIVATE)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_economist_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = toolbar_base
        toolbar.visibility = View.VISIBLE
        toolbar.title = "题源阅读"
        toolbar.inflateMenu(R.menu.choose_srt)
        // The menu acts only while the subtitle list is backed by SrtAdapter. Entering selection
        // mode unticks every row and pauses playback, and leaving it clears the selection and
        // resumes.
        toolbar.setOnMenuItemClickListener { item ->
            if(view.findViewById<RecyclerView>(R.id.srtRecyclerView).adapter is SrtAdapter){
                val recyclerView = view.findViewById<RecyclerView>(R.id.srtRecyclerView)
                val adapter = recyclerView.adapter as SrtAdapter
                if (!selectionMode) {
                    item.title = "关闭"

                    adapter.data.forEach { it.checked = false }
                    selectedSrts.clear()
                    player?.let {
                        pausePlayback()
                        view.findViewById<FloatingActionButton>(R.id.exo_play)?.setImageResource(R.drawable.ic_play)
                        view.findViewById<FloatingActionButton>(R.id.exo_play)?.isSelected = false
                    }
                } else {
                    item.title = "选择"
                    selectedSrts.clear()
                    player?.let {
                        resumePlayback()
                        view.findViewById<FloatingActionButton>(R.id.exo_play)?.setImageResource(R.drawable.ic_pause_black_24dp)
                        view.findViewById<FloatingActionButton>(R.id.exo_play)?.isSelected = true
                    }

                }
                // Flipped after the branch above, then notifyDataSetChanged rebinds every row so
                // each checkbox follows the new selectionMode.
                selectionMode = !selectionMode
                adapter.notifyDataSetChanged()
            }

            true
        }
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // filterIndexed is used for its side effect of setting currentIndex on each id match.
        // lastOrNull then loads that same last match, so index and detail agree. With ids [5, 9,
        // 12] and currentId 9, currentIndex becomes 1. If nothing matches, nothing loads.
        economist.detail.filterIndexed { index, detail ->
            if (detail.id == currentId) {
                currentIndex = index
                true
            } else {
                false
            }
        }.lastOrNull()?.let { detail ->
            loadPassage(detail)

            // Clicking the error layout repeats the request for the detail captured here.
            layout_error?.setOnClickListener {
                loadPassage(detail)//绑定重新加载按钮
            }
        }

        repeatButton.setOnClickListener {

            // Cycles 0 → 1 → 2 → 0. Since it starts at 0, the first tap selects list looping.
            repeatMode = (repeatMode + 1) % 3

            when (repeatMode) {
                0->{
                    repeatButton.setImageResource(R.drawable.repeat_one)
                    Toast.makeText(requireActivity(), "单个循环", Toast.LENGTH_SHORT).show()
                }
                1->{
                    repeatButton.setImageResource(R.drawable.repeat_all)
                    Toast.makeText(requireActivity(), "列表循环", Toast.LENGTH_SHORT).show()
                }
                2->{
                    repeatButton.setImageResource(R.drawable.shuff)
                    Toast.makeText(requireActivity(), "列表随机", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The dialog and its adapter are built on the first tap only and reused on later taps.
        var dialog:BottomSheetDialog?=null
        playListButton.setOnClickListener {
            if(dialog==null){
                val contentView = LayoutInflater.from(context).inflate(R.layout.layout_play_list, null)
                dialog = BottomSheetDialog(context!!)
                dialog?.setContentView(contentView)
                val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)

                recyclerView.layoutManager= LinearLayoutManager(context)
                val adapter = EconomistAdapter(economist.categoryname)

                adapter.selectedPosition=currentIndex
                contentView.findViewById<AppCompatImageView>(R.id.closeButton).setOnClickListener {
                    dialog?.dismiss()
                }
                adapter.setOnItemChildClickListener{_,_,position->

                    val item=adapter.getItem(position)
                    if(item!=null){
                        // saveHistory runs before currentIndex changes so the outgoing passage's
                        // dictation state is stored under its own id. Tapping the passage already
                        // playing only closes the dialog.
                        if(currentIndex!=position){
                            saveHistory()
                            currentIndex=position
                            loadPassage(item)
                        }
                        adapter.selectedPosition=currentIndex
                        adapter.notifyDataSetChanged()
                        dialog?.dismiss()
                    }
                }

                contentView.findViewById<AppCompatTextView>(R.id.titleTextView).apply {
                    text = "播放列表 （${economist.detail.size}）篇"
                }

                val recyList=contentView.findViewById<RecyclerView>(R.id.recyclerView)
                recyList.adapter = adapter
                adapter.setNewData(economist.detail)
            }

            dialog?.show()
        }
    }

    /**
     * 加载文章字幕内容
     */
    fun loadPassage(detail: EconomistDetail) {
        // loadFromDb parses whatever saveCallResult stored in contentBody. With nothing stored, or
        // on a parse error, it yields an empty list. shouldFetch always returns true, so each load
        // requests the passage's maincontent URL again.
        object : NetworkOnlyResource<ArrayList<TextSrt>, ResponseBody>(appExecutors) {
            override fun saveCallResult(item: ResponseBody) {
                contentBody = item
            }

            override fun shouldFetch(data: ArrayList<TextSrt>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<TextSrt> {
                return if(contentBody==null){
                    arrayListOf<TextSrt>()
                }else{
                    val listType = object : TypeToken<ArrayList<TextSrt>>() {}.type
                    try {
                        Gson().fromJson<ArrayList<TextSrt>>(contentBody?.string(), listType)
                    }catch (e:Exception){
                        e.printStackTrace()
                        arrayListOf<TextSrt>()
                    }

                }
            }

            override fun createCall(): Call<ResponseBody> {
                return apiHelper.getUrlContent(detail.maincontent)
            }
        }.asLiveData().observe(this, Observer {

            // Status is nullable, so a null value matches no branch and is ignored.
            when(it?.status){
                Status.SUCCESS->{
                    showContent()
                    // Cleared and refilled in place because progressUpdater reads this same list
                    // object.
                    srtList.clear()
                    it.data?.let {data->
                        srtList.addAll(data)
                    }
                    setupContent(detail,srtList)
                }
                Status.ERROR->{
                    showError(it.message)
                }
                Status.LOADING->{
                    // The old player is released as soon as a new load starts, so the previous
                    // passage stops before its subtitles are replaced.
                    loadStartTime = System.currentTimeMillis()
                    releasePlayer()
                    showProgress(R.string.loading)
                }
            }

        })


    }


    /**
     * 设置内容
     */
    private fun setupContent(detail: EconomistDetail,srtList: ArrayList<TextSrt>?) {
        // 设置 RecyclerView
        srtRecyclerView.layoutManager = LinearLayoutManager(context)
        // setupContent runs once per loaded passage and reassigns every listener below, replacing
        // those of the previous passage.
        practiceRecyclerView.layoutManager = LinearLayoutManager(context)
        // 绑定播放控制按钮

        previousButton.setOnClickListener {
            // Leaving selection mode and saving history happen before the index moves. With 5
            // passages, previous from index 0 gives (0 - 1 + 5) % 5 = 4, and next from index 4
            // gives 0.
            selectedSrts.clear()
            selectionMode=false
            toolbar_base.menu.findItem(R.id.action_choose).also {
                it.title = "选择"
            }
            saveHistory()
            currentIndex = (currentIndex - 1 + economist.detail.size) % economist.detail.size
            loadPassage(economist.detail[currentIndex])
        }
        nextButton.setOnClickListener {
            selectedSrts.clear()
            selectionMode=false
            toolbar_base.menu.findItem(R.id.action_choose).also {
                it.title = "选择"
            }
            saveHistory()
            currentIndex = (currentIndex + 1) % economist.detail.size
            loadPassage(economist.detail[currentIndex])
        }
        playEpisode(detail.filename)

        // 按钮点击切换 TAB
        showTab(0, detail,srtList)
        // Each load first builds tab 0 by calling showTab(0), so a new passage always opens on the
        // subtitles tab.
        passageTab.setOnClickListener {
            showTab(0, detail,srtList)
        }

        wordListTab.setOnClickListener {
            showTab(1, detail,srtList)
        }

        dictationPracticeTab.setOnClickListener {
            showTab(2, detail,srtList)
        }

        // One empty span list per sentence is handed to the dictation adapter. The resets below
        // clear and refill this same list object, so the adapter sees fresh lists without being
        // recreated.
        val spans=ArrayList<List<BlankSpan>>()
        srtList?.forEach { spans.add(arrayListOf()) }

        val adapter = DictationPracticeAdapter(this,spans)

        // 点击提示：高亮该句并显示答案提示
        adapter.setOnItemChildClickListener{_,_,position->
            adapter.highlightPosition=position
            // Rebinds every row so the highlight moves to the tapped row, then shows that row's
            // answer hint.
            adapter.notifyDataSetChanged()
            adapter.getViewByPosition(position,R.id.answerHint)?.visibility=View.VISIBLE
        }
        practiceRecyclerView.setItemViewCacheSize(srtList?.size?:2)
        // Removes every decoration before adding one because this RecyclerView is reused for each
        // passage and dividers would otherwise stack.
        while (0 < practiceRecyclerView.itemDecorationCount) {
            practiceRecyclerView.removeItemDecorationAt(0)
        }
        practiceRecyclerView.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
        practiceRecyclerView.adapter = adapter
        adapter.bindToRecyclerView(practiceRecyclerView)
        adapter.setNewData(srtList)
        // Old listeners are removed and the defaults set (random on, short words on), matching the
        // adapter's own defaults. Saved history may then override them.
        practiceLayout.findViewById<TextView>(R.id.chineseSwitch).setOnClickListener(null)
        practiceLayout.findViewById<TextView>(R.id.randomSwitch).setOnClickListener(null)
        practiceLayout.findViewById<TextView>(R.id.randomSwitch).isSelected=true
        practiceLayout.findViewById<TextView>(R.id.shortWordSwitch).isSelected=true
        practiceLayout.findViewById<TextView>(R.id.shortWordSwitch).setOnClickListener(null)

        // Missing or unparseable JSON leaves history null, and the practice then starts from
        // freshly generated blanks.
        val json = sharedPreferences.getString(detail.id.toString(), "")
        val history:EconomistHistory?=try {
            Gson().fromJson(json,EconomistHistory::class.java)
        }catch (e:Exception){
            null
        }
        if (history != null) {
            practiceLayout.findViewById<TextView>(R.id.chineseSwitch).isSelected=history.showChinese
            practiceLayout.findViewById<TextView>(R.id.randomSwitch).isSelected=history.shuffleMode
            practiceLayout.findViewById<TextView>(R.id.shortWordSwitch).isSelected=history.phrase
            adapter.showChinese = history.showChinese
            adapter.shuffleMode = history.shuffleMode
            // A stored phrase flag of true maps to phraseMode 2 (only longer words are blanked)
            // and false maps to 0 (every lowercase word is blanked).
            adapter.phraseMode = if(history.phrase) 2 else 0
            adapter.history = history
            adapter.notifyDataSetChanged()

        }


        // Toggling Chinese only changes visibility, so it needs no confirmation and keeps the
        // answers.
        practiceLayout.findViewById<TextView>(R.id.chineseSwitch).setOnClickListener {
            it.isSelected = !it.isSelected
            adapter.showChinese = it.isSelected
            adapter.notifyDataSetChanged()
        }


        // Changing the blanking mode invalidates saved answers. After confirmation, history is
        // dropped and the span lists are renewed, so the next bind regenerates blanks.
        practiceLayout.findViewById<TextView>(R.id.randomSwitch).setOnClickListener {
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.info)
                    .setMessage("切换模式会清空所有内容，确定重新开始？")
                    .setPositiveButton(R.string.ok) { _, _ ->
                        it.isSelected=!it.isSelected
                        adapter.shuffleMode = it.isSelected
                        adapter.history = null
                        spans.clear()
                        srtList?.forEach { spans.add(arrayListOf()) }
                        adapter.notifyDataSetChanged()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
        // Same reset as a mode change but keeps the current modes. With shuffle on, the new blanks
        // are drawn at random again.
        practiceLayout.findViewById<AppCompatButton>(R.id.clearButton).setOnClickListener {
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.info)
                    .setMessage("确定重新开始听写练习？")
                    .setPositiveButton(R.string.ok) { _, _ ->
                        adapter.history = null
                        spans.clear()
                        srtList?.forEach { spans.add(arrayListOf()) }
                        adapter.notifyDataSetChanged()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }


        practiceLayout.findViewById<TextView>(R.id.shortWordSwitch).setOnClickListener {
            AlertDialog.Builder(context!!)
                    .setTitle(R.string.info)
                    .setMessage("切换模式会清空所有内容，确定重新开始？")
                    .setPositiveButton(R.string.ok) { _, _ ->
                        it.isSelected=!it.isSelected
                        adapter.phraseMode = if(it.isSelected) 2 else 0
                        adapter.history = null
                        spans.clear()
                        srtList?.forEach { spans.add(arrayListOf()) }
                        adapter.notifyDataSetChanged()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }


    }

    /**
     * 显示 TAB 内容
     */
    fun showTab(tabIndex: Int, detail:EconomistDetail, data:ArrayList<TextSrt>?) {
        // 更新 TAB 选中状态
        passageTab.isSelected = (tabIndex == 0)
        // Every tab switch hides the practice layout and clears ticked sentences. Tab 2 shows the
        // layout again below.
        wordListTab.isSelected = (tabIndex == 1)
        dictationPracticeTab.isSelected = (tabIndex == 2)//听写练习
        practiceLayout.visibility = View.GONE
        selectedSrts.clear()
        when (tabIndex) {
            0 -> {
                toolbar_base.menu.findItem(R.id.action_choose).also {
                    it.isVisible=true
                }
                // 显示原文字幕
                srtRecyclerView.visibility = View.VISIBLE
                practiceScrollView.visibility = View.GONE
                // A new adapter and header are built on every visit to tab 0, so row state such as
                // ticks starts fresh.
                val srtAdapter=SrtAdapter(this)
                val header=LayoutInflater.from(context).inflate(R.layout.text_header,null)
                header.findViewById<AppCompatTextView>(R.id.title)?.setText(Html.fromHtml(detail.title))
                header.findViewById<AppCompatImageView>(R.id.image)?.let {imageView->
                    imageView.loadImage(detail.mainimage)
                }
                header.findViewById<AppCompatTextView>(R.id.wordCountText)?.let{wordCountText->
                    wordCountText.text="篇幅 ${detail.ttwordcount}词"
                }
                var speed=""


                header.findViewById<AppCompatTextView>(R.id.wordSpeedText)?.let{
                    if(detail.ttwordcount>0&& (detail.duration ?: 0L) >0L){
                        // Speed in words per minute, with duration in milliseconds. For example,
                        // 600 words over 240000 ms (4 minutes) gives 150, and 610 words gives
                        // ceil(152.5) = 153.
                        val wpm=ceil(detail.ttwordcount.toFloat()/(detail.duration!!/60000.toFloat())).toInt()
                        speed="  语速 ${wpm}词/min"

                    }
                    it.text=speed
                }

                // Maps the radio buttons to playback rates 1.0, 0.85 and 0.7. Any other id gives
                // -1 and is ignored.
                header.findViewById<RadioGroup>(R.id.speedGroup)?.setOnCheckedChangeListener { _, checkedId ->
                    val rate = when (checkedId) {
                        R.id.fastSpeed -> 1.0f
                        R.id.normalSpeed -> 0.85f
                        R.id.slowSpeed -> 0.7f
                        else -> -1f
                    }
                    if (rate > 0f) {
                        player?.setPlaybackParameters(PlaybackParameters(rate))
                        header.findViewById<AppCompatTextView>(R.id.wordSpeedText)?.let {
                            var speedText = ""
                            if (detail.ttwordcount > 0 && (detail.duration ?: 0L) > 0L) {
                                // The shown speed scales with the rate. For example, 600 words ×
                                // 0.85 over 4 minutes gives ceil(127.5) = 128.
                                val wpm = ceil((detail.ttwordcount * rate) / (detail.duration!! / 60000.toFloat())).toInt()
                                speedText = "  语速 ${wpm}词/min"
                            }
                            it.text = speedText
                        }
                    }
                }


                // The header takes adapter position 0, so sentence i sits at position i + 1, which
                // highlightSrtItem relies on.
                srtAdapter.addHeaderView(header)

                while (0 < srtRecyclerView.itemDecorationCount) {
                    srtRecyclerView.removeItemDecorationAt(0)
                }
                srtRecyclerView.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
                srtRecyclerView.adapter = srtAdapter
                srtAdapter.bindToRecyclerView(srtRecyclerView)
                // Each TextSrt is copied into a new CheckableTextSrt, so every row starts
                // unticked.
                val srts=data?.map {
                    val checkableTextSrt=CheckableTextSrt()
                    checkableTextSrt.apply {
                        paragraph=it.paragraph
                        begintime=it.begintime
                        chinesetext=it.chinesetext
                        endtime=it.endtime
                        englishtext=it.englishtext
                        whoSay=it.whoSay
                        scriptid=it.scriptid
                    }
                }
                srtAdapter.setNewData(srts)
            }
            1->{
                toolbar_base.menu.findItem(R.id.action_choose).also {
                    it.isVisible=false
                }
                // 显示词汇列表
                srtRecyclerView.visibility = View.VISIBLE
                practiceScrollView.visibility = View.GONE
                // Serves the word list from wordsArray and fetches only when the entry is missing
                // or empty. A null corewordids is sent as an empty string.
                object :NetworkBoundResource<ArrayList<UnitWordEntry>,ArrayList<UnitWordEntry>>(appExecutors){
                    override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                        wordsArray.put(detail.id, item)
                    }

                    override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                        return wordsArray.get(detail.id)==null||wordsArray.get(detail.id).isEmpty()
                    }

                    override fun loadFromDb(): ArrayList<UnitWordEntry>? {
                        return wordsArray.get(detail.id)
                    }

                    override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                        return apiHelper.getWordListByIds(detail.corewordids?:"")
                    }
                }.asLiveData().observe(this, UnitWordsObserver(this, detail, data))

            }
            2 -> {
                toolbar_base.menu.findItem(R.id.action_choose).also {
                    it.isVisible=false
                }
                // 显示听写练习
                srtRecyclerView.visibility = View.GONE
                practiceScrollView.visibility = View.VISIBLE
                practiceLayout.visibility = View.VISIBLE
                // Nested scrolling is turned off so the surrounding practiceScrollView handles
                // scrolling of the whole practice layout.
                practiceRecyclerView.isNestedScrollingEnabled = false
                practiceRecyclerView.setHasFixedSize(true)
            }
        }
    }

    /**
     * 播放音频
     */
    private fun playEpisode(url: String) {
        // Marks the play button as playing and starts the progress loop before playback is
        // requested.
        exo_play?.apply {
            isSelected = true
        }
        exo_position?.removeCallbacks(null)
        exo_position?.post(progressUpdater)
        playVideo(url,0,object : Player.EventListener{
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                //播放状态改变事件
                if(playbackState==Player.STATE_READY){
                    // The listener is removed before it is added, so it is registered once no
                    // matter how often READY is reported, for example after each seek.
                    exo_progress?.setDuration(player?.duration?:0L)
                    exo_progress?.removeListener(scrubListener)
                    exo_progress?.addListener(scrubListener)
                    val builder = StringBuilder()
                    val formatter = Formatter(builder, Locale.getDefault())
                    exo_duration?.setText(
                            Util.getStringForTime(
                                    builder,
                                    formatter,
                                    player?.duration ?: 0L
                            )
                    )
                }else if(playbackState==Player.STATE_ENDED){
                    // Ticked sentences take priority: the passage restarts from zero whatever
                    // repeatMode says.
                    if(selectedSrts.isNotEmpty())
                        player?.seekTo(0)
                    else{
                        when(repeatMode){
                            0->{
                                player?.seekTo(0)
                            }
                            1->{
                                saveHistory()
                                // Moves past the end wraps to the first passage. With 5 passages
                                // at index 4, index 5 is not < 5, so index 0 loads.
                                currentIndex+=1
                                if(currentIndex< economist.detail.size){
                                    loadPassage(economist.detail[currentIndex])
                                }else{
                                    currentIndex=0
                                    loadPassage(economist.detail[0])

                                }

                            }
                            2->{
                                saveHistory()
                                // The random pick can be the current passage, which then simply
                                // loads again.
                                currentIndex = economist.detail.indices.random()
                                loadPassage(economist.detail[currentIndex])
                            }
                        }

                    }
                }
            }

        })
        exo_play.setImageResource(R.drawable.ic_pause_black_24dp)
        exo_play?.onClick {
            // Toggles the selected state first, and the rest runs only when a player exists.
            // Resuming with nothing ticked also leaves selection mode and rebinds rows to hide
            // their checkboxes.
            exo_play.isSelected = !exo_play.isSelected
            player?.let {
                if (exo_play.isSelected) {
                    if (selectedSrts.isEmpty()) {
                        selectionMode = false
                        toolbar_base.menu.findItem(R.id.action_choose).also {
                            it.title = "选择"
                        }
                        val adapter = srtRecyclerView.adapter as? SrtAdapter
                        adapter?.notifyDataSetChanged()
                    }else{
                        val adapter = srtRecyclerView.adapter as? SrtAdapter
                        adapter?.notifyDataSetChanged()
                    }
                    resumePlayback()
                    exo_play.setImageResource(R.drawable.ic_pause_black_24dp)
                } else {
                    pausePlayback()
                    exo_play.setImageResource(R.drawable.ic_play)
                }
            }
        }
    }

    /**
     * Pauses the passage audio and plays one clip in a separate MediaPlayer. If the speaker's
     * right-hand compound drawable is an AnimationDrawable, it animates until completion, then the
     * player is released.
     */
    fun playAudio(speaker: TextView?, url: String) {
        pausePlayback()
        exo_play.setImageResource(R.drawable.ic_play)
        val mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
        mediaPlayer?.start()
        if (speaker != null) {
            (speaker.compoundDrawables[2] as? AnimationDrawable)?.start()
        }
        mediaPlayer?.setOnCompletionListener {
            stopSpeakerAnimation(speaker)
            it.release()
        }
    }

    private fun stopSpeakerAnimation(speaker: TextView?) {
        (speaker?.compoundDrawables?.get(2) as? AnimationDrawable)?.apply {
            // Stops the animation and returns it to its first frame so the icon looks idle.
            stop()
            selectDrawable(0)
        }
    }

    private fun loadWordInfo(word: String) {
        // Only one lookup is kept: any earlier call that is not yet cancelled is cancelled first.
        // The result is handled by WordCallback.
        wordCall?.takeIf { !it.isCanceled }?.cancel()
        showState(R.string.loading)
        wordCall = apiHelper.getWordInfo("http://api.wordcache.example/word/cache2/$word")
        wordCall?.enqueue(WordCallback(this))
    }

    /**
     * 高亮当前播放的句子并滚动到该位置
     */
    private fun highlightSrtItem(position: Int, startTime: SpannableString, endTime: SpannableString) {
        // Returns early unless the subtitle list holds SrtAdapter.
        val adapter = srtRecyclerView?.adapter as? SrtAdapter ?: return
        val oldPosition = adapter.selectedPosition
        // Shifts by one for the header row. Sentence index 3 highlights adapter position 4.
        val newPosition = position + 1

        // Only a change of sentence refreshes the two affected rows and scrolls, so the 200 ms
        // ticks do not redraw the list repeatedly.
        if (newPosition != adapter.selectedPosition) {
            adapter.selectedPosition = newPosition
            adapter.notifyItemChanged(oldPosition)
            adapter.notifyItemChanged(adapter.selectedPosition)
            srtRecyclerView.smoothToCenterPosition(adapter.selectedPosition)
        }
    }


    /**
     * 解析时间字符串（秒）为毫秒
     */
    private fun parseTimeToMillis(timeStr: String): Long {
        // Times are decimal seconds. For example, "12.345" gives 12345 ms.
        val seconds = try {
            timeStr.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // An unparseable time returns Long.MAX_VALUE, so progressUpdater's begin test never
            // matches that sentence.
            return Long.MAX_VALUE
        }
        return (seconds * 1000).toLong()
    }

    /**
     * 用户可见性改变
     */
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        super.onUserVisibilityChanged(isVisibleToUser)
        // control_layout is hidden while the fragment is visible to the user and shown otherwise.
        control_layout?.apply {
            visibility = if (isVisibleToUser) View.GONE else View.VISIBLE
        }
    }

    /**
     * 销毁 - 取消请求并保存练习记录
     */
    override fun onDestroyView() {
        wordCall?.cancel()
        // History is saved before super.onDestroyView, while practiceRecyclerView and its rows can
        // still be reached.
        saveHistory()
        super.onDestroyView()
    }

    fun saveHistory() {
        // Saves under the id at currentIndex, so callers must call this before moving the index.
        val detail = economist.detail[currentIndex]
        (practiceRecyclerView.adapter as? DictationPracticeAdapter)?.also {
            val  history=EconomistHistory()
            history.shuffleMode=it.shuffleMode
            history.phrase=it.phraseMode==2
            history.showChinese=it.showChinese
            // Visits each row's English view to reach the FillBlankController that
            // bindDictationItem stored in its tag. Rows without a bound view are skipped.
            for(position in 0..it.data.size-1){
                val itemView=it.getViewByPosition(position,R.id.englishText)
                val fillBlankController = itemView?.tag as? FillBlankController
                fillBlankController?.apply {
                    history.newWordList.add(htmlText)
                    // The three history lists stay parallel by row: html text, expected answers,
                    // and what the user typed in each blank. Answers and typed texts are copied
                    // into new lists.
                    history.answerListCollection.add(ArrayList(answers))
                    history.spanTextList.add(ArrayList(spans.map { span ->
                        span.text
                    }))
                }
            }

            Logger.e(Gson().toJson(history))
            // apply() writes asynchronously, replacing any earlier entry for this passage.
            sharedPreferences.edit().putString(detail.id.toString(),Gson().toJson(history)).apply()
        }

    }

    /**
     * Subtitle rows with optional checkboxes. Tapping a line either ticks it (selection mode) or
     * seeks to its start.
     */
    class SrtAdapter(val fragment: EconomistDetailFragment) :
            BaseQuickAdapter<CheckableTextSrt, BaseViewHolder>(R.layout.item_checkable_srt) {

        /**
         * Adapter position of the row being spoken, header included. -1 means none.
         */
        var selectedPosition = -1
        var clickedPosition = -1

        override fun convert(helper: BaseViewHolder, item: CheckableTextSrt) {
            // The checkbox is shown only in selection mode, and its checked state comes from the
            // item, so rebinding keeps ticks.
            helper.getView<View>(R.id.checkBox).visibility = if (fragment.selectionMode) View.VISIBLE else View.GONE
            helper.getView<CheckBox>(R.id.checkBox).apply {
                isChecked = item.checked
                setOnClickListener {
                    item.checked = isChecked
                    // Adding only when absent keeps selectedSrts free of duplicates.
                    if (isChecked && !fragment.selectedSrts.contains(item)) {
                        fragment.selectedSrts.add(item)
                    }
                    if (!isChecked) {
                        fragment.selectedSrts.remove(item)
                    }
                }
            }
            helper.getView<TextView>(R.id.srtChineseText).apply {
                text = Html.fromHtml(item.chinesetext.trim())
                setTextColor(ContextCompat.getColor(mContext,
                        if (selectedPosition == helper.adapterPosition) R.color.colorAccent else R.color.gray))
                // The first callback handles a tap on the line. For the Chinese text the second
                // callback, which receives a tapped word, does nothing.
                setOnTapWordListener({
                    if (fragment.selectionMode) {
                        val checkBox = helper.getView<CheckBox>(R.id.checkBox)
                        checkBox.isChecked = !checkBox.isChecked
                        item.checked = checkBox.isChecked
                        if (checkBox.isChecked && !fragment.selectedSrts.contains(item)) {
                            fragment.selectedSrts.add(item)
                        }
                        if (!checkBox.isChecked) {
                            fragment.selectedSrts.remove(item)
                        }
                        Logger.e("选中的列表：${fragment.selectedSrts.map { srt -> srt.englishtext }}")
                        // The row refresh is posted to the RecyclerView and runs later rather than
                        // inside this listener.
                        recyclerView.post {
                            notifyItemChanged(helper.adapterPosition)
                        }
                    } else {
                        try {
                            // Outside selection mode a tap seeks the player to the sentence's
                            // begin time.
                            val position = fragment.parseTimeToMillis(item.begintime)
                            fragment.player?.seekTo(position)
                            clickedPosition = helper.adapterPosition
                            notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }
                }, {})
            }
            helper.getView<TextView>(R.id.englishText).apply {
                text = Html.fromHtml(item.englishtext.trim())
                setTextColor(ContextCompat.getColor(mContext,
                        if (selectedPosition != helper.adapterPosition) R.color.black else R.color.colorAccent))
                // Same line handling as the Chinese text, but here the second callback looks up
                // the tapped word.
                setOnTapWordListener({
                    if (fragment.selectionMode) {
                        val checkBox = helper.getView<CheckBox>(R.id.checkBox)
                        checkBox.isChecked = !checkBox.isChecked
                        item.checked = checkBox.isChecked
                        if (checkBox.isChecked && !fragment.selectedSrts.contains(item)) {
                            fragment.selectedSrts.add(item)
                        }
                        if (!checkBox.isChecked) {
                            fragment.selectedSrts.remove(item)
                        }
                        Logger.e("选中的列表：${fragment.selectedSrts.map { srt -> srt.englishtext }}")
                        recyclerView.post {
                            notifyItemChanged(helper.adapterPosition)
                        }
                    } else {
                        try {
                            val position = fragment.parseTimeToMillis(item.begintime)
                            fragment.player?.seekTo(position)
                            clickedPosition = helper.adapterPosition
                            notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }
                }, { word ->
                    fragment.loadWordInfo(word)
                })
            }
        }
    }

    /**
     * Builds a fill-in-the-blank row per sentence. spansList supplies each row's span list, and
     * history, when set, restores earlier blanks and typed answers.
     */
    class DictationPracticeAdapter(val fragment: EconomistDetailFragment,private val spansList: List<List<BlankSpan>>) :
            BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt_dictation_practice) {

        /**
         * Row whose Chinese text is drawn in the accent colour after its hint was tapped.
         */
        var highlightPosition=-1
        var activePosition=-1
        var shuffleMode=true
        /**
         * 2 blanks only lowercase-initial words longer than 3 characters, 0 blanks every
         * lowercase-initial token.
         */
        var phraseMode=2
        var showChinese=false
        /**
         * When non-null, bind reuses the saved html and answers instead of generating new blanks.
         */
        var history:EconomistHistory?=null
        var spansManager:FillBlankController?=null

        override fun convert(helper: BaseViewHolder, item: TextSrt) {
            bindDictationItem(helper, item)
        }


        protected fun bindDictationItem(helper: BaseViewHolder, item: TextSrt) {

            helper.getView<TextView>(R.id.srtChineseText).apply {
                visibility=if(showChinese) View.VISIBLE else View.GONE
                text=if(showChinese)
                    Html.fromHtml(item.chinesetext.trim())
                else
                    ""
                // Rows are coloured per bind, so the highlight moves when the whole list is
                // rebound.
                setTextColor(ContextCompat.getColor(mContext,if(highlightPosition==helper.adapterPosition)R.color.colorAccent else R.color.gray))
            }


            var htmlText = ""
            val answers = ArrayList<String>()
            // Saved lists are read at this row's adapter position, the same order saveHistory
            // wrote them in.
            if(history!=null&&history!!.newWordList.isNotEmpty()&&history!!.answerListCollection.isNotEmpty()){
                answers.addAll(history!!.answerListCollection[helper.adapterPosition])
                htmlText = history!!.newWordList[helper.adapterPosition]
            }else{
                when(phraseMode){
                    2->{
                        // 短词模式：只挖掉长度大于3的单词
                        val sentence=SpannableString(Html.fromHtml(item.englishtext.trim()))
                        // Splits the sentence into tokens at the marker "@@@". Spaces are dropped,
                        // while , . ! and ' start a token and - ( ) form tokens of their own. For
                        // example, "Hello, world-wide test." becomes [Hello, ",", world, "-",
                        // wide, test, "."].
                        val stringBuilder=StringBuilder()
                        for (c in sentence) {
                            if (c != ' ' && c != ',' && c != '.' && c != '!' && c != '-' && c != '\'' && c != '(' && c != ')') {
                                stringBuilder.append(c)
                            } else {
                                stringBuilder.append("@@@")
                                if (c != ' ') {
                                    stringBuilder.append(c)
                                }
                                if (c == '-' || c == '(' || c == ')') {
                                    stringBuilder.append("@@@")
                                }
                            }
                        }
                        val words=stringBuilder.toString().split("@@@")
                        // In shuffle mode there is one flag per lowercase-initial token,
                        // alternating false/true and then shuffled, so roughly half are true.
                        // Without shuffle the list stays empty.
                        val randomList=ArrayList<Boolean>()
                        if(shuffleMode){
                            randomList.clear()
                            randomList.addAll(words.filter { it.isNotEmpty() && it[0] in 'a'..'z' }
                                    .mapIndexed { index, _ -> index % 2 == 1 }
                                    .shuffled())
                        }
                        htmlText=""
                        // Only tokens starting with a–z can become blanks, so "Hello" and
                        // punctuation stay visible. Each token is followed by three non-breaking
                        // spaces.
                        words.forEachIndexed { index, word ->
                            if(index==0){
                                htmlText+="&nbsp;"
                            }
                            htmlText = if(word.isEmpty()||word[0] !in 'a'..'z'){
                                htmlText+word
                            }else{
                                // The flag is read at the token's own index in words, and indexes
                                // past the end of randomList count as true.
                                val replace=if(randomList.isNotEmpty()&&index<randomList.size) {
                                    randomList[index]
                                } else {
                                    true
                                }
                                // A blank is written as "_" and its word is appended to answers,
                                // so answers follow the order of the "_" markers. Unshuffled,
                                // [Hello, ",", world, "-", wide, test, "."] gives answers [world,
                                // wide, test].
                                if(3<word.length&&replace){
                                    answers.add(word)
                                    htmlText+"_"
                                }else{
                                    htmlText+word
                                }
                            }
                            htmlText+="&nbsp;&nbsp;&nbsp;"
                        }
                    }
                    0->{
                        // Same tokenizing as the short-word branch, but the length limit is gone,
                        // so any lowercase-initial token may be blanked. The leading space is
                        // added only when the first token is blanked, and tokens are separated by
                        // a single non-breaking space.
                        val sentence=SpannableString(Html.fromHtml(item.englishtext.trim()))
                        val stringBuilder=StringBuilder()
                        for (c in sentence) {
                            if (c != ' ' && c != ',' && c != '.' && c != '!' && c != '-' && c != '\'' && c != '(' && c != ')') {
                                stringBuilder.append(c)
                            } else {
                                stringBuilder.append("@@@")
                                if (c != ' ') {
                                    stringBuilder.append(c)
                                }
                                if (c == '-' || c == '(' || c == ')') {
                                    stringBuilder.append("@@@")
                                }
                            }
                        }
                        val words=stringBuilder.toString().split("@@@")
                        val randomList=ArrayList<Boolean>()
                        if(shuffleMode){
                            randomList.clear()
                            randomList.addAll(words.filter { it.isNotEmpty() && it[0] in 'a'..'z' }
                                    .mapIndexed { index, _ -> index % 2 == 1 }
                                    .shuffled())
                        }
                        htmlText=""
                        words.forEachIndexed { index, word ->
                            htmlText = if(word.isEmpty()||word[0] !in 'a'..'z'){
                                htmlText+word
                            }else{
                                val replace=if(randomList.isNotEmpty()&&index<randomList.size) {
                                    randomList[index]
                                } else {
                                    true
                                }
                                if(replace){
                                    if(index==0){
                                        htmlText+="&nbsp;"
                                    }
                                    answers.add(word)
                                    htmlText+"_"
                                }else{
                                    htmlText+word
                                }
                            }
                            htmlText+="&nbsp;"
                        }
                    }
                }

            }
            // The hint starts hidden on every bind, and its click reaches the listener set in
            // setupContent.
            helper.getView<View>(R.id.answerHint).visibility=View.GONE
            helper.addOnClickListener(R.id.answerHint)


            val textView=helper.getView<AppCompatTextView>(R.id.englishText)
            val editText=helper.getView<EditText>(R.id.senEdit)

            // The controller gets the span list at the item's index in data and this row's
            // expected answers. It is kept in the text view's tag so saveHistory can find it
            // later.
            val manager = FillBlankController(fragment.activity,textView, editText,spansList[data.indexOf(item)],answers)
            manager.listener = DictationSpanListener(manager, manager, this, item, editText, answers, helper)
            textView.tag = manager
            (textView.tag as FillBlankController).setHtml(htmlText)
            // Restores typed text into each blank: green when it equals the expected answer, red
            // when it differs, black when empty.
            if(history!=null&&history!!.spanTextList.isNotEmpty()){
                val spanText = history!!.spanTextList[helper.adapterPosition]
                val controller = textView.tag as FillBlankController
                val spans = controller.spans
                for (position in 0 until spans.size) {
                    val span = spans[position]
                    span.text = spanText[position]
                    if(span.text.isNotEmpty()){
                        if(span.text==answers[position]){
                            span.setColorRes(R.color.green_light)
                        }else{
                            span.setColorRes(R.color.bg_red)
                        }
                    }else{
                        span.setColorRes(R.color.black)
                    }
                    controller.textView.invalidate()
                }
            }
        }
    }



    /**
     * Rows of the play-list dialog. Each row shows the article title and the section name.
     */
    class EconomistAdapter(val sectionName: String) :
            BaseQuickAdapter<EconomistDetail, BaseViewHolder>(R.layout.item_economist_detail) {

        var selectedPosition = -1

        override fun convert(helper: BaseViewHolder, item: EconomistDetail) {
            bindItem(helper, item)
        }
        protected fun bindItem(helper: BaseViewHolder, item: EconomistDetail) {

            // Titles are HTML, so they are parsed before display.
            helper.setText(R.id.itemName, Html.fromHtml(item.title))
            helper.setText(R.id.sectionName," - $sectionName")

            // The row at selectedPosition is drawn in the accent colour, all others in black.
            if (selectedPosition == helper.adapterPosition) {
                helper.getView<TextView>(R.id.itemName).setTextColor(mContext.resources.getColor(R.color.colorAccent))
                helper.getView<TextView>(R.id.sectionName).setTextColor(mContext.resources.getColor(R.color.colorAccent))
            } else {
                helper.getView<TextView>(R.id.itemName).setTextColor(mContext.resources.getColor(R.color.black))
                helper.getView<TextView>(R.id.sectionName).setTextColor(mContext.resources.getColor(R.color.black))
            }

            // Registers the click on R.id.itemView as a child click, which reaches the
            // setOnItemChildClickListener set up in onViewCreated.
            helper.addOnClickListener(R.id.itemView)
        }

    }
}
