/*
 * Shows a five-column grid of lesson units that arrives through the fragment arguments, highlights
 * the current unit, and lets the user pick another one. newInstance packs the list and two indexes
 * into a Bundle, and onCreate unpacks them. setupLessonList runs on each onUserChanged and on taps
 * on the error view. It builds a LessonListAdapter and an ItemChildClickListener, and both hold a
 * reference back to this fragment. A pick that passes the VIP check is saved per user in
 * SharedPreferences, refreshes any NewYoungFragment, pops this fragment and reports the unit
 * through listener, while a locked pick opens the VIP dialog instead.
 */
package com.zentanix.android.ui.common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.YoungLesson
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.util.KidCheckDialogHelper
import com.zentanix.android.util.VipTipsDialogHelper
import com.zentanix.android.util.loadImage
import javax.inject.Inject

class YoungLessonListFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Replaced in onCreate by the "lessonList" argument; setupLessonList hands this same list to
     * the adapter, so adapter positions match indexes here.
     */
    var lessons: ArrayList<YoungLesson> = ArrayList()

    /**
     * ItemChildClickListener writes the chosen index here under the key
     * "<userid>-youngLessonIndex", so each user keeps a separate saved lesson.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Chooses the grid background in setupLessonList: 1 and 2 each get their own colour, and every
     * other value, including the default -1, gets the else colour.
     */
    var selectClassIndex = -1

    /**
     * Initial highlighted card and scroll target; -1 highlights nothing because no adapter
     * position equals it.
     */
    var selectLessonIndex = -1

    /**
     * Never set from arguments; if it stays null, a selection is still saved and popped but
     * reported to no one.
     */
    var listener: YoungLessonFragment.UnitSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! throws if the fragment is not attached yet.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)

        // The cast is unchecked, and arguments!! throws unless arguments were set, as newInstance
        // does.
        lessons =
            arguments!!.getSerializable("lessonList") as ArrayList<YoungLesson>
        // getInt returns 0 for a missing key, not -1.
        selectClassIndex = arguments!!.getInt("selectClassIndex")
        selectLessonIndex = arguments!!.getInt("selectLessonIndex")
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_young_lesson_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Going back pops without saving or reporting anything.
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // Rebuilds the grid from the same in-memory lessons list; nothing is fetched again.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            setupLessonList()
        }

        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The grid is built here rather than in onViewCreated, so cards appear only once a user is
     * reported, and lock icons depend on checkService for that user.
     */
    override fun onUserChanged(user: User, repeated: Boolean) {
        super.onUserChanged(user, repeated)
        setupLessonList()

    }

    fun setupLessonList() {
        // view!! throws if this runs after the view is destroyed.
        view!!.findViewById<RelativeLayout>(R.id.layout).apply {
            when (selectClassIndex) {
                1 -> {
                    setBackgroundColor(Color.parseColor("#FEDA5B"))
                }
                2 -> {
                    setBackgroundColor(Color.parseColor("#80E1DA"))
                }
                else -> {
                    setBackgroundColor(Color.parseColor("#84D4FA"))
                }
            }
        }
        val layoutManager = GridLayoutManager(context, 5)
        // A fresh adapter on each call, so any earlier in-grid selection is replaced by
        // selectLessonIndex again.
        val lessonAdapter = LessonListAdapter(context!!, this)
        lessonAdapter.apply {
            selectedPosition = selectLessonIndex
        }
        lessonAdapter.setOnItemChildClickListener(
            ItemChildClickListener(
                lessonAdapter,
                this
            )
        )
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
            adapter = lessonAdapter
        }
        lessonAdapter.setNewData(lessons)
        // Brings the highlighted card into view; for example, index 12 in five columns sits in row
        // 2 counted from 0 (12 / 5), column 2 (12 % 5).
        view!!.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(selectLessonIndex)
    }

    class LessonListAdapter(
        val adapterContext: Context,
        val fragment: YoungLessonListFragment
    ) :
        BaseQuickAdapter<YoungLesson, BaseViewHolder>(R.layout.item_young_lesson) {

        /**
         * Compared with each holder's adapterPosition in bindItem; -1 matches no row.
         */
        var selectedPosition = -1

        override fun convert(helper: BaseViewHolder, item: YoungLesson) {
            bindItem(helper, item)
        }

        private fun bindItem(helper: BaseViewHolder, item: YoungLesson) {

            helper.setText(R.id.title, item.unitname.toString())
            val backgroundImageView = helper.getView<RoundedImageView>(R.id.background)
            // Recycled views are reused, so the else branch must clear the border or a stale
            // highlight would remain; the 2dp width is converted to pixels for the current
            // density.
            if (selectedPosition == helper.adapterPosition) {
                backgroundImageView.borderWidth = DensityUtil.dpToPx(2f, adapterContext)
            } else {
                backgroundImageView.borderWidth = 0f
            }
            val lockImageView = helper.getView<View>(R.id.lockIcon)
            // The lock shows only when viplevel is exactly 1 and the service check returns false;
            // a null viplevel never locks.
            lockImageView.visibility =
                if (item.viplevel != null && item.viplevel == 1 && !fragment.checkService(
                        InAppServiceMode.PHONICS.inapp_service_id, false
                    )
                ) View.VISIBLE else View.GONE
            val imageView = helper.getView<ImageView>(R.id.image)
            // A null icon is passed as an empty string.
            imageView.loadImage(item.icon ?: "")
            // Registers cardView so taps reach ItemChildClickListener.onItemChildClick with the
            // row position.
            helper.addOnClickListener(R.id.cardView)
        }
    }

    /**
     * Handles card taps: locked units go to the VIP flow, others become the new selection.
     */
    class ItemChildClickListener(
        private val lessonAdapter: LessonListAdapter,
        private val fragment: YoungLessonListFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            when (view.id) {
                R.id.cardView -> {
                    // position comes from the adapter, so it indexes the same data list that
                    // bindItem rendered.
                    val item = lessonAdapter.data[position]
                    // VIP lessons without the purchased service open the VIP dialog instead
                    if (item.viplevel != null && item.viplevel == 1 && !fragment.checkService(
                            InAppServiceMode.IDIOMS.inapp_service_id,
                            false
                        )
                    ) {
                        val context = lessonAdapter.adapterContext
                        val activity = fragment.activity
                        // fragment.user!! and activity!! throw if either is null. The callback
                        // first shows the kid check, then adds a WebFragment for a page built from
                        // the user id over main_content, on the back stack.
                        VipTipsDialogHelper.show(
                            context,
                            true,
                            activity!!,
                            fragment.user!!,
                            null,
                            {
                                KidCheckDialogHelper.show(context) {
                                    val url =
                                        "https://www.learning-app.example/Payment/Kindergarten/${fragment.user?.userid.toString()}"
                                    fragment.activity?.supportFragmentManager?.beginTransaction()
                                        ?.add(
                                            R.id.main_content,
                                            com.zentanix.android.ui.common.WebFragment.newInstance(
                                                url,
                                                false,
                                                false,
                                                false
                                            )
                                        )
                                        ?.addToBackStack(null)?.commit()
                                }

                            }
                        )
                    } else {
                        // The order is save, refresh NewYoungFragment, redraw, pop, then notify.
                        // For example, tapping position 3 as user 42 stores 3 under
                        // "42-youngLessonIndex". With no user, the key starts with "null".
                        lessonAdapter.selectedPosition = position
                        fragment.sharedPreferences.edit()
                            .putInt(
                                "${fragment.user?.userid.toString()}-youngLessonIndex",
                                lessonAdapter.selectedPosition
                            )
                            .apply()

                        // Walks every fragment in the same manager and refreshes only
                        // NewYoungFragment instances. An exception here does not stop the pop and
                        // listener call below.
                        try {
                            val fragmentManager =
                                fragment.fragmentManager

                            val fragmentList = fragmentManager?.fragments

                            fragmentList?.forEach { curFragment ->
                                if (curFragment is NewYoungFragment) {
                                    curFragment.updateLessonCard()
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // Redraws every row so the border moves to the new selectedPosition.
                        lessonAdapter.notifyDataSetChanged()
                        fragment.fragmentManager?.popBackStack()
                        fragment.listener?.let {
                            // Reports the position, the unit name as text, and its details; the
                            // cast throws unless details is actually an ArrayList.
                            it.onUnitSelected(
                                position,
                                lessonAdapter.data[position].unitname.toString(),
                                lessonAdapter.data[position].details as ArrayList<Detail>
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The keys written here must match the ones onCreate reads, or it gets null or 0 back.
         */
        fun newInstance(
            lessonList: ArrayList<YoungLesson>,
            selectClassIndex: Int,
            selectLessonIndex: Int
        ): YoungLessonListFragment {
            val fragment = YoungLessonListFragment()
            val args = Bundle()
            args.putSerializable("lessonList", lessonList)
            args.putInt("selectClassIndex", selectClassIndex)
            args.putInt("selectLessonIndex", selectLessonIndex)
            fragment.arguments = args
            return fragment
        }
    }

}
