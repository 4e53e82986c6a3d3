/*
 * Shows one homework assignment's word tasks (listen, read, practice) with progress, both overall
 * and per word. The assignment arrives as a serialized argument in onCreate. onViewCreated fills
 * the header, then loadWordsByIds fetches the word entries and fills wordList and the list
 * adapter. Each emission of the view model's history re-derives progress from the view model's
 * getters and rebinds the rows. Taps on the header actions or row buttons open a word-page
 * fragment or a test fragment, whose callbacks report plays and reads back to the view model.
 */
package com.zentanix.android.ui.textbook.homework

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.HWSegment
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.databinding.ItemHmwkWordBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_type_word_info.*
import kotlinx.android.synthetic.main.fragment_type_word_info.view.*
import retrofit2.Call

class TypeWordInfoFragment : BaseFragment() {

    /**
     * Executors passed to NetworkBoundResource when fetching words.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Supplies the network call that fetches word entries by their chapter ids.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Set in onCreate from the arguments; the adapter also reads it through its fragment reference
     * when binding rows.
     */
    lateinit var complexHomeWork: UnitHomework

    /**
     * Null until onViewCreated; while it is null, GridWordAdapter binds only the word data and
     * skips progress, button states and click registration.
     */
    var viewModel: UnitHomeWorkViewModel? = null

    /**
     * Filled only after a successful fetch; the header actions and page callbacks index into this
     * same list, so before loading finishes the actions open the page fragment with an empty list.
     */
    var wordList = arrayListOf<UnitWordEntry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting a missing argument to the non-null type throws, so the fragment must be built
        // through newInstance, which stores the assignment under this same key.
        complexHomeWork = arguments?.getSerializable("complexHomeWork") as UnitHomework
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_type_word_info, container, false)
        with(view) {
            with(wordRecyclerView) {
                layoutManager = LinearLayoutManager(view.context)
                // The adapter keeps this fragment so it can read viewModel and complexHomeWork
                // when each row is bound.
                adapter = GridWordAdapter(this@TypeWordInfoFragment)
                isNestedScrollingEnabled = false
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header counts come from the last entry of wordobjs. An empty list has no last
        // entry, so the counts show null and loadWordsByIds shows the empty-list error.
        listenCount.text = "各听 ${complexHomeWork.wordobjs?.lastOrNull()?.wordplaycount} 遍"
        readCount.text = "各读 ${complexHomeWork.wordobjs?.lastOrNull()?.wordreadcount} 遍"
        testCount.text = "各练 ${complexHomeWork.wordobjs?.lastOrNull()?.wordpracticecount} 遍"
        testInfo.text = "(${complexHomeWork.wordobjs?.lastOrNull()?.wordqtypeids?.split(",")?.size}种题型)"

        // Must run before the history observer and the click handlers below, which all go through
        // this view model.
        viewModel = getViewModel(UnitHomeWorkViewModel::class.java)

        val total = complexHomeWork.practiceid

        // The emitted value itself is unused; each emission recomputes every header figure from
        // the view model and rebinds every row, so progress stays current after a child fragment
        // records plays or reads.
        viewModel?.historyLiveData?.observe(viewLifecycleOwner, Observer {
            //状态情况
            listenLayout.visibility = if (viewModel?.getSegmentTotal(complexHomeWork, HWSegment.WordPlay)==0) View.GONE else View.VISIBLE
            // A segment whose total is 0 is hidden; without this its progress would read as
            // completed, since 0 >= 0.
            readLayout.visibility = if (viewModel?.getSegmentTotal(complexHomeWork, HWSegment.WordRead)==0) View.GONE else View.VISIBLE
            testLayout.visibility = if (viewModel?.getSegmentTotal(complexHomeWork, HWSegment.WordPractice)==0) View.GONE else View.VISIBLE

            val listenTotal = viewModel!!.getSegmentCount(complexHomeWork, HWSegment.WordPlay)
            val readTotal = viewModel!!.getSegmentCount(complexHomeWork, HWSegment.WordRead)
            val practiceTotal = viewModel!!.getSegmentCount(complexHomeWork, HWSegment.WordPractice)

            val listenWordTotal = viewModel!!.getSegmentTotal(complexHomeWork, HWSegment.WordPlay)
            val readWordTotal = viewModel!!.getSegmentTotal(complexHomeWork, HWSegment.WordRead)
            val practiceWordTotal = viewModel!!.getSegmentTotal(complexHomeWork, HWSegment.WordPractice)

            // Any recorded progress switches the label from the start text to the continue text.
            actionListen.text = if (listenTotal > 0) "继续" else "开始"
            actionRead.text = if (readTotal > 0) "继续" else "开始"
            actionTest.text = if (practiceTotal > 0) "继续" else "开始"

            // A count that reaches or passes the total shows the completed text in green;
            // otherwise it shows the fraction in gray, e.g. 3 of 5 listens gives "3/5".
            if (listenTotal >= listenWordTotal) {
                listenSpeed.text = "已完成"
                listenSpeed.setTextColor(ContextCompat.getColor(context!!, R.color.light_green))
            } else {
                listenSpeed.text = "$listenTotal/$listenWordTotal"
                listenSpeed.setTextColor(ContextCompat.getColor(context!!, R.color.gray))
            }

            if (readTotal >= readWordTotal) {
                readSpeed.text = "已完成"
                readSpeed.setTextColor(ContextCompat.getColor(context!!, R.color.light_green))
            } else {
                readSpeed.text = "$readTotal/$readWordTotal"
                readSpeed.setTextColor(ContextCompat.getColor(context!!, R.color.gray))
            }

            if (practiceTotal >= practiceWordTotal) {
                testSpeed.text = "已完成"
                testSpeed.setTextColor(ContextCompat.getColor(context!!, R.color.light_green))
            } else {
                testSpeed.text = "$practiceTotal/$practiceWordTotal"
                testSpeed.setTextColor(ContextCompat.getColor(context!!, R.color.gray))
            }

            (wordRecyclerView.adapter as? GridWordAdapter)?.notifyDataSetChanged()

        })

        // Opens the word pages at the first word; each page change records a play for the word at
        // that index, and each finished sound download records a read.
        actionListen.setOnClickListener {
            val fragment = BookUnitWordListFragment.newInstance(wordList, null, 0)
            fragment.pageListener = (object : BookUnitWordListFragment.PageSelectionListener {

                override fun onPageChanged(pageNumber: Int) {
                    // pageNumber indexes the same wordList passed to the child, so the two lists
                    // must stay in step.
                    val word = wordList[pageNumber]
                    viewModel?.recordWordPlay(complexHomeWork, word)
                }
            })

            fragment.downloadListener = (object : BookUnitWordListFragment.SoundDownloadListener {

                override fun onSoundReady(item: UnitWordEntry, destFile: File) {
                    viewModel?.recordWordRead(complexHomeWork, item, destFile)
                }
            })

            addFragment(fragment)
        }

        // Read mode opens at the first word: page changes record nothing, and only a finished
        // sound download records a read.
        actionRead.setOnClickListener {
            val fragment = BookUnitWordListFragment.newInstance(wordList, null, 0)
            // Adds the flag to the bundle newInstance created; if that bundle were null, the flag
            // would be dropped silently.
            fragment.arguments?.putBoolean("defaultRead", true)

            fragment.pageListener = (object : BookUnitWordListFragment.PageSelectionListener {

                override fun onPageChanged(pageNumber: Int) {
                }
            })

            fragment.downloadListener = (object : BookUnitWordListFragment.SoundDownloadListener {

                override fun onSoundReady(item: UnitWordEntry, destFile: File) {
                    viewModel?.recordWordRead(complexHomeWork, item, destFile)
                }
            })

            addFragment(fragment)
        }

        // The word ids come from each wordobjs entry; a null wordobjs becomes an empty list, which
        // loadWordsByIds turns into the empty-list error.
        val wordListResult = complexHomeWork.wordobjs?.map { it.wordchapterid } ?: listOf()
        loadWordsByIds(wordListResult)

        // Tapping the error view retries with the same ids, rebuilt from the assignment.
        layout_error.setOnClickListener {
            val unitWordListResult = complexHomeWork.wordobjs?.map { it.wordchapterid } ?: listOf()
            loadWordsByIds(unitWordListResult)
        }
    }

    /**
     * Fetches the entries for the given chapter ids and, on success, copies them into wordList,
     * fills the adapter and wires the row and test-button clicks; an empty id list stops here with
     * an error and no request.
     */
    private fun loadWordsByIds(wordIds: List<String>) {

        if (wordIds.isEmpty()) {
            showError("单词列表为空！")
            // The empty-list case hides the error image and shows only the message.
            image_error.visibility = View.GONE
            errorText?.text = "单词列表为空！"
            return
        }

        // Local to this call: it holds the fetched entries, and loadFromDb returns it as the
        // stored data.
        val usefulResult = arrayListOf<UnitWordEntry>()
        object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {
            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                // Always true, so every load, retries included, goes to the network.
                return true
            }

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                usefulResult.clear()
                usefulResult.addAll(item)
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return usefulResult
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                // The ids are sent as one comma-separated string, e.g. "12" and "34" become
                // "12,34".
                val ids = wordIds.joinToString(",")
                return apiHelper.getWordListByIdsInChapter(ids)
            }

            }.asLiveData().observe(this@TypeWordInfoFragment, Observer {
                // A null resource is ignored.
                if (it == null) return@Observer
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        it.data?.let { wordList ->
                            if (wordList.isEmpty()) {
                                showError("单词列表为空！")
                                image_error.visibility = View.GONE
                                errorText?.text = "单词列表为空！"
                                return@Observer
                            }
                            // Replaced in place, not reassigned, so later clicks and page
                            // callbacks see the new contents.
                            this@TypeWordInfoFragment.wordList.clear()
                            this@TypeWordInfoFragment.wordList.addAll(wordList)
                            wordCountText.text = "${wordList.size}个"
                            val adapter = wordRecyclerView.adapter as GridWordAdapter
                            // The adapter is typed on Any, so the entry list is passed as
                            // List<Any>.
                            adapter.setNewData(wordList as List<Any>)
                            // Set again on every successful load; the lambda's adapter parameter
                            // shadows the local one.
                            adapter.setOnItemChildClickListener { adapter, view, position ->

                                when (view.id) {
                                    R.id.wordPlayButton -> {
                                        // Unlike the header action, a row opens the word pages at
                                        // the tapped row's position.
                                        val fragment = BookUnitWordListFragment.newInstance(this.wordList, null, position)
                                        fragment.pageListener = (object : BookUnitWordListFragment.PageSelectionListener {

                                            override fun onPageChanged(pageNumber: Int) {
                                                val word = this@TypeWordInfoFragment.wordList[pageNumber]
                                                viewModel?.recordWordPlay(complexHomeWork, word)
                                            }
                                        })

                                        fragment.downloadListener = (object : BookUnitWordListFragment.SoundDownloadListener {

                                            override fun onSoundReady(item: UnitWordEntry, destFile: File) {
                                                viewModel?.recordWordRead(complexHomeWork, item, destFile)
                                            }
                                        })

                                        addFragment(fragment)
                                    }

                                    R.id.wordReadButton -> {
                                        val fragment = BookUnitWordListFragment.newInstance(this.wordList, null, position)
                                        fragment.arguments?.putBoolean("defaultRead", true)

                                        fragment.pageListener = (object : BookUnitWordListFragment.PageSelectionListener {

                                            override fun onPageChanged(pageNumber: Int) {
                                            }
                                        })

                                        fragment.downloadListener = (object : BookUnitWordListFragment.SoundDownloadListener {

                                            override fun onSoundReady(item: UnitWordEntry, destFile: File) {
                                                viewModel?.recordWordRead(complexHomeWork, item, destFile)
                                            }
                                        })

                                        addFragment(fragment)
                                    }

                                    R.id.wordTestButton -> {
                                        // A missing idInChapter is passed as an empty id to the
                                        // test fragment.
                                        val item = adapter.getItem(position) as UnitWordEntry
                                        addFragment(TypeWordInfoTestFragment.newInstance(complexHomeWork,wordList,item.idInChapter?:""))
                                    }
                                }
                            }

                            // By this point wordobjs is non-null and non-empty, because otherwise
                            // loadWordsByIds would have returned early, so last() has an element;
                            // like the header, it uses the last entry's practice count.
                            val wordPracticeCount = complexHomeWork.wordobjs?.last()?.wordpracticecount?:0
                            actionTest.isEnabled = wordPracticeCount > 0
                            // The test action gets its handler only after a successful load, so
                            // before that a tap on it does nothing.
                            actionTest.setOnClickListener {
                                val fragment = TypeWordInfoTestFragment.newInstance(complexHomeWork,wordList)
                                addFragment(fragment)
                            }
                        }
                    }
                    // An error without a message shows nothing.
                    Status.ERROR -> it.message?.run { showError(this) }
                    Status.LOADING -> showProgress(R.string.loading)
                }
            })
    }

    /**
     * Binds each word row and its three per-word progress indicators, reading counts from the
     * fragment's view model for the fragment's assignment.
     */
    class GridWordAdapter constructor(val fragment: TypeWordInfoFragment) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_hmwk_word) {

        private val dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: Any) {
            bindItem(helper, item as UnitWordEntry)
        }

        private fun bindItem(helper: BaseViewHolder, item: UnitWordEntry) {
            // The binding can be null, so the item is set only when binding succeeds.
            val binding = DataBindingUtil.bind<ItemHmwkWordBinding>(helper.itemView, dataBindingComponent)
            binding?.apply {
                this.item = item
            }

            fragment.viewModel?.let {

                val homework = fragment.complexHomeWork

                // A word with no idInChapter is looked up under "-1".
                val wordPlayTotal = it.getWordCompletedCount(homework, item.idInChapter?:"-1", HWSegment.WordPlay)
                val wordReadTotal = it.getWordCompletedCount(homework, item.idInChapter?:"-1", HWSegment.WordRead)
                val wordTestTotal = it.getWordCompletedCount(homework, item.idInChapter?:"-1", HWSegment.WordPractice)

                val wordPlayTotalLimit = it.getWordTotal(homework, item.idInChapter?:"-1", HWSegment.WordPlay)
                val wordReadTotalLimit = it.getWordTotal(homework, item.idInChapter?:"-1",HWSegment.WordRead)
                val wordTestTotalLimit = it.getWordTotal(homework, item.idInChapter?:"-1", HWSegment.WordPractice)

                // A segment with no required count for this word disables its button.
                helper.getView<View>(R.id.wordPlayButton).isEnabled = wordPlayTotalLimit != 0
                helper.getView<View>(R.id.wordReadButton).isEnabled = wordReadTotalLimit != 0
                helper.getView<View>(R.id.wordTestButton).isEnabled = wordTestTotalLimit != 0


                // Same rule as the header: a count at or past its limit shows the completed text
                // in green, otherwise e.g. "1/2" in gray.
                if (wordPlayTotal >= wordPlayTotalLimit) {
                    helper.setText(R.id.wordPlayText, "已完成")
                    helper.setTextColor(R.id.wordPlayText, ContextCompat.getColor(mContext, R.color.light_green))
                } else {
                    helper.setText(R.id.wordPlayText, "$wordPlayTotal/$wordPlayTotalLimit")
                    helper.setTextColor(R.id.wordPlayText, ContextCompat.getColor(mContext, R.color.gray))
                }

                if (wordReadTotal >= wordReadTotalLimit) {
                    helper.setText(R.id.wordReadText, "已完成")
                    helper.setTextColor(R.id.wordReadText, ContextCompat.getColor(mContext, R.color.light_green))
                } else {
                    helper.setText(R.id.wordReadText, "$wordReadTotal/$wordReadTotalLimit")
                    helper.setTextColor(R.id.wordReadText, ContextCompat.getColor(mContext, R.color.gray))
                }

                if (wordTestTotal >= wordTestTotalLimit) {
                    helper.setText(R.id.wordTestText, "已完成")
                    helper.setTextColor(R.id.wordTestText, ContextCompat.getColor(mContext, R.color.light_green))
                } else {
                    helper.setText(R.id.wordTestText, "$wordTestTotal/$wordTestTotalLimit")
                    helper.setTextColor(R.id.wordTestText, ContextCompat.getColor(mContext, R.color.gray))
                }

                // Runs after the completion checks so that a zero limit, which 0 >= 0 would mark
                // as completed, shows the no-practice text instead.
                if (wordPlayTotalLimit == 0) {
                    helper.setText(R.id.wordPlayText, "无练习")
                    helper.setTextColor(R.id.wordPlayText, ContextCompat.getColor(mContext, R.color.gray))
                }

                if (wordReadTotalLimit == 0) {
                    helper.setText(R.id.wordReadText, "无练习")
                    helper.setTextColor(R.id.wordReadText, ContextCompat.getColor(mContext, R.color.gray))
                }

                if (wordTestTotalLimit == 0) {
                    helper.setText(R.id.wordTestText, "无练习")
                    helper.setTextColor(R.id.wordTestText, ContextCompat.getColor(mContext, R.color.gray))
                }

                // Registers the three buttons for child clicks, so that the listener set in
                // loadWordsByIds receives them.
                helper.addOnClickListener(R.id.wordPlayButton)
                helper.addOnClickListener(R.id.wordReadButton)
                helper.addOnClickListener(R.id.wordTestButton)
            }
        }

    }

    companion object {
        /**
         * Stores the assignment under the key that onCreate reads back.
         */
        fun newInstance(complexHomeWork: UnitHomework): TypeWordInfoFragment {
            val args = Bundle()
            args.putSerializable("complexHomeWork", complexHomeWork)
            val fragment = TypeWordInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
