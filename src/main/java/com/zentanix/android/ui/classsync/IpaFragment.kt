/*
 * Fetches a list of IdIomsItem clips from the network and shows them in a RecyclerView. The
 * selected clip plays in an embedded video fragment, and the selected clip can be shared from a
 * bottom sheet. onViewCreated sets up the toolbar and calls loadIdioms, whose NetworkBoundResource
 * LiveData feeds IdiomsStatusObserver. On success, the observer builds an IdiomsItemAdapter whose
 * child clicks call showItem. selectedItem is the shared state: showItem writes it, the adapter
 * highlights the matching row, and the share menu action reads it.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.IdIomsItem
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.util.loadImageWithPlaceholder
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel

import javax.inject.Inject

import retrofit2.Call

class IpaFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Stays null until showItem accepts an item, so the share action does nothing before the first
     * successful selection. A VIP item that is refused never becomes selected.
     */
    var selectedItem: IdIomsItem? = null


    /**
     * Maps each Resource state onto the fragment's content, error or progress views. The type
     * parameter T is not used by any member.
     */
    class IdiomsStatusObserver<T>(private val fragment: IpaFragment) : Observer<Resource<ArrayList<IdIomsItem>>> {
        override fun onChanged(t: Resource<ArrayList<IdIomsItem>>?) {
            renderState(t)
        }

        fun renderState(resource: Resource<ArrayList<IdIomsItem>>?) {
            // A null emission is ignored, leaving the current view state unchanged.
            resource ?: return
            when (resource.status) {
                Status.SUCCESS -> {
                    fragment.showContent()

                    // A missing data list counts as zero items. An empty result shows the error
                    // view even though the status is SUCCESS.
                    val points = resource.data?.size ?: 0
                    if (points > 0) {
                        fragment.view!!.findViewById<ImageView>(R.id.coverImage).setImageResource(R.drawable.guojiyinbiao)
                    } else {
                        fragment.showError("更新维护中……")
                    }

                    // A fresh adapter and layout manager are built on every success, so a reload
                    // replaces the whole list, including an empty one.
                    fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
                        layoutManager = LinearLayoutManager(fragment.context)
                        adapter = IdiomsItemAdapter(fragment).apply {
                            setNewData(resource.data)
                            setOnItemChildClickListener { _, _, position ->
                                val clickedItem = getItem(position)
                                // Fires for the child view registered by addOnClickListener in
                                // bindItem, so only taps on layout_phonics reach showItem.
                                fragment.showItem(clickedItem!!)
                            }
                        }
                    }

                }
                Status.ERROR -> {
                    fragment.showError(resource.message)
                    // Re-binds the retry tap on the error layout, so tapping it after a failed
                    // load starts a new load.
                    fragment.view!!.findViewById<View>(R.id.layout_error).setOnClickListener {
                        fragment.loadIdioms()
                    }
                }
                Status.LOADING -> {
                    fragment.showProgress(R.string.loading)
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmnet_ipa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.let {
            it.visibility = View.VISIBLE
            it.setTitle(R.string.title_ipa)
            it.setNavigationIcon(R.drawable.ic_action_back)

            it.setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            it.inflateMenu(R.menu.menu_share)
            val menuItem: MenuItem = it.menu.findItem(R.id.action_share)
            // The share action starts hidden. showItem makes it visible only when the chosen item
            // has vipLevel 0.
            menuItem.isVisible = false

            it.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_share -> {
                        // The suffix begins with "&", so it is added as a further query parameter
                        // to the item's shareUrl. The title is passed both as the share title and
                        // as its content.
                        selectedItem?.let { idIomsItem ->
                            showShareDialog(idIomsItem.clipcoverfile, idIomsItem.shareUrl + "&name=国际音标", idIomsItem.clipTitle, idIomsItem.clipTitle)
                        }
                        true
                    }

                    else -> false
                }
            }
        }

        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            loadIdioms()
        }

        loadIdioms()
    }

    /**
     * Each call creates a new resource. Because shouldFetch always returns true, every load goes
     * to the network.
     */
    private fun loadIdioms() {
        // This local list stands in for a database. It is held only by this resource's overrides
        // and is not persisted.
        var items: ArrayList<IdIomsItem> = arrayListOf()

        object : NetworkBoundResource<ArrayList<IdIomsItem>, ArrayList<IdIomsItem>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<IdIomsItem>) {
                // The network result replaces the local list, which loadFromDb then hands back as
                // the resource's data.
                items = item
            }

            override fun shouldFetch(data: ArrayList<IdIomsItem>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<IdIomsItem> {
                return items
            }

            override fun createCall(): Call<ApiResponse<ArrayList<IdIomsItem>>> {
                return apiHelper.getIPAInfo()
            }

        }.asLiveData().observe(this, IdiomsStatusObserver<Any>(this))
    }

    class IdiomsItemAdapter(val fragment: IpaFragment) :
            BaseQuickAdapter<IdIomsItem, BaseViewHolder>(R.layout.item_phonics) {
        override fun convert(helper: BaseViewHolder, item: IdIomsItem) {
            bindItem(helper, item)
        }

        private fun formatDuration(seconds: Long): String {
            val second = seconds % 60
            val minute = (seconds / 60) % 60
            val hour = seconds / 3600
            if (hour > 0) {
                return String.format("%02d时%02d分%02d秒", hour, minute, second)
            } else if (minute > 0) {
                return String.format("%02d分%02d秒", minute, second)
            }
            return String.format("%02d秒", second)
        }

        private fun bindItem(helper: BaseViewHolder, item: IdIomsItem) {
            // Compares with ==, which calls equals, so the highlight follows whatever equality
            // IdIomsItem defines. After showItem, notifyDataSetChanged re-runs this check for
            // every visible row.
            if (item == fragment.selectedItem) {
                helper.getView<View>(R.id.layout_phonics).setBackgroundResource(R.color.light_green)
            } else {
                helper.getView<View>(R.id.layout_phonics).setBackgroundResource(R.drawable.button_bg)
            }

            helper.getView<ImageView>(R.id.itemImage)
                    .loadImageWithPlaceholder(item.clipcoverfile, R.mipmap.ic_launcher, R.mipmap.ic_launcher)

            // The title is parsed as HTML, so markup in clipTitle is rendered rather than shown as
            // text.
            helper.setText(R.id.itemName, Html.fromHtml(item.clipTitle))

            // The lock icon appears only for vipLevel 1 items when checkService reports that the
            // IPA service is not active. Items with any other vipLevel never show it.
            helper.getView<View>(R.id.lock).visibility = if (item.vipLevel == 1 && !fragment.checkService(InAppServiceMode.IPA.inapp_service_id, false)) View.VISIBLE else View.GONE

            helper.addOnClickListener(R.id.layout_phonics)
        }
    }

    private fun showShareDialog(coverUrl: String, shareUrl: String, title: String, content: String) {
        // context!! and activity!! throw if the fragment is detached when the dialog is built or a
        // share button is tapped.
        with(BottomSheetDialog(context!!)) {
            val view = LayoutInflater.from(this@IpaFragment.context!!).inflate(R.layout.dialog_share, null)
            this.setContentView(view)
            val dialog = this
            view.findViewById<LinearLayout>(R.id.weiXinShare).let {
                it.setOnClickListener {
                    // Of the three share buttons, only weiXinShare passes true as the last
                    // argument. Only weiboShare passes true as the second argument. Each button
                    // dismisses the dialog after sharing.
                    ShareHelper.shareWebpage(activity!!, false, coverUrl, shareUrl, "我向大家推荐\"乐学小站\"App的 $title", content, true)
                    dialog.dismiss()
                }
            }
            view.findViewById<LinearLayout>(R.id.pengYouQuanShare).let {
                it.setOnClickListener {
                    ShareHelper.shareWebpage(activity!!, false, coverUrl, shareUrl, "我向大家推荐\"乐学小站\"App的 $title", content, false)
                    dialog.dismiss()
                }
            }
            view.findViewById<LinearLayout>(R.id.weiboShare).let {
                it.setOnClickListener {
                    ShareHelper.shareWebpage(activity!!, true, coverUrl, shareUrl, "我向大家推荐\"乐学小站\"App的 $title", content, false)
                    dialog.dismiss()
                }
            }

            // The parent exists only after setContentView has placed the view inside the dialog's
            // sheet container, so this lookup must follow it. Forcing STATE_EXPANDED shows the
            // whole sheet at once.
            val mDialogBehavior = BottomSheetBehavior.from(view.getParent() as View)
            mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            this.show()
        }
    }

    private fun showItem(item: IdIomsItem) {
        //检查当前的vip状态

        if (item.vipLevel == 1) {
            // A refused VIP item returns before any state changes: the selection, highlight, share
            // action and player stay as they were.
            if (!requireService(InAppServiceMode.IPA.inapp_service_id)) {
                showMessage("该资源仅限VIP付费用户")
                return
            }
        }
        selectedItem = item
        // Rebinding all rows moves the highlight from the previous selection to this item.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

        val toolbar: Toolbar
        val menuItem: MenuItem
        toolbar = view!!.findViewById(R.id.toolbar_base)
        menuItem = toolbar.menu.findItem(R.id.action_share)
        // For example, a selected item with vipLevel 1 hides the share action, and one with
        // vipLevel 0 shows it.
        menuItem.isVisible = item.vipLevel == 0


        val model = getViewModel(UserEventModel::class.java)
        // The event is recorded only when getViewModel returns a model; otherwise the step is
        // skipped silently.
        model?.let {
            model.recordEvent(UserEventModel.EventType.TextBookViewClip, hashMapOf("id" to item.clipid))
        }

        childFragmentManager.beginTransaction().let {
            // Replacing, not adding, keeps a single player in coverView, so picking another item
            // swaps the current video out.
            it.replace(R.id.coverView, VideoPlayFragment.newInstance(item.clipfilename))
            it.commit()
        }
    }
}
