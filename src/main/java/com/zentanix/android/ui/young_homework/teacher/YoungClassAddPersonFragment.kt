/*
 * Lets a teacher add a member to one class in two steps: the search button looks the user up by
 * mobile number within this class, and the add button sends a join request for that user.
 * showStudent keeps foundStudent and the result row in step, so the add button acts on what is
 * shown. Both calls are asynchronous Retrofit requests; most callbacks check isAdded before
 * showing a message. The class arrives serialized in the arguments and is read in onCreate.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.widget.RoundButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * 添加班级成员: the teacher finds a user by mobile number for this kindergarten class and asks
 * them to join it.
 */
class YoungClassAddPersonFragment : BaseFragment() {

    companion object {
        /**
         * The class goes in under "teacherClass", the key onCreate reads back.
         */
        fun newInstance(teacherClass: TeacherClass): YoungClassAddPersonFragment {
            val fragment = YoungClassAddPersonFragment()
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
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var teacherClass: TeacherClass

    /**
     * The user the last search found; the add button asks this user to join.
     */
    var foundStudent: ClassStudent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not built with newInstance.
        teacherClass = arguments!!.getSerializable("teacherClass") as TeacherClass
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_class_add_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        view.findViewById<TextView>(R.id.classNameText).text = teacherClass.class_name
        view.findViewById<RoundButton>(R.id.searchButton).setOnClickListener {
            // Trimmed, so input of only spaces counts as empty; no format is checked beyond that.
            val mobile = view.findViewById<EditText>(R.id.mobileEditText).text.toString().trim()
            if (mobile.isEmpty()) {
                Toast.makeText(requireActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show()
            } else {
                showView(view.findViewById<EditText>(R.id.mobileEditText))
                searchStudent(mobile)
            }
        }
        view.findViewById<RoundButton>(R.id.addPersonButton).setOnClickListener {
            // Does nothing before a successful search or after a successful add, since
            // foundStudent is then null.
            foundStudent?.let { addStudent(it) }
        }
    }

    private fun searchStudent(mobile: String) {
        // Each callback hides this state with hideProgress before anything else.
        showState(R.string.loading)
        apiHelper.findUserByMobile(mobile, teacherClass.classid).enqueue(object : Callback<ApiResponse<ClassStudent>> {
            override fun onFailure(call: Call<ApiResponse<ClassStudent>>, t: Throwable) {
                hideProgress()
                if (!isAdded) return
                showMessage(getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<ClassStudent>>, response: Response<ApiResponse<ClassStudent>>) {
                hideProgress()
                val body = response.body()
                // Retrofit gives a null body for non-2xx responses; the earlier result is cleared
                // so the add button cannot target a previous user.
                if (body == null) {
                    showStudent(null)
                    if (isAdded) showMessage(getString(R.string.error_network))
                    return
                }
                val student = body.data
                // A success flag with null data counts as not found and shows the server message.
                if (body.isSucceed && student != null) {
                    showStudent(student)
                } else {
                    showStudent(null)
                    showMessage(body.message)
                }
            }
        })
    }

    /**
     * Shows the found user with the add button, or hides both when nobody was found.
     */
    private fun showStudent(student: ClassStudent?) {
        // The field is set before the view check, so it changes even when the view is gone.
        foundStudent = student
        val rootView = view ?: return
        // GONE on null hides the add button with the row.
        rootView.findViewById<View>(R.id.resultLayout).visibility = if (student == null) View.GONE else View.VISIBLE
        rootView.findViewById<TextView>(R.id.personName).text = student?.userName
    }

    private fun addStudent(student: ClassStudent) {
        showState(R.string.loading)
        // Sends the class id and the found user's id, name and user type id.
        apiHelper.addClassStudentRequest(teacherClass.classid, student.userId, student.userName, student.usertypeid).enqueue(object : Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                if (!isAdded) return
                showMessage(getString(R.string.error_network))
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                hideProgress()
                val body = response.body()
                if (body == null) {
                    if (isAdded) showMessage(getString(R.string.error_network))
                    return
                }
                // The server message is shown on success and on failure.
                showMessage(body.message)
                if (body.isSucceed) {
                    // The request is sent once; the user now has to accept it.
                    showStudent(null)
                }
            }
        })
    }

    override fun shouldResetOrientation(): Boolean = false
}
