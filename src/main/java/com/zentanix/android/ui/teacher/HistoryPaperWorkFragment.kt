/*
 * Shows a teacher's list of published paper homeworks, which can be filtered by creation time and
 * by class and acted on per row. loadHomeWorks fetches the list through NetworkBoundResource and
 * passes it to updateFilters. updateFilters keeps it in paperList, builds the spinner choices and
 * fills the adapter. After that, every spinner change re-runs filterPapers over paperList. Row
 * buttons go to ItemChildClickListener, which opens reports, distribution, editing or student
 * views, or deletes the homework and updates both paperList and the adapter. Separately,
 * checkDataThenRun chains fetchUnitInfo and fetchUnitQuestions to cache one unit's materials and
 * questions in the list fields before running a caller's action.
 */
package com.zentanix.android.ui.teacher

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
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
import com.zentanix.android.data.api.model.FileJsonFormat
import com.zentanix.android.data.api.model.PaperHomeWork
import com.zentanix.android.data.api.model.TCustomHomeWorkAudioFile
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.data.api.model.TeacherCustomHomeWork
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitQuestionType
import com.zentanix.android.data.api.model.UnitQuestions
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WorkJsonEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment
import com.zentanix.android.util.DateUtils
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class HistoryPaperWorkFragment : BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Id of the practice whose materials and questions are currently held in the four lists below.
     * It is empty until the first fetch, and it is set only after both fetches have reached their
     * callbacks, so a failed fetch makes the next call fetch again.
     */
    private var selectedPracticeId: String = ""

    /**
     * Source list the spinner filters read from; deleted homeworks are removed from it.
     */
    private var paperList: ArrayList<PaperHomeWork> = ArrayList()

    /**
     * Replaced by fetchUnitInfo when the unit has a "102" material. toastIfCategoryEmpty checks it
     * for click type "1".
     */
    private var wordList: ArrayList<UnitWordEntry> = ArrayList()

    /**
     * Replaced by fetchUnitInfo from a "105" material and checked for click type "2".
     */
    private var textList: ArrayList<ClipFileEntry> = ArrayList()

    /**
     * Replaced by fetchUnitInfo from a "100" material and checked for click type "3".
     */
    private var sceneList: ArrayList<ClipFileEntry> = ArrayList()

    /**
     * Replaced in full on every successful fetchUnitQuestions response and checked for click type
     * "4".
     */
    private var questionList: ArrayList<UnitQuestionType> = ArrayList()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_unit_homework_history_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            backgroundColorResource = R.color.white
            layoutManager = LinearLayoutManager(context)
            // The adapter is created empty here. updateFilters and filterPapers later cast it back
            // to HistoryUnitHomeWorkAdapter, so it must stay this type.
            adapter = HistoryUnitHomeWorkAdapter()
        }

        loadHomeWorks()

        // Pull-to-refresh and tapping the error view both run the whole load again. There is no
        // incremental paging.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener {
                loadHomeWorks()
            }
        }
        requireView().findViewById<View>(R.id.layout_error).onClick {
            loadHomeWorks()
        }
    }


    private fun loadHomeWorks() {
        // This in-memory list takes the place of a database, so the resource's "cache" is just the
        // most recent server response.
        val homeWorkList = ArrayList<PaperHomeWork>()
        object : NetworkBoundResource<ArrayList<PaperHomeWork>, ArrayList<PaperHomeWork>>(appExecutors) {
            // Called by the resource after a successful network call, just before loadFromDb is
            // read again. Clearing the list first stops a reload from adding duplicates.
            override fun saveCallResult(item: ArrayList<PaperHomeWork>) {
                homeWorkList.clear()
                homeWorkList.addAll(item)
            }

            // Always returns true, so every load goes to the server.
            override fun shouldFetch(data: ArrayList<PaperHomeWork>?): Boolean = true

            // The fetched list is only kept in memory
            override fun loadFromDb(): ArrayList<PaperHomeWork> {
                return homeWorkList
            }

            override fun createCall(): Call<ApiResponse<ArrayList<PaperHomeWork>>> {
                return apiHelper.getTeacherPaperHomeworkList()
            }

        }.asLiveData().observe(this, android.arch.lifecycle.Observer {
            run {
                if (it == null) return@Observer
                Logger.log(it.status)
                // Each load goes LOADING, then SUCCESS or ERROR. The swipe indicator is turned off
                // on both end states so it does not spin forever.
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                        // A null payload is treated as an empty list, which hides the filter bar
                        // and shows the empty view.
                        updateFilters(it.data ?: ArrayList())
                    }
                    Status.ERROR -> {
                        showError(it.message)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    }
                    Status.LOADING -> {
                        // The full-screen loader is shown only while nothing is listed yet. When
                        // rows already exist, only the swipe indicator shows, so the current
                        // content stays visible during a refresh.
                        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0 == 0) {
                            showLoading()
                        } else {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                        }
                    }
                }
            }
        })
    }


    @SuppressLint("SimpleDateFormat")
    private fun updateFilters(list: ArrayList<PaperHomeWork>) {
        // This stores the same list object, not a copy. Later deletions remove items from it, so
        // filterPapers never brings them back.
        paperList = list
        requireView().findViewById<LinearLayout>(R.id.topLayout).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Index 0 is the "all classes" entry. filterPapers treats any position <= 0 as no class
        // filter, so this entry must stay first.
        val classlList = ArrayList<String?>().apply {
            add("全部班级")
            // Class names are gathered from every homework's classList JSON without duplicates, in
            // the order first seen. A homework whose JSON fails to parse adds nothing and does not
            // stop the loop.
            list.forEach {
                try {
                    val classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(it.classList, object : TypeToken<ArrayList<ClassShortInfoItem>>() {}.type)
                    classList?.forEach { classItem ->
                        if (!contains(classItem.class_name)) add(classItem.class_name)
                    }
                } catch (e: Exception) {

                }
            }
        }
        requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner).apply {
            // Positions 0, 1 and 2 mean all time, the last 30 days and the last 7 days.
            // filterPapers relies on these indexes.
            adapter = ArrayAdapter(requireContext(), R.layout.simple_spinner_dropdown_item, listOf("全部时间", "最近一月", "最近一周"))
        }
        requireView().findViewById<AppCompatSpinner>(R.id.classSpinner).apply {
            adapter = ArrayAdapter(requireContext(), R.layout.simple_spinner_dropdown_item, classlList)
        }

        // Both spinners share one listener. Any selection rebuilds the filtered list from
        // paperList using both current selections together.
        val itemListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                filterPapers(paperList)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner).onItemSelectedListener = itemListener
        requireView().findViewById<AppCompatSpinner>(R.id.classSpinner).onItemSelectedListener = itemListener
        requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner).setSelection(0)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.apply {
            this as HistoryUnitHomeWorkAdapter

            // The empty view is set only on this adapter. It shows whenever the filtered result
            // has no rows.
            val errorView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_error, null)
            errorView.findViewById<TextView>(R.id.text_error).text = "该条件下暂无单元作业"
            errorView.backgroundColorResource = R.color.white
            setEmptyView(errorView)

            setOnItemChildClickListener(ItemChildClickListener(this))
            // This shows the full list, newest first. Any later spinner selection replaces it
            // through filterPapers with the filtered subset.
            setNewData(list.sortedWith(CreateTimeComparator()))
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun filterPapers(list: ArrayList<PaperHomeWork>) {
        // A position of -1 (no selection) is clamped to 0, which means no time limit.
        val timeIndex = if (requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner).selectedItemPosition <= 0) 0 else requireView().findViewById<AppCompatSpinner>(R.id.timeSpinner).selectedItemPosition
        // Position 0, or no selection, gives an empty name, which turns the class check off.
        val className = if (requireView().findViewById<AppCompatSpinner>(R.id.classSpinner).selectedItemPosition <= 0) "" else requireView().findViewById<AppCompatSpinner>(R.id.classSpinner).selectedItem as String
        val newList = ArrayList<PaperHomeWork>()
        list.forEach {
            val startDate: Date = Date()
            // The pattern has no zone, so createtime is read in the device's default time zone.
            val createDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it.createtime)
            // This value is the cutoff, and an item must be created strictly after it. Index 0
            // uses the epoch, so nearly every item passes. Index 1 works out to 86400000 * 30 =
            // 2,592,000,000 ms; this needs the Long literal because it is larger than
            // Int.MAX_VALUE. Index 2's 7 days is 604,800,000 ms, which fits in an Int.
            val todayDate: Date = when (timeIndex) {
                0 -> Date(0)
                1 -> Date(startDate.time - 86400000L * 30)
                else -> Date(startDate.time - 86400000 * 7)
            }
            try {
                // If classList fails to parse, the exception is caught and that homework is left
                // out of the filtered result.
                val classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(it.classList, object : TypeToken<ArrayList<ClassShortInfoItem>>() {}.type)
                // When a class is chosen, a homework with null or unparseable classes never
                // matches. When no class is chosen, every homework passes this check.
                val containClassName = if (!TextUtils.isEmpty(className))
                    (classList?.map { classItem -> classItem.class_name }?.contains(className)
                            ?: false)
                else true
                if (todayDate.before(createDate) && containClassName)
                    newList.add(it)
            } catch (e: Exception) {

            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter.apply {
            this as HistoryUnitHomeWorkAdapter
            setNewData(newList.sortedWith(CreateTimeDescComparator()))
        }
    }

    /**
     * Compares o2 before o1, so the newest homework comes first. It is used for the first,
     * unfiltered display.
     */
    class CreateTimeComparator : Comparator<PaperHomeWork> {
        override fun compare(o1: PaperHomeWork, o2: PaperHomeWork): Int {
            return compareValues(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o2.createtime).time, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o1.createtime).time)
        }
    }

    /**
     * Also orders newest first, because o2 is compared before o1. filterPapers uses it for
     * filtered results.
     */
    class CreateTimeDescComparator : Comparator<PaperHomeWork> {
        override fun compare(o1: PaperHomeWork, o2: PaperHomeWork): Int {
            return compareValues(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o2.createtime).time, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o1.createtime).time)
        }
    }

    /**
     * Handles taps on the row buttons that convert registers. listAdapter is the same adapter the
     * fragment filled, so positions map straight to its data.
     */
    inner class ItemChildClickListener(private val listAdapter: HistoryUnitHomeWorkAdapter) : BaseQuickAdapter.OnItemChildClickListener {

        /**
         * Runs when the dialog's delete button is pressed. It sends the delete request for this
         * one homework and reports progress through the fragment's state views.
         */
        inner class DeleteConfirmListener(private val work: PaperHomeWork) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // Holds the server's reply text so loadFromDb can return it after saveCallResult
                // has run.
                var responseText = ""
                object : NetworkBoundResource<String, String>(appExecutors) {
                    override fun saveCallResult(item: String) {
                        responseText = item
                    }

                    override fun shouldFetch(data: String?): Boolean = true

                    override fun loadFromDb(): String {
                        return responseText

                    }

                    override fun createCall(): Call<ApiResponse<String>> {
                        return apiHelper.deleteCustomHomeWork(work.id)
                    }

                }.asLiveData().observe(this@HistoryPaperWorkFragment, android.arch.lifecycle.Observer {
                    run {
                        if (it == null) return@Observer
                        when (it.status) {
                            Status.SUCCESS -> {
                                // The item is removed from both lists by id. paperList is the
                                // source for later filters, so dropping it there too keeps a
                                // deleted row from coming back when a spinner changes. The
                                // adapter's current, possibly filtered, data is updated in place
                                // so the visible filter stays the same.
                                paperList.removeAll { listData -> listData.id == work.id }
                                listAdapter.setNewData(listAdapter.data.filter { listData ->
                                    listData.id != work.id
                                })
                                hideProgress()
                                it.message?.let {
                                    showMessage(it)
                                }
                            }
                            Status.ERROR -> {
                                hideProgress()
                                it.message?.let {
                                    showMessage(it)
                                }
                            }
                            Status.LOADING -> {
                                // Shows a submitting state until the request reaches SUCCESS or
                                // ERROR, and both of those hide it.
                                showState(R.string.submiting)
                            }
                        }
                    }
                })
            }

        }

        /**
         * Passed to the distribution screen. When distribution finishes, the whole list is
         * reloaded so new class assignments appear.
         */
        inner class DistributionFinishListener : CreateUnitHomeWorkFragment.OnFinishListener {
            override fun onFinished() {
                loadHomeWorks()
            }

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A position with no item, for example after the data has changed, is ignored.
            val homework = listAdapter.getItem(position) ?: return

            when (view.id) {
                R.id.action_report -> {
                    // A report needs a class. A null or empty classList string shows a message
                    // instead of opening the web page.
                    if (homework.classList.isNullOrEmpty()) {
                        showMessage("作业尚未分配班级，无法查看报告！")
                    } else {
                        try {
                            val classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(homework.classList, object : TypeToken<ArrayList<ClassShortInfoItem>>() {}.type)
                            // The report address uses the first class in the stored order and the
                            // homework id. If the list is empty, the class part becomes the text
                            // "null".
                            val reportUrl = "https://www.homework-report.example/paperwork/teacher/${classList.firstOrNull()?.classId}?workid=${homework.id}"
                            // If the JSON fails to parse, the exception is only printed and
                            // nothing opens.
                            addFragment(WebFragment.newInstance(reportUrl, "作业分析", true))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }
                R.id.action_distribution -> {
                    addFragment(CustomHomeWorkDistributionFragment.newInstance(homework.id).apply {
                        callback = DistributionFinishListener()
                    })
                }
                R.id.action_delete -> {
                    try {
                        val classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(homework.classList, object : TypeToken<ArrayList<ClassShortInfoItem>>() {}.type)
                        // Sorting by openTime ascending puts the class that opens earliest first.
                        if (classList?.size ?: 0 > 1) classList?.sortWith(OpenTimeComparator())
                        // With no classes there is nothing to open, so Long.MAX_VALUE lets
                        // deletion go ahead. Otherwise the earliest open time decides it. For
                        // example, if one class opens tomorrow and another opened yesterday,
                        // deletion is blocked.
                        val openTime = if (classList.isNullOrEmpty()) Long.MAX_VALUE else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(classList.first().openTime).time
                        val curTime = System.currentTimeMillis()
                        if (curTime < openTime)
                            // The delete action is on the negative button, and the positive button
                            // only closes the dialog. DeleteConfirmListener runs only when the
                            // delete button is chosen.
                            AlertDialog.Builder(requireContext())
                                .setTitle(R.string.info)
                                .setMessage("是否删除本条已经发布的作业？")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("删除", DeleteConfirmListener(homework))
                                .show()
                        else Toast.makeText(requireActivity(), "部分班级作业已开始，不能删除作业～", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                R.id.action_edit -> {
                    try {
                        val classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(homework.classList, object : TypeToken<ArrayList<ClassShortInfoItem>>() {}.type)
                        // Editing follows the same rule as deleting: it is allowed only when no
                        // assigned class has reached its open time yet.
                        if (classList?.size ?: 0 > 1) classList?.sortWith(OpenTimeComparator())
                        var openTime = if (classList.isNullOrEmpty()) Long.MAX_VALUE else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(classList.first().openTime).time
                        val curTime = System.currentTimeMillis()
                        if (curTime < openTime) {
                            // Rebuilds the editable form of the homework from its stored JSON.
                            // filejson supplies the file list and workjson supplies the sections.
                            // A parse failure at either step drops into the catch block, and no
                            // screen opens.
                            val editHomework = TeacherCustomHomeWork().apply {
                                id = homework.id
                                homeworkName = homework.title
                                homeworkDesc = homework.depiction
                                homeworkFileList = ArrayList(Gson().fromJson(homework.filejson, FileJsonFormat::class.java).files.map {
                                    TCustomHomeWorkFile().apply {
                                        uuid = it.id
                                        path = it.path
                                        size = it.size
                                        mainFilePath = it.path
                                        type = it.type
                                        // Only the first attachment of each file is carried over
                                        // as its audio child. Files with no attachments keep
                                        // whatever childAudioFileList TCustomHomeWorkFile starts
                                        // with.
                                        it.attachment?.firstOrNull()?.let { audio ->
                                            childAudioFileList = arrayListOf(
                                                TCustomHomeWorkAudioFile().apply {
                                                    uuid = audio.id
                                                    mainFilePath = audio.path
                                                    this.path = audio.path
                                                    size = audio.size
                                                    type = audio.type
                                                }
                                            )
                                        }
                                    }
                                })
                                homeworkSectionList = ArrayList(Gson().fromJson(homework.workjson, WorkJsonEntry::class.java).parts)
                            }
                            val fragment = AnswerCardPreviewFragment.newInstance(editHomework)
                            // The preview is added to the back stack under this tag, so going back
                            // returns to this list.
                            addFragmentToBackStack(fragment, "createCustomHomeWork")
                        } else Toast.makeText(requireActivity(), "部分班级作业已开始，不能编辑～", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                R.id.teacher_home_work_layout -> {
                    addFragment(StudentPaperWorkFragment.newInstance(homework))
                }
            }
        }

        /**
         * Orders classes by openTime, earliest first. Each comparison parses both strings, and a
         * malformed time throws inside the caller's try block.
         */
        inner class OpenTimeComparator : Comparator<ClassShortInfoItem> {
            override fun compare(o1: ClassShortInfoItem, o2: ClassShortInfoItem): Int {
                return compareValues(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o1.openTime).time, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o2.openTime).time)
            }
        }
    }


    /**
     * The dialog uses NoOpClickListener for the OK button, so neither button does anything beyond
     * closing it. The unitHomework argument is not read.
     */
    fun showUpdateHint(unitHomework: UnitHomework) {
        AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("点击确定更新单元作业,或者稍后点击条目右侧更多菜单手动更新！")
                .setPositiveButton(R.string.ok, NoOpClickListener)
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            return
        }

    }

    // Unit materials and questions are loaded once per practice before body runs
    fun <T> checkDataThenRun(item: UnitHomework, clickType: String, body: () -> T) {

        // This is a cache hit. The lists already belong to this practice, so only the
        // empty-category check runs before body.
        if (selectedPracticeId.isNotEmpty() && selectedPracticeId == item.practicedetailid) {
            if (toastIfCategoryEmpty(clickType)) return
            body()

        } else {
            // This is a cache miss. Unit info loads first, then questions, and the practice id is
            // recorded only after both callbacks have run. If either request fails, the chain
            // stops, body never runs, and selectedPracticeId keeps its old value.
            fetchUnitInfo(item.practicedetailid) {
                fetchUnitQuestions(item.practicedetailid) {
                    selectedPracticeId = item.practicedetailid
                    if (toastIfCategoryEmpty(clickType)) return@fetchUnitQuestions
                    body()
                }
            }
        }

    }

    /**
     * Returns true, after showing a toast, when the category picked by clickType has no data.
     * Click types "1" to "4" map to words, texts, scenes and questions. Any other value always
     * returns false.
     */
    private fun toastIfCategoryEmpty(clickType: String): Boolean {
        if (clickType == "1" && wordList.isEmpty()) {
            Toast.makeText(requireActivity(), "暂无没有单词数据", Toast.LENGTH_SHORT).show()
            return true
        }
        if (clickType == "2" && textList.isEmpty()) {
            Toast.makeText(requireActivity(), "暂无没有课文数据", Toast.LENGTH_SHORT).show()
            return true
        }
        if (clickType == "3" && sceneList.isEmpty()) {
            Toast.makeText(requireActivity(), "暂无没有场景数据", Toast.LENGTH_SHORT).show()
            return true
        }
        if (clickType == "4" && questionList.isEmpty()) {
            Toast.makeText(requireActivity(), "暂无没有习题数据", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    private fun fetchUnitInfo(id: String, body: () -> Unit) {
        // The loading state shown here is hidden only later, in a failure branch or in
        // fetchUnitQuestions' response handler.
        showState(R.string.loading)
        val call = apiHelper.getUnitInfoById(id)
        call.enqueue(object : Callback<ApiResponse<TextbookDirectory>> {
            override fun onResponse(call: Call<ApiResponse<TextbookDirectory>>, response: Response<ApiResponse<TextbookDirectory>>) {
                // A response with no body, such as an HTTP error, counts as a network failure. It
                // hides the progress view and stops the chain.
                val responseBody = response.body() ?: run {
                    hideProgress()
                    context?.getString(R.string.error_network)?.let { showMessage(it) }
                    return
                }
                // Only material types "102", "105" and "100" replace a list; other types are
                // ignored. A list whose type is missing from the response keeps its previous
                // contents.
                responseBody.data?.unitMaterials?.forEach { material ->
                    when (material.materialtype) {
                        "102" -> {
                            wordList = Gson().fromJson(material.materialinfo, object : TypeToken<ArrayList<UnitWordEntry>>() {}.type)
                        }
                        "105" -> {
                            // The parsed List is cast to ArrayList to match the field's type.
                            textList = Gson().fromJson<List<ClipFileEntry>>(material.materialinfo, object : TypeToken<List<ClipFileEntry>>() {}.type) as ArrayList<ClipFileEntry>
                        }
                        "100" -> {
                            sceneList = Gson().fromJson<List<ClipFileEntry>>(material.materialinfo, object : TypeToken<List<ClipFileEntry>>() {}.type) as ArrayList<ClipFileEntry>
                        }
                    }
                }
                body()
            }

            override fun onFailure(call: Call<ApiResponse<TextbookDirectory>>, t: Throwable) {
                hideProgress()
                context?.getString(R.string.error_network)?.let { showMessage(it) }
            }

        })
    }

    private fun fetchUnitQuestions(id: String, body: () -> Unit) {
        val call = apiHelper.getUnitQuestions(id)
        call.enqueue(object : Callback<ApiResponse<UnitQuestions>> {
            override fun onResponse(call: Call<ApiResponse<UnitQuestions>>, response: Response<ApiResponse<UnitQuestions>>) {
                val responseBody = response.body()
                // Built in a local list and assigned to the field only at the end, so callers
                // never see a half-built result.
                val questionList = ArrayList<UnitQuestionType>()
                hideProgress()
                // Groups are built only when the response code is 0. For any other code, or a null
                // body, the field is replaced with an empty list and body still runs.
                if (responseBody?.code == 0) {
                    responseBody?.data?.unitHomeWork?.forEach { question ->

                        val questionType = UnitQuestionType().apply {
                            questTypeName = question.questTypeName
                            questiontypeid = question.questiontypeid
                            this.question = ArrayList()
                        }
                        // The question ids in each type are deduplicated first. Each id then pulls
                        // every entry with the same questionid from unitHomeWorkQList, so
                        // duplicate ids do not add rows twice.
                        question.question.distinct().forEach { q ->
                            responseBody?.data?.unitHomeWorkQList?.forEach { listInfo ->
                                if (q.questionid == listInfo.questionid) {
                                    questionType.question.add(listInfo)
                                }
                            }
                        }
                        questionList.add(questionType)
                        questionList.forEach { q ->
                            q.question = QuestionUtil.groupQuestions(q.question)
                        }

                    }
                }
                showContent()
                // The qualified name is needed here to reach the fragment field, because the local
                // questionList hides it.
                this@HistoryPaperWorkFragment.questionList = questionList
                body()
            }

            override fun onFailure(call: Call<ApiResponse<UnitQuestions>>, t: Throwable) {
                hideProgress()
                context?.getString(R.string.error_network)?.let { showMessage(it) }
            }

        })
    }

    /**
     * Binds one PaperHomeWork per row of item_paper_home_work. Row button taps are sent to the
     * listener set in updateFilters.
     */
    class HistoryUnitHomeWorkAdapter : BaseQuickAdapter<PaperHomeWork, BaseViewHolder>(R.layout.item_paper_home_work) {

        /**
         * A named TypeToken subclass so the row binding can get the generic list type for Gson.
         */
        class AdapterClassListToken : TypeToken<ArrayList<ClassShortInfoItem>>()

        override fun convert(helper: BaseViewHolder, item: PaperHomeWork) {
            helper.run {

                setText(R.id.homeWorkName, item.title)

                // The description view is hidden when the text is empty or null, so rows without
                // one take no extra space.
                if (!TextUtils.isEmpty(item.depiction)) {
                    setText(R.id.homeworkDesc, item.depiction)
                    getView<View>(R.id.homeworkDesc).visibility = View.VISIBLE
                } else {
                    getView<View>(R.id.homeworkDesc).visibility = View.GONE
                }


                setText(R.id.homeworkCreateTime, "创建时间：${DateUtils.formatTime(item.createtime)}")

                try {

                    // Class names are joined with two spaces. If parsing or joining throws, the
                    // catch below shows no classes instead.
                    val classList = Gson().fromJson<ArrayList<ClassShortInfoItem>>(item.classList, AdapterClassListToken().type)
                    setText(R.id.classInfoText, "已布置班级：${classList.joinToString("  ") { it.class_name }
                            ?: "无"}")
                } catch (e: java.lang.Exception) {
                    setText(R.id.classInfoText, "已布置班级：无")
                }

                // Each registered id is sent to ItemChildClickListener.onItemChildClick, which
                // picks the action from view.id. An id not registered here never reaches it.
                addOnClickListener(R.id.action_report)
                addOnClickListener(R.id.action_distribution)
                addOnClickListener(R.id.action_edit)
                addOnClickListener(R.id.action_delete)
                addOnClickListener(R.id.teacher_home_work_layout)

            }
        }

    }

}
