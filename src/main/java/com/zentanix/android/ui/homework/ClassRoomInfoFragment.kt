/*
 * Shows one teacher's class and lets the teacher rename it, copy its code, delete it and manage
 * its students. The class arrives as a serialized argument in onCreate, is bound to the header
 * through data binding in createContentView, and is shared by every click handler set up in
 * onViewCreated. Each network change is made with a blocking Retrofit call on a background thread.
 * The local TeacherClass and the student list adapter are then updated on the main thread, so the
 * screen stays in step without reloading the class. The nested adapter binds each student row and
 * exposes its "more" button.
 */
package com.zentanix.android.ui.homework

import android.arch.lifecycle.Observer
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassStudent
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.FragmentClassRoomInfoBinding
import com.zentanix.android.databinding.ItemClassStudentBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.teacher.AddClassStudentFragment
import com.zentanix.android.vo.Status
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_set_homework_name.view.cancelButton
import kotlinx.android.synthetic.main.dialog_set_homework_name.view.nameEditText
import kotlinx.android.synthetic.main.dialog_set_homework_name.view.okButton
import kotlinx.android.synthetic.main.dialog_set_homework_name.view.title
import kotlinx.android.synthetic.main.fragment_class_room_info.*
import kotlinx.android.synthetic.main.layout_add_student.view.submitButton
import kotlinx.android.synthetic.main.layout_add_student.view.textInputLayout
import kotlinx.android.synthetic.main.layout_add_student.view.userMobile
import kotlinx.android.synthetic.main.layout_empty_teacher_class_room.view.createClassRoomButton
import kotlinx.android.synthetic.main.layout_empty_teacher_class_room.view.emptyTextView
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import retrofit2.Call

class ClassRoomInfoFragment : BaseFragment() {

    /**
     * The class shown on this screen. It is assigned in onCreate and changed in place after a
     * successful rename, student removal or remark edit, then rebound so the header reflects it.
     */
    lateinit var teacherClass: TeacherClass

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Both binding component instances are the same type, one for this fragment's header and one
     * inside the adapter for the rows.
     */
    private val dataBindingComponent = FragmentDataBindingComponent()


    /**
     * Nullable because it is only set once createContentView has inflated the layout, and every
     * later use goes through a safe call.
     */
    private var binding: FragmentClassRoomInfoBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with an "info" argument holding a TeacherClass, as
        // newInstance does. Without it the !! throws, and a value of another type fails the cast.
        teacherClass = arguments!!.getSerializable("info") as TeacherClass
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_class_room_info, container, false)
        // Binds the already-inflated root, so the same view is both returned to the base class and
        // driven by the binding.
        binding = DataBindingUtil.bind<FragmentClassRoomInfoBinding>(rootView, dataBindingComponent)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.titleResource = R.string.class_room_info
        toolbar_base.inflateMenu(R.menu.add_student)
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener { activity?.onBackPressed() }
        // Setting item pushes the class fields into the header layout. Later code sets it again
        // after changing teacherClass, so the header picks up the new count or name.
        binding?.item = teacherClass

        copyButton.onClick {
            // The safe cast and safe call mean a missing activity or clipboard service skips the
            // copy rather than throwing.
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText(getString(R.string.class_code), teacherClass.classid)
            clipboard?.primaryClip = clip
            showPosition(R.string.copy_succeed)
        }

        action_edit.setOnClickListener {
            val viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_homework_name, null)
            viewInflated.title.text = "班级名称"
            viewInflated.nameEditText.setText(teacherClass.class_name)
            // Places the cursor after the current name so the teacher can append or delete from
            // the end.
            viewInflated.nameEditText.setSelection(teacherClass.class_name.length)
            viewInflated.nameEditText.requestFocus()
            val dialog = AlertDialog.Builder(getContext()!!)
                    .setView(viewInflated)
                    .create()
            viewInflated.cancelButton.onClick {
                dialog.dismiss()
            }
            viewInflated.okButton.onClick {
                // The name is trimmed before validation, so a value of only spaces counts as
                // empty, and the length limit of 20 applies to the trimmed text.
                val name = viewInflated.nameEditText.text?.trim().toString()
                if (TextUtils.isEmpty(name)) {
                    showMessage("教室名不能为空")
                } else if (name.length > 20) {
                    showMessage("教室名过长")
                } else {
                    showView(viewInflated.nameEditText)
                    // Holds the server's reply for this request only. saveCallResult writes it and
                    // loadFromDb reads it back, so the resource has no database behind it.
                    var message = ""
                    object : NetworkBoundResource<String, String>(appExecutors) {
                        override fun saveCallResult(item: String) {
                            message = item
                        }
                        /**
                         * Returns true for any cached value, so the rename request is always sent.
                         */
                        override fun shouldFetch(data: String?): Boolean {
                            return true
                        }
                        override fun loadFromDb(): String {
                            return message
                        }
                        override fun createCall(): Call<ApiResponse<String>> {
                            return apiHelper.updateClassName(teacherClass.classid, name)
                        }
                    }.asLiveData().observe(this@ClassRoomInfoFragment, Observer {
                        it?.let {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    // Only the local model and the title view are updated, with no
                                    // refetch. The safe call on className covers a view that is
                                    // already gone.
                                    teacherClass.class_name = name
                                    className?.text = name
                                    hideState()
                                    dialog.dismiss()
                                    it.message?.let { message -> showMessage(message) }
                                }
                                Status.ERROR -> {
                                    hideState()
                                    it.message?.let { message -> showMessage(message) }
                                }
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

        deleteButton.onClick {
            // The confirming action sits in the negative button slot with the ok label. The
            // positive slot carries the cancel label and no listener, so it only closes the
            // dialog.
            AlertDialog.Builder(getContext()!!)
                    .setMessage(R.string.info_delete_teacher_class)
                    .setNegativeButton(R.string.ok) { _, _ ->
                        showState(R.string.delete_class)
                        // The Retrofit call runs with execute(), which blocks, so it has to stay
                        // on this background thread. Only the uiThread blocks touch views.
                        doAsync {
                            try {
                                val response = apiHelper.deleteTeacherClass(teacherClass.classid).execute()
                                uiThread {
                                    hideState()
                                    // There are two levels of success. A non-2xx HTTP response
                                    // shows the fixed failure string. A 2xx response shows the
                                    // server's message and leaves the screen only when isSucceed
                                    // is set, so a refused delete keeps the teacher here.
                                    if (response.isSuccessful) {
                                        val apiResponse = response.body()
                                        if (apiResponse != null) {
                                            showMessage(response.body()!!.message)
                                            if (apiResponse.isSucceed) {
                                                activity?.onBackPressed()
                                            }
                                        }
                                    } else {
                                        showPosition(R.string.delete_class_failed)
                                    }
                                }
                            } catch (e: Exception) {
                                uiThread {
                                    hideState()
                                    showPosition(R.string.delete_class_failed)
                                }
                            }
                        }
                    }
                    .setPositiveButton(R.string.cancel, null).show()
        }

        val classStudentListAdapter = ClassStudentListAdapter()
        // The adapter displays this view when its data is empty. Its button opens the same
        // add-student screen as the toolbar menu.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_teacher_class_room, null).apply {
            emptyTextView.text = "您还没有学生，赶紧去添加学生吧！"
            createClassRoomButton.text = "+ 添加学生"
            createClassRoomButton.onClick { showAddStudentFragment() }
        }.also {
            classStudentListAdapter.emptyView = it
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = classStudentListAdapter
        // The rows come straight from the list held by teacherClass, with no request made by this
        // screen.
        classStudentListAdapter.setNewData(teacherClass.classStudentList)


        // Only the "more" view is registered as a clickable child in convert, so the id check
        // filters out any other child click. The position and item are captured here and reused
        // after the later network calls finish.
        classStudentListAdapter.setOnItemChildClickListener { _, popupView, position ->
            if (popupView.id == R.id.more) {
                val item = classStudentListAdapter.getItem(position)
                PopupMenu(popupView.context, popupView).apply {
                    inflate(R.menu.remove_student)
                    setOnMenuItemClickListener { menuItem ->
                        when (menuItem?.itemId) {
                            R.id.action_remove_student -> {
                                AlertDialog.Builder(popupView.context)
                                        .setMessage(R.string.info_delete_student)
                                        .setNegativeButton(R.string.ok) { _, _ ->
                                            showState(R.string.delete_student)
                                            // The receiver is qualified because the enclosing
                                            // apply makes the PopupMenu the implicit receiver.
                                            // This ties the task to the fragment instead.
                                            this@ClassRoomInfoFragment.doAsync {
                                                try {
                                                    // A null item or userId falls back to 0 for the
                                                    // request.
                                                    val response = apiHelper.deleteClassStudent(teacherClass.classid,
                                                            item?.userId?.toInt() ?: 0).execute()
                                                    uiThread {
                                                        hideState()
                                                        if (response.isSuccessful) {
                                                            val apiResponse = response.body()
                                                            if (apiResponse != null) {
                                                                showMessage(response.body()!!.message)
                                                                if (apiResponse.isSucceed) {
                                                                    // The row is removed by the position captured when
                                                                    // the menu opened. The student count is then taken
                                                                    // from the adapter, for example 5 rows becoming 4,
                                                                    // and rebinding shows it in the header.
                                                                    classStudentListAdapter.remove(position)
                                                                    teacherClass.studentCount = classStudentListAdapter.data.size
                                                                    binding?.item = teacherClass
                                                                }
                                                            }
                                                        } else {
                                                            showPosition(R.string.delete_student_failed)
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    uiThread {
                                                        hideState()
                                                        showPosition(R.string.delete_student_failed)
                                                    }
                                                }
                                            }
                                        }
                                        .setPositiveButton(R.string.cancel, null).show()
                            }
                            R.id.action_edit_remark_name -> {
                                // Reuses the add-student layout as a one-field form, relabelling
                                // its input and prefilling the current remark name. The cursor
                                // goes at its end, or at 0 when there is none.
                                val contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_student, null).apply {
                                    textInputLayout.hint = "备注名"
                                    userMobile.hint = "备注名"
                                    userMobile.setText(item?.remarkName)
                                    userMobile.setSelection(item?.remarkName?.length ?: 0)
                                }

                                val dialog = AlertDialog
                                        .Builder(getContext()!!)
                                        .setTitle(R.string.set_user_remark_name)
                                        .create()

                                // The view is set on the created dialog rather than on the
                                // builder, so the click handlers below can refer to the same
                                // dialog instance.
                                dialog.setView(contentView)

                                contentView.submitButton.onClick {
                                    showView(contentView.userMobile)
                                    val remarkName = contentView.userMobile.text?.trim().toString()
                                    // Unlike the rename dialog, this one closes before the request
                                    // is made. Progress and errors are then reported on the screen
                                    // rather than in the dialog.
                                    dialog.dismiss()
                                    showState(R.string.submiting)
                                    // Here doAsync has the PopupMenu from the enclosing apply as
                                    // its receiver, not the fragment as in the removal path.
                                    doAsync {
                                        try {
                                            val response = apiHelper.setClassStudentRemarkName(teacherClass.classid,
                                                    item!!.userId, remarkName).execute()
                                            uiThread {
                                                hideState()
                                                if (response.isSuccessful) {
                                                    val apiResponse = response.body()
                                                    if (apiResponse != null) {
                                                        if (apiResponse.isSucceed) {
                                                            // The matching student is found by userId in the
                                                            // class's own list and its remark name is changed
                                                            // there. The adapter is then reset from that list,
                                                            // so the edited row is redrawn.
                                                            val message = teacherClass.classStudentList?.find { it.userId == item.userId }
                                                            message?.remarkName = remarkName
                                                            classStudentListAdapter.setNewData(teacherClass.classStudentList)
                                                            binding?.item = teacherClass
                                                        }
                                                        // The server's message is shown whether or not
                                                        // isSucceed is set, once a body is present.
                                                        showMessage(apiResponse.message)
                                                    }
                                                } else {
                                                    showPosition(R.string.set_user_remark_name_failed)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            uiThread {
                                                hideState()
                                                showPosition(R.string.set_user_remark_name_failed)
                                            }
                                        }
                                    }
                                }
                                contentView.cancelButton.onClick {
                                    dialog.dismiss()
                                }
                                // The dialog cannot be dismissed by back or by an outside tap, so
                                // it only closes through submit or cancel.
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                            }
                        }
                        true
                    }
                }.show()
            }
        }

        // Every toolbar menu item opens the add-student screen and reports the click as handled.
        toolbar_base.setOnMenuItemClickListener { showAddStudentFragment(); true }

    }

    private fun showAddStudentFragment() {
        // The child screen gets the same TeacherClass instance that this fragment is showing.
        addFragmentToBackStack(AddClassStudentFragment.newInstance(teacherClass), "addClassStudent")
    }

    companion object Factory {
        /**
         * The supported way to build this fragment, since onCreate requires the "info" argument
         * set here.
         */
        fun newInstance(teacherClass: TeacherClass): ClassRoomInfoFragment {
            val fragment = ClassRoomInfoFragment()
            val args = Bundle()
            args.putSerializable("info", teacherClass)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each row inflates item_class_student and is filled from one ClassStudent.
     */
    class ClassStudentListAdapter : BaseQuickAdapter<ClassStudent, BaseViewHolder>(R.layout.item_class_student) {

        private val dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: ClassStudent) {
            // Binds onto whichever item view is being reused and replaces its item, so a recycled
            // row shows the current student.
            val binding = DataBindingUtil.bind<ItemClassStudentBinding>(helper.itemView, dataBindingComponent)
            binding?.item = item
            // Registers the "more" button so its clicks reach the item-child listener that opens
            // the remove and remark menu.
            helper.addOnClickListener(R.id.more)
        }
    }
}
