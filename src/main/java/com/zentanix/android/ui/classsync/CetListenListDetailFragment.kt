/*
 * Shows one listening item: a toolbar with back and share actions, its title and introduction, a
 * list of its detail entries, and a video player for the selected entry. newInstance stores the
 * Listening in the arguments, onCreate reads it back, and onViewCreated builds the views, fills
 * the adapter and selects the first entry. The selection lives in listeningDetail. showDetail sets
 * it, refreshes the list so the adapter recolours rows, and swaps a player into coverView. Row
 * taps reach showDetail through ItemChildClickListener, and the share menu reads the same field.
 */
package com.zentanix.android.ui.classsync

import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.util.Util
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Listening
import com.zentanix.android.data.api.model.ListeningDetail
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.util.ShareHelper
import com.zentanix.android.util.loadImage
import java.util.Formatter
import java.util.Locale

class CetListenListDetailFragment : BaseFragment() {

    companion object {
        /**
         * The Listening travels in the arguments under the key "listening". onCreate reads it with
         * arguments!!, so creating the fragment any other way throws there.
         */
        fun newInstance(listening: Listening): CetListenListDetailFragment {
            val instance = CetListenListDetailFragment()
            val arg = Bundle()
            arg.putSerializable("listening", listening)
            instance.arguments=arg
            return instance
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_cet_listen_detail, container, false)

    /**
     * Set in onCreate, which runs before onViewCreated and the adapter read it.
     */
    lateinit var listening: Listening

    /**
     * The selected entry. It stays null until showDetail runs, and stays null for good if the
     * detail list is null or empty; then the share action does nothing.
     */
    var listeningDetail: ListeningDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listening=arguments!!.getSerializable("listening") as Listening
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility=View.VISIBLE
            title="四级宝典"
            setNavigationIcon(R.drawable.ic_action_back)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            inflateMenu(R.menu.menu_share)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_share -> {
                        // The share link is shareUrl with name, cover, url and title query
                        // parameters appended. The cover, url and title values go through
                        // Uri.encode, and the title joins contenttype and subtitle_chinese with a
                        // dash.
                        listeningDetail?.let { ld->
                            showShareDialog(ld.getClipcoverfile(),
                                    ld.shareUrl+"&name=四级宝典&cover=${Uri.encode(ld.getClipcoverfile())}&url=${Uri.encode(ld.mediafilename)}&title=${Uri.encode("${listening.contenttype}-${ld.subtitle_chinese}")}",
                                    ld.subtitle_chinese,
                                    listening.contenttype)
                        }
                        // The click counts as handled even when no entry is selected and no dialog
                        // opens.
                        true
                    }
                    else -> false
                }
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.title).apply {
            text = listening.contenttype
        }

        requireView().findViewById<AppCompatTextView>(R.id.introTextView).apply {
            text =listening.introduction
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
           layoutManager= LinearLayoutManager(this@CetListenListDetailFragment.context)
        }

        val listenDetailAdapter=ListenDetailAdapter(this)
        // The listener holds the adapter so it can map the tapped position back to its
        // ListeningDetail.
        listenDetailAdapter.setOnItemChildClickListener(ItemChildClickListener(listenDetailAdapter,this))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter=listenDetailAdapter
        }

        listenDetailAdapter.setNewData(listening.detail)

        // Only the first entry is selected automatically. isNullOrEmpty covers both null and empty
        // lists, so index 0 exists here.
        if(!listening.detail.isNullOrEmpty()){
            showDetail(listening.detail[0])
        }

    }

    /**
     * A bottom sheet offers three share targets. Each calls ShareHelper.shareWebpage with the same
     * image, link and message, differing only in the boolean arguments, then dismisses the sheet.
     */
    private fun showShareDialog(imgUrl: String, url: String, subtitle: String, contentType: String){

        val context= requireContext()
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        dialog.setContentView(view)

        view.findViewById<LinearLayout>(R.id.weiXinShare).setOnClickListener {
            ShareHelper.shareWebpage(requireActivity(),false,imgUrl,url, "我向大家推荐\"示例学堂\"App的 $subtitle",contentType,true)
            dialog.dismiss()
        }

        view.findViewById<LinearLayout>(R.id.pengYouQuanShare).setOnClickListener {
            ShareHelper.shareWebpage(requireActivity(),false,imgUrl,url, "我向大家推荐\"示例学堂\"App的 $subtitle",contentType,false)
            dialog.dismiss()
        }

        view.findViewById<LinearLayout>(R.id.weiboShare).setOnClickListener {
            ShareHelper.shareWebpage(requireActivity(),true,imgUrl,url,"我向大家推荐\"示例学堂\"App的 $subtitle",contentType,false)
            dialog.dismiss()
        }

        // The inflated view's parent is the sheet container. Setting STATE_EXPANDED opens the
        // whole sheet at once instead of at peek height.
        val mBehavior = BottomSheetBehavior.from<android.view.View>(view.parent as View)
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }

    private fun showDetail(item: ListeningDetail){

        listeningDetail=item

        // Rebinds every row so bindItem compares each one against the new selection and moves the
        // highlight.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

        // replace keeps a single player in coverView when the selection changes. commit is
        // asynchronous, so the new player appears after this method returns.
        childFragmentManager.beginTransaction().replace(R.id.coverView, VideoPlayFragment.newInstance(item.mediafilename, true)).commit()

    }

    private class ItemChildClickListener(private val listenAdapter: ListenDetailAdapter, private val fragment: CetListenListDetailFragment) : BaseQuickAdapter.OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {

            // The let skips the call when getItem gives null, leaving the selection unchanged.
            val item = listenAdapter.getItem(position)
            item?.let { fragment.showDetail(it) }

        }

    }

    class ListenDetailAdapter(val fragment: CetListenListDetailFragment) : BaseQuickAdapter<ListeningDetail, BaseViewHolder>(R.layout.item_listen_detail){

        override fun convert(helper: BaseViewHolder, item: ListeningDetail) {
            bindItem(helper, item)
        }

        /**
         * A row equal to the selected entry, by ListeningDetail equality, gets the accent colour
         * and every other row gets black. Both branches are needed because recycled views keep the
         * colour they had before.
         */
        protected open fun bindItem(helper: BaseViewHolder, item: ListeningDetail) {

            if(item==fragment.listeningDetail){
                helper.getView<TextView>(R.id.itemName).apply {
                    setTextColor(mContext.resources.getColor(R.color.colorAccent))
                }
            }else{
                helper.getView<TextView>(R.id.itemName).apply {
                    setTextColor(mContext.resources.getColor(R.color.black))
                }
            }

            loadImage(helper.getView<ImageView>(R.id.itemImage), item.getClipcoverfile())
            helper.setText(R.id.itemName, Html.fromHtml(item.subtitle_chinese))

            // Registers layout_phonics as a child click target, so taps on it reach
            // ItemChildClickListener with the row position.
            helper.addOnClickListener(R.id.layout_phonics)

            val builder = StringBuilder()
            // ExoPlayer's Util.getStringForTime formats a duration in milliseconds, with null
            // treated as 0. For example, 75000 becomes "01:15".
            helper.setText(R.id.durationText, Util.getStringForTime(builder, Formatter(builder, Locale.getDefault()), item.duration ?: 0L))

            // The duration text is hidden when the duration is null or 0.
            helper.setVisible(R.id.durationText,(item.duration ?: 0L)>0L)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
