/*
 * Shows a list of media categories as cards, each with up to two playable entries, and opens
 * either a category detail screen or a video player on top of the activity's main content. On view
 * creation the fragment loads the categories through a NetworkBoundResource backed only by a local
 * list. The LiveData status then switches the screen between progress, error and content, and
 * tapping the error layout runs the same load again. When an entry is tapped, the adapter first
 * fetches that entry's subtitles, then packs them with the entry's metadata into a ClipFileEntry
 * for UnitDailyVideoPlayFragment. Both loads read apiHelper and appExecutors, so these must be
 * injected before the view is created.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.CollegeMedia
import com.zentanix.android.data.api.model.CollegeMediaDetail
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject

/**
 * Screen listing media categories; its injected fields are also read by CollegeMediaAdapter, which
 * holds a reference back to it.
 */
class CollegeMediaFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_recyclerview, container, false)
        // Pull-to-refresh is turned off, so a reload happens only through the error layout's click
        // listener.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(view.context)
        // The listener below fires for child views registered with addOnClickListener in convert,
        // here only moreTextView, and opens the detail screen for that card's category.
        val adapter = CollegeMediaAdapter(this)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(ada: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val college = adapter.getItem(position)
                college?.let {
                    // If the fragment is detached there is no manager and the click is ignored;
                    // add keeps this list underneath, and addToBackStack lets back return to it.
                    val manager = activity?.supportFragmentManager ?: return
                    manager.beginTransaction()
                            ?.add(R.id.main_content, CollegeMediaDetailFragment.FACTORY.newInstance(college))
                            ?.addToBackStack(null)
                            ?.commit()
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolBar.visibility = View.VISIBLE
        toolBar.title = "视听资源"
        toolBar.navigationIconResource = R.drawable.ic_action_back
        toolBar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Each call to loadData builds a new resource and attaches a new observer tied to this
        // fragment's lifecycle.
        loadData()

        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            loadData()
        }
    }

    private fun loadData() {
        // Holds the fetched list between saveCallResult and loadFromDb; it is captured by the
        // anonymous resource, so nothing outlives this one load.
        var result = ArrayList<CollegeMedia>()
        object : NetworkBoundResource<ArrayList<CollegeMedia>, ArrayList<CollegeMedia>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<CollegeMedia>) {
                result = item
            }

            // Always fetch, since there is no persisted copy to fall back on.
            override fun shouldFetch(data: ArrayList<CollegeMedia>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<CollegeMedia> {
                return result
            }

            override fun createCall(): Call<ApiResponse<ArrayList<CollegeMedia>>> {
                return apiHelper.getColleageDailyMedia()
            }
        }.asLiveData().observe(this, Observer {
            // A null resource gives a null status that matches no branch, so the screen stays as
            // it is.
            when (it?.status) {
                Status.SUCCESS -> {
                    showContent()
                    val adapter = view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as CollegeMediaAdapter
                    // setNewData replaces the whole list with it.data as received.
                    adapter.setNewData(it.data)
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

    /**
     * Binds each category card and, on entry taps, loads subtitles and starts playback, using the
     * owning fragment for its services, lifecycle and fragment manager.
     */
    class CollegeMediaAdapter(val fragment: CollegeMediaFragment)
        : BaseQuickAdapter<CollegeMedia, BaseViewHolder>(R.layout.item_college_media) {
        override fun convert(helper: BaseViewHolder, item: CollegeMedia) {
            helper.setText(R.id.title, item.categoryname)
            Logger.e(item.toString())
            // Only the first two entries are shown, one per side of the card. A side with no
            // entry is hidden.
            val child = item.detail.toList().take(2)
            // INVISIBLE rather than GONE keeps the empty side's space, so the card layout does not
            // shift.
            helper.getView<View>(R.id.leftLayout).visibility = if (child.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            helper.getView<View>(R.id.rightLayout).visibility = if (child.size > 1) View.VISIBLE else View.INVISIBLE
            // One builder and formatter serve both durations, and getStringForTime clears the
            // builder before each write, so the second call does not append to the first.
            // Durations are in milliseconds, and a null duration shows as zero time.
            val builder = StringBuilder()
            val formatter = Formatter(builder, Locale.getDefault())
            child.getOrNull(0)?.let { left ->
                helper.getView<android.widget.ImageView>(R.id.leftimage).loadImage(left.coverfile)
                helper.setText(R.id.medianame1, left.medianame)
                helper.setText(R.id.durationLeftText, Util.getStringForTime(builder, formatter, left.duration
                        ?: 0L))
                // The listener is set on every bind, so a recycled card plays the entry it now
                // shows.
                helper.getView<View>(R.id.leftLayout).setOnClickListener {
                    loadSubtitlesAndPlay(item, left)
                }
            }
            child.getOrNull(1)?.let { right ->
                helper.getView<android.widget.ImageView>(R.id.rightimage).loadImage(right.coverfile)
                helper.setText(R.id.medianame2, right.medianame)
                helper.setText(R.id.durationRightText, Util.getStringForTime(builder, formatter, right.duration
                        ?: 0L))
                helper.getView<View>(R.id.rightLayout).setOnClickListener {
                    loadSubtitlesAndPlay(item, right)
                }
            }
            // Taps on moreTextView go to the fragment's OnItemChildClickListener instead of being
            // handled here.
            helper.addOnClickListener(R.id.moreTextView)
        }

        /**
         * Fetches subtitles for entry c by its id and shows the fragment's loading state
         * meanwhile. On success it opens the player; on error it clears the state and shows the
         * message, or an empty string when there is none.
         */
        private fun loadSubtitlesAndPlay(media: CollegeMedia, c: CollegeMediaDetail) {
            var data = ArrayList<TextSrt>()
            object : NetworkBoundResource<ArrayList<TextSrt>, ArrayList<TextSrt>>(fragment.appExecutors) {
                override fun saveCallResult(item: ArrayList<TextSrt>) {
                    data = item
                }

                override fun shouldFetch(data: ArrayList<TextSrt>?): Boolean {
                    return true
                }

                override fun loadFromDb(): ArrayList<TextSrt> {
                    return data
                }

                override fun createCall(): Call<ApiResponse<ArrayList<TextSrt>>> {
                    return fragment.apiHelper.getCollageMediaSrt(c.id)
                }
            }.asLiveData().observe(fragment, Observer {
                when (it?.status) {
                    Status.SUCCESS -> {
                        fragment.hideState()
                        // Stops if no subtitles came back or the fragment has left its activity;
                        // the loading state was already hidden above.
                        val textlist = it.data ?: return@Observer
                        val activity = fragment.activity ?: return@Observer
                        // The unit is built from fixed values with id 0, not from course data.
                        val unit = UnitMaterial(0, "", "视听资源", "")
                        // Every query value goes through Uri.encode, so spaces, ampersands or
                        // non-ASCII titles cannot break the query string.
                        val sharedUrl = "http://www.clipshare.example/activity/wechatshared?clipid=${Uri.encode(c.mediaid)}&name=${Uri.encode("视听资源")}&cover=${Uri.encode(c.coverfile)}&url=${Uri.encode(c.filename)}&title=${Uri.encode(c.medianame)}"
                        val clip = ClipFileEntry().apply {
                            // A non-numeric mediaid such as "a12" gives 0, while "345" gives 345.
                            // Both titles fall back to the category name when the entry has no
                            // name.
                            clipid = c.mediaid.toIntOrNull() ?: 0
                            // The subtitle list reaches the player as a JSON string.
                            textjson = Gson().toJson(it.data)
                            clipTitleEnglish = c.medianame ?: media.categoryname
                            clipTitle = c.medianame ?: media.categoryname
                            filename = c.filename
                            clipPic = c.coverfile
                            shareUrl = sharedUrl//根据以上信息生成分享传播的链接
                        }
                        val newInstance = UnitDailyVideoPlayFragment.newInstance(unit, clip, true)
                        // These extras are added only if newInstance created an arguments bundle;
                        // duration again becomes 0 when null.
                        newInstance.arguments?.putInt("TTWordCount", c.TTWordCount)
                        newInstance.arguments?.putString("corewordids", c.corewordids)
                        newInstance.arguments?.putLong("duration", c.duration ?: 0)
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        // add with addToBackStack keeps the list beneath the player, so back
                        // returns to it.
                        transaction.add(R.id.main_content, newInstance).addToBackStack(null).commit()

                    }
                    Status.ERROR -> {
                        fragment.hideState()
                        fragment.showMessage(it.message ?: "")
                    }
                    Status.LOADING -> {
                        fragment.showState(R.string.loading)
                    }
                }
            })
        }
    }
}
