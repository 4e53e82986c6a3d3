/*
 * Shows the student's classes in a pull-to-refresh list that the presenter loads and hands back
 * through showClassList. Joining goes through presenter.joinClass and ends in onJoinSuccess, which
 * reloads the list. Leaving calls apiHelper directly from this fragment and reloads only when the
 * server reports success. The presenter is attached before the first load and detached when the
 * view is destroyed. The invitations screen opened from the menu receives refreshCallback, so it
 * can ask this list to reload.
 */
package com.zentanix.android.ui.student

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemStudentClassBinding
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * A student's classes: joins a class by its code, opens the teachers' invitations, leaves a class.
 */
class StudentClassFragment : BaseFragment(), StudentClassContract.StudentClassView {

    /**
     * Read in onViewCreated, so injection must have happened by then; a lateinit read before
     * assignment throws.
     */
    @Inject
    lateinit var presenter: StudentClassContract.StudentClassPresenter

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Asked to reload the class list after the classes changed elsewhere (an invitation accepted).
     */
    interface RefreshCallback {
        /**
         * Invoked by a screen opened over this one; here it reloads the list through the
         * presenter.
         */
        fun refresh()
    }

    /**
     * A fragment field rather than a view field, so a rebuilt view gets the same adapter attached
     * to its new RecyclerView.
     */
    private val adapter = ClassAdapter()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            setTitle(R.string.student_class_title)
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
            inflateMenu(R.menu.menu_student_class)
            // Returns true for every item, so no menu click is passed on, even for an unknown id.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_join_class -> showJoinDialog()
                    // The invitations screen gets refreshCallback so that accepting an invitation
                    // there reloads this list.
                    R.id.action_class_message -> addFragment(AddClassMessageFragment().also { message -> message.callback = refreshCallback })
                }
                true
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StudentClassFragment.adapter
        }
        // Tapping a row asks to leave that class; the let skips a position for which getItem gives
        // no item.
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { confirmLeave(it) } }
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Only the pull gesture passes the SwipeRefreshLayout to the presenter; the error-view
        // retry and the first load use the no-argument form.
        swipeRefreshLayout.setOnRefreshListener { presenter.loadStudentClasses(swipeRefreshLayout) }
        view.findViewById<View>(R.id.layout_error).setOnClickListener { presenter.loadStudentClasses() }
        // Attached before the first load, so the presenter has a view to report the result to.
        presenter.attach(this)
        presenter.loadStudentClasses()
    }

    override fun onDestroyView() {
        // Detached before super so the presenter drops this view while it still exists.
        presenter.detach()
        super.onDestroyView()
    }

    override fun showClassList(list: List<ClassRoom>?) {
        adapter.setNewData(list)
    }

    /**
     * A class was joined: the list is loaded again with it.
     */
    override fun onJoinSuccess() {
        presenter.loadStudentClasses()
    }

    /**
     * Initialized when the fragment is constructed, so it is ready by the time the menu lambda
     * reads it on a click.
     */
    private val refreshCallback = object : RefreshCallback {
        override fun refresh() {
            presenter.loadStudentClasses()
        }
    }

    private fun showJoinDialog() {
        // A bare edit text serves as the dialog's only content.
        val input = AppCompatEditText(requireContext())
        input.setHint(R.string.join_class_hint)
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.join_class)
                .setView(input)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val classId = input.text.toString().trim()
                    // The input is trimmed first, so "  ab12 " sends "ab12". Blank input only
                    // repeats the hint as a message, and the dialog closes either way.
                    if (TextUtils.isEmpty(classId)) showMessage(getString(R.string.join_class_hint)) else presenter.joinClass(classId)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private fun confirmLeave(classRoom: ClassRoom) {
        // The class name is formatted into the confirmation text; nothing is sent until OK is
        // pressed.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.info)
                .setMessage(getString(R.string.leave_class_format, classRoom.class_name))
                .setPositiveButton(R.string.ok) { _, _ -> leaveClass(classRoom) }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private fun leaveClass(classRoom: ClassRoom) {
        // The loading state shown here is hidden again in both callbacks below.
        showState(R.string.loading)
        // Sent by classid rather than by name, straight through apiHelper and not through the
        // presenter.
        apiHelper.studentLeaveClass(classRoom.classid).enqueue(object : Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                showPosition(R.string.error_network)
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                hideProgress()
                // Retrofit gives a null body for an unsuccessful HTTP response, and that case is
                // reported like a network failure.
                val body = response.body() ?: run { showPosition(R.string.error_network); return }
                // The server's message is shown whether or not the leave succeeded.
                showMessage(body.message)
                // Reloads only on success, so a refused leave keeps the current list.
                if (body.isSucceed) presenter.loadStudentClasses()
            }
        })
    }

    /**
     * A nested class without inner, so it holds no reference to the fragment.
     */
    class ClassAdapter : BaseQuickAdapter<ClassRoom, BaseViewHolder>(R.layout.item_student_class) {
        /**
         * One binding component shared by all rows.
         */
        private val bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: ClassRoom) {
            // Binds the row view and sets the ClassRoom as its item variable; the layout's
            // expressions fill in the row.
            DataBindingUtil.bind<ItemStudentClassBinding>(helper.itemView, bindingComponent)?.item = item
        }
    }
}
