/*
 * Builds a screen of short reading and media items from two network loads that run one after the
 * other. loadEconomists fetches economists, keeps every one in the economists field, and filters
 * their details down to three fixed ids. On success, showCollegeMedia fetches college media,
 * filters it to three fixed media ids, and hands both results to MediaListObserver, which draws
 * the header and the list. Tapping a header item calls openMediaPlayer, which fetches subtitles
 * and pushes a video fragment. Each NetworkBoundResource here always fetches, and the list its
 * saveCallResult fills is the same local list its loadFromDb returns.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EconomistDetail
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.vo.Status

import java.net.URLEncoder
import java.util.Formatter
import java.util.Locale

import javax.inject.Inject

import retrofit2.Call

class LiuXueShortViewFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Holds every economist from each successful fetch, including those whose details were
     * filtered out; MediaListObserver reads it to find the parent of a tapped detail and to open
     * the full list.
     */
    val economists = ArrayList<Economist>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_liuxue_short_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The error layout re-runs the whole chain, so a retry also reloads the media header.
        loadEconomists()
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadEconomists()
        }
    }

    /**
     * Results arrive through the observer: SUCCESS passes the filtered details to
     * showCollegeMedia, so the media request starts only after the economist request succeeds.
     */
    private fun loadEconomists() {
        val list = ArrayList<EconomistDetail>()

        // list is created on each call and is captured by both saveCallResult and loadFromDb;
        // shouldFetch returns true, so every call queries the network.
        object : NetworkBoundResource<ArrayList<EconomistDetail>, ArrayList<Economist>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<Economist>) {
                //选取经济学人的制定内容
                economists.addAll(item)
                // Keeps details whose id is 1626, 1728 or 1717; an economist with a null detail
                // adds nothing, and an empty response leaves list empty.
                val tiyuan = if (item.isNotEmpty()) item.flatMap {
                    it.detail?.filter {
                        it.id == 1626 || it.id == 1728 || it.id == 1717
                    } ?: emptyList()
                } else {
                    emptyList()
                }
                list.addAll(tiyuan)
            }

            override fun shouldFetch(data: ArrayList<EconomistDetail>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<EconomistDetail> {
                return list
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Economist>>> {
                return apiHelper.getEconomist()
            }

        }.asLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.SUCCESS -> showCollegeMedia(resource.data)
                Status.ERROR -> showError(resource.message)
                Status.LOADING -> showLoading()
            }
        })

    }

    /**
     * list is only carried through to MediaListObserver, which shows it in the recycler view once
     * the media load succeeds.
     */
    private fun showCollegeMedia(list: ArrayList<EconomistDetail>?) {
        val datalist = ArrayList<CollegeMediaDetail>()

        object : NetworkBoundResource<ArrayList<CollegeMediaDetail>, ArrayList<CollegeMedia>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<CollegeMedia>) {
                if (item.isNotEmpty()) {
                    val mediaList = item.flatMap {
                        it.detail?.filter {
                           // Matches mediaid as a string against three fixed values; matches keep
                           // the response order, and MediaListObserver places the first three in
                           // the left, center and right slots.
                           it.mediaid== "6527"||it.mediaid=="6469"||it.mediaid=="6438"
                        } ?: emptyList()
                    }
                    datalist.addAll(mediaList)
                }
            }

            override fun shouldFetch(data: ArrayList<CollegeMediaDetail>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<CollegeMediaDetail> {
                return datalist
            }

            override fun createCall(): Call<ApiResponse<ArrayList<CollegeMedia>>> {
                return apiHelper.getColleageDailyMedia()
            }

        }.asLiveData().observe(this, MediaListObserver(this, list))

    }

    /**
     * Called from the header click listeners in MediaListObserver; it requests subtitles for
     * media.id and, on success with non-null data, stacks UnitDailyVideoPlayFragment over
     * main_content.
     */
    fun openMediaPlayer(media: CollegeMediaDetail) {
        var datalist = ArrayList<TextSrt>()

        object : NetworkBoundResource<ArrayList<TextSrt>, ArrayList<TextSrt>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<TextSrt>) {
                // Replaces the reference instead of appending, so loadFromDb returns exactly the
                // latest response.
                datalist = item
            }

            override fun shouldFetch(data: ArrayList<TextSrt>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<TextSrt> {
                return datalist
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TextSrt>>> {
                return apiHelper.getCollageMediaSrt(media.id)
            }

        }.asLiveData().observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    hideLoading()
                    if (it.data != null) {

                        activity?.let { m ->
                            var unit = UnitMaterial(0, "", "视听资源", "")
                            // Cover, file name and title are URL-encoded as UTF-8 so they can sit
                            // in query parameters; mediaid and the fixed name are inserted
                            // unchanged.
                            val shareUrl = "http://www.clipshare.example/activity/wechatshared?clipid=${media.mediaid}&name=视听资源&cover=${URLEncoder.encode("${media.coverfile}", "UTF-8")}&url=${URLEncoder.encode("${media.filename}", "UTF-8")}&title=${URLEncoder.encode("${media.medianame}", "UTF-8")}"
                            val clip = ClipFileEntry().apply {
                                // A mediaid that is not a number, such as "a12", gives clipid 0.
                                clipid = media.mediaid.toIntOrNull() ?: 0
                                // The fetched subtitle list reaches the player as JSON text.
                                textjson = Gson().toJson(it.data)
                                clipTitleEnglish = media.medianame ?: ""
                                clipTitle = media.medianame ?: ""
                                filename = media.filename
                                clipPic = media.coverfile
                                this.shareUrl = shareUrl
                            }
                            // Adding rather than replacing, together with addToBackStack, keeps
                            // this screen underneath so Back returns to it.
                            m.supportFragmentManager.beginTransaction().add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(unit, clip, true).apply {
                                // These extras go into the bundle made by newInstance; the safe
                                // call skips them if that fragment has no arguments, and a null
                                // duration is stored as 0.
                                arguments?.putInt("TTWordCount",media.TTWordCount)
                                arguments?.putLong("duration",media.duration?:0)
                                arguments?.putString("corewordids",media.corewordids)
                            }).addToBackStack(null).commit()
                        }
                    }
                }
                Status.ERROR -> {
                    hideLoading()
                    showMessage(it.message ?: "")
                }
                Status.LOADING -> {
                    showState(R.string.loading)
                }
            }
        })

    }

    /**
     * Binds EconomistDetail rows for the list that MediaListObserver builds.
     */
    class CollegeMediaAdapter : BaseQuickAdapter<EconomistDetail, BaseViewHolder>(R.layout.item_read_short) {
        override fun convert(helper: BaseViewHolder, item: EconomistDetail) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: EconomistDetail) {
            helper.setText(R.id.title, item.title)
            helper.getView<ImageView>(R.id.image).setImageResource(item.getResourceIcon())
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())
            // Util.getStringForTime formats a millisecond duration through the builder and
            // formatter above; a null duration is shown as zero.
            helper.setText(R.id.durationText, "时长： " + Util.getStringForTime(formatBuilder, formatter, item.duration
                    ?: 0))
            // words per minute, shown only when both word count and duration are known
            val speedText = if (item.ttwordcount > 0 && (item.duration ?: 0L) > 0) {
                "  语速 " + Math.ceil((item.ttwordcount.toFloat() / item.duration!!.div(1000f * 60f)).toDouble()).toFloat().toInt() + "词/min"
            } else {
                ""
            }
            // For example, 500 words over 180000 ms is 3 minutes, or 166.67 words per minute,
            // rounded up to 167词/min; when the word count or the duration is missing, the speed
            // part is blank.
            helper.setText(R.id.descText, "篇幅 ${item.ttwordcount}词     $speedText")
            // Sends taps on the itemView child to the adapter's child-click listener, which
            // MediaListObserver sets.
            helper.addOnClickListener(R.id.itemView)
        }
    }

}
