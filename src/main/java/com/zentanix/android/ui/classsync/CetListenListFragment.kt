/*
 * Shows a scrolling list of listening entries fetched from the API, with a back-navigating toolbar
 * and an error layout that retries on tap. loadData wraps the API call in a NetworkBoundResource
 * whose storage is an in-memory list. It observes the resulting LiveData and switches between
 * loading, error and content. On success, showList sets up the RecyclerView and gives the data to
 * ListenDetailAdapter. Views are looked up through findViewCached, whose id-to-view map is emptied
 * in onDestroyView. A tap on a row's item view goes through ItemChildClickListener.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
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
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Listening
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Status
import javax.inject.Inject
import retrofit2.Call

class CetListenListFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Created lazily by findViewCached and cleared in onDestroyView, so views from a destroyed
     * hierarchy are never handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.layout_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast tolerates a layout without this view; pull-to-refresh is switched off
        // because this screen reloads through loadData.
        val swipeRefreshLayout = findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.isEnabled = false

        val toolbar = findViewCached(R.id.toolbar_base) as Toolbar
        toolbar.visibility = View.VISIBLE
        toolbar.title = "四级宝典"
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        loadData()
        // The error layout doubles as a retry button; the !! throws if the layout does not contain
        // it.
        findViewCached(R.id.layout_error)!!.setOnClickListener {
            loadData()
        }
    }

    private fun loadData() {
        // Serves as the resource's database but lives only for this call, so every load starts
        // empty and nothing is kept between loads.
        val cached = arrayListOf<Listening>()

        object : NetworkBoundResource<ArrayList<Listening>, ArrayList<Listening>>(appExecutors) {
            // Refills the same list object that loadFromDb returns, so the fetched items are what
            // the resource reads back.
            override fun saveCallResult(item: ArrayList<Listening>) {
                cached.clear()
                cached.addAll(item)
            }

            override fun loadFromDb(): ArrayList<Listening> {
                return cached
            }

            // The cached data is ignored here, so the API is asked again on every load.
            override fun shouldFetch(data: ArrayList<Listening>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Listening>>> {
                return apiHelper.getCET4Lecture()
            }
        }.asLiveData().observe(this, Observer {
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        showList(it.data)
                    }
                    Status.ERROR -> {
                        showError(it.message ?: getString(R.string.error_network))
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }

            }
        })

    }

    private fun showList(list: ArrayList<Listening>?) {
        (findViewCached(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findViewCached(R.id.recyclerView) as RecyclerView).addItemDecoration(PinnedHeaderItemDecoration.Builder(1092).setHeaderClickListener(EmptyHeaderCallback()).disableHeaderClick(false).create())

        val listAdapter = ListenDetailAdapter()
        listAdapter.onItemChildClickListener = ItemChildClickListener(listAdapter, this)

        (findViewCached(R.id.recyclerView) as RecyclerView).adapter = listAdapter
        listAdapter.setNewData(list)
    }

    /**
     * Returns the cached view or looks it up in the root view; returns null before the view exists
     * or after it is destroyed. A null lookup is stored but still counts as a miss, so it is
     * searched for again next time.
     */
    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    class ListenDetailAdapter : BaseQuickAdapter<Listening, BaseViewHolder>(R.layout.item_cet_listen, ArrayList<Listening>()) {

        override fun convert(helper: BaseViewHolder, item: Listening) {
            convertItem(helper, item)
        }

        protected fun convertItem(helper: BaseViewHolder, item: Listening) {
            helper.setText(R.id.title, item.contenttype)
            val v = helper.getView<ImageView>(R.id.userAvaterImageView)
            v.loadImage(item.iconfile)

            helper.setText(R.id.nameTextView, item.icontext)
            // A null introduction becomes empty text, so a recycled row does not keep the previous
            // item's text.
            helper.setText(R.id.TextView1, item.introduction ?: "")

            val priceTextView = helper.getView<TextView>(R.id.priceTextView)
            val paint = priceTextView.paint
            // Adding the flag keeps every other paint flag alongside strike-through.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            // Marks the row's item view as a child click target, so taps reach the
            // onItemChildClickListener set in showList.
            helper.addOnClickListener(R.id.itemView)
        }
    }

}
