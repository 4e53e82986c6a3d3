/*
 * Lets the user pick a grade level for an English test and then opens the test at that level.
 * loadGradeLevels fetches the user's grade levels from the server and, on success, enables the row
 * of each level the response marks as open. Tapping an enabled row pops the back stack and adds
 * SMKEnglishTestFragment for that level. The user id comes in through the argument bundle that
 * newInstance builds and onCreate reads, and it is used in both the request path and the next
 * fragment. If the response cannot be handled, an error view appears, and tapping it runs the same
 * load again.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKGradeLevelOpen
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_smk_english_test_target_setting.*
import retrofit2.Call
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.textColor

class SmartEnglishTestTargetSettingFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Filled in onCreate from the arguments, before any view exists, so the request path and the
     * next fragment always see the passed id.
     */
    var userId = ""
    /**
     * Stays -1 until a row is tapped; each listener sets it to 1 to 4 just before passing it to
     * SMKEnglishTestFragment.newInstance.
     */
    var selectedLevel = -1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smk_english_test_target_setting, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without arguments, so create it through
        // newInstance, which stores the value under this same key.
        userId = arguments!!.getString("userId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar_base.visibility = View.VISIBLE
        toolbar_base.title = "选择身份"
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener { activity?.onBackPressed() }
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Runs each time the view is created, so a recreated view fetches the levels again rather
        // than reusing earlier results.
        loadGradeLevels()

        // A tap builds a brand-new resource and request, repeating the whole load from scratch.
        layout_error.setOnClickListener {
            loadGradeLevels()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    private fun loadGradeLevels() {
        // Serves as the resource's local store. saveCallResult fills it from the response and
        // loadFromDb returns the same list, so the data lives only for this one load.
        val data = arrayListOf<SMKGradeLevelOpen>()
        object :
                NetworkBoundResource<ArrayList<SMKGradeLevelOpen>, ArrayList<SMKGradeLevelOpen>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<SMKGradeLevelOpen>) {
                data.clear()
                data.addAll(item)
            }

            // Always true, so every load goes to the network instead of trusting the in-memory
            // list.
            override fun shouldFetch(data: ArrayList<SMKGradeLevelOpen>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SMKGradeLevelOpen> {
                return data
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKGradeLevelOpen>>> {
                return apiHelper.openGradeLevel("https://api.englishtest.example/api/englishgrammar/OpenGradeLevel/$userId")
            }

        }.asLiveData().observe(this, Observer {
            // Ignores null emissions; only a non-null resource carries a status to act on.
            if (null != it) {
                when (it.status) {
                    Status.SUCCESS -> {
                        try {
                            // Only entries with open == 1 change the UI. A level with any other
                            // open value keeps the layout's initial look and gets no click
                            // listener, so tapping its row does nothing. For example, a response
                            // of [{gradelevel 2, open 1}, {gradelevel 3, open 0}] enables only the
                            // junior row.
                            it.data?.forEachIndexed { index, levelInfo ->
                                // Grade levels: 1 primary, 2 junior, 3 high school, anything else college
                                when (levelInfo.gradelevel) {
                                    1 -> if (levelInfo.open == 1) {
                                        primarySchoolStudentWaitingText.visibility = View.GONE
                                        primarySchoolStudentImage.alpha = 1.0f
                                        primarySchoolStudentText.textColor = Color.parseColor("#ff333333")
                                        primarySchoolStudentLayout.setOnClickListener {
                                            selectedLevel = 1
                                            // popBackStack is queued rather than run at once; the
                                            // test fragment is then added into main_content and
                                            // recorded on the back stack under the given name.
                                            fragmentManager?.popBackStack()
                                            val transaction = fragmentManager?.beginTransaction()
                                            transaction?.add(
                                                    R.id.main_content,
                                                    SMKEnglishTestFragment.newInstance(selectedLevel, userId)
                                            )?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                        }
                                    }
                                    2 -> if (levelInfo.open == 1) {
                                        juniorSchoolStudentWaitingText.visibility = View.GONE
                                        juniorSchoolStudentImage.alpha = 1.0f
                                        juniorSchoolStudentText.textColor = Color.parseColor("#ff333333")
                                        juniorSchoolStudentLayout.setOnClickListener {
                                            selectedLevel = 2
                                            fragmentManager?.popBackStack()
                                            val transaction = fragmentManager?.beginTransaction()
                                            transaction?.add(
                                                    R.id.main_content,
                                                    SMKEnglishTestFragment.newInstance(selectedLevel, userId)
                                            )?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                        }
                                    }
                                    3 -> if (levelInfo.open == 1) {
                                        highSchoolStudentWaitingText.visibility = View.GONE
                                        highSchoolStudentImage.alpha = 1.0f
                                        highSchoolStudentText.textColor = Color.parseColor("#ff333333")
                                        highSchoolStudentLayout.setOnClickListener {
                                            selectedLevel = 3
                                            fragmentManager?.popBackStack()
                                            val transaction = fragmentManager?.beginTransaction()
                                            transaction?.add(
                                                    R.id.main_content,
                                                    SMKEnglishTestFragment.newInstance(selectedLevel, userId)
                                            )?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                        }
                                    }
                                    else -> if (levelInfo.open == 1) {
                                        // This branch catches any gradelevel outside 1 to 3, such
                                        // as 0 or 5. An open entry with such a value enables the
                                        // college row, and tapping it starts the test with level
                                        // 4.
                                        collegeStudentWaitingText.visibility = View.GONE
                                        collegeStudentImage.alpha = 1.0f
                                        collegeStudentText.textColor = Color.parseColor("#ff333333")
                                        collegeStudentLayout.setOnClickListener {
                                            selectedLevel = 4
                                            fragmentManager?.popBackStack()
                                            val transaction = fragmentManager?.beginTransaction()
                                            transaction?.add(
                                                    R.id.main_content,
                                                    SMKEnglishTestFragment.newInstance(selectedLevel, userId)
                                            )?.addToBackStack("SmartLearningV2Fragment")?.commit()
                                        }
                                    }
                                }
                            }
                            // Called only after every entry has been processed; an exception
                            // partway through skips it and shows the error view, leaving any rows
                            // already enabled as they are.
                            showContent()
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }

                    Status.ERROR -> {
                        // Shows the server's message only when one is present; the loading or
                        // content view is left unchanged.
                        it.message?.let { msg -> showMessage(msg) }
                    }
                    // Nothing is done while loading; whatever view state is current stays on
                    // screen.
                    Status.LOADING -> {

                    }
                }
            }
        })
    }

    companion object {
        /**
         * Builds the fragment with the argument bundle that onCreate requires; the key written
         * here must match the one read there.
         */
        fun newInstance(userId: String) =
                SmartEnglishTestTargetSettingFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId", userId)
                    }
                }
    }
}
