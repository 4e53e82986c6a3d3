/*
 * Lets a teacher choose which classes receive a homework and set each class's open and end time,
 * then sends the choice to the server. Loading runs as a fixed chain: onViewCreated calls
 * loadTeacherClasses, whose success fills TeacherClassAdapter with one unselected row per class
 * and only then calls loadPaperWorkClasses, which marks the rows already distributed and copies in
 * their saved times. The rows are shared mutable state. ItemChildClickListener and the date
 * listeners write selection and times into them, and publishHomeWork reads the selected rows back,
 * checks them and posts them as one JSON body.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.DistributionClassInfo
import com.zentanix.android.data.api.model.DistributionInfo
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.UnitHomeWorkClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment
import com.zentanix.android.vo.Status

import org.jetbrains.anko.appcompat.v7.navigationIconResource

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import retrofit2.Call

class CustomHomeWorkDistributionFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set in onCreate from the argument stored by newInstance, and sent with both the distribution
     * lookup and the publish request.
     */
    lateinit var homeWorkId: String

    /**
     * Optional hook supplied by the caller; onFinished runs only after the publish request
     * succeeds.
     */
    var callback: CreateUnitHomeWorkFragment.OnFinishListener? = null

    companion object {

        /**
         * Stores the id under the key that onCreate reads; a fragment created without these
         * arguments fails the !! check in onCreate.
         */
        fun newInstance(homeWorkId: String): CustomHomeWorkDistributionFragment {
            val args = Bundle()
            val fragment = CustomHomeWorkDistributionFragment()
            args.putSerializable("homeWorkId", homeWorkId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows one row per class with its name, open time, end time and a selection radio button; the
     * listeners edit these UnitHomeWorkClass items in place and then rebind them by position.
     */
    class TeacherClassAdapter(val fragment: CustomHomeWorkDistributionFragment) : BaseQuickAdapter<UnitHomeWorkClass, BaseViewHolder>(R.layout.item_class_hmwk_distribution) {

        override fun convert(helper: BaseViewHolder?, item: UnitHomeWorkClass?) {
            // The base adapter passes nullable arguments; a missing holder or item leaves the row
            // unbound.
            helper ?: return
            item ?: return

            bindItem(helper, item)
        }

        private fun bindItem(helper: BaseViewHolder, item: UnitHomeWorkClass) {

            helper.setText(R.id.classNameText, item.className)

            // A class without an open time defaults to now
            if (item.openTime.isNullOrBlank()) {
                // Writes back into the item, so binding changes the model: afterwards the edit
                // lock in ItemChildClickListener and the filter in publishHomeWork see the current
                // moment instead of a blank.
                item.openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis())).toString()
                val openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.openTime)
                // The display keeps only the date and hour, so the minutes stored in openTime are
                // not shown.
                helper.setText(R.id.openTimeText, SimpleDateFormat("yyyy/MM/dd HH时").format(openTime))
            } else {
                val openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.openTime)
                helper.setText(R.id.openTimeText, SimpleDateFormat("yyyy/MM/dd HH时").format(openTime))
            }

            // Unlike the open time, a blank end time stays blank, and the row shows an empty field
            // until one is picked.
            if (item.endTime.isNullOrBlank()) {
                helper.setText(R.id.endTimeText, "")
            } else {
                val endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.endTime)
                helper.setText(R.id.endTimeText, SimpleDateFormat("yyyy/MM/dd HH时").format(endTime))
            }


            val radioView = helper.getView<RadioButton>(R.id.classCheckButton)
            // The radio state comes only from item.selected; a tap goes through
            // ItemChildClickListener, which flips the flag and rebinds the row.
            radioView.isChecked = item.selected

            // These three ids are the child views reported to ItemChildClickListener, which
            // dispatches on the same ids.
            helper.addOnClickListener(R.id.classCheckButton)
            helper.addOnClickListener(R.id.openTimeText)
            helper.addOnClickListener(R.id.endTimeText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        // A missing key yields an empty id rather than an exception.
        homeWorkId = arguments!!.getString("homeWorkId", "")

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_unit_hmwk_distribution, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "分配班级"

        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // The adapter starts empty and only the load below fills it; ItemChildClickListener gets
        // the same adapter so it can rebind rows by position.
        view.findViewById<RecyclerView>(R.id.classRecyclerView).layoutManager = LinearLayoutManager(context)
        val adapter = TeacherClassAdapter(this)
        adapter.setOnItemChildClickListener(ItemChildClickListener(adapter, this))
        view.findViewById<RecyclerView>(R.id.classRecyclerView).adapter = adapter

        loadTeacherClasses()

        // Tapping the error layout reruns the whole chain, including the distribution lookup that
        // follows a successful class load.
        view.findViewById<View>(R.id.layout_error).setOnClickListener { loadTeacherClasses() }

        view.findViewById<AppCompatButton>(R.id.publishButton).setOnClickListener {
            publishHomeWork()
        }
    }

    private fun loadTeacherClasses() {
        val classes = ArrayList<TeacherClass>()
        // No local storage is involved: saveCallResult copies the response into the in-memory list
        // that loadFromDb returns, and shouldFetch answers true whatever is cached.
        object : NetworkBoundResource<ArrayList<TeacherClass>, ArrayList<TeacherClass>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<TeacherClass>) {
                classes.clear()
                classes.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<TeacherClass>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<TeacherClass> {
                return classes
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TeacherClass>>> {
                return apiHelper.getTeacherClassList()
            }

        }.asLiveData().observe(this, Observer {
            it ?: return@Observer
            when (it.status) {

                Status.SUCCESS -> {
                    // Each server class becomes a fresh row holding the id as text and the class
                    // name; setNewData replaces every row, so any earlier selections are
                    // discarded.
                    it.data?.map {
                        UnitHomeWorkClass().apply {
                            classId = it.id.toString()
                            className = it.class_name
                        }
                    }?.let {
                        view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter?.let {
                            it as? TeacherClassAdapter
                        }?.setNewData(it)
                    }

                    // This must run after setNewData, because the distribution pass walks the rows
                    // that were just set.
                    loadPaperWorkClasses()
                }


                Status.LOADING -> {
                    showProgress(R.string.loading)
                }

                Status.ERROR -> {
                    // Only the loading indicator is hidden here; no message is shown.
                    hideLoading()
                }

            }
        })

    }

    private fun loadPaperWorkClasses() {
        val classes = ArrayList<DistributionClassInfo>()
        // Follows the same in-memory pattern as loadTeacherClasses, with the lookup keyed by
        // homeWorkId.
        object : NetworkBoundResource<ArrayList<DistributionClassInfo>, ArrayList<DistributionClassInfo>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<DistributionClassInfo>) {
                classes.clear()
                classes.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<DistributionClassInfo>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<DistributionClassInfo> {
                return classes
            }

            override fun createCall(): Call<ApiResponse<ArrayList<DistributionClassInfo>>> {
                return apiHelper.getPaperWorkClassList(homeWorkId)
            }

        }.asLiveData().observe(this, Observer {
            it ?: return@Observer
            when (it.status) {

                Status.SUCCESS -> {

                    it.data?.let { distributedClasses ->

                        view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter?.let {
                            it as? TeacherClassAdapter
                        }?.run {
                            // Classes already distributed are preselected with their saved times
                            data?.forEach { uhwc ->
                                uhwc.selected = distributedClasses.find { uhwc.classId == it.classid } != null
                                // A row with no matching distribution gets empty times, and
                                // bindItem then replaces the empty open time with the current
                                // moment.
                                uhwc.endTime = distributedClasses.find { uhwc.classId == it.classid }?.endTime ?: ""
                                uhwc.openTime = distributedClasses.find { uhwc.classId == it.classid }?.openTime ?: ""
                                // firstSet is true when no end time was saved.
                                // ItemChildClickListener uses it to keep such rows editable even
                                // after their open time has passed.
                                uhwc.firstSet = uhwc.endTime.isEmpty()
                            }
                            // A full refresh is used because any row may have changed.
                            notifyDataSetChanged()
                        }


                    }

                    // showContent runs on both outcomes, so the list still appears when this
                    // lookup fails, with rows as loadTeacherClasses left them.
                    showContent()
                }

                Status.ERROR -> {
                    showContent()
                    it.message?.run {
                        showMessage(this)
                    }
                }

            }
        })
    }

    private fun publishHomeWork() {
        // Only rows that are selected and have both times are sent; a selected row with no end
        // time is left out without notice.
        val classes = view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter?.let {
            it as? TeacherClassAdapter
        }?.data?.filter {
            it.selected && !it.openTime.isNullOrBlank() && !it.endTime.isNullOrBlank()
        }

        // Shown when no row qualifies, and also when the view or the adapter is gone.
        if (classes == null || classes.isEmpty()) {
            showMessage("请选中要分配的班级并设置公开日期和截止日期～")
            return
        } else {
            classes.forEach {
                val openTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.openTime)
                val endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.endTime)
                // forEach is inline, so this return leaves publishHomeWork itself and no request
                // is made. Equal open and end times pass, because before is strict.
                if (endTime.before(openTime)) {
                    showMessage("截止日期不能比公开日期早！")
                    return
                }
            }
        }

        val selectedClasses = classes

        val strings = ArrayList<String>()

        object : NetworkBoundResource<ArrayList<String>, ArrayList<String>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<String>) {
                strings.clear()
                strings.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<String>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<String> {
                return strings
            }

            override fun createCall(): Call<ApiResponse<ArrayList<String>>> {

                // The three lists are parallel: index i of the ids, open times and end times all
                // describe the same class, in adapter order.
                val distributionInfo = DistributionInfo(homeWorkId, selectedClasses?.map {
                    // classId holds the id text from loadTeacherClasses; toInt throws
                    // NumberFormatException if that text is not an integer.
                    it.classId.toInt()
                }?.toList(), selectedClasses?.map {
                    it.openTime
                }?.toList(), selectedClasses?.map {
                    it.endTime
                }?.toList())

                // The request body is the Gson JSON form of DistributionInfo.
                return apiHelper.paperHomeWorkDistribution(Gson().toJson(distributionInfo))
            }

        }.asLiveData().observe(this, Observer {
            it ?: return@Observer
            when (it.status) {

                Status.LOADING -> showState(R.string.loading)

                Status.SUCCESS -> {
                    // On success, the caller is notified, the progress is hidden, the server's
                    // message is shown if present, and then the screen is left.
                    callback?.onFinished()
                    hideProgress()
                    it.message?.let {
                        showMessage(it)
                    }
                    activity?.onBackPressed()
                }

                // On failure the screen stays open with the selections intact, so publishing can
                // be tried again.
                Status.ERROR -> {
                    hideProgress()
                    it.message?.let {
                        showMessage(it)
                    }
                }

            }
        })

    }


}
