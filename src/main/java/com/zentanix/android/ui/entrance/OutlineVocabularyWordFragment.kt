/*
 * Shows the syllabus vocabulary of one exam as a stack of titled four-column grids, built from
 * what the injected presenter hands back through showSyllabus. onCreate reads the exam from the
 * arguments. onViewCreated sets up the toolbar, attaches the presenter and asks it to load, and
 * the view is detached again in onDestroyView. A tap on a category or a level goes to openWords.
 * It reads the stored history on a background thread, fetches the words, then pushes
 * BookUnitWordListFragment at the remembered word.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.data.PieEntry
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.AdvancedLevelInfo
import com.zentanix.android.data.api.model.EntranceWordByTest
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The syllabus vocabulary of one exam: the word categories of each of its tests and its word
 * families by level, from SyllabusContract. A category or a level opens its words in the word
 * list, at the word last viewed there.
 */
class OutlineVocabularyWordFragment : BaseFragment(), SyllabusContract.SyllabusView {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var presenter: SyllabusContract.SyllabusPresenter

    /**
     * Set in onCreate from the arguments, so it is only readable from then on; onViewCreated and
     * the error-layout retry both pass it to the presenter.
     */
    lateinit var wordType: WordType

    /**
     * The exams with a syllabus vocabulary.
     */
    enum class WordType {
        /**
         * The constant names themselves are what barChatUrl returns, so renaming a constant
         * changes what the endpoints are asked for.
         */
        ZhongKao, GaoKao, CET4, CET6, TOEFL, IELTS, ACT, MAJOR4, MAJOR8, Graduate, GMAT, GRE, SAT, BARRON;

        /**
         * The exam as the syllabus, outline-word and writing endpoints name it.
         */
        val barChatUrl: String
            get() = name
    }

    /**
     * Word categories in a grid: each name with its word count, counts[i] for the i-th name.
     */
    class CatorageListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_word_category) {

        /**
         * Read by data index, parallel to the adapter's names; left empty, every cell shows a
         * count of 0.
         */
        var counts: List<PieEntry> = ArrayList()

        override fun convert(helper: BaseViewHolder, item: String) {
            // Subtracting the header count turns the holder position into a data index: with one
            // header, the holder at position 3 reads counts[2]. A missing entry gives 0 rather
            // than an exception.
            val count = counts.getOrNull(helper.adapterPosition - headerLayoutCount)?.value?.toInt() ?: 0
            // Shows the name with its count in full-width parentheses, for example "Verb（12）".
            helper.setText(R.id.categoryText, "$item（$count）")
            // Registers the text as a child click target; without it the item-child listener set
            // in showSyllabus never fires.
            helper.addOnClickListener(R.id.categoryText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws unless the arguments hold a WordType under "wordType", which newInstance puts
        // there.
        wordType = arguments!!.getSerializable("wordType") as WordType
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_linearlayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            title = arguments?.getString("title")
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        // Pull-to-refresh is off; the only reload is a tap on the error layout.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        view.findViewById<View>(R.id.layout_error).setOnClickListener { presenter.loadSyllabus(wordType) }
        // Attached before loading, so a result coming back has a view to reach.
        presenter.attach(this)
        presenter.loadSyllabus(wordType)
    }

    override fun onDestroyView() {
        // Detached before the view goes, so a late result does not reach views that no longer
        // exist.
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * One section a test, its eight categories ("name-count") in the order of their id lists, then
     * one section a word family with its levels.
     */
    override fun showSyllabus(list: List<EntranceWordByTest>?, levelList: List<AdvancedLevelInfo>?) {
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.linearLayout)
        // Cleared first so a repeated result, such as one after a retry, does not stack duplicate
        // sections.
        linearLayout.removeAllViews()
        list?.forEach { test ->
            val categories = listOf(test.concreteNoun, test.abstractNoun, test.verb, test.getAdv(), test.getAdj(),
                    test.geography, test.grammar, test.numUnit)
            // Index-aligned with categories: a tap at position i opens wordIds[i].
            val wordIds = listOf(test.concreteNounWordIds, test.abstractNounWordIds, test.verbWordIds, test.advWordIds,
                    test.adjWordIds, test.geographyWordIds, test.grammarWordIds, test.numUnitWordIds)
            // Each category string is split at its last dash, so "Noun-abc-25" gives the name
            // "Noun-abc".
            val names = categories.map { it.substringBeforeLast("-") }
            // The part after the last dash is the count, here 25; a part that is not a number
            // counts as 0.
            val counts = categories.map { PieEntry(it.substringAfterLast("-").toFloatOrNull() ?: 0f) }
            // The header total is the sum of the eight counts taken as integers.
            val section = addSection(linearLayout, "${test.testname} （ 共${counts.sumBy { it.value.toInt() }}个）")
            section.adapter = CatorageListAdapter().apply {
                this.counts = counts
                setNewData(names)
                // The history tag is the test name, a dash and the 1-based position, so the third
                // category of test "A" uses "A-3".
                setOnItemChildClickListener { _, _, position ->
                    openWords("${test.testname} ${names[position]}", wordIds[position], "${test.testname}-${position + 1}")
                }
            }
        }
        levelList?.forEach { category ->
            var allNum = 0
            // A level's size is the number of comma-separated ids, so "4,9,15" adds 3.
            category.levelList.forEach { allNum += it.ids.split(",").size }
            val section = addSection(linearLayout, "${category.category} （ 共${allNum}个）")
            val levelListAdapter = EntranceAdvancedWordFragment.LevelListAdapter(category, preferencesHelper)
            section.adapter = levelListAdapter
            levelListAdapter.setNewData(category.levelList)
            // If getItem finds no item at that position, nothing opens. The tag joins the category
            // id and the level with no separator: id 7, level 2 gives "72".
            levelListAdapter.setOnItemChildClickListener { _, _, position ->
                levelListAdapter.getItem(position)?.let { levelDetail ->
                    openWords("${category.category} （ ${levelDetail.level}级 ）", levelDetail.ids, "${category.categoryid}${levelDetail.level}")
                }
            }
        }
    }

    private fun addSection(linearLayout: LinearLayout, title: String): RecyclerView {
        // Inflated with attachToRoot false so that the explicit addView below is the only place it
        // is added.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_entrance_advnced_word_level, linearLayout, false)
        view.findViewById<TextView>(R.id.sectionText).text = title
        val recyclerView = view.findViewById<RecyclerView>(R.id.itemRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        linearLayout.addView(view)
        return recyclerView
    }

    /**
     * Loads the words of the id list and opens them at the word this user last viewed under the
     * tag, or at the first.
     */
    private fun openWords(title: String, wordIds: String, historyTag: String) {
        // Progress stays up until either network callback calls hideProgress.
        showState(R.string.loading)
        // With no user, the history lookup runs with an empty user id.
        val userId = user?.userid ?: ""
        // The database read runs off the main thread; the network call is then enqueued from the
        // UI thread.
        doAsync {
            val wordHistory = database.wordHistoryDao.getWordHistory(userId, historyTag)
            uiThread {
                apiHelper.getWordListByIds(wordIds).enqueue(object : Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                    override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                        hideProgress()
                        showPosition(R.string.error_network)
                    }

                    override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                        hideProgress()
                        // A null body stops here after hiding progress, with no message shown.
                        val body = response.body() ?: return
                        if (!body.isSucceed) {
                            showMessage(body.message)
                            return
                        }
                        val words = body.data ?: ArrayList()
                        // indexOfFirst gives -1 when there is no history or its word is not in the
                        // list, and that is raised to 0, the first word. A match on the fifth word
                        // gives 4.
                        val position = words.indexOfFirst { it.wordId == wordHistory?.wordId }.coerceAtLeast(0)
                        // The history tag is the only non-empty value in this directory; every
                        // other string is empty, every number 0 and the list empty.
                        val directory = TextbookDirectory("", historyTag, "", "", "", "", "", "", 0, 0, 0, 0, emptyList())
                        addFragment(BookUnitWordListFragment.newInstance(title, words, directory, position))
                    }
                })
            }
        }
    }

    companion object Factory {

        /**
         * Puts both arguments that onCreate and onViewCreated read; creating the fragment any
         * other way makes onCreate throw.
         */
        fun newInstance(title: String, wordType: WordType): OutlineVocabularyWordFragment {
            return OutlineVocabularyWordFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putSerializable("wordType", wordType)
                }
            }
        }
    }
}
