/*
 * Shows a teacher the requests to join their classes and lets them agree to or refuse pending
 * ones. onViewCreated sets up the toolbar and the list, then loadRequests fetches the messages and
 * hands them to the adapter. Tapping agree or refuse opens a confirm dialog, and its OK button
 * calls checkMessage. checkMessage sends the decision, updates the matching item in place and sets
 * refreshPending. When the view is destroyed, the student class screen is then asked to refresh.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassMemberVerifyMessage
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.student.StudentClassFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import javax.inject.Inject

class RequestMessageFragment : BaseFragment() {

    // Set once a request was answered, so the class list gets refreshed on leaving
    var refreshPending: Boolean = false

    /**
     * Called from onDestroyView only when refreshPending is true; while null, answering a request
     * triggers no refresh.
     */
    var studentClassCallback: StudentClassFragment.RefreshCallback? = null

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, parent, false)
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "入班申请消息"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter carries its own empty view, and the click listener holds both this adapter
        // and the fragment so it can read items and start the check request.
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = StudentAddClassMessageAdapter().apply {
            emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null).apply {
                findViewById<TextView>(R.id.text_error).text = "消息列表为空"
            }
            onItemChildClickListener = ItemChildClickListener(this@apply, this@RequestMessageFragment)
        }
        // Pull-to-refresh is turned off, so the list reloads only through the error layout's click
        // handler below.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        loadRequests()
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            loadRequests()
        }
    }

    /**
     * The refresh is triggered before super, while this fragment's state is still in place.
     */
    override fun onDestroyView() {
        if (refreshPending) {
            studentClassCallback?.refresh()
        }
        super.onDestroyView()
    }

    fun loadRequests() {
        // This list acts as the local store: saveCallResult replaces its contents and loadFromDb
        // returns it. Because shouldFetch is always true, every load goes to the network.
        val messages = arrayListOf<ClassMemberVerifyMessage>()
        object : NetworkBoundResource<ArrayList<ClassMemberVerifyMessage>, ArrayList<ClassMemberVerifyMessage>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<ClassMemberVerifyMessage>) {
                messages.clear()
                messages.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<ClassMemberVerifyMessage>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<ClassMemberVerifyMessage> {
                return messages
            }

            override fun createCall(): Call<ApiResponse<ArrayList<ClassMemberVerifyMessage>>> {
                return apiHelper.studentRequestClassMessage()
            }

        }.asLiveData().observe(this, Observer<Resource<ArrayList<ClassMemberVerifyMessage>>> { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        showContent()
                        // Assumes the view still exists when the result arrives. setNewData
                        // replaces the whole list shown by the adapter.
                        val adapter = view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as StudentAddClassMessageAdapter
                        adapter.setNewData(resource.data)
                    }
                    Status.ERROR -> {
                        showError(resource.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }

    class StudentAddClassMessageAdapter : BaseQuickAdapter<ClassMemberVerifyMessage, BaseViewHolder>(R.layout.item_student_addclassmessage) {

        override fun convert(helper: BaseViewHolder, item: ClassMemberVerifyMessage) {
            bindMessage(helper, item)
        }

        protected fun bindMessage(helper: BaseViewHolder, item: ClassMemberVerifyMessage) {
            // There are three cases. An unchecked msg_type 0 request shows the agree/refuse panel.
            // A msg_type 1 message reports the student's answer, where student_status 2 reads as
            // agreed and anything else as refused. Everything else, for example msg_type 0 with
            // checked 1, shows the teacher's outcome. The panel visibility is set in every branch
            // because row views are reused.
            if (item.msg_type == 0 && item.checked == 0) {
                // The agree button's parent is treated as the button panel, so hiding it hides
                // both buttons.
                val buttonPanel = helper.getView<View>(R.id.agreeButton).parent as View
                buttonPanel.visibility = View.VISIBLE
                helper.setText(R.id.messageText, Html.fromHtml(mContext.getString(R.string.student_request_class_message_format, item.username, item.class_name)))
            } else if (item.msg_type == 1) {
                val buttonPanel = helper.getView<View>(R.id.agreeButton).parent as View
                buttonPanel.visibility = View.GONE
                helper.setText(R.id.messageText, Html.fromHtml("${item.username} ${if (item.student_status == 2) "同意" else "拒绝"} 加入教室 ${item.class_name}"))
            } else {
                val buttonPanel = helper.getView<View>(R.id.agreeButton).parent as View
                buttonPanel.visibility = View.GONE
                helper.setText(R.id.messageText, Html.fromHtml(
                        if (item.check_time?.let { item.apply_time!!.contains(it) } == true) {
                            " ${item.username} 免验证加入教室 ${item.class_name}"
                        } else {
                            "您已经 ${if (item.teacher_status == 2) "同意" else "拒绝"} ${item.username} 加入教室 ${item.class_name}"
                        }
                ))
            }
            // Both buttons are registered on every row; they can only be tapped where the panel is
            // visible.
            helper.addOnClickListener(R.id.agreeButton)
            helper.addOnClickListener(R.id.refuseButton)
        }
    }

    class ItemChildClickListener(private val messageAdapter: StudentAddClassMessageAdapter, private val fragment: RequestMessageFragment) : BaseQuickAdapter.OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            // Only the agree and refuse buttons are registered, so any other view id here means
            // refuse.
            val isAgree = view.id == R.id.agreeButton
            // A null item at this position shows no dialog.
            messageAdapter.getItem(position)?.let { message ->
                AlertDialog.Builder(fragment.context!!)
                        .setTitle(R.string.info)
                        .setMessage("确定${if (isAgree) "同意" else "拒绝"}加入班级？")
                        .setNegativeButton(R.string.ok, ConfirmClickListener(message, this, isAgree))
                        .setPositiveButton(R.string.cancel, null).show()
            }
        }

        private class ConfirmClickListener(private val message: ClassMemberVerifyMessage, private val listener: ItemChildClickListener, private val agree: Boolean) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // Nested classes can call the fragment's private checkMessage, so the dialog hands
                // the decision back to the fragment.
                listener.fragment.checkMessage(message, agree)
            }

        }

    }

    private fun checkMessage(verifyMessage: ClassMemberVerifyMessage, agree: Boolean) {
        // Holds the server's string result between saveCallResult and loadFromDb, in the same way
        // as the list in loadRequests.
        var message: String? = ""
        object : NetworkBoundResource<String, String>(appExecutors) {
            override fun saveCallResult(item: String) {
                message = item
            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun loadFromDb(): String? {
                return message
            }

            override fun createCall(): Call<ApiResponse<String>> {
                return apiHelper.teacherCheckMessage(verifyMessage.id, verifyMessage.userid, verifyMessage.classid, agree)
            }

        }.asLiveData().observe(this, Observer<Resource<String>> { resource ->
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        // What the user sees is the resource message, not the returned data
                        // string.
                        resource.message?.let { showMessage(it) }
                        // Marks that the class list needs refreshing when this screen's view is
                        // destroyed.
                        refreshPending = true
                        val adapter = view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as StudentAddClassMessageAdapter
                        // The item is found through equals. For example, an agree sets checked to
                        // 1 and teacher_status to 2, while a refuse sets teacher_status to -1. On
                        // rebind the row then falls into the last branch, with the buttons hidden
                        // and the teacher's decision shown.
                        adapter.data[adapter.data.indexOf(verifyMessage)].checked = 1
                        adapter.data[adapter.data.indexOf(verifyMessage)].teacher_status = if (agree) 2 else -1
                        // Passes the adapter its own list again so every row is rebound with the
                        // changed values.
                        adapter.setNewData(adapter.data)
                    }
                    Status.ERROR -> {
                        hideProgress()
                        resource.message?.let { showMessage(it) }
                    }
                    Status.LOADING -> {
                        // While the check request runs, a loading state is shown rather than the
                        // page-level loading view.
                        showState(R.string.loading)
                    }
                }
            }
        })
    }

}
