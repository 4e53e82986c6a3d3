/*
 * Shows a teacher's list of preschool homework on a landscape, immersive full-screen page. It
 * fetches the list from the API whenever the user changes, then shows it in a horizontal
 * RecyclerView, or shows an empty-state tip when the list is empty. Taps on item parts inside the
 * adapter go through ItemChildClickListener back to this fragment. From there the fragment opens a
 * report web page, the add/edit or class-assignment fragment, or a confirm-and-delete flow. Each
 * child fragment gets a HomeworkChangeListener whose callback runs loadHomework again, so the list
 * refreshes after changes. onCreate must run before showHomeworkList, because the adapter is built
 * from lesson data kept in SharedPreferences.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.api.model.YoungLessonModel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.young_homework.teacher.adapter.YoungHomeworkAdapter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 学龄前作业管理
 */
class YoungHomeworkManagementFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Stays null until the first non-empty list is shown, and is rebuilt on each later non-empty
     * showHomeworkList call.
     */
    var adapter: YoungHomeworkAdapter? = null

    /**
     * loadHomework replaces this list as a whole when a load succeeds, and showHomeworkList reads
     * it to choose between the list and the empty tip.
     */
    var homeworkList = ArrayList<YoungHomework>()

    /**
     * Kept so that a new load can cancel the one before it, and so onDestroyView can cancel a
     * request that is still pending.
     */
    private var homeworkCall: Call<ApiResponse<ArrayList<YoungHomework>>>? = null

    /**
     * Kept only so that onDestroyView can cancel a delete that is still running.
     */
    private var deleteCall: Call<ApiResponse<String>>? = null

    /**
     * Assigned in onCreate and read only by showHomeworkList, to get the stored lesson list that
     * the adapter needs.
     */
    lateinit var sharedPreferences: SharedPreferences

    companion object {
        fun newInstance(): YoungHomeworkManagementFragment {
            val fragment = YoungHomeworkManagementFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 作业加载状态
     */
    enum class YoungHomeworkType {
        NO_HOMEWORK,
        HAS_HOMEWORK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be attached, since context!! throws when it is null.
        sharedPreferences = context!!.getSharedPreferences(
                "NewYoungFragment", Context.MODE_PRIVATE
        )
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_homework_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the status and navigation bars in sticky immersive mode while the layout still
        // fills the whole screen.
        activity?.window?.decorView?.apply {
            @Suppress("DEPRECATION")
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            // The listener stores the combined flag value set just above, so it can apply those
            // exact flags again later.
            @Suppress("DEPRECATION")
            setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this, systemUiVisibility))
        }
        activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        //横屏
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // Gives the error layout a listener that does nothing, so taps on it start no action.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener(NoOpClickListener)
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    override fun onUserChanged(user: User, isNewUser: Boolean) {
        super.onUserChanged(user, isNewUser)
        // Each time the user changes, the list is fetched again for that user's id.
        loadHomework()
    }


    fun showHomeworkList() {
        // An empty list gives NO_HOMEWORK, which shows the add tip and hides the RecyclerView. One
        // or more items give HAS_HOMEWORK, which does the reverse.
        val type = if (homeworkList.isNotEmpty()) {
            YoungHomeworkType.HAS_HOMEWORK
        } else {
            YoungHomeworkType.NO_HOMEWORK
        }

        when (type) {
            YoungHomeworkType.NO_HOMEWORK -> {
                requireView().findViewById<LinearLayout>(R.id.homeworkAddTips).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).visibility = View.GONE
            }
            YoungHomeworkType.HAS_HOMEWORK -> {
                requireView().findViewById<LinearLayout>(R.id.homeworkAddTips).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).visibility = View.VISIBLE
                val gson = Gson()
                // A missing key defaults to an empty string, for which Gson returns null, so the
                // elvis operator falls back to an empty lesson list.
                val storedLessons: List<YoungLessonModel> = gson.fromJson(
                        sharedPreferences.getString("YoungClassData", ""),
                        object : TypeToken<List<YoungLessonModel>>() {}.type
                ) ?: listOf()
                // A new adapter is made on each call. Its click listener holds both the adapter
                // and this fragment, so it can read rows and send actions back here.
                adapter = YoungHomeworkAdapter(context!!, storedLessons).apply {
                    onItemChildClickListener = ItemChildClickListener(this, this@YoungHomeworkManagementFragment)
                }


                requireView().findViewById<RecyclerView>(R.id.homeworkRecyclerView).apply {
                    layoutManager = LinearLayoutManager(this@YoungHomeworkManagementFragment.context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = this@YoungHomeworkManagementFragment.adapter
                }

                // The full homeworkList becomes the adapter's data, so row positions match list
                // indexes.
                adapter?.setNewData(homeworkList as List<Any>)
            }
        }

        // The add button is wired in both states, so the empty tip screen can still create the
        // first homework.
        requireView().findViewById<CardView>(R.id.addHomeworkCardView).setOnClickListener {
            addHomework()
        }
    }

    /**
     * Adds the editor in ADD mode on top of main_content and puts it on the back stack, so Back
     * returns to this list. Its callback reloads the list.
     */
    private fun addHomework() {
        activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.add(
                        R.id.main_content,
                        YoungHomeworkAddAndEditFragment.newInstance(
                                YoungHomeworkAddAndEditFragment.YoungHomeworkType.ADD, null
                        ).apply {
                            homeworkManagementCallback = object : HomeworkChangeListener {
                                override fun onHomeworkChanged() {
                                    loadHomework()
                                }
                            }
                        }
                )
                ?.addToBackStack(null)
                ?.commit()
    }


    /**
     * position is the adapter row index. After a successful delete, only that row is removed
     * locally, with no new fetch.
     */
    private fun deleteHomework(position: Int, hwid: String) {
        // The request runs only after the user confirms in the dialog.
        YoungHomeworkUtils.showDeleteHomeworkDialog(this) { _, _ ->
            showState(R.string.deleting)
            apiHelper.deleteKindergartenHomework(
                    "https://api.homework-service.example/api/KinderGarden/DeleteKindergartenHomework/$hwid"
            ).also { deleteCall = it }.enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    hideProgress()
                    if (isAdded) Toast.makeText(requireActivity(), R.string.error_network, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    // A null body, as with a non-2xx response, falls through to the run block and
                    // shows the network error toast.
                    response.body()?.apply {
                        hideProgress()
                        if (this.isSucceed()) {
                            adapter?.remove(position)
                            Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireActivity(), this.message, Toast.LENGTH_SHORT).show()
                        }
                    } ?: run {
                        hideProgress()
                        if (isAdded) Toast.makeText(requireActivity(), R.string.error_network, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * Puts back the immersive flags whenever the system leaves full screen, for example after the
     * user swipes the bars into view.
     */
    private class SystemUiVisibilityListener(
            private val decorView: View,
            private val flags: Int
    ) : View.OnSystemUiVisibilityChangeListener {

        override fun onSystemUiVisibilityChange(visibility: Int) {
            // If the reported visibility has the FULLSCREEN bit cleared, the AND result is 0, so
            // the stored flags are set again.
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                decorView.systemUiVisibility = flags
            }
        }
    }

    private fun loadHomework() {
        // Cancels any earlier load, so an older response cannot overwrite a newer one.
        homeworkCall?.cancel()
        apiHelper.getKindergartenHomework(
                "https://api.homework-service.example/api/KinderGarden/GetKindergartenHomework/${user?.userid}"
        ).also { homeworkCall = it }.enqueue(object : Callback<ApiResponse<ArrayList<YoungHomework>>> {
            // A failed load leaves the current list and views as they were.
            override fun onFailure(call: Call<ApiResponse<ArrayList<YoungHomework>>>, t: Throwable) {
            }

            override fun onResponse(
                    call: Call<ApiResponse<ArrayList<YoungHomework>>>,
                    response: Response<ApiResponse<ArrayList<YoungHomework>>>
            ) {
                // The list is replaced only when the response reports success and carries non-null
                // data. Otherwise the old list stays on screen.
                response.body()?.apply {
                    if (this.isSucceed()) {
                        this.data?.let {
                            this@YoungHomeworkManagementFragment.homeworkList = it
                            showHomeworkList()
                        }
                    }
                }
            }
        })
    }

    /**
     * Opens the editor in EDIT mode with the chosen homework. Its callback reloads the list when a
     * change is reported.
     */
    private fun editHomework(homework: YoungHomework) {
        activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.add(
                        R.id.main_content,
                        YoungHomeworkAddAndEditFragment.newInstance(
                                YoungHomeworkAddAndEditFragment.YoungHomeworkType.EDIT, homework
                        ).apply {
                            homeworkManagementCallback = object : HomeworkChangeListener {
                                override fun onHomeworkChanged() {
                                    loadHomework()
                                }
                            }
                        }
                )
                ?.addToBackStack(null)
                ?.commit()
    }

    /**
     * Passes the homework id, EDIT mode and the homework's current class info to the assignment
     * fragment. Its callback also triggers a reload.
     */
    private fun assignClass(homework: YoungHomework) {
        activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.add(
                        R.id.main_content,
                        YoungHomeworkAssignmentClassFragment.newInstance(
                                homework.hwid,
                                YoungHomeworkAddAndEditFragment.YoungHomeworkType.EDIT, homework.classinfo).apply {
                            homeworkManagementCallback = object : HomeworkChangeListener {
                                override fun onHomeworkChanged() {
                                    loadHomework()
                                }
                            }
                        }
                )
                ?.addToBackStack(null)
                ?.commit()
    }

    /**
     * Public entry point that runs the same fetch that a user change triggers.
     */
    fun reloadHomework() {
        loadHomework()
    }

    private class ItemChildClickListener(
            private val youngHomeworkAdapter: YoungHomeworkAdapter,
            private val fragment: YoungHomeworkManagementFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
            // position indexes the adapter's own data, which showHomeworkList filled from
            // homeworkList, so the cast gets the tapped homework.
            val homework = youngHomeworkAdapter.data[position] as YoungHomework

            when (view.id) {
                R.id.statisticsLayout -> {
                    // Builds the report page address from the current user id and the tapped
                    // homework's hwid, then opens it in a WebFragment added to the back stack.
                    val url = StringBuilder()
                            .append("https://api.homework-service.example")
                            .append("/Report/KindergartenHomeworkIndex/")
                            .append(fragment.user?.userid.toString())
                            .append("?hwid=")
                            .append((youngHomeworkAdapter.data[position] as YoungHomework).hwid)
                            .toString()
                    fragment.activity?.supportFragmentManager
                            ?.beginTransaction()
                            ?.add(
                                    R.id.main_content,
                                    WebFragment.newInstance(url, false, false, false)
                            )
                            ?.addToBackStack("WebFragment")
                            ?.commit()
                }
                R.id.editLayout -> {
                    fragment.editHomework(homework)
                }
                R.id.assignmentLayout -> {
                    fragment.assignClass(homework)
                }
                R.id.deleteLayout -> {
                    fragment.deleteHomework(
                            position,
                            homework.hwid
                    )
                }
            }
        }
    }

    /**
     * The add/edit and assignment fragments call this to tell this list that it must reload.
     */
    interface HomeworkChangeListener {
        fun onHomeworkChanged()
    }

    /**
     * Both calls are cancelled and cleared before the view goes away. For the load request, a
     * cancelled call's onFailure does nothing.
     */
    override fun onDestroyView() {
        homeworkCall?.cancel()
        homeworkCall = null
        deleteCall?.cancel()
        deleteCall = null
        super.onDestroyView()
    }

    override fun shouldResetOrientation(): Boolean = false

    /**
     * One shared, stateless instance is enough, because the listener does nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
