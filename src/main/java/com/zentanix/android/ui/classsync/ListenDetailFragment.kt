/*
 * Loads the CET4 or CET6 listening sets from the API whenever the view is created and shows them
 * in a RecyclerView with one pinned header per listening and one row per detail. onViewCreated
 * calls loadListening, whose LiveData drives showProgress, showError or showContent, and on
 * success updateListenDetail builds the adapter and its entries. A SharedPreferences entry keyed
 * "lastView" plus the CET flag holds the mediafilename of the last chosen row, and the adapter's
 * lastView mirrors it to paint that row red. Clicking a row opens ListenDetailPlayFragment with
 * that section's rows, and its index callbacks update the same entry.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.android.exoplayer2.util.Util
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Listening
import com.zentanix.android.data.api.model.ListeningDetail
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import kotlinx.android.synthetic.main.fragment_listen_detail.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor
import retrofit2.Call
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject

class ListenDetailFragment : BaseFragment() {

    /**
     * Detail rows use item_simple_listen_detail and headers use section_text; the list starts
     * empty and is filled later by setNewData.
     */
    class ListenDetailAdapter(val fragment: ListenDetailFragment) : BaseSectionQuickAdapter<SectionEntity<ListeningDetail>, BaseViewHolder>(R.layout.item_simple_listen_detail, R.layout.section_text, ArrayList()) {

        /**
         * Read once at construction, so the key is "lastViewtrue" for CET4 and "lastViewfalse" for
         * CET6; it is null when the fragment has no context.
         */
        var lastView: String? = fragment.preferences?.getString("lastView" + fragment.isCet4, "")

        override fun convert(helper: BaseViewHolder, section: SectionEntity<ListeningDetail>) {
            helper.setText(R.id.itemName, section.t.subtitle_chinese)
            helper.getView<View>(R.id.itemName).backgroundResource = R.drawable.button_bg
            // The last played item is shown in red
            if (lastView == section.t.mediafilename) {
                helper.getView<TextView>(R.id.itemName).textColor = Color.RED
            } else {
                helper.getView<TextView>(R.id.itemName).textColor = Color.BLACK
            }
            // The click on itemView is reported through the onItemChildClickListener set in
            // updateListenDetail, not through a plain item click.
            helper.addOnClickListener(R.id.itemView)
            // The same builder backs the Formatter, and a null duration is shown as zero time.
            val builder = StringBuilder()
            helper.setText(R.id.durationText, Util.getStringForTime(builder, Formatter(builder, Locale.getDefault()), section.t.duration
                    ?: 0))
            helper.setVisible(R.id.durationText,true)
        }

        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<ListeningDetail>) {
            helper.setText(R.id.header, item.header)
        }
    }

    companion object Factory {
        /**
         * The flag goes into the arguments bundle so onCreate can read it back when the fragment
         * is recreated.
         */
        fun newInstance(isCet4: Boolean): ListenDetailFragment {
            val fragment = ListenDetailFragment()
            val args = Bundle()
            args.putBoolean("isCet4", isCet4)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Looked up again on each access from the current context, in a file named after this class;
     * null while detached.
     */
    val preferences: SharedPreferences?
        get() = context?.getSharedPreferences("${ListenDetailFragment::class.java.simpleName}", Context.MODE_PRIVATE)

    var isCet4 = true

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to CET4.
        isCet4 = arguments?.getBoolean("isCet4", true) ?: true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_listen_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadListening()
        // Tapping the error layout retries the whole load.
        layout_error.setOnClickListener { loadListening() }
    }

    private fun loadListening() {
        // The cache lives only inside this object: saveCallResult stores the response and
        // loadFromDb hands it back.
        object : NetworkBoundResource<ArrayList<Listening>, ArrayList<Listening>>(appExecutors) {
            var cache = ArrayList<Listening>()
            override fun saveCallResult(data: ArrayList<Listening>) {
                cache = data
            }

            /**
             * Returning true asks for a network call whatever the cached data holds.
             */
            override fun shouldFetch(data: ArrayList<Listening>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<Listening> {
                return cache
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Listening>>> {
                return if (isCet4)
                    apiHelper.getCET4Listening()
                else
                    apiHelper.getCET6Listening()
            }

        }.asLiveData().observe(this, Observer {
            it?.let {
                when (it.status) {
                    // Each success rebuilds the list; null data gives an empty list.
                    Status.SUCCESS -> {
                        showContent()
                        updateListenDetail(it.data)
                    }
                    Status.ERROR -> {
                        showError(it.message)
                        layout_error.setOnClickListener { loadListening() }
                    }
                    Status.LOADING -> {
                        showProgress(R.string.loading)
                    }
                }
            }
        })
    }

    private fun updateListenDetail(data: ArrayList<Listening>?) {
        // Each call creates a new layout manager, header decoration and adapter.
        recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = PinnedHeaderItemDecoration.Builder(1092)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    override fun onHeaderClick(itemView: View?, headerPosition: Int, decorationPosition: Int) {
                    }

                    override fun onHeaderLongClick(itemView: View?, headerPosition: Int, decorationPosition: Int) {
                    }

                })
                .disableHeaderClick(false)
                .create()
        recyclerView.addItemDecoration(itemDecoration)
        val adapter = ListenDetailAdapter(this)
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // A null item or a header, whose t is null, ends the click here.
                val sectionEntity = adapter.getItem(position)
                sectionEntity?.t ?: return
                // The choice is saved before the adapter is redrawn, so the red row matches what a
                // later adapter reads from preferences.
                preferences?.edit()?.putString("lastView" + isCet4, sectionEntity.t.mediafilename)?.apply()
                adapter.lastView = sectionEntity.t.mediafilename
                adapter.notifyDataSetChanged()
                // Items sharing the clicked item's header form the play list
                val sectionStart = adapter.data.subList(0, position).indexOfLast { it.isHeader } + 1
                val list = ArrayList(adapter.data.drop(sectionStart).takeWhile { !it.isHeader }.map { it.t }.toList())
                // indexOf matches by equals, so an equal earlier entry would give its position
                // instead.
                val index = list.indexOf(sectionEntity.t)
                val audioFragment = ListenDetailPlayFragment.newInstance(list, index)
                // As the player moves to another track, the saved entry and the red row follow it.
                audioFragment.indexListener = object : ListenDetailPlayFragment.OnIndexChangedListener {
                    override fun onIndexChanged(index: Int) {
                        val entity = list[index] ?: return
                        preferences?.edit()?.putString("lastView" + isCet4, entity.mediafilename)?.apply()
                        adapter.lastView = entity.mediafilename
                        adapter.notifyDataSetChanged()
                    }
                }
                // The player is added over main_content and put on the back stack so Back returns
                // to this list; with no activity nothing opens.
                activity?.supportFragmentManager
                        ?.beginTransaction()
                        ?.add(R.id.main_content, audioFragment)
                        ?.addToBackStack(null)
                        ?.commit()
            }
        }
        recyclerView.adapter = adapter
        // One header entry per listening, followed by its details
        val listeningDetails = ArrayList<SectionEntity<ListeningDetail>>()
        data?.forEach {
            // Each header entry shows the listening's contenttype and is followed by that
            // listening's details as plain rows.
            listeningDetails.add(object : SectionEntity<ListeningDetail>(true, it.contenttype) {})
            listeningDetails.addAll(it.detail.map { object : SectionEntity<ListeningDetail>(it) {} })
        }
        // setNewData replaces any earlier entries in this adapter.
        adapter.setNewData(listeningDetails)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
