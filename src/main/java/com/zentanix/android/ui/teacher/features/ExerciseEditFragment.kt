/*
 * Lets a teacher edit an existing exercise. It reads the TeacherExam passed in the arguments,
 * fills the name, end-time and read-only type fields, loads the teacher's classes into a
 * three-column grid, and submits the edited exercise as JSON. classIds is the shared selection
 * state: it is seeded from the exam's classList when classes load, toggled by card taps, read by
 * the adapter to highlight cards, and put into the submitted exam. endTime starts from the exam
 * and is replaced by the date and time pickers. The picker and submit listeners are attached in
 * showContent, which the class-load observer calls on success.
 */
package com.zentanix.android.ui.teacher.features

import android.app.DatePickerDialog
import android.app.TimePickerDialog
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
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.TeacherExam
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemTeacherClassDescBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import retrofit2.Call

class ExerciseEditFragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Binds each TeacherClass to a card and marks the card selected when its classid is in the
     * fragment's classIds. The list is read on every bind, so notifyItemChanged is enough to
     * refresh a card's highlight.
     */
    class TeacherClassAdapter(val fragment: ExerciseEditFragment) : BaseQuickAdapter<TeacherClass, BaseViewHolder>(R.layout.item_teacher_class_desc) {


        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: TeacherClass) {
            val binding = DataBindingUtil.bind<ItemTeacherClassDescBinding>(helper.itemView, bindingComponent)
            binding?.item = item
            binding?.cardLayout?.isSelected = fragment.classIds.contains(item.classid)
            helper.addOnClickListener(R.id.cardLayout)
        }
    }

    private lateinit var examEntry: TeacherExam
    /**
     * Selected class ids, in tap order; an empty list blocks submission.
     */
    var classIds = ArrayList<String>()
    /**
     * Held in the "yyyy-MM-dd'T'HH:mm:ss" form sent to the server; an empty value blocks
     * submission.
     */
    var endTime: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the bundle built by newInstance; a fragment created without it throws here.
        examEntry = arguments!!.getSerializable("examEntry") as TeacherExam
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_exercise_publish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            title = "练习信息修改"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener(View.OnClickListener {
                activity?.onBackPressed()
            })
        }

        requireView().findViewById<RecyclerView>(R.id.classRecyclerView).run {
            // Three columns, so position 4 sits in the second row, second column.
            layoutManager = GridLayoutManager(this@ExerciseEditFragment.context, 3)
            val adapter = TeacherClassAdapter(this@ExerciseEditFragment)
            // Toggles membership, e.g. with classIds ["a"], tapping "a" empties the list and
            // tapping "b" gives ["a", "b"]; only the tapped card is then rebound.
            adapter.setOnItemChildClickListener { _, _, position ->
                val teacherClass = adapter.getItem(position)
                if (teacherClass != null) {
                    if (classIds.contains(teacherClass.classid)) {
                        classIds.remove(teacherClass.classid)
                    } else {
                        classIds.add(teacherClass.classid)
                    }
                    adapter.notifyItemChanged(position)
                }
            }
            setAdapter(adapter)
        }

        requireView().findViewById<AppCompatButton>(R.id.publishButton).run {
            text = "提交"
        }

        endTime = examEntry.endtime
        requireView().findViewById<AppCompatTextView>(R.id.endTimeText).run {
            // Parses the stored server format and reformats it for display to the hour, so minutes
            // and seconds are hidden but kept in endTime. parse throws if endtime does not match
            // the pattern.
            text = SimpleDateFormat("yyyy年MM月dd日 HH时").format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(endTime))
        }

        requireView().findViewById<AppCompatEditText>(R.id.nameEditText).run {
            setText(examEntry.hmwkname)
        }

        requireView().findViewById<RadioGroup>(R.id.typeRadioGroup).run {
            // The radio check depends only on whether practicetypeid equals "104": that value
            // selects testPaperButton, and any other value selects homeWorkButton.
            check(if (examEntry.practicetypeid == "104") R.id.testPaperButton else R.id.homeWorkButton)
            // Disables every button so the type cannot change; the submitted type is copied from
            // examEntry anyway.
            for (i in 0..(childCount - 1)) {
                getChildAt(i).isEnabled = false
            }
        }

        loadTeacherClasses()

        // Tapping the error layout retries the class request.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadTeacherClasses()
        }

    }

    private fun loadTeacherClasses() {
        // Acts as the in-memory store for this request: saveCallResult fills it and loadFromDb
        // returns it. A new list is made on each call.
        val classList: ArrayList<TeacherClass> = ArrayList()
        object : NetworkBoundResource<ArrayList<TeacherClass>, ArrayList<TeacherClass>>(appExecutors) {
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

        }.asLiveData().observe(this, android.arch.lifecycle.Observer {
            it?.let {
                when (it.status) {
                    // Only hides the loading state; no error message is shown.
                    Status.ERROR -> {
                        hideLoading()
                    }
                    Status.LOADING -> showProgress(R.string.loading)
                    Status.SUCCESS -> {
                        showContent()
                        // Each SUCCESS emission resets the selection to the exam's saved classes,
                        // discarding any earlier toggles.
                        classIds.clear()
                        for (item in examEntry.classList) {
                            classIds.add(item.classid)
                        }
                        // view can be null here because the observer follows the fragment's
                        // lifecycle rather than the view's; the safe call then skips the update.
                        view?.findViewById<RecyclerView>(R.id.classRecyclerView)?.run {
                            (adapter as? TeacherClassAdapter)?.setNewData(it.data)
                        }
                    }
                }
            }
        })
    }

    override fun showContent() {
        super.showContent()

        requireView().findViewById<AppCompatTextView>(R.id.endTimeText).run {
            setOnClickListener {
                val calendar = Calendar.getInstance()
                // Presets the pickers to the current time one day ahead.
                calendar.add(Calendar.DATE, 1)
                DatePickerDialog(this@ExerciseEditFragment.context!!, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    TimePickerDialog(this@ExerciseEditFragment.context, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        val date = Date(year - 1900, month, dayOfMonth, hourOfDay, minute)
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        // The Date was built from year - 1900 because the java.util.Date
                        // constructor counts years from 1900, while month stays zero-based in both
                        // the picker and Date. Seconds are always 00 because no seconds are
                        // passed.
                        endTime = sdf.format(date).toString()
                        requireView().findViewById<AppCompatTextView>(R.id.endTimeText).run {
                            text = SimpleDateFormat("yyyy年MM月dd日 HH时").format(date)
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.publishButton).run {
            setOnClickListener {
                // endTime is non-null, so this check behaves like isEmpty.
                if (endTime.isNullOrEmpty()) {
                    showMessage("请先设置截止日期")
                } else {
                    // Trimming makes a whitespace-only name count as empty.
                    val exerciseName = requireView().findViewById<AppCompatEditText>(R.id.nameEditText)?.text?.trim()?.toString()
                            ?: ""
                    if (exerciseName.isNullOrEmpty()) {
                        showMessage("名称不能为空")
                    } else if (classIds.isEmpty()) {
                        showMessage("请先点选发布的教室")
                    } else {
                        // Builds a new exam that keeps hmwkid, creator_id and the type from the
                        // original, so the request refers to the same exercise. Only create_time,
                        // endtime, name and classes take new values.
                        val exam = TeacherExam().apply {
                            create_time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis())).toString()
                            endtime = endTime
                            classIdList = classIds
                            practicetypeid = examEntry.practicetypeid
                            hmwkname = exerciseName
                            hmwkid = examEntry.hmwkid
                            creator_id = examEntry.creator_id
                        }
                        // Serialised with Gson and sent as a string to editExercise.
                        val `val` = Gson().toJson(exam)
                        submitExercise(`val`)
                    }
                }
            }
        }
    }

    private fun submitExercise(value: String) {
        object : NetworkBoundResource<String, String>(appExecutors) {
            /**
             * Holds the server's response string so loadFromDb can return it.
             */
            var result = ""
            override fun saveCallResult(item: String) {
                result = item
            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun loadFromDb(): String {
                return result
            }

            override fun createCall(): Call<ApiResponse<String>> {
                return apiHelper.editExercise(value)
            }

        }.asLiveData().observe(this, android.arch.lifecycle.Observer {
            it?.let {
                when (it.status) {
                    Status.ERROR -> {
                        hideProgress()
                        it.message?.let { message -> showMessage(message) }
                    }
                    Status.LOADING -> {
                        // Shows the submitting state while the request is in flight.
                        showState(R.string.submiting)
                    }
                    Status.SUCCESS -> {
                        hideProgress()
                        // Shows the server's message, if any, on both success and error.
                        it.message?.let { message -> showMessage(message) }
                        // Asks TeacherFeatureViewModel, when one is returned, to reload the exam
                        // list so it reflects the edit.
                        getViewModel(TeacherFeatureViewModel::class.java)?.loadTeacherExams()
                        // With a null name and POP_BACK_STACK_INCLUSIVE, this pops every entry on
                        // the activity's back stack, not only this fragment.
                        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        })
    }

    companion object Factory {
        /**
         * Stores the exam under the "examEntry" key that onCreate reads back, so the exam survives
         * fragment re-creation with its arguments.
         */
        fun newInstance(examEntry: TeacherExam): ExerciseEditFragment {
            val fragment = ExerciseEditFragment()
            val bundle = Bundle()
            bundle.putSerializable("examEntry", examEntry)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
