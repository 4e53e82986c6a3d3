/*
 * Shows the video clips of one homework as a list, with listen and read progress for each clip,
 * and opens a playback or read-along screen from each row. newInstance packs the homework into the
 * arguments, onCreate unpacks it, createContentView builds an empty list with its adapter, and
 * onViewCreated gets the view model and then requests clip details for the homework's clip ids.
 * The adapter reads progress counts from the view model every time a row binds, so the view model
 * must be set before any data arrives. When a play or a read finishes, ClipActionListener
 * callbacks record it in the view model, and history changes rebind the list.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipActionListener
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.HWSegment
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel

import java.io.File

import javax.inject.Inject

import org.jetbrains.anko.backgroundColor

import retrofit2.Call

class TypeVideoInfoFragment : BaseFragment() {

    /**
     * Set only in onCreate from the arguments; the adapter and click listeners read it, so it must
     * be filled before the list binds.
     */
    lateinit var complexHomeWork: UnitHomework



    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast expects newInstance to have put a UnitHomework under this key; without that
        // argument the cast fails while the fragment is being created.
        complexHomeWork = arguments?.getSerializable("complexHomeWork") as UnitHomework
    }

    /**
     * Stays null until onViewCreated, so callbacks use a null check, while the adapter asserts it
     * is present.
     */
    var viewModel: UnitHomeWorkViewModel? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_type_word_info, container, false)
        val title = view.findViewById<AppCompatTextView>(R.id.title)
        title.text = "场景列表"
        var recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // The empty view shows only while the adapter has no clips, which covers a homework with
        // no clip ids, since then no request is made.
        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            val adapter = UnitDailyAdapter(this)
            val emptyView = LayoutInflater.from(view.context).inflate(R.layout.layout_error, null)
            emptyView.backgroundColor = ContextCompat.getColor(view.context, R.color.white)
            emptyView.findViewById<TextView>(R.id.text).text = "本次作业没有视频内容！"
            adapter.emptyView = emptyView
            adapter.setOnItemChildClickListener(ChildClickListener(adapter, view, this))
            it.adapter = adapter
        }
        return view
    }

    /**
     * Rows come from setNewData after loadClips succeeds, and each bind reads progress from the
     * view model through the fragment.
     */
    class UnitDailyAdapter(val fragment: TypeVideoInfoFragment) : BaseQuickAdapter<ClipFileEntry, BaseViewHolder>(R.layout.item_unit_homework_video) {

        override fun convert(helper: BaseViewHolder, item: ClipFileEntry) {
            helper.bindClip(item)
        }

        protected fun BaseViewHolder.bindClip(item: ClipFileEntry) {
            // Rows bind only after loadClips delivers data, and that starts after onViewCreated
            // has set viewModel, so the assertion holds on that path.
            val viewModel = fragment.viewModel!!

            val playComplete = viewModel.getClipCompleted(fragment.complexHomeWork, item.clipid.toString(), HWSegment.VideoPlay)
            val playTotal = viewModel.getClipTotal(fragment.complexHomeWork, item.clipid.toString(), HWSegment.VideoPlay)

            val readComplete = viewModel.getClipCompleted(fragment.complexHomeWork, item.clipid.toString(), HWSegment.VideoRead)
            val readTotal = viewModel.getClipTotal(fragment.complexHomeWork, item.clipid.toString(), HWSegment.VideoRead)

            // A segment whose total is 0 has no work for this clip, so its count, progress and
            // action button are all hidden.
            getView<View>(R.id.listenCount).visibility = if (playTotal != 0) View.VISIBLE else View.GONE
            getView<View>(R.id.listenSpeed).visibility = if (playTotal != 0) View.VISIBLE else View.GONE
            getView<View>(R.id.actionListen).visibility = if (playTotal != 0) View.VISIBLE else View.GONE

            getView<View>(R.id.readCount).visibility = if (readTotal != 0) View.VISIBLE else View.GONE
            getView<View>(R.id.readSpeed).visibility = if (readTotal != 0) View.VISIBLE else View.GONE
            getView<View>(R.id.actionRead).visibility = if (readTotal != 0) View.VISIBLE else View.GONE


            // With 2 of 3 plays done the text is "2/3" in gray; at 3 of 3 or more it switches to
            // the completed text in green.
            if (playComplete >= playTotal) {
                setText(R.id.listenSpeed, "已完成")
                setTextColor(R.id.listenSpeed, ContextCompat.getColor(mContext, R.color.light_green))
            } else {
                setText(R.id.listenSpeed, "$playComplete/$playTotal")
                setTextColor(R.id.listenSpeed, ContextCompat.getColor(mContext, R.color.gray))
            }

            if (readComplete >= readTotal) {
                setText(R.id.readSpeed, "已完成")
                setTextColor(R.id.readSpeed, ContextCompat.getColor(mContext, R.color.light_green))
            } else {
                setText(R.id.readSpeed, "$readComplete/$readTotal")
                setTextColor(R.id.readSpeed, ContextCompat.getColor(mContext, R.color.gray))
            }

            setText(com.chaos.view.R.id.title, "${item.clipTitleEnglish?.trim()} ${item.clipTitle?.trim()}")
            val img = getView<ImageView>(com.chaos.view.R.id.image)
            img.loadImage(item.clipPic)
            // The required play and read counts come from the homework's entry for this clip,
            // matched by clip id.
            val playNum = fragment.complexHomeWork.videoclipobjs?.find { it.videoclipid == item.clipid }?.videoplaycount
            setText(R.id.listenCount, "听 $playNum 遍")
            val readNum = fragment.complexHomeWork.videoclipobjs?.find { it.videoclipid == item.clipid }?.videoreadcount
            setText(R.id.readCount, "读 $readNum 遍")
            // Registering the two buttons routes their taps to ChildClickListener.onItemChildClick
            // with the row position.
            addOnClickListener(R.id.actionListen)
            addOnClickListener(R.id.actionRead)
        }
    }

    /**
     * Handles the listen and read buttons of a row by opening a new fragment for that clip and
     * wiring a callback that records progress.
     */
    class ChildClickListener(val adapter: UnitDailyAdapter, val view: View, val fragment: TypeVideoInfoFragment) : BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Passed to the read-along screen so each finished script reading is stored against the
         * clip this listener was created with.
         */
        class ReadScriptListener(private val entry: ClipFileEntry, private val listener: ChildClickListener, private val view: View) : ClipActionListener {

            override fun playEnd(clip: ClipFileEntry) {

            }

            override fun followEvaluationClick(item: ClipFileEntry) {

            }

            override fun readScript(clipid: String, scriptid: String, destFile: File) {
                Logger.DebugLog.e("读了一遍 clipid:$clipid  scriptid:$scriptid destFile:$destFile")
                val viewModel = listener.fragment.viewModel
                // Records the script id and the recorded file under the read segment; if the view
                // model is gone, nothing is recorded.
                viewModel?.recordClipRead(listener.fragment.complexHomeWork, HWSegment.VideoRead, entry, scriptid, destFile)
            }
        }

        /**
         * Uses the adapter held by the listener, not the one passed in, so the position must index
         * the same list.
         */
        override fun onItemChildClick(adaptr: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item != null) {
                when (view.id) {
                    R.id.actionListen -> {
                        // The first UnitMaterial value is the number of clips in the homework, or
                        // 0 when it has none.
                        var getUnitMaterialHandlerLazy = UnitDailyVideoPlayFragment.newInstance(UnitMaterial(fragment.complexHomeWork.videoclipobjs?.size
                                ?: 0,"","",""), item)
                        getUnitMaterialHandlerLazy.clipActionListener = object : ClipActionListener {
                            // A completed playback counts as one play for the clip under the play
                            // segment.
                            override fun playEnd(clip: ClipFileEntry) {
                                val viewModel = fragment.viewModel
                                viewModel?.recordClipPlay(fragment.complexHomeWork, HWSegment.VideoPlay, clip)
                            }

                            override fun followEvaluationClick(item: ClipFileEntry) {

                            }

                            override fun readScript(clipid: String, scriptid: String, destFile: File) {

                            }
                        }
                        fragment.addFragment(getUnitMaterialHandlerLazy)
                    }
                    R.id.actionRead -> {
                        // If parsing or filtering throws, the exception is swallowed and the raw
                        // textjson is passed on unchanged.
                        var textListFull = item.textjson
                        try {
                            var textList = Gson().fromJson<ArrayList<TextSrt>>(item.textjson, object : TypeToken<ArrayList<TextSrt>>() {

                            }.type)
                            val clip = fragment.complexHomeWork.videoclipobjs?.find { it.videoclipid == item.clipid }
                            if (clip != null) {
                                // A value such as "12,,15" gives ids 12 and 15; if no ids remain,
                                // all scripts of the clip are kept.
                                var ids = clip.videoscriptids.split(",").filter { it.isNotBlank() }
                                if (ids.isNotEmpty()) {
                                    // keep only the scripts assigned to this clip in the homework
                                    textList = ArrayList(textList.filter { ids.contains(it.scriptid ?: "-1") })
                                }
                            }
                            // The filtered list is serialized back to JSON because the evaluation
                            // screen takes the script list as a string.
                            textListFull = Gson().toJson(textList)
                        } catch (e: Exception) {

                        }
                        val fragmentEvalution = FollowTheEvaluationFragment.newInstance(item.clipTitleEnglish + " " + item.clipTitle, item.clipid.toString(), textListFull
                                ?: "")
                        fragmentEvalution.listener = ReadScriptListener(item, this, view)
                        fragment.addFragment(fragmentEvalution)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(UnitHomeWorkViewModel::class.java)
        // Each history update rebinds every row, which makes bindClip fetch fresh progress counts
        // from the view model.
        viewModel?.historyLiveData?.observe(viewLifecycleOwner, Observer {
            Logger.DebugLog.e("----------------------------------")
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.let {
                if (it is UnitDailyAdapter) {
                    it.notifyDataSetChanged()
                }
            }
        })
        val clipList = complexHomeWork.videoclipobjs
        // Clip ids 12 and 15 give "12,15"; a null or empty clip list gives an empty string and no
        // request is made.
        val clipIdList = clipList?.map { it.videoclipid }?.joinToString(",") ?: ""
        if (clipIdList.isNotBlank()) {
            loadClips(clipIdList)
        }

    }

    private fun loadClips(clipListIds: String) {
        val resultList = ArrayList<ClipFileEntry>()
        // The local resultList stands in for the stored copy: saveCallResult fills it from the
        // response and loadFromDb returns it.
        object : NetworkBoundResource<ArrayList<ClipFileEntry>, ArrayList<ClipFileEntry>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<ClipFileEntry>) {
                resultList.clear()
                resultList.addAll(item)
            }

            // Always true, so every load asks the server again instead of relying on the in-memory
            // copy.
            override fun shouldFetch(data: ArrayList<ClipFileEntry>?) = true

            override fun loadFromDb(): ArrayList<ClipFileEntry> {
                return resultList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<ClipFileEntry>>> = apiHelper.getClipListByIds(clipListIds)
        }.asLiveData().observe(this, Observer {
            if (it != null) when (it.status) {
                Status.SUCCESS -> {
                    showContent()
                    it.data?.let { file ->
                        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter.let { adapter -> (adapter as UnitDailyAdapter).setNewData(file) }
                    }
                }
                Status.ERROR -> {
                    showError(it.message)
                }
                Status.LOADING -> {
                    showProgress(R.string.loading)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the homework as a Serializable argument under the same key that onCreate reads
         * back.
         */
        fun newInstance(complexHomeWork: UnitHomework): TypeVideoInfoFragment {
            val bundle = Bundle()
            bundle.putSerializable("complexHomeWork", complexHomeWork)
            val fragment = TypeVideoInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
