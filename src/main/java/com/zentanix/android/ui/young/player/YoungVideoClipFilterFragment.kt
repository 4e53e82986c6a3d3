/*
 * Shows a landscape picker of phonics packages, each with a grid of its subpackages, and opens the
 * player for the clips of the chosen subpackage. The package list arrives serialized in the
 * arguments. An outer adapter binds one row per package and builds a nested subpackage adapter for
 * it. That adapter's click listener reaches back to the fragment for its preferences, its package
 * list and its fragment manager. Picking a subpackage saves its clips as JSON, pops this picker
 * and adds a player fragment to main_content. On destroy, any NewYoungFragment in the same manager
 * refreshes its homework entry.
 */
package com.zentanix.android.ui.young.player

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Clip
import com.zentanix.android.data.api.model.PhonicsInfo
import com.zentanix.android.data.api.model.Subpackage
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.YoungPlayerFragment
import com.zentanix.android.util.loadImage
import kotlinx.android.synthetic.main.fragment_young_video_clip_filter.*

class YoungVideoClipFilterFragment : BaseFragment() {
    // Filled in onCreate and passed on unchanged to every player fragment this picker opens.
    lateinit var phonicsInfoList:ArrayList<PhonicsInfo>

    // Opens the preferences file named YoungPlayerFragment, which the click listener writes the
    // last chosen clips into.
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        fun newInstance(phonicsInfoList: ArrayList<PhonicsInfo>): YoungVideoClipFilterFragment {
            val fragment = YoungVideoClipFilterFragment()
            val args = Bundle()
            // Stored under the same key that onCreate reads back.
            args.putSerializable("phonicsInfoList",phonicsInfoList)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("YoungPlayerFragment",Context.MODE_PRIVATE)

        // A missing or wrongly typed value yields an empty list, so no categories appear.
        // arguments itself must be non-null, which newInstance ensures.
        phonicsInfoList = arguments!!.getSerializable("phonicsInfoList") as? ArrayList<PhonicsInfo> ?: ArrayList()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_video_clip_filter, container, false)
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locks the screen to landscape but lets the sensor choose either landscape direction.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ContextCompat.getColor(context!!, R.color.colorAccent)
        }

        val categoryListAdapter  = VideoFilterCategoryListAdapter(context!!,this)
        clipsRecyclerView.adapter = categoryListAdapter
        clipsRecyclerView.layoutManager = LinearLayoutManager(context)
        // Each PhonicsInfo becomes one row with its own nested subpackage grid.
        categoryListAdapter.setNewData(phonicsInfoList)

        // Back only pops the back stack and does not open the player.
        backButton.setOnClickListener { fragmentManager?.popBackStack() }
    }



    // Holds the fragment so each nested adapter and listener it creates can reach the fragment's
    // preferences, list and manager.
    internal class VideoFilterCategoryListAdapter(val context: Context, val fragment: YoungVideoClipFilterFragment) : BaseQuickAdapter<PhonicsInfo, BaseViewHolder>(R.layout.item_video_filter_category) {
        override fun convert(helper: BaseViewHolder, item: PhonicsInfo) {

            bindCategory(helper,item)


        }

        protected fun bindCategory(helper: BaseViewHolder, item: PhonicsInfo) {
            helper.setText(R.id.categoryName,item.package_title)
            val categoryRecyclerView = helper.getView<RecyclerView>(R.id.categoryRecyclerView)

            val subpackageAdapter = VideoFilterSubpackageAdapter(fragment)

            // A new adapter and listener are built on every bind, so a recycled row always shows
            // and handles the package it is bound to.
            subpackageAdapter.setOnItemChildClickListener(SubpackageClickListener(subpackageAdapter))

            // Uses 3 columns for the WordTime package and 5 for all others. For example, a package
            // whose packageid equals WordTime's packageId lays out 3 subpackages per row.
            categoryRecyclerView.layoutManager = GridLayoutManager(context,if(item.packageid == PhonicsFragment.PhonicsType.WordTime.packageId)3 else 5)
            categoryRecyclerView.adapter = subpackageAdapter

            subpackageAdapter.setNewData(item.subpackages)
        }


        /**
         * Reacts only to taps on clipItemLayout; other child views are ignored.
         */
        private class SubpackageClickListener(private val subpackageAdapter: VideoFilterSubpackageAdapter) : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                when (view.id) {
                    R.id.clipItemLayout -> {
                        try {
                            // Here i is the position within this package's subpackage grid. The
                            // clips are saved as JSON under lastSelectClips before any navigation.
                            subpackageAdapter.fragment.sharedPreferences.edit().putString("lastSelectClips",Gson().toJson(subpackageAdapter.data[i].clips)).apply()

                            // The pop is queued before the add, so the picker is removed and the
                            // player's back entry replaces it. Pressing back from the player
                            // therefore skips the picker.
                            subpackageAdapter.fragment.fragmentManager?.popBackStack()
                            subpackageAdapter.fragment.fragmentManager?.beginTransaction()?.add(R.id.main_content, YoungPlayerFragment.newInstance(
                                    subpackageAdapter.data[i].clips as ArrayList<Clip>,subpackageAdapter.fragment.phonicsInfoList))?.addToBackStack(null)
                                    ?.commit()

                        }catch (exception:Exception){
                            // A failure anywhere above, such as clips not being an ArrayList, only
                            // prints the trace. Whatever already ran stays done, so no player may
                            // be shown.
                            exception.printStackTrace()
                        }
                    }
                }

            }
        }
    }

    // Holds the fragment only so SubpackageClickListener can reach it through this adapter.
    internal class VideoFilterSubpackageAdapter(val fragment: YoungVideoClipFilterFragment) : BaseQuickAdapter<Subpackage, BaseViewHolder>(R.layout.item_video_filter_subpackge) {
        override fun convert(helper: BaseViewHolder, item: Subpackage) {

            bindSubpackage(helper,item)

        }

        protected fun bindSubpackage(helper: BaseViewHolder, item: Subpackage) {
            val clipName = helper.getView<TextView>(R.id.clipName)
            clipName.text = item.subpackage_title
            val clipIcon = helper.getView<View>(R.id.clipImageView) as ImageView

            clipIcon.loadImage(item.subpackageiconfile)
            // Registers the row layout as a child click target so that SubpackageClickListener
            // receives its taps.
            helper.addOnClickListener(R.id.clipItemLayout)
        }

    }


    override fun onDestroy() {
        // Before this fragment is torn down, refreshes the homework entry of each NewYoungFragment
        // still held by the same fragment manager.
        fragmentManager?.fragments?.forEach {
            if(it is NewYoungFragment){
                it.refreshHomeworkEntry()
            }
        }
        super.onDestroy()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


}
