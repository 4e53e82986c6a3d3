/*
 * Shows one teacher class in fullscreen landscape, with an editable class name, a six-column grid
 * of its students, and buttons to delete the class or add a person. The class arrives serialized
 * in the arguments and is read in onCreate. onViewCreated then calls initViews, which fills the
 * name field and the adapter from that class. Each edit is an enqueued ApiHelper call whose
 * callback clears any progress state, shows a toast or the server message, and on success updates
 * the grid, pops the back stack or makes other fragments reload. listener, if set, gets onComplete
 * after a student or the whole class is deleted.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.RoundButton

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class YoungClassPersonManagementFragment : BaseFragment() {

    companion object YoungClassPersonFragmentFactory {
        /**
         * Stores the class under the "teacherClass" key, which onCreate reads back through
         * arguments!!, so creating the fragment without this factory leaves no arguments and
         * onCreate throws.
         */
        fun newInstance(teacherClass: TeacherClass): YoungClassPersonManagementFragment {
            val fragment = YoungClassPersonManagementFragment()
            val bundle = Bundle()
            bundle.putSerializable("teacherClass", teacherClass)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors



    /**
     * Opened in onCreate under its own preferences name; nothing else in this fragment reads or
     * writes it.
     */
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Built in initViews, so it must not be touched before onViewCreated has run.
     */
    lateinit var adapter: YoungClassPersonAdapter

    /**
     * Most uses go through ?. and then toString, so a null class becomes the text "null" in ids
     * and names, while addPersonButton uses !! and throws.
     */
    var teacherClass: TeacherClass? = null

    /**
     * Set by whoever shows this fragment; its onComplete runs only after a successful student or
     * class delete.
     */
    var listener: YoungClassManagementFragment.ActionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        teacherClass = arguments!!.getSerializable("teacherClass") as TeacherClass?
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_class_person_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        activity?.window?.decorView?.let {
            // Immersive sticky fullscreen, restored whenever the system bars come back
            val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            it.systemUiVisibility = uiFlags
            // The flags are put back only when the fullscreen bit has been cleared, for example
            // visibility 0 after the user swipes the bars in, so the bars hide again on their own.
            it.setOnSystemUiVisibilityChangeListener { visibility ->
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    it.systemUiVisibility = uiFlags
                }
            }
        }

        // Landscape, but either way up, following the sensor.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        // Pops the back stack of the manager that added this fragment, returning to the previous
        // screen.
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {

            fragmentManager?.popBackStack()

        }

        initViews()
    }

    fun initViews() {

        requireView().findViewById<EditText>(R.id.classNameText).apply {

            setText(teacherClass?.class_name.toString())
            // A key-down Enter sends the field's current text as the new name; returning false
            // lets the key still reach the EditText's own handling.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    showView(requireView().findViewById<EditText>(R.id.classNameText))
                    updateClassName()
                }
                false
            }
        }

        adapter = YoungClassPersonAdapter(context!!).apply {

            // A long press on a person asks for confirmation using the student's name, then
            // deletes by userId converted to Int. The position is passed along so the row can be
            // removed once the server agrees, and returning true consumes the long press.
            setOnItemChildLongClickListener(BaseQuickAdapter.OnItemChildLongClickListener { adapter, view, position ->

                when (view.id) {
                    R.id.personLayout -> {
                        val classstudent = (adapter.data[position] as ClassStudent)
                        YoungHomeworkUtils.showDeleteClassPersonDialog(this@YoungClassPersonManagementFragment, classstudent.userName) { _, _ ->
                            deleteStudent((adapter.data[position] as ClassStudent).userId.toInt(), position)
                        }

                    }
                }

                true
            })

            // A tap opens that student's report page in a WebFragment added over main_content on
            // the back stack, so Back returns to this grid.
            setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.personLayout -> {
                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance("https://api.app.example//Report/KindergartenUserIndex/" + (adapter.data[position] as ClassStudent).userId.toString(), false, false, false))?.addToBackStack(null)?.commit()

                    }
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.personRecyclerView).apply {
            // Six students per row.
            layoutManager = GridLayoutManager(this@YoungClassPersonManagementFragment.context, 6)
        }.adapter = adapter

        // The student list is cast to List<Any> because the adapter is typed on Any; a null list
        // or class passes null to setNewData.
        adapter.setNewData(teacherClass?.classStudentList as List<Any>?)



        // The confirmation dialog names the class, and confirming deletes the whole class on the
        // server.
        requireView().findViewById<TextView>(R.id.deleteClass).setOnClickListener { YoungHomeworkUtils.showDeleteClassDialog(this@YoungClassPersonManagementFragment, teacherClass?.class_name.toString()) { _, _ ->

            deleteTeacherClass(teacherClass?.classid.toString())

        } }

        // Adds the add-person screen on top, on the back stack under its own tag; teacherClass!!
        // throws if no class was given.
        requireView().findViewById<RoundButton>(R.id.addPersonButton).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, YoungClassAddPersonFragment.newInstance(teacherClass!!))?.addToBackStack("YoungClassAddPersonFragment")?.commit()

        }
    }

    /**
     * Shows the progress state, then posts the delete for this class and user. A null body is
     * treated like onFailure as a network error, and isAdded keeps that error display from running
     * after the fragment has been removed.
     */
    private fun deleteStudent(userId: Int, position: Int) {

        showState(R.string.delete_student)

        apiHelper.deleteClassStudent(teacherClass?.classid.toString(), userId).enqueue(object:Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                if (isAdded) showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {

                response.body()?.let { result ->

                    hideProgress()

                    if (result.isSucceed()) {
                        // Removes only the local row at the given position; the list is not
                        // fetched again.
                        adapter.remove(position)
                        Toast.makeText(requireActivity(), "删除人员成功", Toast.LENGTH_SHORT).show()
                        listener?.onComplete()

                    } else {
                        showMessage(result.message)
                    }
                } ?: run {
                    hideProgress()
                    if (isAdded) showPosition(R.string.error_network)
                }

            }
        })
    }

    /**
     * Follows the same flow as deleteStudent, except that on success it notifies listener first
     * and then pops this screen, since the class it shows no longer exists.
     */
    private fun deleteTeacherClass(classId: String) {

        showState(R.string.delete_student)

        apiHelper.deleteTeacherClass(teacherClass?.classid.toString()).enqueue(object:Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                if (isAdded) showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {

                response.body()?.let { result ->

                    hideProgress()

                    if (result.isSucceed()) {
                        listener?.onComplete()
                        Toast.makeText(requireActivity(), "删除班级成功", Toast.LENGTH_SHORT).show()
                        fragmentManager?.popBackStack()
                    } else {
                        showMessage(result.message)
                    }
                } ?: run {
                    hideProgress()
                    if (isAdded) showPosition(R.string.error_network)
                }

            }
        })
    }

    /**
     * Sends the field's current text as the new name without any progress state, so the callbacks
     * have nothing to hide.
     */
    private fun updateClassName() {

        val classId = teacherClass?.classid.toString()
        val newName = requireView().findViewById<EditText>(R.id.classNameText).text.toString()
        apiHelper.updateClassName(classId, newName).enqueue(object:Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                if (isAdded) showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {

                response.body()?.let { result ->

                    if (result.isSucceed()) {
                        Toast.makeText(requireActivity(), "班级名称修改成功", Toast.LENGTH_SHORT).show()

                        // On success it walks the activity's top-level fragments, and inside any
                        // YoungHomeworkAndClassManagementFragment it reloads the class and
                        // homework child lists so they pick up the new name.
                        this@YoungClassPersonManagementFragment.activity?.supportFragmentManager?.fragments?.forEach {
                            if (it is YoungHomeworkAndClassManagementFragment)
                            {
                                it.childFragmentManager.fragments.forEach {

                                   if (it is YoungClassManagementFragment) {
                                       it.reloadClasses()
                                   }
                                    if (it is YoungHomeworkManagementFragment) {
                                        it.reloadHomework()
                                    }
                                }
                            }
                        }

                    } else {
                        showMessage(result.message)
                    }
                } ?: run {
                    if (isAdded) showPosition(R.string.error_network)
                }
            }
        })
    }

    /**
     * Always false for this screen.
     */
    override fun shouldResetOrientation(): Boolean {

        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Typed on Any, but convert casts each item to ClassStudent, so an item of any other type
     * throws a ClassCastException.
     */
    class YoungClassPersonAdapter constructor(val context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_young_class_person_edit) {

        override fun convert(helper: BaseViewHolder, item: Any) {

            convertPerson(helper, item as ClassStudent)
        }

        /**
         * Sets the name, loads the avatar from an address ending in userId, and registers
         * personLayout for both click and long click. Those registrations are what trigger the
         * child listeners set in initViews.
         */
        protected fun convertPerson(helper: BaseViewHolder, item: ClassStudent) {
            helper.setText(R.id.personName, item.userName)
            val headerView = helper.getView<ImageView>(R.id.personHeader)
            headerView.loadImage("https://api.app.example/user/avatar/" + item.userId)

            helper.addOnClickListener(R.id.personLayout)
            helper.addOnLongClickListener(R.id.personLayout)
        }
    }
}
