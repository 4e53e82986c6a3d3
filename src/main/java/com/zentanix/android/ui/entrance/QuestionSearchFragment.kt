/*
 * Lists the current user's past photo searches. onViewCreated sets up the toolbar and list and
 * installs a HistoryListAdapter with an empty view and an ItemChildClickListener. onUserChanged
 * later reads the user's JSON from default shared preferences and replaces the adapter data.
 * CropConfirmListener and ItemChildClickListener read and write the same key, so all three share
 * one stored list.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.QuestionSearchHistory
import com.zentanix.android.data.api.model.User
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage
import java.text.SimpleDateFormat
import java.util.Date
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class QuestionSearchFragment : BaseFragment() {

    /**
     * Replaced on each user change and handed to the adapter.
     */
    private var history: ArrayList<QuestionSearchHistory> = ArrayList()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.apply {
            title = ""
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            this.setNavigationOnClickListener { activity?.onBackPressed() }
        }
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh is off because the data only comes from preferences.
        swipeRefreshLayout.isEnabled = false
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val historyAdapter = HistoryListAdapter()
        val errorView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        errorView.findViewById<TextView>(R.id.text_error).text = getString(R.string.empty_question_search)
        // Shown by the adapter whenever the history is empty.
        historyAdapter.emptyView = errorView
        historyAdapter.setOnItemChildClickListener(ItemChildClickListener(historyAdapter, this))

        // onUserChanged casts this adapter back to HistoryListAdapter through requireView(), so it
        // assumes the view exists and this assignment has run.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = historyAdapter
    }

    override fun onUserChanged(user: User, changed: Boolean) {
        super.onUserChanged(user, changed)
        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
        sp.getString(user.userid + searchKey, "")?.let {
            // Parse failures are swallowed, leaving the previous list displayed.
            try {
                val d = Gson().fromJson<java.util.ArrayList<QuestionSearchHistory>>(it, HistoryTypeToken().type)
                history = d
                requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
                    (it.adapter as HistoryListAdapter).setNewData(history)
                }
            } catch (e: Exception) {
            }
        }
    }
    companion object {
        /**
         * Appended to a user id to form the preference key; user id "42" gives
         * "42question_search_by_pic".
         */
        val searchKey: String
            get() = prefKeySuffix

        private var prefKeySuffix = "question_search_by_pic"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One row per saved search, showing its image and search time.
     */
    class HistoryListAdapter : BaseQuickAdapter<QuestionSearchHistory, BaseViewHolder>(R.layout.item_question_by_pic_history) {
        override fun convert(helper: BaseViewHolder, item: QuestionSearchHistory) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: BaseViewHolder, item: QuestionSearchHistory) {
            val imageView = helper.getView<ImageView>(R.id.imageView)
            // A null path becomes an empty string for loadImage.
            imageView.loadImage(item.imagePath ?: "")

            val textView = helper.getView<TextView>(R.id.title)
            // The pattern prints year-month-day hour:minute in the device's default locale and
            // time zone.
            textView.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.searchTime))

            // Registering these ids is what delivers taps to the ItemChildClickListener.
            helper.addOnClickListener(R.id.layout_history)
            helper.addOnClickListener(R.id.btn_delete)
        }
    }
}
