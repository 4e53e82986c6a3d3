/*
 * Lists the teacher's classes. Each call to loadClasses builds a new NetworkBoundResource whose
 * stored data is only an in-memory list filled by saveCallResult, and shouldFetch always returns
 * true, so every load goes to the server. The observer maps LOADING, SUCCESS and ERROR onto the
 * base fragment's loading, content and error states and stops the pull-to-refresh spinner.
 * Creating a class, pulling the list and tapping the error view all call loadClasses again.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.homework.ClassRoomFragment
import com.zentanix.android.ui.homework.ClassRoomInfoFragment
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment
import com.zentanix.android.vo.Status
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import retrofit2.Call
import javax.inject.Inject

/**
 * The teacher's classes ("my class" in the user center). A class opens its page (name, code,
 * students), its report button the class's learning report; the toolbar creates a class or opens
 * the join requests.
 */
class TeacherClassRoomFragment : BaseFragment() {

    /**
     * Passed to NetworkBoundResource, which runs its steps on these executors.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.titleResource = R.string.teacher_class_room_title
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_teacher_class_room)
        // Returns true only for the two handled items and false for any other id.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_create_class -> {
                    val createFragment = CreateClassRoomFragment()
                    // When the create screen finishes, this list is fetched again so the new class
                    // appears.
                    createFragment.callback = object : CreateClassRoomFragment.ResultCallback {
                        override fun onCreateFinished() {
                            loadClasses()
                        }
                    }
                    // Put on the back stack under the tag "CreateClassRoomFragment".
                    addFragmentToBackStack(createFragment, "CreateClassRoomFragment")
                    true
                }
                R.id.action_message -> {
                    addFragment(TeacherMessageFragment())
                    true
                }
                else -> false
            }
        }

        // A local value; loadClasses finds it again through the RecyclerView and casts it, so the
        // RecyclerView's adapter must stay a TeacherClassAdapter.
        val adapter = ClassRoomFragment.TeacherClassAdapter()
        // Child clicks act on the row's item, and a position with no item is ignored.
        adapter.setOnItemChildClickListener { _, child, position ->
            val teacherClass = adapter.getItem(position) ?: return@setOnItemChildClickListener
            when (child.id) {
                // Replaces the list, which is made (and loaded) again on return, as ClassRoomFragment does
                R.id.layout_teacher_class -> activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.main_content, ClassRoomInfoFragment.newInstance(teacherClass))
                        ?.addToBackStack(null)?.commit()
                // The report screen is added over the list, so the list stays in place underneath.
                R.id.viewReportButton -> addFragment(StudentLearnReportFragment.newInstance(teacherClass))
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // A pull starts a full reload, and the observer stops the spinner on success or error.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { loadClasses() }
        view.findViewById<View>(R.id.layout_error).setOnClickListener { loadClasses() }
        // The first load; the LOADING branch shows the loading state because no pull is in
        // progress.
        loadClasses()
    }

    /**
     * Fetches the classes again; the list shows what the server holds now.
     */
    fun loadClasses() {
        // A new resource and a new observer are created for each call, so a repeated load observes
        // a fresh LiveData.
        object : NetworkBoundResource<ArrayList<TeacherClass>, ArrayList<TeacherClass>>(appExecutors) {
            /**
             * Starts empty for each load and holds only what the last fetch saved.
             */
            private val classes = ArrayList<TeacherClass>()

            /**
             * Replaces the contents, so a second save does not duplicate items.
             */
            override fun saveCallResult(item: ArrayList<TeacherClass>) {
                classes.clear()
                classes.addAll(item)
            }

            /**
             * Always true: cached data is never shown without fetching.
             */
            override fun shouldFetch(data: ArrayList<TeacherClass>?): Boolean = true

            /**
             * Returns the same list object, which is empty until saveCallResult has run.
             */
            override fun loadFromDb(): ArrayList<TeacherClass>? = classes

            override fun createCall(): Call<ApiResponse<ArrayList<TeacherClass>>> = apiHelper.getTeacherClassList()
        }.asLiveData().observe(viewLifecycleOwner, Observer { resource ->
            val view = view ?: return@Observer
            resource ?: return@Observer
            val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            when (resource.status) {
                // When a pull is under way, its spinner already shows progress, so the full
                // loading state is not put over the list.
                Status.LOADING -> if (!refreshLayout.isRefreshing) showLoading()
                Status.SUCCESS -> {
                    refreshLayout.isRefreshing = false
                    showContent()
                    val adapter = view.findViewById<RecyclerView>(R.id.recyclerView).adapter as ClassRoomFragment.TeacherClassAdapter
                    // The server's list replaces the adapter's data wholesale.
                    adapter.setNewData(resource.data)
                }
                Status.ERROR -> {
                    refreshLayout.isRefreshing = false
                    // The error state shows the resource's message; the spinner is stopped first
                    // so it does not keep running over the error.
                    showError(resource.message)
                }
            }
        })
    }
}
