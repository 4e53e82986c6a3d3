/*
 * Lets the user type a school name, waits for a pause in typing, fetches matching schools from the
 * API and lists them. Tapping a school either reports it to a registered listener or saves it on
 * the server as the user's school. Each keystroke goes through the TextWatcher, which restarts a
 * Timer. The timer thread posts to the main-thread Handler, which runs searchSchools; that method
 * drops the previous search's observer and starts loadSchoolsByName. searchText, searchTimer and
 * schoolListData carry state between these steps, and onDestroyView stops pending work so no
 * search touches a destroyed view.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ChineseSearchResult
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_school_search.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call

class SchoolSearchFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so timer callbacks
     * posted here run where the views may be touched.
     */
    private val handler = Handler()

    private var searchTimer: Timer? = null

    /**
     * Holds the latest text from the watcher; the timer task reads it when it fires, so the search
     * uses the text as it stands then.
     */
    private var searchText: String? = null

    /**
     * When set, tapping a school only reports it and goes back; the user's school on the server is
     * left unchanged.
     */
    var listener: OnSchoolSelectedListener? = null

    private var unitWordCall: Call<ApiResponse<List<UnitWordEntry>>>? = null

    private var chineseSearchCall: Call<ApiResponse<List<ChineseSearchResult>>>? = null

    /**
     * Kept so the next search can remove its observers; otherwise a slower earlier result could
     * replace the newer list.
     */
    private var schoolListData: LiveData<Resource<List<DistrictSchool>>>? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_school_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swiping is turned off; the layout serves only as a loading indicator through
        // isRefreshing.
        swipeRefreshLayout.isEnabled = false
        searchView.hint = "请输入要查询的学校"


        backButton.onClick {
            activity?.onBackPressed()
        }

        cancelButton.setOnClickListener {
            searchView.setText("")
        }

        searchView.requestFocus()
        toggleKeyboard()

        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchText = s.toString()
                resetSearchTimer()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        schoolRecyclerView.layoutManager = LinearLayoutManager(context)
        schoolRecyclerView.adapter = SchoolAdapter().apply {
            // This fires because bindSchoolItem registers the item's text view with
            // addOnClickListener; a null item for the position is skipped.
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.let {
                    if (listener == null) {
                        updateUserSchool(it)
                    } else {
                        listener?.onSchoolPicked(it)
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancels the pending debounce and any search already posted, since searchSchools uses
        // view references that are invalid after this point.
        searchTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun updateUserSchool(school: DistrictSchool) {
        // The request body is built by string templating, with schoolid inserted as a quoted
        // string value.
        val data = "{\"schoolid\":\"${school.schoolid}\"}"

        // Acts as a network-only request: shouldFetch always returns true, loadFromDb returns an
        // empty string and saveCallResult stores nothing, so only the server's response matters.
        object : NetworkBoundResource<String, String>(appExecutors) {
            override fun saveCallResult(item: String) {
            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun loadFromDb(): String {
                return ""
            }

            override fun createCall(): Call<ApiResponse<String>> {
                return apiHelper.updateUserInfo(data)
            }

        }.asLiveData().observe(this, SchoolSelectionObserver(this, school))
    }

    // Debounces typing: the search only runs once the text has been stable for SEARCH_DELAY_MS
    private fun resetSearchTimer() {
        searchTimer?.cancel()
        searchTimer = Timer()
        searchTimer!!.schedule(SearchTimerTask(), SEARCH_DELAY_MS.toLong())
    }

    private fun searchSchools(keyword: String?) {
        if (unitWordCall != null && !unitWordCall!!.isCanceled) {
            unitWordCall!!.cancel()
        }
        if (chineseSearchCall != null && !chineseSearchCall!!.isCanceled) {
            chineseSearchCall!!.cancel()
        }
        // Detaches the previous search's LiveData before a new one starts, so its late results
        // cannot reach the list.
        schoolListData?.removeObservers(this)
        swipeRefreshLayout.isRefreshing = false
        val adapter = schoolRecyclerView.adapter as SchoolAdapter
        // The empty view gets blank text so that no empty-result message shows while the text is
        // blank or a search is running.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        view.findViewById<TextView>(R.id.text_error).text = ""
        adapter.emptyView = view

        // A null keyword (no typing yet) leaves the list as it is, blank text such as "   " clears
        // it, and anything else is trimmed, so " abc " searches "abc".
        if (keyword != null) {
            if (!keyword.isBlank()) {
                loadSchoolsByName(keyword.trim())
            } else {
                (schoolRecyclerView.adapter as SchoolAdapter).setNewData(mutableListOf())
            }
        }

        // The timer has already fired here; cancelling ends the Timer's thread instead of leaving
        // it idle.
        searchTimer?.cancel()
    }

    private fun loadSchoolsByName(schoolName: String) {
        // Serves as the only cache: saveCallResult fills it with the server's items and loadFromDb
        // returns this same list, so a later load reads back what was saved.
        val list = mutableListOf<DistrictSchool>()
        object : NetworkBoundResource<List<DistrictSchool>, List<DistrictSchool>>(appExecutors) {

            override fun saveCallResult(item: List<DistrictSchool>) {
                list.clear()
                list.addAll(item)
            }

            override fun shouldFetch(data: List<DistrictSchool>?): Boolean {
                return true
            }

            override fun loadFromDb(): List<DistrictSchool> {
                return list
            }

            override fun createCall(): Call<ApiResponse<List<DistrictSchool>>> {
                return apiHelper.schoolListByName(schoolName)
            }

        }.asLiveData().also { schoolListData = it }.observe(this,
                Observer<Resource<List<DistrictSchool>>> { resource ->
                    if (resource != null) {
                        when (resource.status) {
                            // The empty-result text is set only here, so the message appears only
                            // after a search that really returned no schools.
                            Status.SUCCESS -> {
                                swipeRefreshLayout.isRefreshing = false
                                val adapter = schoolRecyclerView.adapter as SchoolAdapter
                                val view = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
                                view.findViewById<TextView>(R.id.text_error).text = "学校列表为空"
                                adapter.emptyView = view

                                (schoolRecyclerView.adapter as SchoolAdapter).setNewData(resource.data)
                            }

                            Status.LOADING -> {
                                swipeRefreshLayout.isRefreshing = true
                            }

                            // On error the previous list stays on screen and only the message, if
                            // any, is shown.
                            Status.ERROR -> {
                                swipeRefreshLayout.isRefreshing = false

                                resource.message?.let { showMessage(it) }
                            }
                            else -> {
                            }
                        }
                    }
                })
    }

    /**
     * Runs on the Timer's background thread, so the search is posted to the handler rather than
     * called directly.
     */
    private inner class SearchTimerTask : TimerTask() {
        override fun run() {
            handler.post { searchSchools(searchText) }
        }
    }

    class SchoolAdapter : BaseQuickAdapter<DistrictSchool, BaseViewHolder>(R.layout.simple_list_item) {

        override fun convert(holder: BaseViewHolder, item: DistrictSchool) {
            bindSchoolItem(holder, item)
        }

        /**
         * School names are trimmed before display; the text view is also made a child click target
         * so the adapter's child click listener receives taps.
         */
        protected fun bindSchoolItem(helper: BaseViewHolder, item: DistrictSchool) {
            helper.setText(com.chaos.view.R.id.text, item.schoolname.trim())
            helper.addOnClickListener(com.chaos.view.R.id.text)
        }
    }

    interface OnSchoolSelectedListener {

        fun onSchoolPicked(school: DistrictSchool)
    }

    /**
     * Holds the fragment and the chosen school so the server's answer can update the fragment's
     * user with that school.
     */
    private class SchoolSelectionObserver(
            val fragment: SchoolSearchFragment,
            val school: DistrictSchool
    ) : Observer<Resource<String>> {

        override fun onChanged(result: Resource<String>?) {
            handleUpdateResult(result)
        }

        private fun handleUpdateResult(result: Resource<String>?) {
            if (result != null) {
                when (result.status) {
                    Status.SUCCESS -> {
                        fragment.hideProgress()
                        // schoolid is stored on the user as a string; the province fields are
                        // copied alongside so the user's school and province stay consistent.
                        fragment.user?.schoolid = school.schoolid.toString()
                        fragment.user?.schoolname = school.schoolname
                        fragment.user?.provinceid = school.provinceid
                        fragment.user?.provincename = school.provincename

                        // The database write runs off the main thread; result is only the receiver
                        // doAsync needs.
                        result.doAsync {
                            fragment.user?.let { fragment.dbHelper.updateUser(it) }
                        }

                        // postValue lets observers of AuthenticationModel receive the updated user
                        // without waiting for the database write.
                        fragment.getViewModel(AuthenticationModel::class.java)?.user?.postValue(fragment.user)

                        result.message?.let { fragment.showMessage(it) }

                        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry
                        // of the activity, not only this fragment.
                        fragment.activity?.supportFragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                    }
                    Status.LOADING -> {
                        // Shown for the whole request; both SUCCESS and ERROR call hideProgress.
                        fragment.showState(R.string.uploading)
                    }
                    Status.ERROR -> {
                        fragment.hideProgress()
                        result.message?.let { fragment.showMessage(it) }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Milliseconds of quiet typing before a search starts; a keystroke within 300 ms of the
         * previous one resets the wait.
         */
        private const val SEARCH_DELAY_MS = 300
    }
}
