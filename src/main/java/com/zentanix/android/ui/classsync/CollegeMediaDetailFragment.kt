/*
 * Shows one college media category as a two-column grid of its detail items, and when an item's
 * cover image is tapped, fetches that item's subtitles and opens a video player screen on top. The
 * CollegeMedia given to newInstance travels in the arguments bundle, is read back in onCreate, and
 * onViewCreated then uses it for the toolbar title, the grid data and the header cover. playDetail
 * runs a one-off request through NetworkBoundResource and observes its LiveData. On success it
 * packs the detail's fields and the subtitles as JSON into a ClipFileEntry, then adds the player
 * fragment to the activity's main_content container and puts it on the back stack.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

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
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status

import java.net.URLEncoder
import java.util.Formatter
import java.util.Locale

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource

import retrofit2.Call

class CollegeMediaDetailFragment : BaseFragment() {

    companion object FACTORY {

        /**
         * Stores the media under the "collegeMedia" key, which onCreate reads back, so the model
         * must be Serializable.
         */
        fun newInstance(collegeMedia: CollegeMedia): CollegeMediaDetailFragment {
            val args = Bundle()
            args.putSerializable("collegeMedia", collegeMedia)
            val fragment = CollegeMediaDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreate, so any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var collegeMedia: CollegeMedia

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without newInstance, because arguments would be null or
        // the cast would fail.
        collegeMedia = arguments!!.getSerializable("collegeMedia") as CollegeMedia
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmnet_college_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = collegeMedia.categoryname
        toolbar.navigationIconResource = R.drawable.ic_action_back

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }

        })

        // Hides the simple top frame so that only the full toolbar is visible.
        val toolbar_simple = view.findViewById<FrameLayout>(R.id.topFrameLayout)
        toolbar_simple.visibility = View.GONE

        val collegeRecyclerView = view.findViewById<RecyclerView>(R.id.collegeRecyclerView)
        collegeRecyclerView.layoutManager = GridLayoutManager(context, 2)

        val adapter = CollegeMediaDetailAdapter()
        adapter.setNewData(collegeMedia.detail)
        // Fires only for child views registered with addOnClickListener in bindItem, which is the
        // cover image, not the whole cell.
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // A null item, such as one for a position outside the data, is ignored.
                val item = adapter.getItem(position)
                if (item != null)
                    playDetail(item)
            }

        }
        collegeRecyclerView.adapter = adapter

        // The header cover uses the first detail's image, so with an empty detail list the header
        // image is never loaded.
        this.collegeMedia.detail.firstOrNull()?.let {
            val coverImage = view.findViewById<ImageView>(R.id.coverImage)
            coverImage.loadImage(it.coverfile)

        }
    }

    private fun playDetail(detail: CollegeMediaDetail) {
        // Subtitles are only kept in memory and always fetched again
        var textSrts = ArrayList<TextSrt>()
        // Because shouldFetch returns true, a network call runs on every tap. saveCallResult
        // stores the response in textSrts and loadFromDb hands that same list back.
        object : NetworkBoundResource<ArrayList<TextSrt>, ArrayList<TextSrt>>(appExecutors) {
            override fun shouldFetch(data: ArrayList<TextSrt>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TextSrt>>> = apiHelper.getCollageMediaSrt(detail.id)

            override fun saveCallResult(item: ArrayList<TextSrt>) {
                textSrts = item
            }

            override fun loadFromDb(): ArrayList<TextSrt> {
                return textSrts
            }

        }.asLiveData().observe(this@CollegeMediaDetailFragment, Observer {
            if (it == null)
                return@Observer

            when (it.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    if (it.data != null) {
                        // A fixed material with id 0 and a resource label is passed to the player
                        // as its unit.
                        val material = UnitMaterial(0, "", "视听资源", "")
                        // Each value is URL-encoded as UTF-8 so that spaces or reserved characters
                        // cannot break the query, while the name parameter is inserted as-is.
                        val shareUrl = "http://www.share.example/activity/wechatshared?clipid=${URLEncoder.encode("${detail.mediaid}", "UTF-8")}&name=视听资源&cover=${URLEncoder.encode("${detail.coverfile}", "UTF-8")}&url=${URLEncoder.encode("${detail.filename}", "UTF-8")}&title=${URLEncoder.encode("${detail.medianame}", "UTF-8")}"
                        val clipFileEntry = ClipFileEntry()
                        // A mediaid that is not a whole number, for example "a12", gives clip id
                        // 0.
                        clipFileEntry.clipid = detail.mediaid.toIntOrNull() ?: 0
                        // The player receives the subtitle list serialized as a JSON string.
                        clipFileEntry.textjson = Gson().toJson(it.data)
                        // A null medianame falls back to the category name, and both title fields
                        // get the same value.
                        clipFileEntry.clipTitleEnglish = detail.medianame
                                ?: collegeMedia.categoryname
                        clipFileEntry.clipTitle = detail.medianame ?: collegeMedia.categoryname
                        clipFileEntry.filename = detail.filename
                        clipFileEntry.clipPic = detail.coverfile
                        clipFileEntry.shareUrl = shareUrl
                        // If the fragment has been detached by the time the result arrives,
                        // activity is null and nothing opens.
                        activity?.let { activity ->
                            activity.supportFragmentManager.beginTransaction()
                                    .add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(material, clipFileEntry, true).also {
                                        // Extra values are written into the arguments bundle that
                                        // newInstance created, before the transaction commits.
                                        val word = it.arguments
                                        word?.putInt("TTWordCount", detail.TTWordCount)
                                        // A null duration is passed as 0.
                                        word?.putLong("duration", detail.duration ?: 0)
                                        word?.putString("corewordids", detail.corewordids)

                                    })
                                    .addToBackStack(null)
                                    .commit()

                        }

                    }

                }
                Status.ERROR -> {
                    hideLoading()
                    // An error without a message shows an empty string.
                    showMessage(it.message ?: "")
                }
                Status.LOADING -> {
                    // The loading state stays up until SUCCESS or ERROR calls hideLoading.
                    showState(R.string.loading)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each CollegeMediaDetail to one item_college_media_detail cell.
     */
    class CollegeMediaDetailAdapter : BaseQuickAdapter<CollegeMediaDetail, BaseViewHolder>(R.layout.item_college_media_detail) {
        override fun convert(helper: BaseViewHolder, item: CollegeMediaDetail) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: CollegeMediaDetail) {
            val formatBuilder = StringBuilder()
            // The Formatter writes into formatBuilder, and Util.getStringForTime clears and reuses
            // that builder for each call.
            val formatter = Formatter(formatBuilder, Locale.getDefault())


            helper.setText(R.id.title, item.medianame)
            val image = helper.getView<ImageView>(R.id.image)
            image.loadImage(item.coverfile)
            helper.addOnClickListener(R.id.image)
            // The duration is read as milliseconds, so 125000 shows as "02:05", 3725000 as
            // "1:02:05", and a null duration as "00:00".
            helper.setText(R.id.durationText,
                    Util.getStringForTime(formatBuilder, formatter, item.duration ?: 0))
        }
    }

}
