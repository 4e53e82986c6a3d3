/*
 * Shows one category of college videos as a horizontal row of package tabs above a vertical list
 * of subpackage rows, and each row has its own horizontal strip of episode buttons. The index
 * argument picks a CollegeVideoType, and after every user change its interfaceParam goes to the
 * presenter. The resulting flat subject list comes back through showSubjects. groupSubjects turns
 * that list into HeaderItem tabs that hold ContentItem rows, and refreshAdapters then rebuilds
 * both adapters and restores the selected tab. Tapping a row or an episode either opens
 * VideoPlayFragment directly or first fetches a script through loadScript and then opens
 * UnitDailyVideoPlayFragment.
 */
package com.zentanix.android.ui.classsync

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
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
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.CollegeScriptInfo
import com.zentanix.android.data.api.model.CollegeVideoSubject
import com.zentanix.android.data.api.model.CollegeVideoType
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import kotlinx.android.synthetic.main.fragment_college_video.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.textColor

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The presenter is attached in onViewCreated, but loading starts only from onUserChanged, so
 * nothing is requested until the base class reports a user.
 */
class CollegeVideoFragment : BaseFragment(), UniversityVideosContract.UniversityVideosView {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var presenter: UniversityVideosContract.UniversityVideosPresenter

    /**
     * Position in CollegeVideoType.values(), set from the arguments in onCreate; a value outside
     * that array makes showCollegeType throw.
     */
    var index = 0

    /**
     * Flat subject list from the last non-null showSubjects call; groupSubjects rebuilds
     * headerItems from it.
     */
    var subjects = arrayListOf<CollegeVideoSubject>()
    /**
     * Holds one entry per distinct packageid, in ascending packageid order, and is cleared and
     * refilled on every grouping.
     */
    var headerItems = arrayListOf<HeaderItem>()

    var headerAdapter: CollegeVideoHeaderAdapter? = null
    var contentAdapter: CollegeVideoContentAdapter? = null
    /**
     * Tab chosen by the user; it is kept across reloads so the same tab stays selected after new
     * data arrives.
     */
    var selectedHeaderPosition = 0

    companion object {
        /**
         * This is the only shown way to set the arguments that onCreate reads with arguments!!; a
         * fragment created any other way throws there.
         */
        fun newInstance(index: Int): CollegeVideoFragment {
            val fragment = CollegeVideoFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = arguments!!.getInt("index")
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_college_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        presenter.attach(this)
    }

    /**
     * Each user change, including a repeated one, reloads the list for the same category.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        showCollegeType()
    }

    private fun showCollegeType() {
        // Example: index 1 picks the second CollegeVideoType; its value becomes the toolbar title
        // and its interfaceParam becomes the request parameter.
        val valueOf = CollegeVideoType.values()[index]
        toolbar_base.title = valueOf.value
        presenter.loadUniversityVideos(valueOf.interfaceParam)
    }

    private fun setupHeaderAdapter() {
        val adapter = CollegeVideoHeaderAdapter()
        // Fires for the videoHeaderLayout child registered in convert: it moves the highlight,
        // remembers the tab and swaps the content list to that tab's rows.
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.selectedPosition = position
            selectedHeaderPosition = adapter.selectedPosition
            adapter.notifyDataSetChanged()
            contentAdapter?.setNewData((adapter.data[position] as HeaderItem).episodes)
        }
        headerAdapter = adapter

        videoHeaderRecyclerView.adapter = adapter
        videoHeaderRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        headerAdapter?.setNewData(headerItems)
    }

    private fun setupContentAdapter() {
        // Both throw if the fragment is not attached when grouping runs.
        val context = context!!
        val fragmentActivity = activity!!
        val adapter = CollegeVideoContentAdapter(context, fragmentActivity, this)
        // A tap on the whole row plays its first episode with position 0, so the title numbers it
        // as episode 1; episodes[0] exists because each row holds at least the subject it was
        // built from.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as ContentItem
            val contentfilename = item.episodes[0].contentfilename
            // Episodes without a script file play straight away, while those with one go through
            // loadScript first.
            if (contentfilename.isNullOrEmpty()) {
                fragmentActivity
                    .supportFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.main_content,
                        VideoPlayFragment.newInstance(item.episodes[0].mediafilename.toString(), true)
                    )
                    .addToBackStack(null)
                    .commit()
            } else {
                loadScript(contentfilename.toString(), item.episodes[0], 0, item.episodes)
            }
        }
        contentAdapter = adapter

        videoContentRecyclerView.adapter = adapter
        videoContentRecyclerView.layoutManager = LinearLayoutManager(context)
        headerAdapter?.setNewData(headerItems)
    }

    /**
     * Example: subjects with (packageid, subpackageid, media_sequenceid) of (2,5,1), (1,3,2),
     * (1,3,1) and (1,4,1) give tab 1 with row 3 [seq 1, 2] and row 4, then tab 2 with row 5. Since
     * sortedWith is stable, titles and icons come from the first subject of each package or
     * subpackage in list order.
     */
    private fun groupSubjects() {
        headerItems.clear()
        val packages = subjects.sortedWith(Comparator { o1: CollegeVideoSubject, o2: CollegeVideoSubject ->
            compareValues(o1.packageid, o2.packageid)
        }).distinctBy { it.packageid }
        for (item in packages) {
            val headerItem = HeaderItem()
            headerItem.title = item.pacakge_tilte_chn.toString()
            headerItem.packageId = item.packageid ?: 0

            // Rows are the distinct subpackageids within this package, in ascending order.
            val subpackages = subjects.filter { it.packageid == headerItem.packageId }
                .sortedWith(Comparator { o1: CollegeVideoSubject, o2: CollegeVideoSubject ->
                    compareValues(o1.subpackageid, o2.subpackageid)
                }).distinctBy { it.subpackageid }

            for (subpackage in subpackages) {
                val contentItem = ContentItem()
                contentItem.title = subpackage.subpacakge_title_chn.toString()
                contentItem.icon = subpackage.subpackage_iconfile.toString()
                contentItem.subpackageId = subpackage.subpackageid ?: 0
                // Episodes are matched by subpackageid alone and ordered by media_sequenceid; the
                // subject that produced the row always matches, so this list is never empty.
                contentItem.episodes.addAll(
                    subjects.filter { it.subpackageid == subpackage.subpackageid }
                        .sortedWith(Comparator { o1: CollegeVideoSubject, o2: CollegeVideoSubject ->
                            compareValues(o1.media_sequenceid, o2.media_sequenceid)
                        })
                )
                headerItem.episodes.add(contentItem)
            }
            headerItems.add(headerItem)
        }
        refreshAdapters()
    }

    /**
     * Both adapters are replaced and reattached on every grouping. The header click listener reads
     * contentAdapter only when clicked, so it reaches the new content adapter even though the
     * header is set up first.
     */
    private fun refreshAdapters() {
        setupHeaderAdapter()
        setupContentAdapter()
        if (selectedHeaderPosition >= headerItems.size) selectedHeaderPosition = 0
        headerAdapter?.selectedPosition = selectedHeaderPosition
        headerAdapter?.notifyDataSetChanged()
        // A saved tab beyond the new tab count falls back to the first tab; with no tabs the
        // content list is left empty.
        contentAdapter?.setNewData(headerItems.getOrNull(selectedHeaderPosition)?.episodes)
    }

    /**
     * A null list is ignored, which leaves the previous tabs on screen.
     */
    override fun showSubjects(subjectList: ArrayList<CollegeVideoSubject>?) {
        if (subjectList != null) {
            this.subjects = subjectList
            groupSubjects()
        }
    }

    /**
     * position is the zero-based episode index used for the title number, and episodes is passed
     * unchanged to the player fragment.
     */
    private fun loadScript(
        contentFileName: String, subject: CollegeVideoSubject, position: Int,
        episodes: ArrayList<CollegeVideoSubject>
    ) {
        // Each callback path calls hideLoading to clear this state.
        showState(R.string.loading)
        apiHelper.getCollageMediaScript(contentFileName)
            .enqueue(object : Callback<ArrayList<CollegeScriptInfo>> {
                override fun onFailure(call: Call<ArrayList<CollegeScriptInfo>>, t: Throwable) {
                    hideLoading()
                    showMessage("网络异常")
                }

                override fun onResponse(
                    call: Call<ArrayList<CollegeScriptInfo>>,
                    response: Response<ArrayList<CollegeScriptInfo>>
                ) {
                    hideLoading()
                    if (response.isSuccessful) {
                        // A successful response with a null body only hides the loading state.
                        if (response.body() != null) {
                            Logger.DebugLog.log("拿到数据")
                            // The fragment may be detached by the time the response arrives; in
                            // that case nothing is opened.
                            val activity = activity ?: return
                            val material =
                                UnitMaterial(0, "", "视听资源", "")
                            // Cover and filename are URL-encoded into the share link.
                            val shareUrl =
                                "http://www.learning-app.example/activity/wechatshared?clipid=0&name=视听资源&cover=" +
                                        Uri.encode(subject.media_outercoverfile) +
                                        "&url=" + Uri.encode(subject.mediafilename) +
                                        "&title=" + Uri.encode(subject.mediafilename)
                            val clipFileEntry = ClipFileEntry()
                            clipFileEntry.clipid = 0
                            // Example: position 2 gives the subpackage title followed by a suffix
                            // numbered 3.
                            clipFileEntry.clipTitle = (
                                subject.subpacakge_title_chn.toString() +
                                        " 第${position + 1}集"
                            )
                            // The fetched script list is handed to the player as JSON text rather
                            // than as objects.
                            clipFileEntry.textjson = Gson().toJson(response.body())
                            clipFileEntry.clipTitleEnglish = subject.media_subtitle_eng.toString()
                            clipFileEntry.filename = subject.mediafilename.toString()
                            clipFileEntry.clipPic = subject.media_outercoverfile.toString()
                            clipFileEntry.shareUrl = shareUrl
                            Logger.DebugLog.log("跳转页面")
                            activity.supportFragmentManager
                                .beginTransaction()
                                .add(
                                    R.id.main_content,
                                    UnitDailyVideoPlayFragment.newInstance(
                                        material, clipFileEntry,
                                        single = true, episodes = episodes
                                    ).apply {
                                        // These keys are added to the bundle that newInstance
                                        // created; if it created none, the safe calls skip them. A
                                        // missing word count or duration becomes 0.
                                        arguments?.putInt(
                                            "TTWordCount",
                                            subject.TTWordCount ?: 0
                                        )
                                        arguments?.putLong(
                                            "duration",
                                            subject.duration?.toLong() ?: 0
                                        )
                                        arguments?.putString("corewordids", subject.corewordids)
                                    }
                                )
                                .addToBackStack(null)
                                .commit()
                        }
                    } else {
                        // HTTP error responses show only the response's status message.
                        showMessage(response.message())
                    }
                }
            })
    }

    /**
     * Highlights the tab at selectedPosition. Callers must call notifyDataSetChanged after
     * changing it, because convert reads it only when a row is bound.
     */
    class CollegeVideoHeaderAdapter :
        BaseQuickAdapter<HeaderItem, BaseViewHolder>(R.layout.item_college_video_header) {
        var selectedPosition = 0
        override fun convert(helper: BaseViewHolder, item: HeaderItem) {
            helper.setText(R.id.videoHeader, item.title)
            val headerText = helper.getView<TextView>(R.id.videoHeader)
            if (selectedPosition == helper.adapterPosition) {
                headerText.isSelected = true
                headerText.textColor = Color.parseColor("#2893F3")
            } else {
                headerText.isSelected = false
                headerText.textColor = Color.parseColor("#333333")
            }
            helper.addOnClickListener(R.id.videoHeaderLayout)
        }
    }

    /**
     * Keeps a reference to the fragment so that episode taps can reuse its loadScript.
     */
    class CollegeVideoContentAdapter(
        val context: Context,
        val activity: FragmentActivity,
        val collegeVideoFragment: CollegeVideoFragment
    ) : BaseQuickAdapter<ContentItem, BaseViewHolder>(R.layout.item_college_video_content) {
        override fun convert(helper: BaseViewHolder, item: ContentItem) {
            helper.setText(R.id.videoName, item.title)
            // The thumbnail path is the first episode's video path with every .mp4 replaced by
            // .jpg, e.g. clip.mp4 becomes clip.jpg; with a null path no image is loaded.
            val mediaName = item.episodes[0].mediafilename?.replace(".mp4", ".jpg")
            if (mediaName != null) {
                val imageView = helper.getView<ImageView>(R.id.videoImage)
                imageView.loadImage(mediaName)
            }

            // A new episode adapter is built on every bind, so a recycled row never keeps the
            // previous row's episodes or listener.
            val adapter = CollegeVideoEpisodeAdapter()
            adapter.setOnItemChildClickListener { _, _, position ->
                val episode = adapter.data[position]
                val contentfilename = episode.contentfilename
                if (contentfilename.isNullOrEmpty()) {
                    activity
                        .supportFragmentManager
                        .beginTransaction()
                        .add(
                            R.id.main_content,
                            VideoPlayFragment.newInstance(episode.mediafilename.toString(), true)
                        )
                        .addToBackStack(null)
                        .commit()
                } else {
                    // position here counts within this row's episodes, so the title shows the
                    // episode actually tapped.
                    collegeVideoFragment.loadScript(contentfilename.toString(), episode, position, item.episodes)
                }

            }
            val episodeRecyclerView = helper.getView<RecyclerView>(R.id.videoEpisodeRecyclerView)
            episodeRecyclerView.adapter = adapter
            episodeRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter.setNewData(item.episodes)
            helper.addOnClickListener(R.id.videoContentLayout)
        }
    }

    class CollegeVideoEpisodeAdapter :
        BaseQuickAdapter<CollegeVideoSubject, BaseViewHolder>(R.layout.item_college_video_episode) {
        override fun convert(helper: BaseViewHolder, item: CollegeVideoSubject) {
            // Labels count from the bound position, so the first button shows 1, in the
            // media_sequenceid order set by groupSubjects.
            helper.setText(R.id.episodeText, "第${helper.adapterPosition + 1}集")
            helper.addOnClickListener(R.id.episodeLayout)
        }
    }

    /**
     * Tab model whose episodes list holds the tab's subpackage rows, not videos.
     */
    class HeaderItem {
        var title: String = ""
        var packageId: Int = 0
        var episodes = arrayListOf<ContentItem>()
    }

    /**
     * Row model whose episodes list holds the row's videos ordered by media_sequenceid.
     */
    class ContentItem {
        var title: String = ""
        var icon: String = ""
        var subpackageId: Int = 0
        var episodes = arrayListOf<CollegeVideoSubject>()
    }
}
