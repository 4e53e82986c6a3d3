/*
 * Shows a student's homework as a horizontal list of cards and opens a homework detail screen when
 * a card is tapped. The list arrives through the fragment arguments and is restored in onCreate.
 * onUserChanged builds the adapter, sorts the list and fills the cards, using lesson data cached
 * as JSON in shared preferences. Each card also shows the lesson details its homework refers to.
 * refreshHomeworkStatus marks homework as passed from stored study records and is called again
 * whenever an opened homework screen reports a change.
 */
package com.zentanix.android.ui.young_homework.student

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.WorkJsonItem
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.young_homework.teacher.adapter.YoungHomeworkLessonListAdapter
import com.zentanix.android.util.DateUtils
import com.zentanix.android.widget.RoundRelativeLayout
import javax.inject.Inject

class YoungHomeworkListFragment : BaseFragment() {

    /**
     * Opened in onCreate on the "NewYoungFragment" preferences file; onUserChanged reads the
     * cached "YoungClassData" JSON from it.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Set in onUserChanged; stays null while the homework list is empty, so the later notify call
     * does nothing then.
     */
    var homeworkAdapter: YoungStudentHomeworkAdapter? = null

    /**
     * Renders one homework card, with a nested list of the lesson details found in
     * youngLessonModelList for that homework.
     */
    class YoungStudentHomeworkAdapter(private val context: Context, private val youngLessonModelList: List<YoungLessonModel>, val youngHomeworkListFragment: YoungHomeworkListFragment) :
        BaseQuickAdapter<YoungHomework, BaseViewHolder>(R.layout.item_young_student_homework) {

        fun getContext(): Context {
            return context
        }

        override fun convert(helper: BaseViewHolder, item: YoungHomework) {

            val rlLayout = helper.getView<RoundRelativeLayout>(R.id.roundLayout)
            // Passed homework gets the tinted background and all other homework gets white.
            rlLayout.setBGColor(Color.parseColor(if (item.isPass) "#b3F2F2F2" else "#FFFFFF"))

            // With a realname, only its first character is kept and "老师" is appended, so realname
            // "AB" and title "T" show as "A老师 - T".
            helper.setText(R.id.tvHomeworkName, if (item.realname.isNullOrEmpty()) item.title else item.realname[0].toString() + "老师" + " - " + item.title)
            helper.setText(R.id.tvEndTime, "截止：" + DateUtils.formatDate(item.endTime))

            // workjson holds a JSON array of WorkJsonItem, and each item names a lesson detail by
            // its aid and lessonid.
            val workjsonArray = Gson().fromJson<List<WorkJsonItem>>(item.workjson, object : TypeToken<List<WorkJsonItem>>() {}.type)

            val details = arrayListOf<Detail>()
            workjsonArray.forEach { workJsonItem ->
                // at most one matching detail per lesson model
                lessonModelLoop@ for (lessonModel in youngLessonModelList) {
                    val lessons = lessonModel.list
                    if (lessons != null) {
                        for (foundation in lessons) {
                            val lessonDetails = foundation.details
                            if (lessonDetails != null) {
                                for (detail in lessonDetails) {
                                    // A detail matches when its aid equals the item's aid and its
                                    // unitcode equals the item's lessonid.
                                    if (workJsonItem.aid == detail.aid && workJsonItem.lessonid == detail.unitcode) {
                                        details.add(detail)
                                        continue@lessonModelLoop
                                    }
                                }
                            }
                        }
                    }
                }

            }

            val lessonRecyclerView = helper.getView<RecyclerView>(R.id.lessonRecyclerView)
            lessonRecyclerView.layoutManager = LinearLayoutManager(context)

            val adapter = YoungHomeworkLessonListAdapter(context)
            // A tap on a nested lesson row opens the outer card's homework, looked up in the
            // fragment's homeworkList by the card's adapter position.
            adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                youngHomeworkListFragment.fragmentManager?.let {
                    val inflater = it.beginTransaction()
                    inflater?.add(R.id.main_content, YoungHomeworkFragment.newInstance(youngHomeworkListFragment.homeworkList[helper.adapterPosition]).apply {
                        listener = object : OnHomeworkChangedListener {
                            override fun onHomeworkChanged() {

                                // Re-reads the pass state once the opened homework screen reports
                                // a change.
                                youngHomeworkListFragment.refreshHomeworkStatus()
                            }
                        }
                    })?.addToBackStack(null)?.commit()
                }
            })

            lessonRecyclerView.adapter = adapter

            // The nested adapter expects a list of Any, so the Detail list is cast.
            adapter.setNewData(details as List<Any>)


            helper.addOnClickListener(R.id.btnStart)
        }
    }


    /**
     * Stores the list as a Serializable under "homeworkList"; onCreate reads it back under the
     * same key.
     */
    companion object HomeworkListFragmentFactory {
        fun newInstance(homeworkList: ArrayList<YoungHomework>): YoungHomeworkListFragment {
            val fragment = YoungHomeworkListFragment()
            val args = Bundle()
            args.putSerializable("homeworkList", homeworkList)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_young_homework_list, container, false)
    }

    /**
     * Returns false to the base class; this fragment sets its own landscape orientation in
     * onViewCreated.
     */
    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        // If the argument is missing or has another type, the list starts empty.
        homeworkList = arguments?.getSerializable("homeworkList") as? ArrayList<YoungHomework> ?: arrayListOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }


        errorText?.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.white
            )
        )


    }

    /**
     * The single list behind the cards: the adapter shows it, the click handlers index it by
     * position, and it is sorted in place and updated by refreshHomeworkStatus.
     */
    var homeworkList: ArrayList<YoungHomework> = arrayListOf()

    override fun onUserChanged(user: User, isForceRefresh: Boolean) {
        super.onUserChanged(user, isForceRefresh)

        // An empty list shows the no-homework placeholder and hides the list.
        if (homeworkList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.noHomeworkLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.noHomeworkLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).visibility = View.VISIBLE

            // Gson returns null for the empty-string default, so a missing cache gives an empty
            // lesson list.
            val youngLessonModelList = Gson().fromJson<List<YoungLessonModel>>(sharedPreferences.getString("YoungClassData", ""), object : TypeToken<List<YoungLessonModel>>() {
            }.type) ?: listOf()

            val adapter = YoungStudentHomeworkAdapter(context!!, youngLessonModelList, this)
            adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                val homework = adapter.data[position]

                fragmentManager?.let { it ->
                    it.beginTransaction()?.add(R.id.main_content, YoungHomeworkFragment.newInstance(homeworkList[position]).apply {
                        listener = object : OnHomeworkChangedListener {
                            override fun onHomeworkChanged() {
                                refreshHomeworkStatus()
                            }
                        }
                    })?.addToBackStack(null)?.commit()
                }

            })

            homeworkAdapter = adapter

            requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).adapter = homeworkAdapter

            // latest end time first
            homeworkList.sortWith(object : Comparator<YoungHomework> {
                override fun compare(o1: YoungHomework, o2: YoungHomework): Int {
                    // The arguments are swapped, so the order is descending: end times of 100 and
                    // 200 ms put the 200 one first.
                    return compareValues(
                        DateUtils.dateToMillis(
                            o2.endTime
                        ), DateUtils.dateToMillis(
                            o1.endTime
                        )
                    )
                }
            })

            // The list is sorted before it is handed to the adapter, so card positions and
            // homeworkList indexes refer to the same homework.
            homeworkAdapter?.setNewData(homeworkList)


            refreshHomeworkStatus()
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Builds the key from the user id and the homework id, so user 7 and hwid 42 give "7-42", and
     * a null user gives "null-42". A status of 1 marks the homework passed and any other status
     * clears it. Homework without a record keeps its current isPass value.
     */
    fun refreshHomeworkStatus() {

        val youngStudyInfoMap = preferencesHelper.youngStudyInfoMap

        homeworkList.forEach { homework ->
            val youngStudyInfo = youngStudyInfoMap[user?.userid.toString() + "-" + homework.hwid]

            youngStudyInfo?.let {
                homework.isPass = it.status == 1
            }
        }

        //update UI
        homeworkAdapter?.notifyDataSetChanged()
    }

    /**
     * Set on each YoungHomeworkFragment opened from this list, and its callback reruns
     * refreshHomeworkStatus.
     */
    interface OnHomeworkChangedListener {
        fun onHomeworkChanged()
    }

    override fun onDestroy() {
        // Before the fragment is destroyed, each NewYoungFragment in the same manager is told to
        // refresh its homework entry.
        fragmentManager?.let {
            it.fragments?.forEach { fragment ->
                if (fragment is NewYoungFragment) {
                    fragment.refreshHomeworkEntry()
                }
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
