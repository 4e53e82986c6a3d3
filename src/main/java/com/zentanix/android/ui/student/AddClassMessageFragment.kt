/*
 * Shows a student's pending class-join messages in a list and lets the student agree to or refuse
 * each one. When the view is created it sets up the toolbar and adapter, then loadMessages fetches
 * the list through a NetworkBoundResource backed only by an in-memory list. Its observer switches
 * between the loading, error and content states. Tapping an agree or refuse button in a row opens
 * a confirmation dialog whose confirm button calls checkMessage, which sends the decision and
 * removes that row on success. A successful decision sets needsRefresh, and when the view is
 * destroyed the callback is asked to refresh so the caller's class list reflects the change.
 */
package com.zentanix.android.ui.student

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.StudentAddClassMessage
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

import android.arch.lifecycle.Observer

import org.jetbrains.anko.appcompat.v7.navigationIconResource

import javax.inject.Inject

class AddClassMessageFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set only after a decision succeeds, and read in onDestroyView to decide whether the owner
     * must reload.
     */
    var needsRefresh = false

    /**
     * Supplied by whoever opens this fragment; if it stays null, no refresh is sent.
     */
    var callback: StudentClassFragment.RefreshCallback? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = "入班消息"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = StudentAddClassMessageAdapter().apply {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
            emptyView.findViewById<TextView>(R.id.text_error).text = "消息列表为空"
            setEmptyView(emptyView)
            // Row button taps arrive through this listener, which needs the fragment so it can
            // show the dialog and send the decision.
            setOnItemChildClickListener(ItemChildClickListener(this, this@AddClassMessageFragment))
        }

        // Pull-to-refresh is turned off, so reloading happens only through loadMessages, for
        // example by tapping the error view below.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

        loadMessages()


        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadMessages()
        }


    }

    /**
     * Turns a tap on a row's agree or refuse button into a confirmation dialog.
     */
    private class ItemChildClickListener(private val adapter: StudentAddClassMessageAdapter, private val fragment: AddClassMessageFragment) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

            // Any child view other than agreeButton, in practice refuseButton, counts as a
            // refusal.
            val agree = view.id == R.id.agreeButton

            // The item may be null for a position with no data; in that case no dialog appears.
            val item = adapter.getItem(i) as StudentAddClassMessage?
            item?.let {
                // Only the button labelled with R.string.ok sends the decision; the cancel button
                // just closes the dialog.
                AlertDialog.Builder(fragment.context!!)
                        .setTitle(R.string.info)
                        .setMessage("确定" + (if (agree) "同意" else "拒绝") + "加入班级？")
                        .setNegativeButton(R.string.ok) { dialog, which ->
                            fragment.checkMessage(item, agree)
                        }
                        .setPositiveButton(R.string.cancel, null).show()
            }
        }

    }

    override fun onDestroyView() {
        // Notifying before super lets the owner reload its class list after any join request was
        // handled here.
        if (needsRefresh) {
            callback?.refresh()
        }
        super.onDestroyView()

    }

    fun loadMessages() {
        // Acts as the local store: saveCallResult fills it and loadFromDb returns it, so nothing
        // is kept beyond this call.
        val localData: ArrayList<StudentAddClassMessage> = arrayListOf()

        object : NetworkBoundResource<ArrayList<StudentAddClassMessage>, ArrayList<StudentAddClassMessage>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<StudentAddClassMessage>) {
                localData.clear()
                localData.addAll(item)
            }

            // Returning true for any data asks for a network call on every load.
            override fun shouldFetch(data: ArrayList<StudentAddClassMessage>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<StudentAddClassMessage> {
                return localData
            }

            override fun createCall() = apiHelper.getStudentAddClassMessage()

        }.asLiveData().observe(this@AddClassMessageFragment, Observer { resource: Resource<ArrayList<StudentAddClassMessage>>? ->
            resource?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        // The fetched list replaces the adapter's data, so an empty result falls
                        // back to the empty view set in onViewCreated.
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.apply {
                            this as StudentAddClassMessageAdapter
                            setNewData(resource.data as List<Any>?)
                        }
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

    /**
     * state is true to agree and false to refuse; it goes to the API together with the message id
     * and class id.
     */
    private fun checkMessage(message: StudentAddClassMessage, state: Boolean) {

        // Holds the server's reply string only for the lifetime of this request.
        var localData = ""

        object : NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {
                localData = item
            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun loadFromDb(): String {
                return localData
            }

            override fun createCall() = apiHelper.studentCheckMessage(message.messageId, message.classid, state)

        }.asLiveData().observe(this@AddClassMessageFragment, Observer {
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        it.message?.let {
                            showMessage(it)
                        }
                        // Marks the owner for a reload when this view is destroyed.
                        needsRefresh = true
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.apply {
                            this as StudentAddClassMessageAdapter
                            // Finds the handled row by looking up the same message object in the
                            // adapter's data, then removes it.
                            remove(data.indexOf(message))
                        }
                    }

                    Status.ERROR -> {
                        hideProgress()
                        it.message?.let {
                            showMessage(it)
                        }
                    }
                    Status.LOADING -> {
                        // Shows a loading state while the decision is being sent; both outcome
                        // branches above call hideProgress.
                        showState(R.string.loading)
                    }
                }
            }
        })
    }

    /**
     * Binds each message row; items are held as Any and cast back to StudentAddClassMessage.
     */
    class StudentAddClassMessageAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_student_addclassmessage) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            bindMessageView(holder, item as StudentAddClassMessage)
        }

        protected fun bindMessageView(helper: BaseViewHolder, item: StudentAddClassMessage) {
            // Uses teacherFullName unless it is null or empty, otherwise teacherRealName; for
            // example, an empty full name makes the real name fill the teacher slot of the format,
            // next to class_name.
            val messageHtml = mContext.getString(R.string.student_addclass_message_format, if (TextUtils.isEmpty(item.teacherFullName)) item.teacherRealName else item.teacherFullName, item.class_name)
            // The formatted string is parsed as HTML so its markup is rendered as styled text.
            val messageText: Spanned = Html.fromHtml(messageHtml)

            helper.setText(R.id.messageText, messageText)
            // Registering both buttons sends their taps, with the row position, to the fragment's
            // ItemChildClickListener.
            helper.addOnClickListener(R.id.agreeButton)
            helper.addOnClickListener(R.id.refuseButton)
        }
    }
}
