/*
 * Shows published unit homework as a list that can be filtered by creation time and class, and
 * lets each row be deleted, edited, distributed, reported on or opened for its words, texts,
 * scenes or questions. The view model's homeWorkLiveData delivers raw UnitHomeWorkInfo records,
 * setupHomeworks parses their JSON into UnitHomework rows, fills both spinners and wires the row
 * actions, and filterHomeworks narrows the rows whenever a spinner changes. selectedId and the
 * four material lists cache one unit's content; loadUnitInfo and then loadUnitQuestions fill them,
 * and checkDataThenRun reads them before opening a learn screen. Homework updates go through the
 * presenter, and onHomeworkSubmitted reloads the whole list.
 */
package com.zentanix.android.ui.unit_homework

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassShortInfoItem
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.api.model.UnitQuestions
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.util.TimeUtils
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModel
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_unit_homework_history_filter.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the SubmitHomeworkView for the injected presenter, so a finished submission comes back
 * to this fragment as a list reload.
 */
class HistoryUnitHomeWorkFragment : BaseFragment(), SubmitHomeworkContract.SubmitHomeworkView {

    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var presenter: SubmitHomeworkContract.SubmitHomeworkPresenter

    /**
     * Stays null until onViewCreated, which is why every use goes through a safe call.
     */
    private var viewModel: UnitHomeWorkFeatureViewModel? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_unit_homework_history_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter reports back through onHomeworkSubmitted, which reloads the list.
        presenter.attach(this)
        viewModel = getViewModel(UnitHomeWorkFeatureViewModel::class.java)
        // The view model needs the current user id before the first loadUnitHomeWork call below.
        viewModel?.userid = preferencesHelper.currentUserId.toString()

        recyclerView.apply {
            backgroundResource = R.color.white
            layoutManager = LinearLayoutManager(this@HistoryUnitHomeWorkFragment.context)
            adapter = HistoryUnitHomeWorkAdapter()
        }

        // Each status maps to one screen state. SUCCESS rebuilds the rows and spinners from the
        // full data set, ERROR shows the error layout, and LOADING chooses between two spinners.
        viewModel?.homeWorkLiveData?.observe(this, Observer { resource ->
            resource?.let {
                Logger.log(resource.status)
                when (resource.status) {
                    Status.SUCCESS -> {
                        showContent()
                        swipeRefreshLayout.isRefreshing = false
                        setupHomeworks(resource.data)
                    }
                    Status.ERROR -> showError(resource.message)
                    Status.LOADING -> {
                        // The full-screen loader appears only while the list is still empty, for
                        // example on the first load. Once rows exist, a reload shows the
                        // pull-to-refresh spinner instead, so the rows stay visible.
                        if (recyclerView.adapter?.itemCount ?: 0 == 0) {
                            showLoading()
                        } else {
                            swipeRefreshLayout.isRefreshing = true
                        }
                    }
                }
            }
        })

        // Pull-to-refresh and a tap on the error layout both repeat this same request, and their
        // results arrive through the observer above.
        viewModel?.loadUnitHomeWork()

        swipeRefreshLayout.setOnRefreshListener {
            viewModel?.loadUnitHomeWork()
        }

        layout_error.onClick {
            viewModel?.loadUnitHomeWork()
        }
    }

    /**
     * Runs on every successful load. It rebuilds the row list, the class spinner and all
     * listeners, so each reload replaces the homeworkList that the spinner and delete handlers
     * captured from the previous call.
     */
    private fun setupHomeworks(data: List<UnitHomeWorkInfo>?) {
        var homeworkList = ArrayList<UnitHomework>()
        var classList = ArrayList<String?>()
        // Index 0 of the class spinner means no class filter, and filterHomeworks reads any
        // position at or below 0 that way.
        classList.add("全部班级")
        data?.forEach {
            // The homework body comes from the hwkjson string, and practiceid and createtime are
            // then copied over from the outer record. A hwkjson that Gson cannot parse is not
            // caught here.
            var uhInfo = Gson().fromJson<UnitHomework>(it.hwkjson, object : TypeToken<UnitHomework>() {}.type)
            uhInfo.practiceid = it.practiceid.toLong()
            uhInfo.createtime = it.createtime
            // Class names are collected without duplicates, in first-seen order. For example,
            // classes [A, B] on one homework and [B, C] on the next give the spinner entries [all,
            // A, B, C].
            try {
                uhInfo.classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(it.classList, object : TypeToken<ArrayList<ClassShortInfoItem>>() {}.type)
                uhInfo.classList?.apply {
                    forEach {
                        if (!classList.contains(it.class_name)) {
                            classList.add(it.class_name)
                        }
                    }
                }
            } catch (e: Exception) {
                // an unreadable class list leaves the homework without classes
            }
            homeworkList.add(uhInfo)
        }

        // The positions 0, 1 and 2 of this list are the timeIndex values that filterHomeworks
        // switches on.
        timeSpinner.adapter = ArrayAdapter<String?>(context!!, R.layout.simple_spinner_dropdown_item, listOf("全部时间", "最近一月", "最近一周"))

        classSpinner.adapter = ArrayAdapter<String?>(context!!, R.layout.simple_spinner_dropdown_item, classList)

        // One listener serves both spinners. It always filters the full list captured in this call
        // and reads the current position of both spinners, so changing either spinner applies both
        // filters together.
        val spinnerSelect = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                filterHomeworks(homeworkList)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        timeSpinner.onItemSelectedListener = spinnerSelect
        classSpinner.onItemSelectedListener = spinnerSelect
        timeSpinner.setSelection(0)

        var listAdapter = recyclerView.adapter as HistoryUnitHomeWorkAdapter
        // The empty view shows when no row passes the filters, as well as when the server returned
        // nothing.
        listAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_error, null).apply {
            findViewById<TextView>(R.id.text_error).apply {
                text = "该条件下暂无单元作业"
            }
            backgroundResource = R.color.white
        })

        // Each row reports taps on the child views registered in convertItem, and the view id
        // selects the action below.
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            var item = listAdapter.getItem(position) as UnitHomework?
            item?.let { homework ->
                when (view.id) {
                    R.id.action_delete -> {
                        // The delete request is wired to the negative button, and the positive
                        // button only closes the dialog.
                        AlertDialog.Builder(context!!)
                                .setTitle(R.string.info)
                                .setMessage("是否删除本条已经发布的作业？")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("删除", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        // This one-off resource holds the server's reply in
                                        // resultData and serves it back from loadFromDb.
                                        // shouldFetch answers true, so the delete call is never
                                        // skipped in favour of a stored value.
                                        object : NetworkBoundResource<String, String>(appExecutors) {
                                            var resultData = ""

                                            override fun saveCallResult(item: String) {
                                                resultData = item
                                            }

                                            override fun shouldFetch(data: String?): Boolean {
                                                return true
                                            }

                                            override fun loadFromDb() = resultData

                                            override fun createCall(): Call<ApiResponse<String>> {
                                                return apiHelper.deleteUnitHomeWork(homework.practiceid.toString())
                                            }
                                        }.asLiveData().observe(this@HistoryUnitHomeWorkFragment, Observer { resource ->
                                            resource?.apply {
                                                when (resource.status) {
                                                    Status.SUCCESS -> {
                                                        // The row is looked up again by practiceid, and only
                                                        // after the server reports success.
                                                        homeworkList.removeAll { it.practiceid == homework.practiceid }
                                                        // Looking the row up by practiceid instead of
                                                        // reusing the tapped position keeps the removal
                                                        // correct even if the visible list has been
                                                        // refiltered since the tap. If no row matches,
                                                        // nothing is removed.
                                                        val removedIndex = listAdapter.data.indexOfFirst { (it as UnitHomework).practiceid == homework.practiceid }
                                                        if (removedIndex >= 0) {
                                                            listAdapter.data.removeAt(removedIndex)
                                                            listAdapter.notifyItemRemoved(removedIndex)
                                                        }
                                                        hideProgress()
                                                        resource.message?.apply {
                                                            showMessage(this)
                                                        }
                                                    }
                                                    Status.ERROR -> {
                                                        hideProgress()
                                                        resource.message?.apply {
                                                            showMessage(this)
                                                        }
                                                    }
                                                    Status.LOADING -> {
                                                        // The progress state stays up until SUCCESS or ERROR
                                                        // calls hideProgress.
                                                        showState(R.string.submiting)
                                                    }
                                                    else -> {}
                                                }
                                            }
                                        })

                                    }
                                })
                                .show()
                    }
                    R.id.action_distribution -> {
                        // Once the distribution screen finishes, the whole list reloads so the row
                        // picks up its new classes.
                        var fragment = UnitHomeWorkDistributionFragment.newInstance(item!!)
                        fragment.callback = (object : CreateUnitHomeWorkFragment.OnFinishListener {
                            override fun onFinished() {
                                viewModel?.loadUnitHomeWork()
                            }
                        })
                        addFragment(fragment)
                    }
                    R.id.action_edit -> {
                        // Editing opens on the back stack under a tag, and a finished edit reloads
                        // the list the same way a distribution does.
                        var fragment = CreateUnitHomeWorkFragment.newInstanceFromHomework(item!!)
                        fragment.onFinishListener = (object : CreateUnitHomeWorkFragment.OnFinishListener {
                            override fun onFinished() {
                                viewModel?.loadUnitHomeWork()
                            }

                        })
                        addFragmentToBackStack(fragment, "CreateUnitHomeWorkFragment")
                    }
                    R.id.updateUnitHomework -> {
                        // The overflow menu offers two actions. One resubmits the row's homework
                        // through the presenter, which ends in onHomeworkSubmitted. The other
                        // opens the distribution screen inside main_content without a reload
                        // callback.
                        val popupMenu = PopupMenu(context!!, view)
                        popupMenu.inflate(R.menu.menu_unit_hmwk)
                        popupMenu.setOnMenuItemClickListener {
                            when (it.itemId) {
                                R.id.updateUnitHmwk -> {
                                    presenter.submitHomework(item!!.practiceid.toString(), item!!)
                                }
                                R.id.hmwkDistribution -> {
                                    activity?.supportFragmentManager
                                            ?.beginTransaction()
                                            ?.add(R.id.main_content, UnitHomeWorkDistributionFragment.newInstance(item!!))
                                            ?.addToBackStack(null)
                                            ?.commit()
                                }
                            }
                            true
                        }
                        popupMenu.show()
                    }
                    R.id.btn_watch_report->{
                        // The report is built from the first assigned class only. When there are
                        // no classes, classId falls back to empty, but the check below shows a
                        // message instead of opening the page.
                        var classId = item?.classList?.firstOrNull()?.classId ?: ""
                        var homeworkId = item!!.practiceid
                        var reportPath = "https://www.school-portal.example/UnitHomeWork/ClassStudentsReport?classid=${classId}&homeworkid=${homeworkId}"
                        if (item?.classList.isNullOrEmpty()){
                            showMessage("作业尚未分配班级，无法查看报告！")
                        }else{
                            addFragment(WebFragment.newInstance(reportPath, true))
                        }
                    }
                    R.id.unitwordcount -> {
                        // Each count cell opens its learn screen only after checkDataThenRun has
                        // the unit's materials and the matching list is not empty. The clickType
                        // values "1" to "4" select words, texts, scenes and questions in that
                        // order.
                        checkDataThenRun(item = item!!, clickType = "1") {
                            val hwLearnFragment = UnitWordLearnFragment.newInstance(wordList, item!!)
                            // When the learn screen reports a changed homework, the rows are
                            // redrawn and the user is asked whether to submit the update right
                            // away.
                            hwLearnFragment.homeworkSubmitListener = (object : UnitHomeworkContract.HomeworkSubmitListener {
                                override fun onUnitHomework(unitHomework: UnitHomework) {
                                    item = unitHomework
                                    listAdapter.notifyDataSetChanged()
                                    showUpdateConfirm(unitHomework)
                                }
                            })
                            activity?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.add(R.id.main_content, hwLearnFragment)
                                    ?.addToBackStack(null)
                                    ?.commit()
                        }
                    }
                    R.id.audiocount -> {
                        checkDataThenRun(item = item!!, clickType = "2") {
                            val hwLearnFragment = UnitTextLearnFragment.newInstance(textList, item!!)
                            hwLearnFragment.homeworkCallback = (object : UnitHomeworkContract.HomeworkSubmitListener {
                                override fun onUnitHomework(unitHomework: UnitHomework) {
                                    item = unitHomework
                                    listAdapter.notifyDataSetChanged()
                                    showUpdateConfirm(unitHomework)
                                }
                            })
                            activity?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.add(R.id.main_content, hwLearnFragment)
                                    ?.addToBackStack(null)
                                    ?.commit()
                        }
                    }
                    R.id.videocount -> {
                        checkDataThenRun(item = item!!, clickType = "3") {
                            val hwLearnFragment = UnitSceneLearnFragment.newInstance(sceneList, item!!)
                            hwLearnFragment.listener = (object : UnitHomeworkContract.HomeworkSubmitListener {
                                override fun onUnitHomework(unitHomework: UnitHomework) {
                                    item = unitHomework
                                    listAdapter.notifyDataSetChanged()
                                    showUpdateConfirm(unitHomework)
                                }
                            })
                            activity?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.add(R.id.main_content, hwLearnFragment)
                                    ?.addToBackStack(null)
                                    ?.commit()
                        }
                    }
                    R.id.questioncount -> {
                        checkDataThenRun(item = item!!, clickType = "4") {
                            val hwLearnFragment = UnitQuestionLearnFragment.newInstance(questionList, item!!)
                            hwLearnFragment.callback = (object : UnitHomeworkContract.HomeworkSubmitListener {
                                override fun onUnitHomework(unitHomework: UnitHomework) {
                                    item = unitHomework
                                    listAdapter.notifyDataSetChanged()
                                    showUpdateConfirm(unitHomework)
                                }
                            })
                            activity?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.add(R.id.main_content, hwLearnFragment)
                                    ?.addToBackStack(null)
                                    ?.commit()
                        }
                    }
                    else -> {}
                }
            }
        }
        // The rows start unfiltered here. After that, spinner selections replace them through
        // filterHomeworks.
        listAdapter.setNewData(homeworkList as MutableList<Any>)
    }

    /**
     * Keeps each homework whose creation time falls strictly after the start of the chosen window
     * and, when a class is chosen, whose classList has that class name. A null classList never
     * matches a chosen class.
     */
    private fun filterHomeworks(homeworks: ArrayList<UnitHomework>) {
        val timeIndex = if (timeSpinner.selectedItemPosition <= 0) 0 else timeSpinner.selectedItemPosition
        val className = if (classSpinner.selectedItemPosition <= 0) "" else classSpinner.selectedItem as String
        val filteredList = ArrayList<UnitHomework>()
        homeworks.forEach {
            val now = Date()
            // Every createtime has to match this pattern, because parse throws on any other
            // format.
            val createDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.createtime)
            var classMatched = true
            // 0: all time, 1: last 30 days, otherwise last 7 days
            val startDate = when (timeIndex) {
                0 -> Date(0L)
                // 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, and 7 days come to 604,800,000 ms. For
                // example, with now at 10,000,000,000 ms the weekly start is 9,395,200,000 ms, so
                // a homework created at 9,000,000,000 ms is dropped.
                1 -> Date(now.time - 2592000000L)
                else -> Date(now.time - 604800000L)
            }
            if (!TextUtils.isEmpty(className)) {
                if (!(it.classList?.map { classItem -> classItem.class_name }?.contains(className) ?: false)) {
                    classMatched = false
                }
            }
            // The epoch start for "all time" admits any homework created after 1970.
            if (startDate.before(createDate) && classMatched) {
                filteredList.add(it)
            }
        }
        (recyclerView.adapter as HistoryUnitHomeWorkAdapter).setNewData(filteredList as MutableList<Any>)
    }

    /**
     * Confirming submits the changed homework through the presenter, and the list then reloads
     * through onHomeworkSubmitted. Cancelling leaves the change to be submitted later from the row
     * menu.
     */
    fun showUpdateConfirm(unitHomework: UnitHomework) {
        AlertDialog.Builder(context!!)
                .setTitle("提示")
                .setMessage("点击确定更新单元作业,或者稍后点击条目右侧更多菜单手动更新！")
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        presenter.submitHomework(unitHomework.practiceid.toString(), unitHomework)
                    }

                })
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * This holds the practicedetailid of the unit whose materials are held in the four lists
     * below. While it is empty, nothing has been loaded yet.
     */
    private var selectedId = ""

    private var wordList = ArrayList<UnitWordEntry>()
    private var textList = ArrayList<ClipFileEntry>()
    private var sceneList = ArrayList<ClipFileEntry>()
    private var questionList = ArrayList<UnitQuestionType>()

    /**
     * The server is called only when the tapped row belongs to a different unit than the cached
     * one. In that case the unit info and then the questions are loaded in sequence, and
     * selectedId changes only after both requests have answered. If either request fails, body
     * never runs and the cache keeps its old id.
     */
    fun <T> checkDataThenRun(item: UnitHomework, clickType: String, body: () -> T?) {
        if (selectedId.isEmpty() || selectedId != item.practicedetailid) {
            loadUnitInfo(item.practicedetailid) {
                loadUnitQuestions(item.practicedetailid) {
                    selectedId = item.practicedetailid
                    // The same empty-list check appears in both branches. An empty list shows a
                    // toast and skips body, so a learn screen never opens without data.
                    var canNext = true
                    when (clickType) {
                        "1" -> if (wordList.isEmpty()) {
                            Toast.makeText(requireActivity(), "暂无没有单词数据", Toast.LENGTH_SHORT).show()
                            canNext = false
                        }
                        "2" -> if (textList.isEmpty()) {
                            Toast.makeText(requireActivity(), "暂无没有课文数据", Toast.LENGTH_SHORT).show()
                            canNext = false
                        }
                        "3" -> if (sceneList.isEmpty()) {
                            Toast.makeText(requireActivity(), "暂无没有场景数据", Toast.LENGTH_SHORT).show()
                            canNext = false
                        }
                        "4" -> if (questionList.isEmpty()) {
                            Toast.makeText(requireActivity(), "暂无没有习题数据", Toast.LENGTH_SHORT).show()
                            canNext = false
                        }
                    }
                    if (canNext) body()
                }
            }
        } else {
            // This is the cached path. The lists already belong to this unit, so no request is
            // made.
            when (clickType) {
                "1" -> if (wordList.isEmpty()) {
                    Toast.makeText(requireActivity(), "暂无没有单词数据", Toast.LENGTH_SHORT).show()
                    return
                }
                "2" -> if (textList.isEmpty()) {
                    Toast.makeText(requireActivity(), "暂无没有课文数据", Toast.LENGTH_SHORT).show()
                    return
                }
                "3" -> if (sceneList.isEmpty()) {
                    Toast.makeText(requireActivity(), "暂无没有场景数据", Toast.LENGTH_SHORT).show()
                    return
                }
                "4" -> if (questionList.isEmpty()) {
                    Toast.makeText(requireActivity(), "暂无没有习题数据", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            body()
        }
    }

    /**
     * This is the first step of the load chain. The loading state it shows is cleared by
     * loadUnitQuestions, or by this method's own failure paths, which also stop the chain before
     * body runs.
     */
    private fun loadUnitInfo(unitId: String, body: () -> Unit) {
        showState(R.string.loading)
        apiHelper.getUnitInfoById(unitId).enqueue(object : Callback<ApiResponse<TextbookDirectory>> {
            override fun onFailure(call: Call<ApiResponse<TextbookDirectory>>, t: Throwable) {
                hideProgress()
                context?.getString(R.string.error_network)?.apply {
                    showMessage(this)
                }
            }

            override fun onResponse(call: Call<ApiResponse<TextbookDirectory>>, response: Response<ApiResponse<TextbookDirectory>>) {
                response.body()?.let { result ->
                    sceneList = ArrayList()
                    wordList = ArrayList()
                    textList = ArrayList()
                    result.data?.unitMaterials?.forEach {
                        // Only types "100", "102" and "105" fill a list. A type that is missing
                        // leaves that list empty.
                        when (it.materialtype) {
                            "100" -> sceneList = Gson().fromJson(it.materialinfo, object : TypeToken<List<ClipFileEntry>>() {}.type)
                            "102" -> wordList = Gson().fromJson(it.materialinfo, object : TypeToken<ArrayList<UnitWordEntry>>() {}.type)
                            "105" -> textList = Gson().fromJson(it.materialinfo, object : TypeToken<List<ClipFileEntry>>() {}.type)
                        }
                    }
                    // The progress stays visible here because the question request started by body
                    // still has to finish.
                    body()
                } ?: run {
                    hideProgress()
                    context?.getString(R.string.error_network)?.apply {
                        showMessage(this)
                    }
                }
            }
        })
    }

    /**
     * This is the second step of the chain. Unlike loadUnitInfo, a response with no body or a
     * non-zero code still runs body, and in that case questionList is left empty.
     */
    private fun loadUnitQuestions(unitId: String, body: () -> Unit) {
        apiHelper.getUnitQuestions(unitId).enqueue(object : Callback<ApiResponse<UnitQuestions>> {
            override fun onFailure(call: Call<ApiResponse<UnitQuestions>>, t: Throwable) {
                hideProgress()
                context?.getString(R.string.error_network)?.apply {
                    showMessage(this)
                }
            }

            override fun onResponse(call: Call<ApiResponse<UnitQuestions>>, response: Response<ApiResponse<UnitQuestions>>) {
                var apiResponse = response.body()
                var allQuestions = ArrayList<UnitQuestionType>()
                hideProgress()
                apiResponse?.apply {
                    // Only code 0 counts as success. Any other code leaves allQuestions empty.
                    if (apiResponse?.code == 0) {
                        apiResponse?.data?.unitHomeWork?.forEach {
                            var questionType = UnitQuestionType()
                            questionType.questTypeName = it.questTypeName
                            questionType.questiontypeid = it.questiontypeid
                            questionType.question = ArrayList<Question>()
                            // Each question type lists question ids, and the matching full
                            // questions are taken from unitHomeWorkQList in the order the type
                            // lists them. For example, ids [5, 3] collect question 5 and then
                            // question 3, whatever order the full list has.
                            it.question.filterNotNull().forEach { qi ->
                                apiResponse?.data?.unitHomeWorkQList?.forEach {
                                    if (qi.questionid == it.questionid) {
                                        questionType.question.add(it)
                                    }
                                }
                            }
                            allQuestions.add(questionType)
                            allQuestions.forEach { qt ->
                                qt.question = QuestionUtil.groupQuestions(qt.question)
                            }
                        }
                    }
                }
                showContent()
                // questionList is replaced even when it ends up empty, so it never keeps questions
                // from another unit.
                questionList = allQuestions
                body()
            }
        })
    }

    /**
     * The presenter calls this after a submission, and the reload passes through the same observer
     * as the first load.
     */
    override fun onHomeworkSubmitted() {
        viewModel?.loadUnitHomeWork()
    }

    /**
     * The adapter holds rows typed as Any, so every element it is given must be a UnitHomework,
     * because convert casts each one.
     */
    class HistoryUnitHomeWorkAdapter() : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_history_unit_home_work) {
        override fun convert(helper: BaseViewHolder, item: Any?) {
            convertItem(helper, item as UnitHomework)
        }

        protected fun convertItem(helper: BaseViewHolder, item: UnitHomework) {
            // When the description is empty, the view keeps whatever text it already had.
            if (!item.practicedescription.isNullOrEmpty()) {
                helper.setText(R.id.practicedescription, item.practicedescription.toString())
            }
            // A missing object list counts as 0 and is shown with the same suffix as a filled one.
            helper.setText(R.id.unitwordcount, "${item.wordobjs?.size ?: 0}个")
            helper.setText(R.id.audiocount, "${item.audioclipobjs?.size ?: 0}篇")
            helper.setText(R.id.videocount, "${item.videoclipobjs?.size ?: 0}个")
            helper.setText(R.id.questioncount, "${item.questionobjs?.size ?: 0}道")

            helper.setText(R.id.unitNameTextView, item.unitname ?: "")
            // Class names are joined with two spaces, so [A, B] shows as "A  B". A null classList
            // shows the fallback text, while an empty list shows nothing after the label.
            var className = item.classList?.map { it.class_name }?.joinToString("  ")
            helper.setText(R.id.classInfoText, "已布置班级：" + (className ?: "无"))
            helper.setText(R.id.createTimeTextView, TimeUtils.format(item.createtime))

            // Only the child views registered here reach the fragment's
            // setOnItemChildClickListener, so a new row action needs both an id here and a branch
            // there.
            helper.addOnClickListener(R.id.unitwordcount)
            helper.addOnClickListener(R.id.audiocount)
            helper.addOnClickListener(R.id.videocount)
            helper.addOnClickListener(R.id.questioncount)
            helper.addOnClickListener(R.id.updateUnitHomework)
            helper.addOnClickListener(R.id.btn_watch_report)
            helper.addOnClickListener(R.id.action_distribution)
            helper.addOnClickListener(R.id.action_edit)
            helper.addOnClickListener(R.id.action_delete)
        }
    }
}
