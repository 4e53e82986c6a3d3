/*
 * Shows the idiom clips for one word, passed in through the fragment arguments, as a recycler view
 * list. The adapter binds each clip's cover, title, duration and a lock icon. The child-click
 * listener runs the same VIP test: it either shows a message or records a view event and opens a
 * video player fragment on the back stack. The entry must be in the arguments before onCreate,
 * because every later step reads idIomsEntry.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.IdIomsEntry
import com.zentanix.android.data.api.model.IdIomsItem
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitMaterial
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.loadImageWithClickRetry
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.backgroundResource
import kotlin.math.roundToLong

class IdiomsDetailFragment : BaseFragment(){
    companion object {
        /**
         * Stores the entry under the key "idIomsEntry", which onCreate reads back, so the two keys
         * must stay identical.
         */
        fun newInstance(idIomsEntry : IdIomsEntry): IdiomsDetailFragment{
            val fragment = IdiomsDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("idIomsEntry", idIomsEntry)
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var idIomsEntry: IdIomsEntry
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments, and the cast fails if the stored
        // value is not an IdIomsEntry.
        idIomsEntry = arguments!!.getSerializable("idIomsEntry") as IdIomsEntry
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "含单词${idIomsEntry.word}的习惯用语"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The list comes only from the arguments and nothing here reloads it, so the refresh
        // gesture is turned off.
        swipeRefreshLayout.isEnabled =false
        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerview.layoutManager = LinearLayoutManager(context)
        // A null items list becomes an empty one, so the adapter is still created and shows no
        // rows.
        val entryAdapter = IdiomsEntryAdapter(this,idIomsEntry.items ?: arrayListOf())
        // The listener takes the adapter so it can look up the clicked item by position.
        entryAdapter.onItemChildClickListener = ItemChildClickListener(entryAdapter,this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = entryAdapter

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    class IdiomsEntryAdapter(val fragment: BaseFragment,data: ArrayList<IdIomsItem>):
            BaseQuickAdapter<IdIomsItem, BaseViewHolder>(R.layout.item_phonics,data) {
        override fun convert(helper: BaseViewHolder, item: IdIomsItem) {
            val itemImage = helper.getView<View>(R.id.itemImage) as ImageView
            itemImage.loadImageWithClickRetry(item.clipcoverfile,R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher)
            val lock = helper.getView<View>(R.id.lock)
            // The lock shows only when vipLevel is 1 and the user lacks the idioms service. The
            // click handler applies the same test, so the two conditions must change together.
            lock.visibility = if (item.vipLevel ==1 && !fragment.checkService(InAppServiceMode.IDIOMS.inapp_service_id,false)) View.VISIBLE else View.GONE
            helper.setText(R.id.itemName, item.clipTitle)
            val layoutPhonics = helper.getView<View>(R.id.layout_phonics)
            layoutPhonics.backgroundResource = R.drawable.button_bg
            // Duration is divided by 1000 and rounded to whole seconds, e.g. 65400 gives 65.4,
            // then 65, then "01分05秒".
            helper.setText(R.id.itemCount,formatDuration((item.duration / 1000f).roundToLong()))
            // Registers layout_phonics as a child click target; without it, onItemChildClick never
            // fires for the row.
            helper.addOnClickListener(R.id.layout_phonics)
        }
        // Formats a number of seconds as hours/minutes/seconds text
        private fun formatDuration(l: Long): String {
            // Worked example: 3725 gives hour 1, minute 2, second 5, so "01时02分05秒"; 59 gives only
            // "59秒" since hour and minute are zero.
            val second = l % 60
            val minute = l / 60 % 60
            val hour = l / 3600
            return if (hour > 0) {
                String.format("%02d时%02d分%02d秒", hour, minute, second)
            } else if (minute > 0) {
                String.format("%02d分%02d秒", minute, second)
            } else {
                String.format("%02d秒", second)
            }
        }
    }
    private class ItemChildClickListener(private val entryAdapter: IdiomsEntryAdapter, private val fragment: IdiomsDetailFragment):BaseQuickAdapter.OnItemChildClickListener{
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>,view: View, position: Int) {
            // getItem can return null for a position outside the data, in which case the click
            // does nothing.
            val item = entryAdapter.getItem(position)
            if (item != null) {
                if (item.vipLevel == 1 && !fragment.checkService(InAppServiceMode.IDIOMS.inapp_service_id,false)){
                    fragment.showMessage("该资源仅限VIP付费用户")
                }else{
                    // The view event is recorded before navigation; if getViewModel returns null,
                    // the event is skipped but the clip still opens.
                    fragment.getViewModel(UserEventModel::class.java)?.recordEvent(UserEventModel.EventType.TextBookViewClip, hashMapOf("id" to item.clipid))
                    // If the fragment is no longer attached, activity is null and no player is
                    // opened.
                    fragment.activity?.let {
                        val material = UnitMaterial(0, "4", fragment.getString(R.string.title_idioms), "")
                        val clipfile = ClipFileEntry()
                        clipfile.clipid = item.clipid
                        clipfile.textjson = item.textjson
                        clipfile.clipSequence = item.clipSequence
                        // Both title fields take clipTitle.
                        clipfile.clipTitleEnglish = item.clipTitle
                        clipfile.clipTitle = item.clipTitle
                        clipfile.filename = item.clipfilename
                        clipfile.clipPic = item.clipcoverfile
                        clipfile.viplevel = item.vipLevel
                        // The transaction uses add, not replace, so this list stays underneath;
                        // addToBackStack lets back return to it.
                        it.supportFragmentManager.beginTransaction()
                                .add(R.id.main_content, UnitDailyVideoPlayFragment.newInstance(material, clipfile))
                                .addToBackStack(null)
                                .commit()
                    }
                }
            }
        }
    }
}
