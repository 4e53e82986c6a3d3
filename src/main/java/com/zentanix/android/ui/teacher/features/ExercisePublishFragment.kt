/*
 * Lets a teacher publish an ExamEntry to one or more classes with a deadline and a name. The
 * teacher's classes are fetched through a NetworkBoundResource whose "database" is only an
 * in-memory list, then shown in a three-column grid. Tapping a card toggles its id in the shared
 * classIds list, which the adapter reads back to mark cards as selected. After the classes load,
 * showContent wires up the deadline picker and the publish button. Publishing fills in the entry,
 * serializes it with Gson and posts it; on success it reloads the teacher's exams and clears the
 * whole back stack.
 */
package com.zentanix.android.ui.teacher.features

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemTeacherClassDescBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.find
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Must be created through Factory.newInstance, because onCreate reads the entry from arguments
 * with !! and throws if no arguments were set.
 */
class ExercisePublishFragment : BaseFragment() {


    @Inject lateinit var apiHelper: ApiHelper
    @Inject lateinit var appExecutors: AppExecutors


    private lateinit var examEntry: ExamEntry

    /**
     * Selected class ids, written by ItemChildClickListener and read by TeacherClassAdapter; the
     * contains check when toggling keeps each id in the list at most once.
     */
    var classIds = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        examEntry = arguments!!.getSerializable("examEntry") as ExamEntry
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_exercise_publish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.find<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            title = "发布"
            navigationIconResource = R.drawable.ic_action_back
        }
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        view.find<RecyclerView>(R.id.classRecyclerView).apply {
            layoutManager = GridLayoutManager(this@ExercisePublishFragment.context, 3)
        }
        view.find<RecyclerView>(R.id.classRecyclerView).apply {
            adapter = TeacherClassAdapter(this@ExercisePublishFragment).apply {
                setOnItemChildClickListener(ItemChildClickListener(this,this@ExercisePublishFragment))
            }
        }
        loadClasses()

        // Clicking the error layout retries the same fetch.
        view.find<View>(R.id.layout_error).setOnClickListener {
            loadClasses()
        }
    }


    /**
     * Every call fetches again because shouldFetch returns true; saveCallResult replaces
     * classList's contents and loadFromDb returns that same list, so the cached data lives only as
     * long as this call.
     */
    private fun loadClasses() {
        val classList = arrayListOf<TeacherClass>()
        object : NetworkBoundResource<ArrayList<TeacherClass>, ArrayList<TeacherClass>>(appExecutors){
            override fun saveCallResult(item: ArrayList<TeacherClass>) {
                classList.clear()
                classList.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<TeacherClass>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<TeacherClass> {
                return classList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TeacherClass>>> {
                return apiHelper.getTeacherClassList()
            }
        }.asLiveData().observe(this@ExercisePublishFragment, Observer {
            // showContent runs on every SUCCESS, so each successful load, including a retry,
            // registers the form listeners again and resets the chosen end time.
            when(it?.status){
                Status.SUCCESS ->{
                    showContent()
                    // Earlier selections are dropped because the new list may not contain the
                    // previously chosen ids.
                    classIds.clear()
                    (view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.adapter as? TeacherClassAdapter)?.setNewData(it.data)
                }
                Status.LOADING -> {
                    showLoading(R.string.loading)
                }
                // An error only hides the loading indicator; retrying relies on the error layout's
                // click listener.
                Status.ERROR -> {
                    hideLoading()
                }
                null -> {
                }
            }
        })
    }

    override fun showContent() {
        super.showContent()
        // Captured by both listeners below, so the publish check sees whatever the pickers last
        // stored here.
        var endTime = ""
        view!!.find<AppCompatTextView>(R.id.endTimeText).setOnClickListener {
            val instance = Calendar.getInstance()
            instance.add(Calendar.DAY_OF_MONTH,1)
            // Opens a date picker preset to tomorrow and, once a date is set, a 24-hour time
            // picker; java.util.Date's deprecated constructor counts years from 1900 and months
            // from 0, so the year is reduced by 1900 while the picker's zero-based month passes
            // through unchanged.
            DatePickerDialog(context,
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                        TimePickerDialog(context,
                                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                                    val date = Date(year-1900,month,dayOfMonth,hourOfDay,minute)
                                    // The value that is sent uses this local-time pattern, while
                                    // the label shows the time only down to the hour.
                                    endTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date)
                                    view!!.find<AppCompatTextView>(R.id.endTimeText).text =
                                            SimpleDateFormat("yyyy年MM月dd日 HH时").format(date)
                                },instance[Calendar.HOUR_OF_DAY],instance[Calendar.MINUTE],true).show()

                    },instance[Calendar.YEAR],instance[Calendar.MONTH],instance[Calendar.DATE]).show()
        }

        view!!.find<AppCompatButton>(R.id.publishButton).setOnClickListener {
            when {
                // Checks run in this order: deadline, trimmed name, selected classes; the first
                // one that fails shows its message and stops the publish.
                endTime.isEmpty() -> showMessage("请先设置截止日期")
                view?.findViewById<AppCompatEditText>(R.id.nameEditText)?.text?.trim()?.toString().isNullOrEmpty() ->
                    showMessage("名称不能为空")
                classIds.isEmpty() -> showMessage("请先点选发布的教室")
                else -> {
                    // createTime is the device's current local time, in the same pattern as
                    // endTime.
                    examEntry.createTime =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis()))
                    examEntry.endTime = endTime
                    examEntry.classList = classIds
                    examEntry.examName = view?.findViewById<AppCompatEditText>(R.id.nameEditText)?.text?.trim()?.toString().orEmpty()
                    // "104" for a test paper, "101" otherwise
                    examEntry.typeId =
                            if (view!!.find<RadioGroup>(R.id.typeRadioGroup).checkedRadioButtonId == R.id.testPaperButton) {
                                "104"
                            } else {
                                "101"
                            }
                    publishExercise(Gson().toJson(examEntry))
                }
            }
        }
    }


    /**
     * Logs the JSON payload, posts it through apiHelper.publishExercise and reacts to the
     * resulting status; the resource keeps the response string only in its own cached field.
     */
    private fun publishExercise(message: String){
        Logger.DebugLog.e(message)
        val publishLiveData = object : NetworkBoundResource<String, String>(appExecutors) {

            var cached: String = ""

            override fun saveCallResult(item: String) {
                cached = item
            }

            override fun shouldFetch(data: String?) = true

            override fun loadFromDb() = cached

            override fun createCall() = apiHelper.publishExercise(message)

        }.asLiveData()

        publishLiveData.observe(this, Observer {
            // Null emissions are ignored.
            it ?: return@Observer
            when (it.status) {

                Status.SUCCESS -> {
                    hideProgress()
                    it.message?.let { text -> showMessage(text) }
                    // Asks TeacherFeatureViewModel to reload the teacher's exams before leaving
                    // this screen.
                    getViewModel(TeacherFeatureViewModel::class.java)?.loadTeacherExams()
                    // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not
                    // just this fragment.
                    activity?.supportFragmentManager?.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                Status.ERROR -> {
                    hideProgress()
                    it.message?.let { text -> showMessage(text) }
                }
                Status.LOADING -> {
                    showState(R.string.loading)
                }
            }
        })
    }

    // Toggles the selection of the clicked class
    private class ItemChildClickListener(private val teacherAdapter: TeacherClassAdapter,
                                         private val fragment: ExercisePublishFragment) : BaseQuickAdapter.OnItemChildClickListener{
        /**
         * A position with no item is ignored.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            val item = teacherAdapter.getItem(position) ?: return

            if (fragment.classIds.contains(item.classid)) {
                fragment.classIds.remove(item.classid)
            } else {
                fragment.classIds.add(item.classid)
            }
            // Rebinding this position makes convert read classIds again and update the card's
            // selected state.
            teacherAdapter.notifyItemChanged(position)
        }
    }


    /**
     * Keeps the fragment so that binding can read classIds for each card.
     */
    class TeacherClassAdapter(val fragment: ExercisePublishFragment)
        : BaseQuickAdapter<TeacherClass, BaseViewHolder>(R.layout.item_teacher_class_desc) {

        private var bindingComponent: FragmentDataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: TeacherClass) {
            // Binds the generated binding class to the recycled item view on every convert, so
            // both the item and its selection match the current row.
            val dataBinding = DataBindingUtil.bind<ItemTeacherClassDescBinding>(
                    helper.itemView, bindingComponent)
            dataBinding?.item = item
            dataBinding?.cardLayout?.isSelected = fragment.classIds.contains(item.classid)
            // Only cardLayout taps reach ItemChildClickListener.
            helper.addOnClickListener(R.id.cardLayout)
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Stores the entry under the "examEntry" key that onCreate reads back.
     */
    companion object Factory {
        fun newInstance(examEntry: ExamEntry) = ExercisePublishFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("examEntry",examEntry)
            arguments = bundle
        }
    }
}
