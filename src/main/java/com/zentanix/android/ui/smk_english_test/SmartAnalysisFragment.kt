/*
 * Shows how much of a learning target a user has mastered and what remains to learn. The word and
 * grammar-point counts arrive as arguments and are shown at once. Per-item grammar progress is
 * then fetched from the server. On success, that list drives the horizontal row of category cards,
 * the next grammar point to study and the list of words not yet passed. A failed load shows the
 * error view, and a tap on it runs the same request again. The grammar tree, its nodes, the topics
 * and the target name are read from the arguments in onCreate and only read afterwards.
 */
package com.zentanix.android.ui.smk_english_test

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.api.model.VobTopic
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.PartOfSpeechColors
import com.zentanix.android.util.SmkEnglishGItemUtils
import com.zentanix.android.util.loadImageWithPlaceholder
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.NumberFormat
import javax.inject.Inject

/**
 * The learning analysis of the AI-learning tab: how many words and grammar points of the target
 * are mastered and how many remain, the grammar categories with their mastery (a tap opens their
 * level-3 list), the first grammar point still to learn, and the words still to learn.
 */
class SmartAnalysisFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with all its inputs in the arguments bundle, so they survive the
         * fragment being recreated. The list arguments must be ArrayLists because they are stored
         * as Serializable. The four counts are not kept as fields and are read again from the
         * bundle in onViewCreated.
         */
        fun newInstance(gradeLevel: Int, grammarTree: SMKEnglishGrammarTree, grammarTreeNodes: ArrayList<SMKEnglishGrammarTreeNode>, topics: ArrayList<VobTopic>, targetName: String, passNum: Int, passTotal: Int, primaryCount: Int, total: Int): SmartAnalysisFragment {
            return SmartAnalysisFragment().apply {
                arguments = Bundle().apply {
                    putInt("gradeLevel", gradeLevel)
                    putSerializable("grammarTree", grammarTree)
                    putSerializable("grammarTreeNodes", grammarTreeNodes)
                    putSerializable("topics", topics)
                    putString("targetName", targetName)
                    putInt("passNum", passNum)
                    putInt("passTotal", passTotal)
                    putInt("primaryCount", primaryCount)
                    putInt("total", total)
                }
            }
        }

        /** The user's stored progress on one grammar item for the target; run off the main thread. */
        fun readGrammarHistory(fragment: SmartAnalysisFragment, gItemId: Int): SMKEnglishGrammarHistory? {
            // The lookup is keyed by the item id as a string together with the fragment's grade
            // level and target name, so those fields must already be set from the arguments.
            return fragment.database.sMKEnglishGrammarHistoryDao.getSMKEnglishGrammarHistory(gItemId.toString(), fragment.gradeLevel, fragment.targetName)
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var database: AppDatabase

    /**
     * Holds -1 until onCreate reads the real grade level; the word filter and the learning screen
     * both receive this value.
     */
    var gradeLevel = -1
    var grammarTree: SMKEnglishGrammarTree? = null
    var grammarTreeNodes = ArrayList<SMKEnglishGrammarTreeNode>()
    var topics = ArrayList<VobTopic>()
    var targetName = ""
    /**
     * Filled by the server response before either list is bound; grammarProgress and the
     * next-point search both read it.
     */
    var grammarItems = ArrayList<SMKEnglishGItems>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smart_analysis, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions and casts throw if the fragment was not created through
        // newInstance.
        gradeLevel = arguments!!.getInt("gradeLevel")
        grammarTree = arguments!!.getSerializable("grammarTree") as SMKEnglishGrammarTree
        grammarTreeNodes = arguments!!.getSerializable("grammarTreeNodes") as ArrayList<SMKEnglishGrammarTreeNode>
        topics = arguments!!.getSerializable("topics") as ArrayList<VobTopic>
        targetName = arguments!!.getString("targetName") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view.findViewById<View>(R.id.layout_error).setOnClickListener { loadGrammarItems() }
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { fragmentManager?.popBackStack() }

        // A tip line shows the total, the mastered count and the remainder. For example, passTotal
        // 40 and passNum 30 give 75% and 10 still to learn.
        val passNum = arguments!!.getInt("passNum")
        val passTotal = arguments!!.getInt("passTotal")
        val primaryCount = arguments!!.getInt("primaryCount")
        val total = arguments!!.getInt("total")
        view.findViewById<TextView>(R.id.ciHuiNumText).text = formatPercent(passNum, passTotal)
        view.findViewById<TextView>(R.id.ciHuiTips).text = "共${passTotal}个词汇，已掌握${passNum}个，还需学习${passTotal - passNum}个"
        view.findViewById<TextView>(R.id.primaryCountTotalText).text = formatPercent(primaryCount, total)
        view.findViewById<TextView>(R.id.tips).text = "共${total}个知识点，已掌握${primaryCount}个，还需学习${total - primaryCount}个"

        // Started here and again from the error view, so each retry rebinds both lists from a
        // fresh response.
        loadGrammarItems()
    }

    private fun loadGrammarItems() {
        showLoading()
        // The request is keyed by the logged-in user's id, and the callback runs on the main
        // thread where the views are updated.
        apiHelper.getGetUserGItems("https://api.study-service.example/api/englishgrammar/GetUserGitems/${user?.userid}").enqueue(object : Callback<ApiResponse<ArrayList<SMKEnglishGItems>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<SMKEnglishGItems>>>, t: Throwable) {
                showError("网络异常")
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<SMKEnglishGItems>>>, response: Response<ApiResponse<ArrayList<SMKEnglishGItems>>>) {
                try {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        if (apiResponse.isSucceed()) {
                            showContent()
                            // The items are assigned before the bind calls because both of them
                            // read grammarItems; a null data field gives an empty list, which
                            // leaves every point unpassed.
                            grammarItems = apiResponse.data ?: ArrayList()
                            bindGrammar()
                            bindWords()
                        } else {
                            showError(apiResponse.message)
                        }
                    } else {
                        showError("数据异常")
                    }
                } catch (ex: Exception) {
                    // Any exception thrown while binding is also caught here and shown as the data
                    // error.
                    showError("数据异常")
                    ex.printStackTrace()
                }
            }
        })
    }

    /**
     * One row a second-level category of the tree: its items learned out of all of them, and the
     * ids of its third-level children, which the level-3 list shows as sections.
     */
    fun grammarProgress(): ArrayList<SmartSchemeGenerationFragment.ProgressItem> {
        val list = ArrayList<SmartSchemeGenerationFragment.ProgressItem>()
        // Walks two levels below the root. Each first-level branch supplies the label, and each of
        // its children becomes one card. For example, a branch with three categories adds three
        // rows that share the branch name.
        grammarTree?.children?.forEach { branch ->
            branch.children?.forEach { category ->
                val item = SmartSchemeGenerationFragment.ProgressItem()
                item.label = branch.name
                item.title = category.name
                item.total = category.items.size
                // Sums what isItemPassed returns for each item of the category. This is the same
                // helper whose 0 marks a point as not passed when the next point is chosen below.
                item.learned = category.items.sumBy { SmkEnglishGItemUtils.isItemPassed(grammarItems, it) }
                category.children?.forEach { item.itemIds.add(it.id) }
                list.add(item)
            }
        }
        return list
    }

    private fun bindGrammar() {
        val adapter = SMKGrammarAdapter()
        // The listener receives the adapter and this fragment, so a tap on a card's header can
        // reach the card's progress item.
        adapter.onItemChildClickListener = GrammarChildClickListener(adapter, this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.grammarRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        adapter.setNewData(grammarProgress())

        // The first point of the target, in tree order, that is not passed yet.
        val exerciseLayout = requireView().findViewById<LinearLayout>(R.id.exerciseLayout)
        // The search follows the order of the root's own item list. If every point is passed, the
        // exercise card is hidden and nothing more is set up.
        val nextId = grammarTree?.items?.firstOrNull { SmkEnglishGItemUtils.isItemPassed(grammarItems, it) == 0 }
        if (nextId == null) {
            exerciseLayout.visibility = View.GONE
            return
        }
        val item = grammarItems.firstOrNull { it.gitemid == nextId.toLong() }
                ?: SMKEnglishGItems(nextId.toLong(), 0, 0, 0, 0.0, 0, 0, 0)
        // The display name comes from the tree node with the same item id; if no node matches, the
        // record keeps the name it already had.
        grammarTreeNodes.firstOrNull { it.itemid == nextId }?.let { item.name = it.name }
        exerciseLayout.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.exerciseNameText).text = item.name
        // The item is handed to ExerciseViewLambda on a background thread through Anko's doAsync,
        // so that work stays off the main thread.
        doAsync(task = ExerciseViewLambda(item, this, item))
        exerciseLayout.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SMKSynchronousLearningV2Fragment.newInstance(item.gitemid.toString(), item.name, gradeLevel))?.addToBackStack("SmartAnalysisFragment")?.commit()
        }
    }

    /** The target's words not passed yet; a tap starts learning that word. */
    private fun bindWords() {
        val words = ArrayList<VobWord>()
        // Collects every topic's words for this grade level. The same word can appear in more than
        // one topic.
        topics.forEach { words.addAll(it.getGraderLevelVobWordList(gradeLevel)) }
        // distinctBy keeps the first occurrence of each word_id before words with pass equal to 1
        // are dropped. The result is copied into an ArrayList, which the learning screen takes as
        // the list to work through.
        val notPassed = ArrayList(words.distinctBy { it.word_id }.filter { it.pass != 1 })
        val adapter = SMKWordAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val word = adapter.data[position]
            // The tapped word is opened together with the whole not-passed list and the target
            // name, and the screen is added on top with a back-stack entry.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, SmartVocabularyLearningV2Fragment.newInstance(word.topicid, word.word_id, word.worddetailid, notPassed, 0, "", targetName))?.addToBackStack(null)?.commit()
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.wordRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setNewData(notPassed)
    }

    private fun formatPercent(num: Int, total: Int): String {
        // A zero total returns early, so no division by zero ever reaches the formatter.
        if (total == 0) return "0%"
        val percentFormat = NumberFormat.getPercentInstance()
        percentFormat.minimumFractionDigits = 0
        // Dividing by a Double avoids integer division, which would turn 3/4 into 0. With the
        // formatter's default of no fraction digits, 3/4 shows as 75% and 1/3 as 33%, written in
        // the device locale's style.
        return percentFormat.format(num / total.toDouble())
    }

    class SMKGrammarAdapter : BaseQuickAdapter<SmartSchemeGenerationFragment.ProgressItem, BaseViewHolder>(R.layout.item_smk_analysis_grammar_header) {
        override fun convert(helper: BaseViewHolder, item: SmartSchemeGenerationFragment.ProgressItem) {
            helper.setText(R.id.titleText, item.title)
            val color = PartOfSpeechColors.getColorForTag(item.title)
            // The color is applied only when the helper returns one for the title; otherwise the
            // card keeps its layout colors.
            if (color.isNullOrEmpty().not()) {
                helper.setBackgroundColor(R.id.roundView, Color.parseColor(color))
                helper.setTextColor(R.id.masteryText, Color.parseColor(color))
            }
            helper.setText(R.id.masteryText, "${item.learned}/${item.total}")
            // Registers the header as a child view, so taps reach the adapter's item-child click
            // listener set in bindGrammar.
            helper.addOnClickListener(R.id.headerLayout)
        }
    }

    class SMKWordAdapter : BaseQuickAdapter<VobWord, BaseViewHolder>(R.layout.item_smk_analysis_word) {
        override fun convert(helper: BaseViewHolder, item: VobWord) {
            helper.setText(R.id.wordText, item.word)
            helper.setText(R.id.translationText, item.explain)
            // Shows a loading placeholder while the picture downloads and a failure picture if it
            // cannot be loaded.
            helper.getView<ImageView>(R.id.image).loadImageWithPlaceholder(item.img, R.drawable.pic_loading, R.drawable.pic_load_failed)
        }
    }
}
