/*
 * Shows a teacher's published exercises in a pull-to-refresh list, and lets the teacher rename an
 * exercise, change its end time, delete it, edit it or open web pages about it. The view model's
 * exams LiveData drives the screen: each load emits LOADING, then SUCCESS or ERROR, and every
 * SUCCESS hands the rows to showExams. showExams installs one child-click listener on the adapter,
 * and that listener switches on the id of the tapped view. Each server change runs through an
 * anonymous NetworkBoundResource that this fragment observes. On SUCCESS the matching adapter row
 * is patched or removed locally, and the list is not reloaded.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TeacherExam
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.teacher.features.ExerciseEditFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

//老师发布的练习
class TeacherExamFragment : BaseFragment() {

    /**
     * Passed to every anonymous NetworkBoundResource built in showExams.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Supplies the rename, end-time and delete calls made from the row actions.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Null until onViewCreated, so every use goes through a safe call.
     */
    private var viewModel: TeacherFeatureViewModel? = null

    /**
     * The views used later (recyclerView, swipeRefreshLayout, the error views) are found again by
     * id through requireView() on each use rather than cached.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(TeacherFeatureViewModel::class.java)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            // The adapter starts empty here, and showExams later casts it back to
            // TeacherExamAdapter, so it must stay that type.
            it.adapter = TeacherExamAdapter()
        }

        // Null resources are ignored. SUCCESS and ERROR also clear the swipe spinner started by a LOADING
        // that arrived with rows already shown.
        viewModel?.exams?.observe(this, Observer {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        showExams(it.data)
                    }
                    Status.ERROR -> {
                        showError(it.message)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                    Status.LOADING -> {
                        // Elvis binds tighter than ==, so a missing adapter counts as zero rows.
                        // With no rows the full loading state shows; otherwise only the swipe
                        // spinner turns on and the current rows stay visible.
                        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0 == 0) {
                            showLoading()
                        } else {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                        }
                    }
                }
            }
        })

        // The same load runs here on creation, on pull-to-refresh and on a tap on the error
        // layout, so all three feed the one observer above.
        viewModel?.loadTeacherExams()

        var swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener {
            viewModel?.loadTeacherExams()
        }

        requireView().findViewById<View>(R.id.layout_error).onClick {
            viewModel?.loadTeacherExams()
        }

    }

    /**
     * Runs on every SUCCESS, so the empty view and the click listener are rebuilt and replaced
     * each time before the new list is set. Positions passed to the listener index into the
     * adapter's current data.
     */
    private fun showExams(list: List<TeacherExam>?) {
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        var examAdapter = recyclerView.adapter as TeacherExamAdapter
        //设置空布局
        var emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        // The empty view reuses the error layout with its text swapped, and the adapter shows it
        // when the list has no rows.
        emptyView.findViewById<TextView>(R.id.text_error).text = getString(R.string.empty_exam)
        examAdapter.setEmptyView(emptyView)
        //设置点击事件
        examAdapter.setOnItemChildClickListener { _, view, position ->
            val item = examAdapter.getItem(position)
            // A null item for the tapped position makes the tap do nothing.
            if (item != null) {
                when (view.id) {
                    R.id.name -> {
                        //修改作业名称
                        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_homework_name, null)
                        val nameEditText = dialogView.findViewById<AppCompatEditText>(R.id.nameEditText)
                        nameEditText.setText(item.hmwkname)
                        // Places the cursor after the existing name, for example at index 5 for a
                        // five-character name.
                        nameEditText.setSelection(item.hmwkname.length)
                        nameEditText.requestFocus()
                        val dialog = AlertDialog.Builder(context!!).setView(dialogView).create()
                        dialogView.findViewById<AppCompatButton>(R.id.cancelButton).onClick {
                            dialog.dismiss()
                        }

                        dialogView.findViewById<AppCompatButton>(R.id.okButton).onClick {
                            // The name is trimmed before the checks, so an all-space entry becomes
                            // empty and is rejected. A 20-character name passes, and 21 characters
                            // are refused.
                            val newName = nameEditText.text?.trim().toString()
                            if (TextUtils.isEmpty(newName)) {
                                showMessage("作业名不能为空")
                            } else if (newName.length > 20) {
                                showMessage("作业名过长")
                            } else {
                                showView(nameEditText)
                                var token = ""
                                // saveCallResult stores the response string in the local token and
                                // loadFromDb returns it, so the resource's data is the server
                                // reply. shouldFetch returning true makes the request run on every
                                // confirm tap.
                                object : NetworkBoundResource<String, String>(appExecutors) {
                                    override fun saveCallResult(item: String) {
                                        token = item
                                    }

                                    override fun shouldFetch(data: String?): Boolean {
                                        return true
                                    }

                                    override fun loadFromDb(): String {
                                        return token
                                    }

                                    override fun createCall(): Call<ApiResponse<String>> {
                                        return apiHelper.updateHomeWorkName(item.hmwkid.toString(), newName)
                                    }
                                }.asLiveData().observe(this@TeacherExamFragment, Observer {
                                    if (it != null) {
                                        when (it.status) {
                                            Status.SUCCESS -> {
                                                // Patches the row in place at the position captured
                                                // at tap time, then redraws only that row. The
                                                // dialog closes only on success, so after an error
                                                // the entered text stays for a retry.
                                                examAdapter.data[position].hmwkname = newName
                                                examAdapter.notifyItemChanged(position)
                                                hideLoading()
                                                dialog.dismiss()
                                                it.message?.let { message ->
                                                    showMessage(message)
                                                }
                                            }
                                            Status.ERROR -> {
                                                hideLoading()
                                                it.message?.let { message ->
                                                    showMessage(message)
                                                }
                                            }
                                            // LOADING shows the submitting state, and the SUCCESS
                                            // and ERROR branches end it with hideLoading.
                                            Status.LOADING -> {
                                                showState(R.string.submiting)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.show()
                    }
                    R.id.time -> {
                        // Both pickers start one day ahead of now: the date picker from this
                        // calendar's date, and the time picker from its hour and minute in 24-hour
                        // mode.
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DATE, 1)
                        val onDateSetListener = android.app.DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                            val onTimeSetListener = android.app.TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                                val dateTime = Date(year - 1900, month, dayOfMonth, hourOfDay, minute)
                                // The deprecated Date constructor takes year minus 1900 and a
                                // zero-based month, which matches the picker's zero-based month.
                                // Seconds are always zero, so hour 9 and minute 5 format as
                                // T09:05:00 in the device time zone.
                                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                val submitTime = sdf.format(dateTime)
                                var token = ""
                                object : NetworkBoundResource<String, String>(appExecutors) {
                                    override fun saveCallResult(item: String) {
                                        token = item
                                    }

                                    override fun shouldFetch(data: String?): Boolean {
                                        return true
                                    }

                                    override fun loadFromDb(): String {
                                        return token
                                    }

                                    override fun createCall(): Call<ApiResponse<String>> {
                                        return apiHelper.updateHomeWorkEndTime(item.hmwkid.toString(), submitTime)
                                    }
                                }.asLiveData().observe(this, Observer {
                                    if (it != null) {
                                        when (it.status) {
                                            Status.SUCCESS -> {
                                                // The row's endtime takes the same formatted string
                                                // sent to the server.
                                                examAdapter.data[position].endtime = submitTime
                                                examAdapter.notifyItemChanged(position)
                                                hideLoading()
                                                it.message?.let { message ->
                                                    showMessage(message)
                                                }
                                            }
                                            Status.ERROR -> {
                                                hideLoading()
                                                it.message?.let { message ->
                                                    showMessage(message)
                                                }
                                            }
                                            Status.LOADING -> {
                                                showState(R.string.submiting)
                                            }
                                        }
                                    }
                                })

                            }
                            // The time picker opens only after a date is set, so cancelling the
                            // date dialog sends nothing.
                            android.app.TimePickerDialog(context, onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
                        }

                        android.app.DatePickerDialog(
                            context!!, onDateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)
                        ).show()
                    }
                    R.id.editButton -> {

                        //查看试卷PDF
                        var examPDFUrl = "http://" + "api" + ".exam-service.example/question/pdf4android" +
                                "?homeworkid=" + item.hmwkid + "&userid=" + (user?.userid ?: 0)
                        // The PDF page URL carries the homework id and the user id, with 0 when no
                        // user is set. The web fragment is added over main_content under the
                        // back-stack name pdf, so Back returns to this list.
                        activity?.supportFragmentManager?.beginTransaction()?.add(
                            R.id.main_content,
                            WebFragment.newInstance(
                                examPDFUrl, item.hmwkname, true, true
                            )
                        )?.addToBackStack("pdf")?.commit()
                    }
                    // Cancel takes the positive slot with a null listener, so it only dismisses.
                    // Deletion runs only from the negative button after confirmation.
                    R.id.action_delete -> {
                        //删除试卷
                        AlertDialog.Builder(context!!)
                            .setTitle(R.string.info)
                            .setMessage("是否删除本条已经发布的练习？")
                            .setPositiveButton("取消", null)
                            .setNegativeButton("删除") { _, _ ->
                                var token = ""
                                object : NetworkBoundResource<String, String>(appExecutors) {
                                    override fun saveCallResult(item: String) {
                                        token = item
                                    }

                                    override fun shouldFetch(data: String?): Boolean {
                                        return true
                                    }

                                    override fun loadFromDb(): String {
                                        return token
                                    }

                                    override fun createCall(): Call<ApiResponse<String>> {
                                        return apiHelper.deleteHomeWork(item.hmwkid.toString())
                                    }
                                }.asLiveData().observe(this, Observer {
                                    if (it != null) {
                                        when (it.status) {
                                            Status.SUCCESS -> {
                                                // On success the row at the position captured at tap
                                                // time is removed, and the adapter's data shrinks by
                                                // one.
                                                examAdapter.remove(position)
                                                hideLoading()
                                                it.message?.let { message ->
                                                    showMessage(message)
                                                }
                                            }
                                            Status.ERROR -> {
                                                hideLoading()
                                                it.message?.let { message ->
                                                    showMessage(message)
                                                }
                                            }
                                            Status.LOADING -> {
                                                showState(R.string.submiting)
                                            }
                                        }
                                    }
                                })
                            }.show()
                    }
                    // Opens the editor for the tapped exam over the list, and Back returns from
                    // it.
                    R.id.action_edit -> {
                        //编辑试卷
                        activity?.supportFragmentManager?.beginTransaction()?.add(
                            R.id.main_content,
                            ExerciseEditFragment.newInstance(item)
                        )?.addToBackStack(null)?.commit()
                    }
                    else -> {
                        // Reached for any registered child id without its own branch; in the
                        // adapter that is publishClassText. It opens the class list page for this
                        // homework id.
                        var url = "http://www.exam-service.example/classhomework/classlist/" + item.hmwkid

                        activity?.supportFragmentManager?.beginTransaction()?.add(
                            R.id.main_content,
                            WebFragment.newInstance(
                                url, item.hmwkname, true
                            )
                        )?.addToBackStack(null)?.commit()
                    }
                }
            }
        }
        // Replaces the adapter's rows with the latest list after the listener is in place.
        examAdapter.setNewData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds TeacherExam rows into item_teacher_exam and registers the tappable child views whose
     * ids the fragment's listener switches on.
     */
    class TeacherExamAdapter : BaseQuickAdapter<TeacherExam, BaseViewHolder>(R.layout.item_teacher_exam) {
        override fun convert(helper: BaseViewHolder, item: TeacherExam) {
            bindExam(helper, item)
        }

        protected fun bindExam(helper: BaseViewHolder, item: TeacherExam) {
            // A practicetypeid of exactly "104" both selects the tag view and picks its label. Any
            // other value, including null, gets the other label.
            helper.getView<View>(R.id.tagTextView).isSelected = item.practicetypeid == "104"
            helper.setText(R.id.tagTextView, if (item.practicetypeid == "104") "试卷" else "作业")
            helper.setText(R.id.name, item.hmwkname)
            helper.setText(R.id.time, DateUtils.formatTime((item.create_time)))
            //编辑试卷名称
            helper.addOnClickListener(R.id.name)
            //TODO 此处应该是array.jion
            val classStringBuilder = StringBuilder()
            // 0..(size - 1) is an empty range when classList is empty. Otherwise each name is
            // followed by a space, so classes A and B give "A B ".
            for (index in 0..(item.classList.size - 1)) {
                classStringBuilder.append(item.classList[index].class_name).append(" ")
            }
            val classString = classStringBuilder.toString()
            // The class line is hidden when there are no classes, though its text is still set
            // below.
            helper.getView<View>(R.id.publishClassText).visibility = if (item.classList.isEmpty()) View.GONE else View.VISIBLE
            helper.setText(R.id.publishClassText, Html.fromHtml(mContext.getString(R.string.teacher_publish_format, classString)))
            // Only children registered here reach the fragment's child-click listener. name is
            // registered above, and tagTextView is never registered.
            helper.addOnClickListener(R.id.editButton)
            helper.addOnClickListener(R.id.action_delete)
            helper.addOnClickListener(R.id.action_edit)
            helper.addOnClickListener(R.id.time)
            helper.addOnClickListener(R.id.publishClassText)
        }
    }
}
