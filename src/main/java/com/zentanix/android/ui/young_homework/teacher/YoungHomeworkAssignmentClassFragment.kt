/*
 * Lets a teacher pick which of their classes receive one homework, set an open and close time per
 * class, and send the assignment. When a user is set, the class presenter loads the teacher's
 * classes; showTeacherClasses stores them and updateClassLayout rebuilds the horizontal list and
 * decides which are pre-selected. Row clicks toggle selection or write picked times onto the
 * shared TeacherClass objects. The assign button then checks every selected class, turns the
 * selection into AssignYoungHomeworkModel entries serialised with Gson, and passes them to the
 * homework presenter. The fragment must be built through newInstance, and its presenters are only
 * attached between onViewCreated and onDestroyView.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.AssignYoungHomeworkModel
import com.zentanix.android.data.api.model.ClassInfo
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.young_homework.teacher.YoungHomeworkAddAndEditFragment.YoungHomeworkType
import com.zentanix.android.ui.young_homework.teacher.adapter.YoungHomeworkAssignmentClassAdapter
import com.zentanix.android.util.DateUtils
import com.zentanix.android.widget.RoundButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_young_homework_assignment_class.*

class YoungHomeworkAssignmentClassFragment : BaseFragment(), TeacherClassContract.ClassView,
    YoungHomeworkContract.YoungHomeworkView {

    @Inject
    lateinit var apiHelper: ApiHelper

    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appExecutors: AppExecutors

    // Set by the caller; when it stays null, a successful assignment still closes the screen but
    // nobody else is notified.
    var homeworkManagementCallback: YoungHomeworkManagementFragment.HomeworkChangeListener? = null

    @Inject
    lateinit var presenter: TeacherClassContract.ClassPresenter

    // Replaced as a whole by each showTeacherClasses call, so the old objects are dropped on every
    // reload.
    var teacherClasses: ArrayList<TeacherClass> = ArrayList()

    // The adapter receives this list too, so toggles and reloads change what the list shows as
    // checked.
    var selectedClasses: ArrayList<TeacherClass> = ArrayList()

    var homeworkId = ""

    // ADD sends only the chosen classes; any other type also sends removal entries for classes
    // that are no longer chosen.
    var homeworkType: YoungHomeworkType = YoungHomeworkType.ADD

    @Inject
    lateinit var createHomeWorkPresenter: YoungHomeworkContract.Presenter

    // Classes this homework was already assigned to, with their saved open and close times; empty
    // when none were passed in.
    var classInfoList = arrayListOf<ClassInfo>()

    companion object {
        // Packs the three inputs into the arguments bundle under the keys that onCreate reads
        // back, so the fragment survives being recreated by the system.
        fun newInstance(
            homeworkId: String,
            type: YoungHomeworkType,
            classInfoList: ArrayList<ClassInfo>?
        ) =
            YoungHomeworkAssignmentClassFragment().apply {
                arguments = Bundle().apply {
                    putString("homeworkId", homeworkId)
                    putSerializable("type", type)
                    putSerializable("classInfoList", classInfoList)
                }
            }
    }

    // The arguments!! reads assume creation through newInstance. A missing or wrongly typed
    // classInfoList falls back to an empty list instead of failing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        homeworkId = arguments!!.getString("homeworkId")
        homeworkType = arguments!!.getSerializable("type") as YoungHomeworkType
        classInfoList =
            arguments!!.getSerializable("classInfoList") as? ArrayList<ClassInfo> ?: arrayListOf()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_young_homework_assignment_class, container, false)
    }

    // Forces sensor landscape, dresses the loading and error views, and attaches both presenters
    // so their results can reach this view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.decorView?.let { decorView ->
            // Immersive full screen, re-applied whenever the system bars come back
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = flags
            decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(decorView, flags))
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        backButton.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        presenter.attach(this)
        createHomeWorkPresenter.attach(this)
        // Giving the error view a click listener makes it consume taps, so touches do not reach
        // the views underneath it.
        errorView?.setOnClickListener(IgnoreClickListener)
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    // Starts the load chain: the presenter answers through showTeacherClasses, which calls
    // updateClassLayout.
    override fun onUserChanged(user: User, isTeacher: Boolean) {
        super.onUserChanged(user, isTeacher)
        presenter.loadTeacherClasses()
    }

    // Rebuilds the class list from teacherClasses and restores the selection. It runs on every
    // class load, including the reload after a new class is created.
    fun updateClassLayout() {
        // Only the first load has no adapter yet; a reload keeps the teacher's own selection.
        val firstLoad = classRecyclerView.adapter == null
        // The copy is taken before the clear, because the adapter holds the same selectedClasses
        // list that is about to be emptied.
        val previousSelection = ArrayList(selectedClasses)
        selectedClasses.clear()
        // An empty class list shows the add-class card instead of the list; any classes at all
        // show the list.
        when (if (teacherClasses.isEmpty()) YoungClassManagementFragment.YoungClassType.NO_CLASS else YoungClassManagementFragment.YoungClassType.HAS_CLASS) {
            YoungClassManagementFragment.YoungClassType.NO_CLASS -> {
                layout.gravity = Gravity.LEFT
                addClassLayout.visibility = View.VISIBLE
                classRecyclerView.visibility = View.GONE

            }

            else -> {
                layout.gravity = Gravity.CENTER
                addClassLayout.visibility = View.GONE
                classRecyclerView.visibility = View.VISIBLE

                // On the first load, pre-selects the classes this homework is already assigned to
                // and copies their saved times onto them. Ids are matched as strings, so a null
                // classidentity becomes "null" and matches no class.
                classInfoList.forEach { classInfo ->
                    teacherClasses.forEach { directClass ->
                        if (firstLoad && directClass.id.toString() == classInfo.classidentity.toString()) {
                            // Saved times are reformatted by DateUtils so that they sit in the
                            // same string fields the pickers write to.
                            directClass.startTime =
                                DateUtils.formatDateTime(classInfo.openTime).toString()
                            directClass.endTime =
                                DateUtils.formatDateTime(classInfo.endTime).toString()

                            if (!selectedClasses.contains(directClass)) selectedClasses.add(directClass)
                        }
                    }
                }
                // Carries the previous selection and its times over to the reloaded class objects.
                previousSelection.forEach { old ->
                    teacherClasses.firstOrNull { it.id == old.id }?.let { current ->
                        current.startTime = old.startTime
                        // Example: class id 7 was picked with times, then a new class was added.
                        // The reload brings a fresh object for id 7, and its times are copied onto
                        // that object here before it is re-selected.
                        current.endTime = old.endTime
                        if (!selectedClasses.contains(current)) selectedClasses.add(current)
                    }
                }
            }
        }

        // The card click is wired up in both branches, but the card is only visible when there are
        // no classes.
        addClassCardView.setOnClickListener {
            showAddClassDialog()
        }
        // A new adapter is created on every rebuild, so the firstLoad test above is only true the
        // first time.
        val adapter = YoungHomeworkAssignmentClassAdapter(context!!, selectedClasses)
        adapter.setOnItemChildClickListener(ChildClickListener(adapter, this))

        classRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        classRecyclerView.adapter = adapter
        // The adapter's data is the teacherClasses list, and ChildClickListener reads rows back
        // from it by position as TeacherClass.
        adapter.setNewData(teacherClasses as List<Any>)
        updateAssignButton()
    }


    // Only creates a class when the dialog returns both a name and a level; a successful create
    // reaches showNewClassRoom.
    private fun showAddClassDialog() {
        YoungHomeworkUtils.showAddClassDialog(this) { classname, classlevel ->
            if (classname != null && classlevel != null) {
                presenter.createClass(classname, classlevel)
            }
        }
    }

    // Called after every rebuild and every toggle so the button follows the selection. With no
    // selection, its click listener is replaced by a no-op, so an earlier assign handler cannot
    // fire.
    private fun updateAssignButton() {
        val assignButton = requireView().findViewById<RoundButton>(R.id.assignHomeworkClassButton)
        if (selectedClasses.isEmpty()) {
            assignButton.setOnClickListener(BlankClickListener)
            assignButton.setBGColor(Color.parseColor("#b3F2F2F2"))
            assignButton.setTextColor(Color.parseColor("#333333"))
        } else {
            assignButton.setOnClickListener {

                // Picks the request builder by homeworkType; both builders repeat the emptiness
                // check before sending.
                when (homeworkType) {
                    YoungHomeworkType.ADD -> {
                        assignHomework()
                    }
                    else -> {
                        updateAssignments()
                    }
                }

            }
            assignButton.setBGColor(Color.parseColor("#FF8A5C"))
            assignButton.setTextColor(Color.WHITE)
        }
    }

    // Handles taps on the parts inside a class row: the select area toggles membership in the
    // selection, and the two time areas open chained date and time pickers.
    private class ChildClickListener(
        private val adapter: YoungHomeworkAssignmentClassAdapter,
        private val fragment: YoungHomeworkAssignmentClassFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View,
            position: Int
        ) {
            // The row's object is the one shared with teacherClasses and selectedClasses, so
            // writing its times updates the data that is later sent.
            val teacherClass = this@ChildClickListener.adapter.data[position] as TeacherClass
            when (view.id) {
                R.id.selectLayout -> {

                    // Membership checks use the TeacherClass objects themselves, which is why
                    // reloads must re-select the new objects rather than the old ones.
                    if (fragment.selectedClasses.contains(teacherClass)) {
                        fragment.selectedClasses.remove(teacherClass)
                    } else {
                        fragment.selectedClasses.add(teacherClass)
                    }
                    this@ChildClickListener.adapter.selectedClasses = fragment.selectedClasses
                    this@ChildClickListener.adapter.notifyDataSetChanged()
                    fragment.updateAssignButton()
                }

                R.id.startTimeLayout -> {
                    val calendar = Calendar.getInstance()
                    // The date picker opens on the day after today, and the time picker opens at
                    // the current hour and minute in 24-hour mode.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    DatePickerDialog(
                        this@ChildClickListener.adapter.context,
                        { _, year, month, day ->
                            TimePickerDialog(
                                this@ChildClickListener.adapter.context,
                                { _, hour, minute ->
                                    val selectedDateTime = Date(year - 1900, month, day, hour, minute)
                                    // The yyyy-MM-dd HH:mm text is fixed-width and zero-padded,
                                    // which lets assignHomework compare times as plain strings.
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    teacherClass.startTime =
                                        simpleDateFormat.format((selectedDateTime)).toString()

                                    this@ChildClickListener.adapter.notifyDataSetChanged()

                                },
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                true
                            ).show()
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }

                // Mirrors the start-time branch but writes endTime. No order is checked at pick
                // time; the check waits until the teacher assigns.
                R.id.endTimeLayout -> {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    DatePickerDialog(
                        this@ChildClickListener.adapter.context,
                        { _, year, month, day ->
                            TimePickerDialog(
                                this@ChildClickListener.adapter.context,
                                { _, hour, minute ->
                                    val selectedDateTime = Date(year - 1900, month, day, hour, minute)
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    teacherClass.endTime =
                                        simpleDateFormat.format((selectedDateTime)).toString()

                                    this@ChildClickListener.adapter.notifyDataSetChanged()

                                },
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                true
                            ).show()
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ).show()

                }
            }
        }
    }

    override fun onHomeworkCreated(homeworkId: String?) {

    }

    // Shows a toast with the new class name, then reloads, so the new class appears while the
    // current choices are kept by updateClassLayout.
    override fun showNewClassRoom(classRoom: ClassRoom) {
        Toast.makeText(
            requireActivity(),
            "添加班级成功，班级名：${classRoom?.class_name}",
            Toast.LENGTH_SHORT
        ).show()
        presenter.loadTeacherClasses()
    }

    // Detaching before super stops late presenter results from touching views that are about to be
    // destroyed.
    override fun onDestroyView() {
        presenter.detach()
        createHomeWorkPresenter.detach()
        super.onDestroyView()
    }

    // The presenter's result replaces the whole class list, then the layout is rebuilt from it.
    override fun showTeacherClasses(classes: ArrayList<TeacherClass>) {
        teacherClasses = classes!!
        updateClassLayout()
    }

    // Confirms with a toast, lets the management screen refresh, and leaves this screen.
    override fun onClassAssigned() {
        Toast.makeText(requireActivity(), "分配成功", Toast.LENGTH_SHORT).show()
        homeworkManagementCallback?.onHomeworkChanged()
        fragmentManager?.popBackStack()
    }

    // Checks every selected class before sending anything. Each return inside forEach is inlined,
    // so it leaves assignHomework at the first class that fails and nothing is sent.
    private fun assignHomework() {
        if (selectedClasses.isEmpty()) {
            Toast.makeText(requireActivity(), "请选择班级", Toast.LENGTH_SHORT).show()

            return
        }

        selectedClasses.forEach {
            if (it.startTime.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), "请选择活动开始时间", Toast.LENGTH_SHORT).show()
                return
            }

            if (it.endTime.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), "请选择活动截至时间", Toast.LENGTH_SHORT).show()
                return
            }

            // This compares strings, not dates. With picker values, "2030-01-05 09:30" >=
            // "2030-01-05 10:00" is false, so that pair passes; equal times are rejected.
            if (it.startTime!! >= it.endTime!!) {
                Toast.makeText(
                    requireActivity(),
                    R.string.error_unit_homework_time,
                    Toast.LENGTH_SHORT
                )
                    .show()
                return
            }

        }

        // One entry per selected class with isdelete 0 pairs the homework id with that class's
        // open and close times.
        val assignHomeworkArray = arrayListOf<AssignYoungHomeworkModel>()
        selectedClasses.forEach {
            assignHomeworkArray.add(
                AssignYoungHomeworkModel().apply {
                    classid = it.id
                    hwid = homeworkId
                    openTime = it.startTime
                    endTime = it.endTime
                    isdelete = 0
                }
            )
        }


        // The whole list goes as one JSON string; success comes back through onClassAssigned.
        val assignParam = Gson().toJson(assignHomeworkArray)
        createHomeWorkPresenter.assignClass(assignParam)
    }

    // Same checks and entries as assignHomework, plus one isdelete entry for each earlier
    // assignment that the teacher has unchecked.
    private fun updateAssignments() {
        if (selectedClasses.isEmpty()) {
            Toast.makeText(requireActivity(), "请选择班级", Toast.LENGTH_SHORT).show()

            return
        }

        selectedClasses.forEach {
            if (it.startTime.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), "请选择活动开始时间", Toast.LENGTH_SHORT).show()
                return
            }

            if (it.endTime.isNullOrEmpty()) {
                Toast.makeText(requireActivity(), "请选择活动截至时间", Toast.LENGTH_SHORT).show()
                return
            }

            if (it.startTime!! >= it.endTime!!) {
                Toast.makeText(
                    requireActivity(),
                    R.string.error_unit_homework_time,
                    Toast.LENGTH_SHORT
                )
                    .show()
                return
            }

        }

        val assignHomeworkArray = arrayListOf<AssignYoungHomeworkModel>()
        selectedClasses.forEach {
            assignHomeworkArray.add(
                AssignYoungHomeworkModel().apply {
                    classid = it.id
                    hwid = homeworkId
                    openTime = it.startTime
                    endTime = it.endTime
                    isdelete = 0

                }
            )
        }


        // Classes that were assigned before but are no longer selected get marked as deleted
        classInfoList.forEach {
            // An earlier assignment counts as kept when any selected class's id equals its
            // classidentity. Here the match uses ==, not the string match used in
            // updateClassLayout.
            if (selectedClasses.none { classInfo ->
                    classInfo.id == it.classidentity
                }
            ) {
                assignHomeworkArray.add(
                    AssignYoungHomeworkModel().apply {
                        // A null classidentity is sent as class id 0, and the saved open and close
                        // times are sent back as their string forms.
                        classid = it.classidentity ?: 0
                        hwid = homeworkId
                        openTime = it.openTime.toString()
                        endTime = it.endTime.toString()
                        isdelete = 1

                    }
                )
            }
        }


        val assignParam = Gson().toJson(assignHomeworkArray)
        createHomeWorkPresenter.assignClass(assignParam)
    }

    // Stands in for the assign action while nothing is selected, so a tap does nothing.
    private object BlankClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    private object IgnoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    // Keeps the decor view in the given immersive flags whenever the system shows its bars again.
    private class SystemUiVisibilityListener(
        private val view: View,
        private val flags: Int
    ) : View.OnSystemUiVisibilityChangeListener {
        override fun onSystemUiVisibilityChange(visibility: Int) {
            // A clear FULLSCREEN bit in the reported visibility means the status bar is showing,
            // so the full flag set is applied again.
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                view.systemUiVisibility = flags
            }
        }
    }
}
