/*
 * Shows one unit homework's content in four tabs (words, audio clips, video clips, questions),
 * each hosted as a child fragment in childFrameLayout. The homework and the starting tab come from
 * the arguments that newInstance sets and onCreate reads. onViewCreated hides empty tabs, moves
 * the starting index off an empty tab, then calls loadHistory. The starting tab's child fragment
 * is shown when the history request reports SUCCESS, while tab clicks swap child fragments
 * directly. The history is fetched through NetworkBoundResource and stored in
 * UnitHomeWorkViewModel under the homework's practice id.
 */
package com.zentanix.android.ui.unit_homework

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitHomeWorkHistory
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.homework.TypeQuestionFragment
import com.zentanix.android.ui.textbook.homework.TypeTextInfoFragment
import com.zentanix.android.ui.textbook.homework.TypeVideoInfoFragment
import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragmnet_student_unit_homework_info.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource

import retrofit2.Call

class StudentUnitHmwkDetailFragment : BaseFragment() {

    /**
     * Set from the arguments in onCreate and passed unchanged to every child fragment.
     */
    lateinit var unitHomework: UnitHomework

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    var viewModel: UnitHomeWorkViewModel? = null

    /**
     * Tab index: 0 words, 1 audio clips, 2 video clips, 3 questions. Only loadHistory's SUCCESS
     * branch reads it, so clicking a tab does not change it.
     */
    var currentTabPosition = 0

    /**
     * Kept so a retry or onDestroyView can detach observers from the previous request's LiveData.
     */
    private var historyLiveData: LiveData<*>? = null

    companion object {
        /**
         * The bundle keys used here must match the ones read in onCreate.
         */
        fun newInstance(unitHomework: UnitHomework, position: Int): StudentUnitHmwkDetailFragment {
            val params = Bundle()
            params.putSerializable("unitHomework", unitHomework)
            params.putInt("currentTabPosition", position)
            val fragment = StudentUnitHmwkDetailFragment()
            fragment.arguments = params
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without newInstance, because arguments is then null.
        unitHomework = arguments!!.getSerializable("unitHomework") as UnitHomework
        currentTabPosition = arguments!!.getInt("currentTabPosition")
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmnet_student_unit_homework_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(UnitHomeWorkViewModel::class.java)

        toolbar_base.apply {
            visibility = View.VISIBLE
            title = unitHomework.practicedescription
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }


        //以下代码是题型列表判空布局的隐藏
        wordType.visibility = if (unitHomework.wordobjs.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The empty-tab checks run in tab order, so one skip can lead into the next: starting at 0
        // with no words, no audio clips and some video, the index goes from 0 to 1 to 2.
        if (unitHomework.wordobjs.isNullOrEmpty() && currentTabPosition == 0) {
            currentTabPosition += 1
        }
        wordType.setOnClickListener {
            replaceChildFragment(0)
        }

        passageType.visibility = if (unitHomework.audioclipobjs.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (unitHomework.audioclipobjs.isNullOrEmpty() && currentTabPosition == 1) {
            currentTabPosition += 1
        }
        passageType.setOnClickListener {
            replaceChildFragment(1)
        }

        videoType.visibility = if (unitHomework.videoclipobjs.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (unitHomework.videoclipobjs.isNullOrEmpty() && currentTabPosition == 2) {
            currentTabPosition += 1
        }
        videoType.setOnClickListener {
            replaceChildFragment(2)
        }


        questionType.visibility = if (unitHomework.questionobjs.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The last tab wraps back to the first non-empty tab. For example, start 1 with no audio,
        // no video, no questions and some words gives 1, 2, 3, then 0. If all four lists are empty
        // the index becomes 4, which matches no case in replaceChildFragment, so no child fragment
        // is added.
        if (unitHomework.questionobjs.isNullOrEmpty() && currentTabPosition == 3) {
            currentTabPosition = when {
                !unitHomework.wordobjs.isNullOrEmpty() -> 0
                !unitHomework.audioclipobjs.isNullOrEmpty() -> 1
                !unitHomework.videoclipobjs.isNullOrEmpty() -> 2
                else -> currentTabPosition + 1
            }
        }
        questionType.setOnClickListener {
            replaceChildFragment(3)
        }

        // Fires on every check made by replaceChildFragment, so each button's selected state
        // follows the checked id.
        typeRadioGroup.setOnCheckedChangeListener { _, i ->
            wordType.isSelected = (i == R.id.wordType)
            passageType.isSelected = (i == R.id.passageType)
            videoType.isSelected = (i == R.id.videoType)
            questionType.isSelected = (i == R.id.questionType)
        }

        loadHistory()

        // Tapping the error layout reruns the whole request.
        layout_error.setOnClickListener {
            loadHistory()
        }
    }

    fun loadHistory() {
        val practiceId = unitHomework.practiceid


        val resource = object : NetworkBoundResource<UnitHomeWorkHistory, ArrayList<UnitHomeWorkHistory>>(appExecutors) {
            override fun createCall(): Call<ApiResponse<ArrayList<UnitHomeWorkHistory>>> {
                return apiHelper.getStudentUnitHomeWorkHistory(practiceId.toString())
            }

            // An empty result still stores a blank history that carries the homework id, so the
            // view model holds an entry for this practice id either way.
            override fun saveCallResult(item: ArrayList<UnitHomeWorkHistory>) {
                val unitHomeWorkHistory = item.firstOrNull()
                if (unitHomeWorkHistory == null) {
                    viewModel?.setHistory(practiceId, UnitHomeWorkHistory().apply {
                        homeWorkId = practiceId.toString()
                    })
                } else {
                    unitHomeWorkHistory.processHistory()
                    viewModel?.setHistory(practiceId, unitHomeWorkHistory)
                }
            }

            // Returns true whatever is already cached.
            override fun shouldFetch(data: UnitHomeWorkHistory?): Boolean {
                return true
            }

            // The cache is the view model, read under the same practice id that saveCallResult
            // writes.
            override fun loadFromDb(): UnitHomeWorkHistory? {
                return viewModel?.getHistory(practiceId)
            }
        }
        val liveData = resource.asLiveData()
        // Removing the old observers first keeps a retry from leaving two observers, each of which
        // would replace the child fragment on success.
        historyLiveData?.removeObservers(this)
        historyLiveData = liveData
        liveData.observe(this,
                Observer {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            showContent()
                            // Each success shows the starting tab again, not the tab the user last
                            // clicked.
                            replaceChildFragment(currentTabPosition)
                        }
                        Status.ERROR -> showError(it.message)
                        Status.LOADING -> showLoading()
                        else -> {
                        }
                    }
                })
    }

    /**
     * Checking the radio button also triggers the listener that sets isSelected. A position
     * outside 0 to 3 does nothing.
     */
    private fun replaceChildFragment(position: Int) {
        when (position) {
            0 -> {
                typeRadioGroup.check(R.id.wordType)
                childFragmentManager.beginTransaction()
                        .replace(R.id.childFrameLayout, TypeWordInfoFragment.newInstance(unitHomework))
                        .commit()
            }
            1 -> {
                typeRadioGroup.check(R.id.passageType)
                childFragmentManager.beginTransaction()
                        .replace(R.id.childFrameLayout, TypeTextInfoFragment.newInstance(unitHomework))
                        .commit()
            }
            2 -> {
                typeRadioGroup.check(R.id.videoType)
                childFragmentManager.beginTransaction()
                        .replace(R.id.childFrameLayout, TypeVideoInfoFragment.newInstance(unitHomework))
                        .commit()
            }
            3 -> {
                typeRadioGroup.check(R.id.questionType)
                childFragmentManager.beginTransaction()
                        .replace(R.id.childFrameLayout, TypeQuestionFragment.newInstance(unitHomework))
                        .commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer was registered with the fragment as lifecycle owner, not its view, so it is
        // removed here to stop callbacks from reaching views that no longer exist.
        historyLiveData?.removeObservers(this)
        historyLiveData = null

    }

}
