/*
 * Shows a college recommendation screen with a grid of category tiles, a two-image banner and
 * three short lists of videos, audio and books, all filled from one index request. onViewCreated
 * sets up the tiles and the banner, then calls fetchCollegeIndex. That request's Retrofit callback
 * stores the three lists in the fragment's fields and calls onDataLoaded, which builds one adapter
 * per list from the first few entries. Each tap adds another fragment to R.id.main_content and
 * puts it on the back stack, so this screen stays underneath. Tapping a video first fetches its
 * subtitles through NetworkBoundResource, and only then opens the player.
 */
package com.zentanix.android.ui.examination_analysis

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.CollegeExaminationAnalysisContentRecommendType
import com.zentanix.android.data.api.model.CollegeIndexModel
import com.zentanix.android.data.api.model.CollegeLatestBook
import com.zentanix.android.data.api.model.CollegeLatestMP3
import com.zentanix.android.data.api.model.CollegeLatestMP4
import com.zentanix.android.data.api.model.CollegeMediaDetail
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EconomistDetail
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.CetListenListFragment
import com.zentanix.android.ui.classsync.CollegeBookFragment
import com.zentanix.android.ui.classsync.CollegeMedia2Fragment
import com.zentanix.android.ui.classsync.CollegeVideoFragment
import com.zentanix.android.ui.classsync.EconomistDetailFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceKeyWordsFragment
import com.zentanix.android.ui.entrance.IdiomsFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.fragment_examination_analysis_content_recommend_college.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * apiHelper and appExecutors must be injected before onViewCreated runs, because fetchCollegeIndex
 * and loadSubtitlesAndPlay both use them.
 */
class ExaminationAnalysisContentRecommendCollegeFragment : BaseFragment() {


    /**
     * Serves both the college index request and the per-video subtitle request.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Passed to each NetworkBoundResource that loadSubtitlesAndPlay creates.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false, so the view is returned unattached and adding it to container is left
     * to the caller.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View
    = inflater.inflate(R.layout.fragment_examination_analysis_content_recommend_college, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = CollegeRecommendBookListAdapter()
        // Fires when an item's registered child view is tapped (see bindBookType); i indexes
        // adapter.data. The when has no else branch, so a tile type without a branch does nothing.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when(adapter.data[i] as CollegeExaminationAnalysisContentRecommendType?) {
                // The three classics tiles all open CollegeBookFragment and differ only in the
                // integer passed, 0, 1 or 2; that integer is interpreted by CollegeBookFragment.
                CollegeExaminationAnalysisContentRecommendType.CHINESE_CLASSICS -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeBookFragment.newInstance(0))
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.ENGLISH_CLASSICS -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeBookFragment.newInstance(1))
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.ACADEMIC_CLASSICS ->{
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeBookFragment.newInstance(2))
                        addToBackStack(null)
                        commit()
                    }
                }
                // These three tiles work the same way as the book tiles, but open
                // CollegeVideoFragment with 0, 1 or 2.
                CollegeExaminationAnalysisContentRecommendType.SCIENCE_OF_LITERATURE_AND_HISTORY -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeVideoFragment.newInstance(0))
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.FAMOUS_SCHOOL_COURSES -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeVideoFragment.newInstance(1))
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.BIOGRAPHY -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeVideoFragment.newInstance(2))
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.CORE_VOCABULARY ->{
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        // Opens the keyword list in CET4 mode, whatever the tile's position.
                        add(R.id.main_content, EntranceKeyWordsFragment.newInstance(ExaminationAnalysisModel.ContentMode.CET4))
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.IDIOMS -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, IdiomsFragment())
                        addToBackStack(null)
                        commit()
                    }
                }
                CollegeExaminationAnalysisContentRecommendType.CURRENT_AFFAIRS_NEWS -> {
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.main_content, CollegeMedia2Fragment.newInstance("视听阅读"))
                        addToBackStack(null)
                        commit()
                    }
                }
            }
        }
        // Five columns, so the tiles fill each row left to right before wrapping to the next.
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = adapter

        // The tiles are the enum values in declaration order, minus CURRENT_AFFAIRS_NEWS.
        adapter.setNewData(CollegeExaminationAnalysisContentRecommendType.values().filter { it != CollegeExaminationAnalysisContentRecommendType.CURRENT_AFFAIRS_NEWS })

        // The loader casts each banner entry to an Int and sets it as a resource, so setImages
        // must receive drawable ids.
        banner.setImageLoader(GlideImageLoader())
        // The order of this list defines the positions that OnBannerClick switches on: index 0 is
        // the first drawable and index 1 the second.
        banner.setImages(listOf(R.drawable.ic_college_cet4_pre_exam_book, R.drawable.ic_college_cet_exam_outline))
        banner.setBannerAnimation(com.youth.banner.Transformer.DepthPage)
        // Position 0 opens the listening list, position 1 the exam outline page
        banner.setOnBannerListener(object : com.youth.banner.listener.OnBannerListener {
            // Any position other than 0 or 1 opens nothing.
            override fun OnBannerClick(position: Int) {
                when (position) {
                    0 -> {
                        activity?.supportFragmentManager?.beginTransaction()?.apply {
                            add(R.id.main_content, CetListenListFragment())
                            addToBackStack(null)
                            commit()
                        }
                    }
                    1 -> {
                        activity?.supportFragmentManager?.beginTransaction()?.apply {
                            // Opens the exam outline page in WebFragment with a fixed URL, a title
                            // string and a true flag that WebFragment interprets.
                            add(R.id.main_content, WebFragment.newInstance("http://api.learnapp.example/Syllabus/Examination/4", "考试大纲", true))
                            addToBackStack(null)
                            commit()
                        }
                    }
                }
                println(position)
            }
        })
        // Auto-play is off, so the banner changes only when the user swipes.
        banner.isAutoPlay(false)
        // start() comes after the loader, images, animation and listener have all been set, so the
        // banner renders with that setup.
        banner.start()

        // The request is asynchronous. The three lists below the banner stay empty until a
        // successful response reaches onDataLoaded.
        fetchCollegeIndex()
    }

    /**
     * Items are typed Any and cast in convert, so any data that is not a
     * CollegeExaminationAnalysisContentRecommendType throws ClassCastException when the row is
     * bound.
     */
    class CollegeRecommendBookListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_college_recommend_book) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            bindBookType(helper,item as CollegeExaminationAnalysisContentRecommendType)
        }

        private fun bindBookType(helper: BaseViewHolder, item: CollegeExaminationAnalysisContentRecommendType) {
            // Each tile takes its background drawable from item.resource and its label from
            // item.value, using view ids from com.chaos.view.R.
            helper.setBackgroundRes(com.chaos.view.R.id.image, item.resource)
            helper.setText(com.chaos.view.R.id.text, item.value)
            // Registering this child id is what makes the tile raise the item-child click handled
            // in onViewCreated. A tile layout without this child cannot be tapped.
            helper.addOnClickListener(R.id.videoLingImage)
        }
    }

    // Banner items are drawable resource ids
    class GlideImageLoader : ImageLoader() {
        /**
         * A null path, or a path that is not an Int, makes the cast throw.
         */
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            val resId = path as Int
            imageView?.setImageResource(resId)
        }
    }

    // Card shown in both the audio and the video lists
    class RecommendItem {
        var cover: String = ""
        var title: String = ""
        var subtitle: String = ""
        /**
         * Audio cards set this field and video cards set video. Each list's click handler reads
         * only its own field and does nothing if that field is null.
         */
        var audio: CollegeLatestMP3? = null
        var video: CollegeLatestMP4? = null
    }

    /**
     * The same adapter class serves both the video list and the audio list. Each list gets its own
     * instance with its own click handler.
     */
    class CollegeRecommendVideoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_college_recommend_video) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            bindVideo(helper,item as RecommendItem)
        }

        private fun bindVideo(helper: BaseViewHolder, item: RecommendItem) {
            val view = helper.getView<ImageView>(R.id.videoImage)
            // loadImage is the project's extension that loads the cover string into the ImageView.
            view.loadImage(item.cover)
            helper.setText(R.id.videoName, item.title)
            helper.setText(R.id.videoTitle, item.subtitle)
            helper.addOnClickListener(R.id.videoLingImage)
        }
    }

    class CollegeBookAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_college_book_2) {

        override fun convert(helper: BaseViewHolder, item: Any) {
            bindBook(helper,item as CollegeLatestBook)
        }

        private fun bindBook(helper: BaseViewHolder, item: CollegeLatestBook) {
            // The !! means a book with a null title throws NullPointerException while it is being
            // bound.
            helper.setBackgroundColor(R.id.cover,pickBackgroundColor(item.pacakge_tilte_chn!!))
            helper.setText(R.id.name,item.pacakge_tilte_chn)
            helper.setText(R.id.author,item.publisher)
            helper.addOnClickListener(R.id.bookLayout)
        }

        // Cover colour chosen by the title's length
        private fun pickBackgroundColor(value: String): Int {
            // The colour depends only on the title's length. For example, a four-character title
            // gets the fourth colour, while an empty title or one with six or more characters
            // falls to else.
            when(value.length) {
                1 -> {
                    return Color.parseColor("#4F86C6")
                }
                2 -> {
                    return Color.parseColor("#EE7785")
                }
                3 -> {
                    return Color.parseColor("#8FBC94")
                }
                4 -> {
                    return Color.parseColor("#6E7783")
                }
                5 -> {
                    return Color.parseColor("#77AAAD")
                }
                else -> {
                    return Color.parseColor("#ED9282")
                }
            }
        }

    }

    /**
     * All three lists start empty and are replaced as a whole by fetchCollegeIndex. They are never
     * modified in place.
     */
    var mp3List : ArrayList<CollegeLatestMP3> = ArrayList()
    var mp4List : ArrayList<CollegeLatestMP4> = ArrayList()
    var bookList : ArrayList<CollegeLatestBook> = ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The index response can arrive after the fragment is detached or its view is destroyed; with
     * no context or no view, nothing is bound and the views are not touched.
     */
    private fun onDataLoaded() {
        if (context == null || view == null) {
            return
        }
        // At most four entries are shown; a shorter list gives fewer cards. The string templates
        // turn a null field into the text "null".
        val mp4Items = mp4List.take(4).map {
            val item = RecommendItem()
            item.cover = "${it.coverfile}"
            item.title = "${it.medianame}"
            item.subtitle = "${it.subtitle_chinese}"
            item.video = it
            item
        }
        val mp3Items = mp3List.take(4).map {
            val item = RecommendItem()
            item.cover = "${it.coverfile}"
            item.title = "${it.title}"
            item.subtitle = "${it.title_chinese}"
            item.audio = it
            item
        }
        val adapterMp4:CollegeRecommendVideoAdapter = CollegeRecommendVideoAdapter()
        // Builds a CollegeMediaDetail from the tapped card's video, defaulting TTWordCount to 0.
        // It then hands the detail to loadSubtitlesAndPlay, which opens the player only after the
        // subtitles arrive.
        adapterMp4.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val mp4 = (adapterMp4.data[i] as RecommendItem).video
            mp4?.apply {
                val detail = CollegeMediaDetail(
                        coverfile = "$coverfile",
                        filename = "$filename",
                        id = "$id",
                        mediaid = "$mediaid",
                        medianame = "$medianame",
                        corewordids = "$corewordids",
                        duration = duration?.toLong(),
                        TTWordCount = TTWordCount ?: 0)
                loadSubtitlesAndPlay(detail)
            }
        }
        // Two columns, so the four cards fill two rows.
        audiovisualReadingRecyclerView.layoutManager = GridLayoutManager(context, 2)
        audiovisualReadingRecyclerView.adapter = adapterMp4
        adapterMp4.setNewData(mp4Items)


        val adapterMp3:CollegeRecommendVideoAdapter = CollegeRecommendVideoAdapter()
        // Wraps the tapped audio entry in a one-element EconomistDetail list inside an Economist
        // that carries the Chinese title. An entry with a null id is opened with id 0.
        adapterMp3.setOnItemChildClickListener { baseQuickAdapter, view, i: Int ->
            val mp3 = (adapterMp3.data[i] as RecommendItem).audio
            mp3?.apply {
                val detail = EconomistDetail(
                        corewordids = "$corewordids",
                        ttwordcount = ttwordcount ?: 0,
                        coverfile = "$coverfile",
                        filename = "$filename",
                        id = id ?: 0,
                        duration = duration?.toLong(),
                        maincontent = "$maincontent",
                        mainimage = "$mainimage",
                        title = "$title"
                )
                val economist = Economist(coverfile, "$title_chinese", arrayListOf(detail))
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(R.id.main_content, EconomistDetailFragment.newInstance(economist,id ?: 0))
                    addToBackStack(null)
                    commit()
                }
            }
        }
        audioReadingRecyclerView.layoutManager = GridLayoutManager(context, 2)
        audioReadingRecyclerView.adapter = adapterMp3
        adapterMp3.setNewData(mp3Items)


        // With three columns, the three books fill exactly one row.
        val books = bookList.take(3)
        val adapterBook:CollegeBookAdapter = CollegeBookAdapter()
        // Every book tap opens the same CollegeBookFragment(0), whichever book i points at, just
        // as the "more" link below does.
        adapterBook.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content, CollegeBookFragment.newInstance(0))
                addToBackStack(null)
                commit()
            }
        }
        ChineseAndEnglishReadingRecyclerView.layoutManager = GridLayoutManager(context, 3)
        ChineseAndEnglishReadingRecyclerView.adapter = adapterBook
        adapterBook.setNewData(books)


        // The three "more" links get their listeners only here, so they do nothing until a
        // successful index response has reached onDataLoaded.
        moreAudiovisualReading.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content, CollegeMedia2Fragment.newInstance("视听阅读"))
                addToBackStack(null)
                commit()
            }
        }

        moreAudioReading.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                // This link and the audiovisual one both open CollegeMedia2Fragment, and they
                // differ only in the label string passed to it.
                add(R.id.main_content, CollegeMedia2Fragment.newInstance("音频阅读"))
                addToBackStack(null)
                commit()
            }
        }

        moreChineseAndEnglishReading.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(R.id.main_content, CollegeBookFragment.newInstance(0))
                addToBackStack(null)
                commit()
            }
        }

    }

    /**
     * Each tap creates a new resource and a new observer. Shows a loading state, then either an
     * error message or a UnitDailyVideoPlayFragment carrying the subtitles, the media fields and a
     * share link.
     */
    private fun loadSubtitlesAndPlay(detail: CollegeMediaDetail) {
        // Subtitles are always fetched; srt only keeps the last result
        var srt = arrayListOf<TextSrt>()
        // saveCallResult stores the response in the captured srt, and loadFromDb returns whatever
        // was last stored there. The subtitles therefore exist only in memory for this call.
        object : NetworkBoundResource<ArrayList<TextSrt>, ArrayList<TextSrt>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<TextSrt>) {
                srt = item
            }

            override fun shouldFetch(data: ArrayList<TextSrt>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<TextSrt> {
                return srt
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TextSrt>>> {
               // The subtitles are requested by detail.id, not by detail.mediaid.
               return apiHelper.getCollageMediaSrt(detail.id)
            }
        }.asLiveData().observe(this, Observer {
            // The observer is bound to this fragment's lifecycle, so it stops receiving updates
            // once the fragment is destroyed.
            when (it?.status) {
                Status.LOADING -> {
                    showState(R.string.loading)
                }
                // A null error message is shown as an empty string.
                Status.ERROR -> {
                    hideLoading()
                    showMessage(it.message ?: "")
                }
                Status.SUCCESS -> {
                    hideLoading()
                    // If the data is null, or the fragment has no activity, the player is not
                    // opened.
                    it.data?.also {
                        activity?.apply {
                            val pic = UnitMaterial(
                                    0,
                                    "",
                                    "视听资源",
                                    ""
                            )
                            // Built from mediaid, coverfile, filename and medianame, URL-encoded.
                            val url = "http://www.learnapp.example/activity/wechatshared?clipid=${Uri.encode(detail.mediaid)}&name=视听资源&cover=${Uri.encode(detail.coverfile)}&url=${Uri.encode(detail.filename)}&title=${Uri.encode(detail.medianame.toString())}"
                            // The whole subtitle list is serialised to JSON and travels to the
                            // player as the clip's textjson.
                            val json = Gson().toJson(it)
                            val clipFileEntry = ClipFileEntry()
                            // A mediaid that is not a whole number becomes clip id 0. For example,
                            // "12" gives 12 and "abc" gives 0.
                            clipFileEntry.clipid = detail.mediaid.toIntOrNull() ?: 0
                            clipFileEntry.textjson = json
                            clipFileEntry.clipTitleEnglish = "${detail.medianame}"
                            clipFileEntry.clipTitle = "${detail.medianame}"
                            clipFileEntry.filename = detail.filename
                            clipFileEntry.clipPic = detail.coverfile
                            clipFileEntry.shareUrl = url

                            val transaction = this.supportFragmentManager.beginTransaction()
                            UnitDailyVideoPlayFragment.newInstance(pic, clipFileEntry, true).apply {
                                // These extras are written only if newInstance has set an
                                // arguments bundle. A null duration is stored as 0.
                                arguments?.putInt("TTWordCount",detail.TTWordCount)
                                arguments?.putLong("duration",detail.duration ?: 0L)
                                arguments?.putString("corewordids",detail.corewordids)
                            }.also {
                                // The player is added through the activity's fragment manager and
                                // placed on the back stack like the other screens.
                                transaction.add(R.id.main_content, it).addToBackStack(null).commit()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs once from onViewCreated. Retrofit's enqueue runs the call off the main thread and, on
     * Android, delivers the callbacks on the main thread.
     */
    private fun fetchCollegeIndex() {
        apiHelper.universityIndex("https://api.learnapp.example/api/university/getcollege")
                .enqueue(object : Callback<ApiResponse<CollegeIndexModel>> {
                    // The failure message is shown only while the fragment still has a context.
                    override fun onFailure(call: Call<ApiResponse<CollegeIndexModel>>, t: Throwable) {
                        if (context != null) {
                            showMessage(t.message ?: "")
                        }
                    }

                    override fun onResponse(call: Call<ApiResponse<CollegeIndexModel>>, response: Response<ApiResponse<CollegeIndexModel>>) {
                        val body = response.body()
                        // If the body is null or isSucceed is false, nothing is shown and the
                        // lists keep their previous contents.
                        if (body?.isSucceed() ?: false) {
                            body?.data?.apply {
                                // Each list is replaced only when the response includes it. A
                                // missing list keeps its old value, which is empty on the first
                                // load.
                                College_LatestMP3List?.let {
                                    mp3List = it
                                }
                                College_LatestMP4List?.let {
                                    mp4List = it
                                }
                                College_LatestBookList?.let {
                                    bookList = it
                                }
                                // Runs only when data is non-null. The lists are rebuilt from the
                                // fields set just above.
                                onDataLoaded()
                            }
                        }
                    }
                })
    }

    companion object {
        /**
         * Takes no arguments; the screen needs none, since it loads everything from the index
         * request.
         */
        fun newInstance(): ExaminationAnalysisContentRecommendCollegeFragment {
            return ExaminationAnalysisContentRecommendCollegeFragment()
        }
    }
}
