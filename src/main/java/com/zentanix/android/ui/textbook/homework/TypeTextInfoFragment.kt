/*
 * Shows the audio clips assigned in one homework as a list, with listen and read progress for
 * each, and opens a listening or read-aloud screen when a row's button is tapped. onCreate reads
 * the homework from the arguments, and createContentView builds the RecyclerView with
 * UnitTextAdapter, an empty view and ItemChildClickHandler. onViewCreated then gets the view
 * model, observes its history, and starts loading the homework's clips by id; updateClips puts the
 * loaded list into the adapter. The screens opened from a row report plays and reads back to the
 * view model through ClipActionListener callbacks. Rows read viewModel with !!, so they must not
 * bind before onViewCreated has set it.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.util.LongSparseArray
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.ClipActionListener
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.HWSegment
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitHomeWorkHistory
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.FollowTheEvaluationFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel
import kotlinx.android.synthetic.main.layout_type_word_info.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.find
import retrofit2.Call
import java.io.File
import javax.inject.Inject

/**
 * 作业中的课文列表界面
 */
class TypeTextInfoFragment : BaseFragment() {

    companion object Factory {
        /**
         * 创建当前界面的实例
         */
        fun newInstance(complexHomeWork: UnitHomework): TypeTextInfoFragment {
            // The homework is stored under the key "complexHomeWork", which onCreate reads back
            // with the same key.
            val arguments = Bundle()
            arguments.apply {
                putSerializable("complexHomeWork", complexHomeWork)
            }
            val fragment = TypeTextInfoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * 界面参数 - 影响当前界面显示的对象
     */
    lateinit var complexHomeWork: UnitHomework

    /**
     * Both injected fields must be set before onViewCreated, because loadClipsByIds uses them.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Stays null until onViewCreated, while UnitTextAdapter and the click callbacks read it when
     * rows bind or are tapped.
     */
    var viewModel: UnitHomeWorkViewModel? = null


    /**
     * The non-null cast throws if the fragment was created without a "complexHomeWork" argument,
     * so instances should come from newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取启动界面参数
        complexHomeWork = arguments?.getSerializable("complexHomeWork") as UnitHomework
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(R.layout.layout_type_word_info, container, false)

        val tv_title = contentView.findViewById<AppCompatTextView>(R.id.title)
        tv_title.text = "课文列表"


        // The layout manager is attached before the adapter, so the list can lay out as soon as
        // data arrives.
        contentView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(contentView.context)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)


        // 更新列表
        val unitAdapter = UnitTextAdapter(this)
        // BaseQuickAdapter shows this view in place of rows while its data list is empty, for
        // example when no clips could be loaded.
        var emptyView = LayoutInflater.from(contentView.context).inflate(R.layout.layout_error, null)
        emptyView.backgroundColorResource = R.color.white
        emptyView.find<TextView>(R.id.errorDescription).text = "本次作业没有课文内容！"
        unitAdapter.emptyView = emptyView

        // 注册点击事件
        unitAdapter.onItemChildClickListener=ItemChildClickHandler(unitAdapter, contentView, this)
        recyclerView.adapter=unitAdapter

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to the view, not to the fragment, so
        // it stops when the view is destroyed; each new history value re-binds the rows.
        viewModel = getViewModel(UnitHomeWorkViewModel::class.java)
        viewModel?.historyLiveData?.observe(viewLifecycleOwner, Observer {
            updateAdapter(it)
        })




        // The ids are joined into one comma-separated string, for example clips "a" and "b" give
        // "a,b". Null or empty audioclipobjs gives null or "", and then nothing is requested, so
        // the list keeps no data.
        val idList = complexHomeWork.audioclipobjs?.map { it.audioclipid }?.joinToString(separator = ",")
        if (!idList.isNullOrBlank() ) {
            loadClipsByIds(idList)
        }
    }

    /**
     * NetworkBoundResource is given a local list in place of a database. shouldFetch always
     * returns true, so every load hits the network; saveCallResult replaces the list's contents,
     * and loadFromDb hands back that same list. The result is observed with the fragment itself as
     * lifecycle owner.
     */
    private fun loadClipsByIds(idList: String) {
        val clips = ArrayList<ClipFileEntry>()
        object : NetworkBoundResource<ArrayList<ClipFileEntry>, ArrayList<ClipFileEntry>>(appExecutors) {
            override fun createCall(): Call<ApiResponse<ArrayList<ClipFileEntry>>> {
                return apiHelper.getClipListByIds(idList)
            }

            override fun loadFromDb(): ArrayList<ClipFileEntry> {
                return clips
            }

            override fun shouldFetch(data: ArrayList<ClipFileEntry>?): Boolean {
                return true
            }

            override fun saveCallResult(item: ArrayList<ClipFileEntry>) {
                clips.clear()
                clips.addAll(item)
            }
        }.asLiveData().observe(this, Observer {
            updateClips(it)
        })
    }


    /**
     * LOADING shows progress and ERROR shows the message. SUCCESS shows the content, and when data
     * is non-null it replaces the adapter's list; the cast to List<Any> matches the adapter's item
     * type.
     */
    private fun updateClips(resource: Resource<out ArrayList<ClipFileEntry>>?) {
        resource?.apply {
            when (status) {
                Status.SUCCESS -> {
                    this@TypeTextInfoFragment.showContent()
                    data?.let {
                        // recyclerView here is the synthetic view from layout_type_word_info,
                        // which is the same RecyclerView that createContentView set up.
                        val recyclerView = this@TypeTextInfoFragment.recyclerView
                        val adapter = recyclerView.adapter as UnitTextAdapter
                        adapter.setNewData(it as List<Any>)
                    }
                }
                Status.LOADING -> {
                    this@TypeTextInfoFragment.showProgress(R.string.loading)
                }
                Status.ERROR -> {
                    this@TypeTextInfoFragment.showError(message)
                }
            }
        }
    }

    /**
     * Each row works out its progress again from the view model in bindClipItem, so a full
     * notifyDataSetChanged is enough to show new history. The history argument is not read. The
     * as? cast yields null, and nothing happens, when the adapter is not a UnitTextAdapter.
     */
    private fun updateAdapter(history: LongSparseArray<UnitHomeWorkHistory>?) {
        val recyclerView = this@TypeTextInfoFragment.recyclerView
        val adapter = recyclerView.adapter as? UnitTextAdapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * 处理整个视图的子视图(ViewHolder)点击事件
     */

    private class ItemChildClickHandler( private val unitAdapter: UnitTextAdapter, val view: View ,val fragment: TypeTextInfoFragment) :
        BaseQuickAdapter.OnItemChildClickListener {

        /**
         * 子视图(ViewHolder)点击事件分发
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast is to a nullable type, so a null item skips both actions.
            val clipInfo = unitAdapter.getItem(position) as ClipFileEntry?


            if(clipInfo != null){
                // Only actionListen and actionRead are registered as child click views in
                // bindClipItem.
                when (view.id) {
                    R.id.actionListen -> {
                        // The BookUnit is built from the homework's practicedetailid and
                        // practicedescription, with "" in place of null; practicedescription fills
                        // two parameters and practicedetailid fills two.
                        val bookUnit = BookUnit(
                            fragment.complexHomeWork.practicedetailid ?: "",
                            fragment.complexHomeWork.practicedescription ?: "",
                            fragment.complexHomeWork.practicedescription ?: "",
                            0,0,
                            fragment.complexHomeWork.practicedetailid ?: "",
                            "",
                            0, true)
                        val followTheEvaluationFragment = BookUnitTextFragment.newInstance(bookUnit,clipInfo)
                        // Only playEnd does any work: it records an AudioPlay for the clip that
                        // finished playing.
                        followTheEvaluationFragment.clipListener = object:ClipActionListener{
                            override fun followEvaluationClick(item: ClipFileEntry) {

                            }

                            override fun readScript(clipid: String, scriptid:String, destFile: File) {

                            }

                            override fun playEnd(clip: ClipFileEntry) {
                                fragment.viewModel?.recordClipPlay(fragment.complexHomeWork, HWSegment.AudioPlay,clip)
                            }
                        }
                        fragment.addFragment(followTheEvaluationFragment)
                    }
                    R.id.actionRead -> {
                        // 转入句子复读模块
                        var textList = clipInfo.textjson
                        // If parsing or filtering throws, the exception is swallowed and textList
                        // keeps the raw textjson.
                        try {
                            var textsrts = Gson().fromJson<ArrayList<TextSrt>>(
                                clipInfo.textjson,
                                object : TypeToken<ArrayList<TextSrt>>() {

                                }.type
                            )
                            // 只提取作业指定的script
                            val audioclipobj = fragment.complexHomeWork.audioclipobjs?.find { it.audioclipid == clipInfo.clipid }
                            // When the homework has no entry for this clip, every parsed script is
                            // kept.
                            if ( audioclipobj != null) {
                                val scriptids: List<String> = audioclipobj.audioscriptids.split(",").filter { it.isNotBlank() }
                                if (scriptids.isNotEmpty()) {
                                    // Blank ids are dropped, so an empty audioscriptids keeps
                                    // every script. A script whose scriptid is
                                    // null is compared as "-1". For example, audioscriptids "2,5"
                                    // keeps only the scripts with ids 2 and 5.
                                    textsrts = ArrayList(textsrts.filter { scriptids.contains(it.scriptid ?: "-1") })
                                }
                            }

                            // The possibly filtered script list is serialised back to JSON so the
                            // read-aloud screen gets it as a string.
                            textList = Gson().toJson(textsrts)
                        }catch (e:Exception){

                        }

                        // The title is the English and Chinese titles joined by a space; a null
                        // textList is passed as "".
                        val follow = FollowTheEvaluationFragment.newInstance(
                            clipInfo.clipTitleEnglish + " "+ clipInfo.clipTitle,
                            clipInfo.clipid.toString(),
                            textList ?: "")
                        // Only readScript records anything: it stores an AudioRead for this clip
                        // with the script id and the recorded file it receives.
                        follow.listener = object:ClipActionListener{
                            override fun followEvaluationClick(item: ClipFileEntry) {
                            }

                            override fun playEnd(clip: ClipFileEntry) {
                            }

                            override fun readScript(clipid: String, scriptid:String, destFile: File) {
                                fragment.viewModel?.recordClipRead(fragment.complexHomeWork, HWSegment.AudioRead,clipInfo,scriptid,destFile)
                            }
                        }
                        fragment.addFragment(follow)
                    }
                }
            }
        }
    }


    /**
     * 课文的适配
     */
    class UnitTextAdapter(val fragment: TypeTextInfoFragment):
        BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_unit_homework_text) {


        /**
         * Every item is cast to ClipFileEntry; the adapter's data comes from updateClips, which
         * sets a list of ClipFileEntry.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            bindClipItem(helper, item as ClipFileEntry)
        }

        /**
         * 绑定课文项
         */
        private fun bindClipItem(helper: BaseViewHolder, item: ClipFileEntry) {

            // The !! holds in normal use because rows get data only after a load started from
            // onViewCreated, after viewModel was assigned.
            val viewModel = fragment.viewModel!!

            // Completed and total counts are looked up per clip id and per segment, play and read,
            // for this homework.
            val completedPlay = viewModel.getClipCompleted(fragment.complexHomeWork,item.clipid.toString(), HWSegment.AudioPlay)
            val totalPlay = viewModel.getClipTotal(fragment.complexHomeWork,item.clipid.toString(), HWSegment.AudioPlay)
            val completedRead = viewModel.getClipCompleted(fragment.complexHomeWork,item.clipid.toString(), HWSegment.AudioRead)
            val totalRead = viewModel.getClipTotal(fragment.complexHomeWork,item.clipid.toString(), HWSegment.AudioRead)

            // 显示数据
            helper.setText(R.id.title, "${item.clipTitleEnglish?.trim()} ${item.clipTitle?.trim()}")
            // The required counts come from the homework entry whose audioclipid matches this
            // clip.
            helper.setText(R.id.listenCount,
                "听 ${fragment.complexHomeWork.audioclipobjs?.find { it.audioclipid == item.clipid }?.audioplaycount} 遍")
            helper.setText(R.id.readCount,
                "读 ${fragment.complexHomeWork.audioclipobjs?.find { it.audioclipid == item.clipid }?.audioreadcount} 遍")


            // A total of zero hides that segment's count, progress and action button, so a clip
            // needing no listening shows only the read controls.
            helper.getView<View>(R.id.listenCount).visibility = if (totalPlay != 0) View.VISIBLE else View.GONE
            helper.getView<View>(R.id.listenSpeed).visibility = if (totalPlay != 0) View.VISIBLE else View.GONE
            helper.getView<View>(R.id.actionListen).visibility = if (totalPlay != 0) View.VISIBLE else View.GONE
            helper.getView<View>(R.id.readCount).visibility = if (totalRead != 0) View.VISIBLE else View.GONE
            helper.getView<View>(R.id.readSpeed).visibility = if (totalRead != 0) View.VISIBLE else View.GONE
            helper.getView<View>(R.id.actionRead).visibility = if (totalRead != 0) View.VISIBLE else View.GONE

            // With completed 3 and total 2 the text is "已完成" in green; with completed 1 and total
            // 3 it is "1/3" in gray. Zero of zero also counts as done, but that view is hidden
            // then.
            if (completedPlay >= totalPlay) {
                helper.setText(R.id.listenSpeed, "已完成")
                helper.setTextColor(R.id.listenSpeed, ContextCompat.getColor(mContext, R.color.light_green))
            } else {
                helper.setText(R.id.listenSpeed, "$completedPlay/$totalPlay")
                helper.setTextColor(R.id.listenSpeed, ContextCompat.getColor(mContext, R.color.gray))
            }

            if (completedRead >= totalRead) {
                helper.setText(R.id.readSpeed, "已完成")
                helper.setTextColor(R.id.readSpeed, ContextCompat.getColor(mContext, R.color.light_green))
            } else {
                helper.setText(R.id.readSpeed, "$completedRead/$totalRead")
                helper.setTextColor(R.id.readSpeed, ContextCompat.getColor(mContext, R.color.gray))
            }

            // 设置点击事件
            helper.addOnClickListener(R.id.actionListen)
            // addOnClickListener sends taps on these two buttons to the adapter's
            // onItemChildClickListener, which is the ItemChildClickHandler set in
            // createContentView.
            helper.addOnClickListener(R.id.actionRead)


        }



    }

}
