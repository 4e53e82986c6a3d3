/*
 * Shows one phonics section as a list of clips under a cover image, and plays the clip a user
 * taps. A row tap goes through PhonicsItemChildClickListener into playItem. playItem checks VIP
 * access, records the current clip, refreshes the row highlight and swaps a VideoPlayFragment into
 * the cover area. The section comes from newInstance's argument bundle and is read in onCreate, so
 * it exists before createContentView and onViewCreated use it. The share action stays hidden until
 * a free clip plays; it then opens a bottom sheet of three share targets built from the current
 * item.
 */
package com.zentanix.android.ui.entrance

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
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
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.PhonicsItem
import com.zentanix.android.data.api.model.PhonicsSection
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.loadImageWithPlaceholder
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundColor
import kotlin.math.roundToLong

/**
 * Course List View
 */
class PhonicsDetailFragment : BaseFragment() {

    /**
     * Accessing this before onCreate assigns it throws, because it is lateinit.
     */
    private lateinit var phonicsSection: PhonicsSection

    // 当前播放的视频数据
    private var currentItem: PhonicsItem? = null
    // 当前播放的课程
    private var currentClipId: Int = 0

    companion object {
        /**
         * The "phonicsSection" key must match the one onCreate reads back, and PhonicsSection must
         * be Serializable for putSerializable to accept it.
         */
        fun newInstance(phonicsSection: PhonicsSection): PhonicsDetailFragment {
            val fragment = PhonicsDetailFragment()

            val bundle = Bundle()
            bundle.putSerializable("phonicsSection", phonicsSection)

            fragment.arguments = bundle

            return fragment
        }

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(com.zentanix.android.R.layout.fragment_phonics_detail, container, false)

        val linearLayoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(com.zentanix.android.R.id.recyclerView).layoutManager = linearLayoutManager
        val adapter = PhonicsAdapter(this)
        adapter.setNewData(phonicsSection.items)
        // The listener needs both the adapter and this fragment, so it can turn a tapped position
        // into a PhonicsItem and pass it to playItem.
        adapter.onItemChildClickListener = PhonicsItemChildClickListener(adapter, this)
        view.findViewById<RecyclerView>(com.zentanix.android.R.id.recyclerView).adapter = adapter

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so missing arguments fail here instead of at a later use
        // of phonicsSection.
        phonicsSection = arguments?.getSerializable("phonicsSection") as PhonicsSection
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(com.zentanix.android.R.id.toolbar_base)
        toolbar.run {
            visibility = View.VISIBLE
            // The title and the cover image both come from the first item, so an empty items list
            // throws IndexOutOfBoundsException.
            title = phonicsSection.items[0].packagechinesename
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        toolbar.inflateMenu(com.zentanix.android.R.menu.menu_share)
        // Share only acts once playItem has set currentItem, but the click is reported as handled
        // (true) even when nothing has played yet.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                com.zentanix.android.R.id.action_share -> {
                    currentItem?.let {
                        showShareDialog(it.clipcoverfile, it.shareUrl + "&name=自然拼读法", it.clipTitle, it.clipTitle)
                    }
                    true
                }
                else -> false
            }
        }
        val shareMenuItem = toolbar.menu.findItem(com.zentanix.android.R.id.action_share)
        // The share item starts hidden; playItem shows it only for clips whose vipLevel is 0.
        shareMenuItem.isVisible = false
        view.findViewById<ImageView>(com.zentanix.android.R.id.coverImage).loadImage(phonicsSection.items[0].clipcoverfile)
    }

    internal fun playItem(item: PhonicsItem) {
        // A vipLevel of 1 marks a paid clip. It plays only when requireService grants the PHONICS
        // service; otherwise a message is shown and no state changes.
        if (item.vipLevel == 1 && !requireService(InAppServiceMode.PHONICS.inapp_service_id)) {
            showMessage("该资源仅限VIP付费用户")
            return
        }

        currentItem = item
        // bindItem compares rows against currentClipId to pick the highlight, so this must be set
        // before notifyDataSetChanged rebinds the rows.
        currentClipId = item.clipid
        val shareMenuItem = view!!.findViewById<Toolbar>(com.zentanix.android.R.id.toolbar_base).menu.findItem(com.zentanix.android.R.id.action_share)
        shareMenuItem.isVisible = item.vipLevel == 0

        val adapter = view!!.findViewById<RecyclerView>(com.zentanix.android.R.id.recyclerView).adapter as PhonicsAdapter
        adapter.notifyDataSetChanged()
        // Each play replaces whatever coverLayout holds, for example the cover or the previous
        // player, with a new player for this clip's file name.
        childFragmentManager.beginTransaction().replace(R.id.coverLayout, VideoPlayFragment.newInstance(item.clipfilename)).commit()

    }

    private fun showShareDialog(cover: String, url: String, name: String, description: String) {
        // The context!! and activity!! calls require the fragment to still be attached when the
        // dialog is built and when a target is tapped.
        val dialog = BottomSheetDialog(context!!)
        val view = LayoutInflater.from(context!!).inflate(com.zentanix.android.R.layout.dialog_share, null)
        dialog.setContentView(view)

        // The three targets differ only in the two boolean flags passed to
        // ShareHelper.shareWebpage; the cover, URL, title text and description are the same for
        // all three.
        view.findViewById<LinearLayout>(com.zentanix.android.R.id.weiXinShare).setOnClickListener {
            ShareHelper.shareWebpage(activity!!, false, cover, url, "我向大家推荐\"示例学堂\"App的 $name", description, true)
            dialog.dismiss()
        }
        view.findViewById<LinearLayout>(com.zentanix.android.R.id.pengYouQuanShare).setOnClickListener {
            ShareHelper.shareWebpage(activity!!, false, cover, url, "我向大家推荐\"示例学堂\"App的 $name", description, false)
            dialog.dismiss()
        }
        view.findViewById<LinearLayout>(com.zentanix.android.R.id.weiboShare).setOnClickListener {
            ShareHelper.shareWebpage(activity!!, true, cover, url, "我向大家推荐\"示例学堂\"App的 $name", description, false)
            dialog.dismiss()
        }

        // BottomSheetDialog places the content inside its own sheet container. Setting that
        // container's behavior to expanded before show() opens the full panel.
        val mDialogBehavior = BottomSheetBehavior.from(view.parent as View)
        mDialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter keeps the fragment so each bind can read currentClipId and the fragment's
     * service check.
     */
    class PhonicsAdapter(val fragment: PhonicsDetailFragment) : BaseQuickAdapter<PhonicsItem, BaseViewHolder>(com.zentanix.android.R.layout.item_phonics) {

        override fun convert(helper: BaseViewHolder, item: PhonicsItem) {

            helper.bindItem(item)
        }

        private fun BaseViewHolder.bindItem(item: PhonicsItem) {

            getView<ImageView>(com.zentanix.android.R.id.itemImage).loadImageWithPlaceholder(item.clipcoverfile,
                    com.zentanix.android.R.mipmap.ic_launcher, com.zentanix.android.R.mipmap.ic_launcher)
            setText(com.zentanix.android.R.id.itemName, item.clipTitle)
            // The lock icon shows only for vipLevel 1 items when checkService reports the PHONICS
            // service as unavailable.
            getView<View>(com.zentanix.android.R.id.lock).visibility = if (item.vipLevel == 1 && !fragment.checkService(InAppServiceMode.PHONICS.inapp_service_id, false)) View.VISIBLE else View.GONE
            // duration is in milliseconds and is rounded to the nearest second: 90500 becomes
            // 90.5f, which rounds to 91.
            val durationInSecond = (item.duration / 1000f).roundToLong()
            setText(com.zentanix.android.R.id.itemCount, formatDuration(durationInSecond))

            val parent = getView<View>(com.zentanix.android.R.id.layout_phonics)

            if (item.clipid == fragment.currentClipId) {
                parent.backgroundColor = ContextCompat.getColor(mContext, com.zentanix.android.R.color.orange)
            } else {
                parent.backgroundColor = Color.WHITE
            }

            // Registering the row as a child-click view is what routes its taps to
            // PhonicsItemChildClickListener.
            addOnClickListener(R.id.layout_phonics)
        }

        /**
         * Units that are zero at the top are dropped: 3725 gives "01时02分05秒", 125 gives "02分05秒"
         * and 45 gives "45秒". Minutes are taken mod 60 so that whole hours are counted only in
         * hour.
         */
        private fun formatDuration(duration: Long):String{
            val second = duration % 60
            val minute = ((duration / 60) % 60)
            val hour = duration / 3600

            return if (hour > 0) {
                String.format("%02d时%02d分%02d秒", hour, minute, second)
            } else if (minute > 0) {
                String.format("%02d分%02d秒", minute, second)
            } else {
                String.format("%02d秒", second)
            }

        }
    }

}
