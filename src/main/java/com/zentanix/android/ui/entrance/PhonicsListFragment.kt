/*
 * Fetches phonics items from the API, groups them into sections by package id and lists the
 * sections under a header image; tapping a section opens its detail fragment. onViewCreated sets
 * up the toolbar and calls loadPhonics, which builds a NetworkBoundResource and observes its
 * LiveData with StatusObserver. Each emission goes to handleResource, which shows progress, an
 * error layout with a tap-to-retry, or the list. The resource's "database" is only a field on the
 * resource object, so nothing is kept between loads.
 */
package com.zentanix.android.ui.entrance

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.PhonicsItem
import com.zentanix.android.data.api.model.PhonicsSection
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import retrofit2.Call
import javax.inject.Inject

class PhonicsListFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Forwards every emission, null included, to handleResource, which ignores null.
     */
    private inner class StatusObserver : Observer<Resource<ArrayList<PhonicsItem>>>{
        override fun onChanged(t: Resource<ArrayList<PhonicsItem>>?) = handleResource(t)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.layout_recyclerview, container, false)

        val swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh is disabled, so the only way to reload is tapping the error layout after
        // a failure.
        swipeRefreshLayout.isEnabled = false

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(rootView.context)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)!!
        toolbar.visibility = View.VISIBLE
        toolbar.setTitle(R.string.title_phonics)
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        loadPhonics()
    }

    private fun loadPhonics() {
        // Each call creates a new resource whose phonics field starts null, so loadFromDb returns
        // null until saveCallResult stores the response. The observer is bound to this fragment's
        // lifecycle.
        object : NetworkBoundResource<ArrayList<PhonicsItem>,ArrayList<PhonicsItem>>(appExecutors) {
            private var phonics:ArrayList<PhonicsItem>? = null
            override fun shouldFetch(data: ArrayList<PhonicsItem>?): Boolean {
                // Always fetches from the network, whatever loadFromDb returned.
                return true
            }
            override fun saveCallResult(data: ArrayList<PhonicsItem>) {
                this.phonics = data
            }
            override fun loadFromDb(): ArrayList<PhonicsItem>? {
                return phonics
            }

            override fun createCall(): Call<ApiResponse<ArrayList<PhonicsItem>>> =
                apiHelper.getPhonicsInfo()
        }.asLiveData().observe(this,StatusObserver())
    }

    private fun handleResource(resource:Resource<ArrayList<PhonicsItem>>?){
        if (resource!=null) {
            when (resource.status) {
                Status.LOADING -> showProgress(R.string.loading)
                Status.ERROR -> {
                    showError(resource.message)
                    // The retry runs loadPhonics again, which builds a fresh resource and observer
                    // rather than reusing the current one.
                    view!!.findViewById<View>(R.id.layout_error).setOnClickListener { loadPhonics() }
                }
                Status.SUCCESS -> {
                    showContent()
                    val items = resource.data

                    // Null or empty data still shows the content view but leaves the list unset.
                    if(items!=null&&items.size>0) {
                        // Group items into sections by package id
                        val sections = ArrayList<PhonicsSection>()
                        items.forEach {
                            val packageId = it.packageid
                            // A probe section with an empty list is built for each item. A probe
                            // equal to no existing section is appended, and the item goes into
                            // whichever section indexOf matches. Sections therefore keep
                            // first-seen order: if equality is by package id, ids A, B, A give A
                            // with two items, then B with one.
                            val section = PhonicsSection(packageId, arrayListOf())
                            if (!sections.contains(section)) {
                                sections.add(section)
                            }
                            sections[sections.indexOf(section)].items.add(it)
                        }

                        val view = view!!
                        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                        val adapter = PhonicsAdapter()

                        // The header spans the full width, takes its height from the image bounds
                        // and has a bottom margin before the first row.
                        val imageView = ImageView(context)
                        imageView.adjustViewBounds = true
                        imageView.layoutParams =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        (imageView.layoutParams as LinearLayout.LayoutParams).bottomMargin =
                            resources.getDimensionPixelSize(R.dimen.spacing_normal)

                        imageView.setImageResource(R.drawable.phonics_top)
                        adapter.setHeaderView(imageView)
                        adapter.setNewData(sections)
                        // Fires for the child view registered in convert. The position is passed
                        // to getItem, so the item is the tapped PhonicsSection.
                        adapter.setOnItemChildClickListener { _, _, position ->
                            val item = adapter.getItem(position)
                            if (item != null) {
                                // The detail is added over main_content rather than replacing it,
                                // and it is put on the back stack so Back returns to this list.
                                activity?.supportFragmentManager?.beginTransaction()
                                    ?.add(R.id.main_content, PhonicsDetailFragment.newInstance(item))
                                    ?.addToBackStack(null)?.commit()
                            }
                        }
                        recyclerView.adapter = adapter
                    }
                }
            }
        }
    }

    class PhonicsAdapter : BaseQuickAdapter<PhonicsSection, BaseViewHolder>(R.layout.item_phonics) {

        override fun convert(helper: BaseViewHolder, section: PhonicsSection) {
            // A section is only created when an item is added to it, so index 0 exists; the first
            // item supplies the cover and name.
            val packageData = section.items[0]
            val itemImage = helper.getView<ImageView>(R.id.itemImage)
            loadImageWithPlaceholder(itemImage,packageData.clipcoverfile,R.mipmap.ic_launcher,R.mipmap.ic_launcher)
            helper.setText(R.id.itemName,packageData.packagechinesename)
            // Shows the section's item count, e.g. three items give 共3集.
            helper.setText(R.id.itemCount,"共${section.items.size}集")
            // Registers the row layout for the child-click listener set in handleResource.
            helper.addOnClickListener(R.id.layout_phonics)
        }
    }
}
