/*
 * Shows a horizontal row of category headers above a vertical list of items for the selected
 * header, filled either with media clips or with Economist articles. The title argument picks the
 * mode, and the matching loader fetches from the network, keeps the raw list and turns it into
 * CategoryGroup and VideoItem rows in headerItems. bindContentLists then builds both adapters.
 * Header clicks move headerIndex and swap the item list. Item clicks use mode and headerIndex to
 * index back into the raw list, so the raw list and headerItems must stay in the same order.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.CollegeMedia
import com.zentanix.android.data.api.model.CollegeMediaDetail
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.textColor
import retrofit2.Call

class CollegeMedia2Fragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Both adapters stay null until the first successful load calls bindContentLists, and each
     * later load replaces them.
     */
    var contentAdapter: CollegeVideoContentAdapter? = null
    var headerAdapter: CollegeVideoHeaderAdapter? = null

    /**
     * Entry i is built from mediaList[i] or economistList[i], and its items follow that entry's
     * detail order one to one.
     */
    var headerItems = arrayListOf<CategoryGroup>()

    var title = ""

    var pageIndex = 0
    /**
     * Selected header position, used both to highlight the header and to index the raw lists when
     * an item is clicked.
     */
    var headerIndex = 0
    // 0 for media clips, 1 for Economist articles
    var mode = 0

    var mediaList = arrayListOf<CollegeMedia>()
    var economistList = arrayListOf<Economist>()

    companion object {
        // The title travels in the arguments Bundle, so it survives recreation; onCreate expects
        // the "title" key to be present.
        fun newInstance(title: String): CollegeMedia2Fragment {
            return CollegeMedia2Fragment().also {
                it.arguments = Bundle().apply {
                    putString("title", title)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments!!.getString("title")
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_college_media_2, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = title

        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Only an exact match of this title selects clip mode (0); any other title loads Economist
        // data (mode 1).
        when (title) {
            "视听阅读" -> {
                mode = 0
                loadVideoData()
            }
            else -> {
                mode = 1
                loadEconomistData()
            }
        }
    }

    private fun setupHeaderList() {
        val adapter = CollegeVideoHeaderAdapter()
        // Fires for the child view registered in the header adapter's convert; position is the
        // tapped header.
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.selectedPosition = position
            headerIndex = adapter.selectedPosition
            // A full refresh is needed so the previously highlighted header is redrawn unselected.
            adapter.notifyDataSetChanged()
            val item = adapter.data[position] as CategoryGroup
            // Shows the tapped group's prebuilt items; nothing is refetched.
            contentAdapter?.setNewData(item.items)
        }

        headerAdapter = adapter
        view!!.findViewById<RecyclerView>(R.id.videoHeaderRecyclerView).apply {
            this.adapter = headerAdapter
            layoutManager = LinearLayoutManager(this@CollegeMedia2Fragment.context, LinearLayoutManager.HORIZONTAL, false)
        }

        // The adapter gets the current headerItems list, so a reload must call this again after
        // reassigning the field.
        headerAdapter?.setNewData(headerItems)
    }

    private fun setupContentList() {
        // Requires the fragment to be attached, since context and activity are forced non-null.
        val adapter = CollegeVideoContentAdapter(context!!, activity!!)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as VideoItem
            when (mode) {
                0 -> {
                    // Relies on the content position matching detail order, because loadVideoData
                    // adds one VideoItem per detail in sequence.
                    playMedia(mediaList[headerIndex].detail[position])
                }
                1 -> {
                    // Opens the article detail on top of main_content with the whole group and the
                    // clicked entry's id; the back stack entry lets back return here.
                    adapter.activity.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, EconomistDetailFragment.newInstance(economistList[headerIndex], economistList[headerIndex].detail[position].id))
                            ?.addToBackStack(null)?.commit()
                }
            }
        }
        contentAdapter = adapter
        view!!.findViewById<RecyclerView>(R.id.videoContentRecyclerView).apply {
            this.adapter = contentAdapter
            layoutManager = LinearLayoutManager(this@CollegeMedia2Fragment.context)
        }
    }


    /**
     * Runs after every successful load and creates fresh adapters, then reapplies headerIndex so
     * the same header stays selected. If the new data has fewer groups, getOrNull yields null and
     * the item list stays empty.
     */
    private fun bindContentLists() {
        setupHeaderList()
        setupContentList()
        headerAdapter?.selectedPosition = headerIndex
        headerAdapter?.notifyDataSetChanged()
        headerItems.getOrNull(headerIndex)?.let { contentAdapter?.setNewData(it.items) }
    }


    /**
     * Truncates to whole seconds and drops leading zero fields: 3,725,000 ms gives 3725 s, hour 1,
     * minute 2, second 5, so "01:02:05"; 125,000 ms gives "02:05"; 45,000 ms gives "00:45". Hours
     * are not wrapped, so 100 hours prints "100:…".
     */
    private fun formatDuration(milliseconds: Long): String {
        val seconds = milliseconds / 1000
        val second = seconds % 60
        val minute = seconds / 60 % 60
        val hour = seconds / 3600
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else if (minute > 0) {
            String.format("%02d:%02d", minute, second)
        } else {
            String.format("00:%02d", second)
        }
    }

    private fun loadVideoData() {
        // A local list stands in for storage: saveCallResult writes it and loadFromDb reads it
        // back, so nothing outlives this call.
        var cache = arrayListOf<CollegeMedia>()
        object : NetworkBoundResource<ArrayList<CollegeMedia>, ArrayList<CollegeMedia>>(appExecutors) {
            // Always true, so every load goes to the network.
            override fun shouldFetch(data: ArrayList<CollegeMedia>?) = true
            override fun saveCallResult(item: ArrayList<CollegeMedia>) {
                cache = item
            }

            override fun createCall(): Call<ApiResponse<ArrayList<CollegeMedia>>> {
                return apiHelper.getColleageDailyMedia()
            }

            override fun loadFromDb(): ArrayList<CollegeMedia>? {
                return cache
            }
        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> showProgress(R.string.loading)
                    Status.ERROR -> showError(resource.message)
                    Status.SUCCESS -> {
                        showContent()
                        // SUCCESS is assumed to carry data; the raw list is kept for playMedia
                        // lookups.
                        mediaList = resource.data!!
                        val items = arrayListOf<CategoryGroup>()
                        resource.data?.forEach {
                            val details = arrayListOf<VideoItem>()
                            it.detail.forEach {
                                val item = VideoItem()
                                item.cover = it.coverfile
                                item.title = it.medianame.toString()
                                // A null duration leaves the row's duration as an empty string.
                                it.duration?.let { item.duration = formatDuration(it) }
                                details.add(item)
                            }
                            val item = CategoryGroup()
                            item.category = it.categoryname
                            item.items = details
                            items.add(item)
                        }
                        // Replaced before binding so bindContentLists sees the new groups.
                        headerItems = items
                        bindContentLists()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun loadEconomistData() {
        var cache = arrayListOf<Economist>()
        object : NetworkBoundResource<ArrayList<Economist>, ArrayList<Economist>>(appExecutors) {
            override fun shouldFetch(data: ArrayList<Economist>?) = true
            override fun saveCallResult(item: ArrayList<Economist>) {
                // Appends into the same list object that loadFromDb returns, instead of swapping
                // the reference as the video loader does.
                cache.addAll(item)
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Economist>>> {
                return apiHelper.getEconomist()
            }

            override fun loadFromDb(): ArrayList<Economist>? {
                return cache
            }
        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoading()
                    Status.ERROR -> showError(resource.message)
                    Status.SUCCESS -> {
                        showContent()
                        // Kept so item clicks can pass the whole group and its detail ids to
                        // EconomistDetailFragment.
                        economistList = resource.data!!
                        val items = arrayListOf<CategoryGroup>()
                        resource.data?.forEach {
                            val details = arrayListOf<VideoItem>()
                            it.detail.forEach {
                                val item = VideoItem()
                                item.cover = it.coverfile
                                item.title = it.title
                                it.duration?.let { item.duration = formatDuration(it) }
                                details.add(item)
                            }
                            val item = CategoryGroup()
                            item.category = it.categoryname
                            item.items = details
                            items.add(item)
                        }
                        headerItems = items
                        bindContentLists()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Fetches the subtitle lines for one clip, then opens the player with them. If the fetch
     * fails, only a message is shown and no player opens.
     */
    private fun playMedia(detail: CollegeMediaDetail) {
        var cache = arrayListOf<TextSrt>()
        object : NetworkBoundResource<ArrayList<TextSrt>, ArrayList<TextSrt>>(appExecutors) {
            override fun shouldFetch(data: ArrayList<TextSrt>?) = true
            override fun saveCallResult(item: ArrayList<TextSrt>) {
                cache = item
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TextSrt>>> {
                return apiHelper.getCollageMediaSrt(detail.id)
            }

            override fun loadFromDb(): ArrayList<TextSrt>? {
                return cache
            }
        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {
                    // showState/hideState overlay the list instead of replacing it, so the list
                    // stays visible behind the loading state.
                    Status.LOADING -> showState(R.string.loading)
                    Status.ERROR -> {
                        hideState()
                        showMessage(resource.message.orEmpty())
                    }
                    Status.SUCCESS -> {
                        hideState()
                        // A SUCCESS without data opens nothing.
                        if (resource.data != null) {
                            activity?.let { ac ->
                                val unitMaterial = UnitMaterial(0, "", "视听资源", "")
                                // The media id, cover, file name and title are percent-encoded
                                // with Uri.encode before going into the query string.
                                val shareUrl = "http://www.video-share.example/activity/wechatshared?clipid=${Uri.encode(detail.mediaid)}&name=视听资源&cover=${Uri.encode(detail.coverfile)}&url=${Uri.encode(detail.filename)}&title=${Uri.encode(detail.medianame.toString())}"
                                val clipFileEntry = ClipFileEntry().apply {
                                    // A non-numeric mediaid falls back to clip id 0.
                                    this.clipid = detail.mediaid.toIntOrNull() ?: 0
                                    // The player receives the subtitles serialized as a JSON
                                    // string, not as objects.
                                    this.textjson = Gson().toJson(resource.data)
                                    this.clipTitleEnglish = detail.medianame.toString()
                                    this.clipTitle = detail.medianame.toString()
                                    this.filename = detail.filename
                                    this.clipPic = detail.coverfile
                                    this.shareUrl = shareUrl
                                }
                                val newFragment = UnitDailyVideoPlayFragment.newInstance(unitMaterial, clipFileEntry, true)
                                // These puts use the Bundle created by newInstance; the safe calls
                                // skip them when arguments is null.
                                newFragment.arguments?.putInt("TTWordCount", detail.TTWordCount)
                                newFragment.arguments?.putLong("duration", detail.duration ?: 0L)
                                newFragment.arguments?.putString("corewordids", detail.corewordids)
                                // Added on top of main_content rather than replacing it, with a
                                // back stack entry so back returns to this list.
                                ac.supportFragmentManager.beginTransaction().add(R.id.main_content, newFragment).addToBackStack(null).commit()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Keeps the activity so the click handler in setupContentList can run fragment transactions
     * through it.
     */
    class CollegeVideoContentAdapter(val context: Context, val activity: FragmentActivity) : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_college_media_content) {

        override fun convert(helper: BaseViewHolder, item: VideoItem) {
            helper.setText(R.id.videoName, item.title)
            helper.setText(R.id.timeText, item.duration)
            // An empty cover skips image loading and leaves the ImageView as it is.
            if (item.cover.isNotEmpty()) {
                helper.getView<ImageView>(R.id.videoImage).loadImage(item.cover)
            }
            // Registering the child click is what makes setOnItemChildClickListener in
            // setupContentList fire.
            helper.addOnClickListener(R.id.videoContentLayout)
        }
    }

    class CollegeVideoHeaderAdapter : BaseQuickAdapter<CategoryGroup, BaseViewHolder>(R.layout.item_college_video_header) {
        /**
         * Position of the highlighted header; convert compares it with each holder's
         * adapterPosition, so a change needs a notify to take effect.
         */
        var selectedPosition = 0

        override fun convert(helper: BaseViewHolder, item: CategoryGroup) {
            helper.setText(R.id.videoHeaderText, item.category)
            val textView = helper.getView<TextView>(R.id.videoHeaderText)
            // Both branches set state and color, so a recycled view never keeps a stale highlight.
            if (selectedPosition == helper.adapterPosition) {
                textView.isSelected = true
                textView.textColor = Color.parseColor("#2893F3")
            } else {
                textView.isSelected = false
                textView.textColor = Color.parseColor("#333333")
            }

            helper.addOnClickListener(R.id.videoHeaderLayout)
        }
    }

    /**
     * One header label with the rows shown when that header is selected.
     */
    class CategoryGroup {
        var category = ""
        var items = arrayListOf<VideoItem>()
    }

    /**
     * Display-only strings built from the API models; duration stays empty when the source had
     * none.
     */
    class VideoItem {

        var title = ""
        var cover = ""
        var duration = ""
    }
}
