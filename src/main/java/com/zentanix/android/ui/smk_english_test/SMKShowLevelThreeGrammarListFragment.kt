/*
 * Shows a grammar-learning screen with two parts: a horizontal strip of topic headers, each
 * showing a mastery percentage, and below it the layer-3 grammar sections of the selected topic,
 * each listing its leaf grammar points as mastered or not. All data arrives as fragment arguments,
 * which newInstance writes and onCreate reads back. onViewCreated then calls setupTopicList, which
 * fills the header strip and loads the topic at the starting position. Tapping a header runs
 * loadGrammarItem again. It walks the grammar tree with collectGrammarPoints and passes the
 * resulting sections to a section adapter, which builds a point adapter for each section.
 */
package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.SMKEnglishGItems
import com.zentanix.android.data.api.model.SMKEnglishGrammarTree
import com.zentanix.android.data.api.model.SMKEnglishGrammarTreeNode
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.smk_english_test.decoration.LineItemDecoration
import com.zentanix.android.util.PartOfSpeechColors

import java.text.NumberFormat

import javax.inject.Inject

class SMKShowLevelThreeGrammarListFragment: BaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Unlike the injected fields, this is assigned in onCreate, so reading it before onCreate
     * throws an UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var database: AppDatabase

    var grammarTree: SMKEnglishGrammarTree? = null
    var gradeLevel: Int = -1
    var grammarTreeNodes: ArrayList<SMKEnglishGrammarTreeNode> = arrayListOf()
    var gitemsList: ArrayList<SMKEnglishGItems> = arrayListOf()


    var currentColor: String = ""  // 当前颜色状态

    /**
     * Index into grammarProgressModelList of the header to select and load first; it is replaced
     * from the arguments in onCreate.
     */
    var position = -1

    var grammarProgressModelList: ArrayList<SmartSchemeGenerationFragment.ProgressItem> = arrayListOf()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_smk_show_level_three_grammar_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences =  context!!.getSharedPreferences("SmartAnalysisFragment", Context.MODE_PRIVATE)
        gradeLevel = arguments!!.getInt("gradeLevel")
        // Each cast targets a non-null type, so a missing argument throws here rather than leaving
        // the field null; the fragment must be built through newInstance.
        grammarTree = arguments?.getSerializable("grammarTreeByGradeLevel") as SMKEnglishGrammarTree
        grammarTreeNodes = arguments?.getSerializable("smkEnglishGrammarTreeNodeList") as ArrayList<SMKEnglishGrammarTreeNode>

        // getInt returns 0 for a missing key, so the -1 fallback applies only when arguments
        // itself is null.
        position =  arguments?.getInt("position") ?: -1

        gitemsList = arguments?.getSerializable("smkEnglishGItemsList") as ArrayList<SMKEnglishGItems>

        grammarProgressModelList = arguments?.getSerializable("grammarProgressModelList") as ArrayList<SmartSchemeGenerationFragment.ProgressItem>

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener { fragmentManager?.popBackStack() }

        requireView().findViewById<TextView>(R.id.grammarText).text = "语法学习"

        setupTopicList()

    }

    fun setupTopicList(){

        // One animation instance is shared by the header adapter and started only on the item
        // whose position matches selectedPosition.
        val zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_ten_percent)
        val adapter = SMKWordHeaderAdapter(zoomInAnimation)
        adapter.selectedPosition = position
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
                // Rebinding every header lets bindItem replay the zoom animation on the newly
                // selected item.
                adapter.selectedPosition = pos
                adapter.notifyDataSetChanged()
                val item = adapter.data[pos]
                loadGrammarItem(item)
            }
        }


        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.topicRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.topicRecyclerView).adapter = adapter

        // The data must be set before scrolling, or there are no items to scroll to.
        adapter.setNewData(grammarProgressModelList)

        (requireView().findViewById<RecyclerView>(R.id.topicRecyclerView).layoutManager as LinearLayoutManager).scrollToPosition(position)


        // position must be a valid index here; the default of -1 or a stale index throws
        // IndexOutOfBoundsException.
        loadGrammarItem(grammarProgressModelList[position])




    }

    /**
     * Builds one section for each id in item.itemIds that matches a layer-3 node, keeping the
     * order of itemIds and skipping ids with no match. Every call installs a fresh adapter, which
     * replaces the previous topic's list.
     */
    private fun loadGrammarItem(item: SmartSchemeGenerationFragment.ProgressItem){

        val sections = mutableListOf<GrammarSection>()
        val color = PartOfSpeechColors.getColorForTag(item.title)

        for(index in item.itemIds){
            // Only the first node with this id at layer 3 is used.
            val node3 = grammarTreeNodes.find { it.itemid == index && it.layer == 3 }
            if(node3 != null){
                val section  = GrammarSection()
                section.title = node3.name
                section.color = color
                // The search starts at the root in search mode, so it first descends to the
                // matching layer-3 node before collecting any leaves.
                section.points = collectGrammarPoints(grammarTree!!, false, node3.itemid)

                sections.add(section)

            }
        }

        val minProgressAdapter = SMKGrammarL4Adapter(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = minProgressAdapter
        minProgressAdapter.setNewData(sections)






    }


    /**
     * Works in two modes. In search mode (isInitialTree false), it descends through nodes below
     * layer 4 until it reaches a node whose id equals itemId and whose layer is 3. From there it
     * switches to collect mode and gathers every node below that has null children, including that
     * node itself if it is a leaf. Example: root(layer 1) → A(layer 2) → B(id 7, layer 3) → leaves
     * C and D; itemId 7 yields [C, D]. A node with an empty, non-null children list adds no point.
     */
    private fun collectGrammarPoints(
        tree: SMKEnglishGrammarTree,
        isInitialTree: Boolean,
        itemId: Int
    ): ArrayList<GrammarPoint> {
        val points = ArrayList<GrammarPoint>()

        if (isInitialTree) {
            if(tree.children == null){
                val gp = GrammarPoint().apply {
                    name = tree.name
                    // Pass status comes from the first gitem whose id equals the node id; a node
                    // with no matching gitem counts as 0, which means not mastered.
                    pass = gitemsList.find { it.gitemid.toInt() == tree.id }?.pass ?: 0
                }
                points.add(gp)
            }
            tree.children?.forEach { child ->
                points.addAll(collectGrammarPoints(child, true, itemId))
            }
        } else {
            if (itemId == tree.id && tree.layer == 3) {
                if(tree.children == null) {
                    val gp = GrammarPoint().apply {
                        name = tree.name
                        pass = gitemsList.find { it.gitemid.toInt() == tree.id }?.pass ?: 0
                    }
                    points.add(gp)
                }
                tree.children?.forEach { child ->
                    points.addAll(collectGrammarPoints(child, true, itemId))
                }
            } else {
                // Search mode does not explore nodes at layer 4 or deeper, because a layer-3 match
                // cannot sit below them.
                if (tree.layer < 4) {
                    tree.children?.forEach { child ->
                        points.addAll(collectGrammarPoints(child, false, itemId))
                    }
                }
            }
        }
        return points
    }

    /**
     * One level-3 category shown by SMKGrammarL4Adapter, together with its leaf points and the
     * topic color used for mastered points.
     */
    class GrammarSection {
        var title: String = ""
        var color: String =""
        var points: ArrayList<GrammarPoint> = arrayListOf()
    }
    class GrammarPoint {
        var name: String = ""
        var pass: Int = 0
        var color: String =""
    }
    class SMKWordHeaderAdapter(private val zoomInAnimation: Animation) : BaseQuickAdapter<SmartSchemeGenerationFragment.ProgressItem, BaseViewHolder>(R.layout.item_smk_analysis_grammar_header) {
        /**
         * -1 means no header animates until a position is assigned.
         */
        var selectedPosition = -1
        override fun convert(helper: BaseViewHolder, item: SmartSchemeGenerationFragment.ProgressItem) {

            bindItem(helper, item)


        }

        private fun formatPercent(current: Int, total: Int): String {
            // Guards against dividing by zero, which would otherwise produce a NaN percentage.
            if (total == 0) return "0%"
            // Uses the default-locale percent format with no fractional digits. For example,
            // learned 3 of total 8 gives 0.375, which formats as "38%".
            val percentFormat = NumberFormat.getPercentInstance()
            percentFormat.minimumFractionDigits = 0
            val percentValue = current.toDouble() / total.toDouble()
            return percentFormat.format(percentValue)
        }

        protected fun bindItem(helper: BaseViewHolder, item: SmartSchemeGenerationFragment.ProgressItem) {

            if (selectedPosition == helper.adapterPosition) {

                helper.itemView.startAnimation(zoomInAnimation)
            }
            helper.setText(R.id.titleText, item.title)
            val color = PartOfSpeechColors.getColorForTag(item.title)
            // Only an empty or null color is skipped; any other string must be a format that
            // Color.parseColor accepts, or it throws IllegalArgumentException.
            if (color.isNullOrEmpty().not()) {
                helper.setBackgroundColor(R.id.roundView, Color.parseColor(color))
                helper.setTextColor(R.id.masteryText, Color.parseColor(color))
            }

            helper.setText(R.id.masteryText, formatPercent(item.learned, item.total))

            // Taps on headerLayout reach the OnItemChildClickListener set in setupTopicList, which
            // switches the loaded topic.
            helper.addOnClickListener(R.id.headerLayout)


        }

    }



    class SMKGrammarL4Adapter(val fragment: SMKShowLevelThreeGrammarListFragment):
        BaseQuickAdapter<GrammarSection, BaseViewHolder>(R.layout.item_smk_grammar_l4_view) {
        override fun convert(helper: BaseViewHolder, item: GrammarSection) {
            bindGroup(helper, item)
        }


        protected fun bindGroup(helper: BaseViewHolder, item: GrammarSection) {
            // The title shows the section name followed by its point count.
            helper.setText(R.id.titleText, "次级分类："+item.title + " (" + item.points.size + "个知识点)")
            val recyclerView = helper.getView<RecyclerView>(R.id.minRecyclerView)
            // A new point adapter is created on every bind, so a recycled row always shows the
            // current section's points and color.
            val adapter = SMKGrammarMinProgressAdapter(fragment, item.color)
            recyclerView.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            val spaceHorizontal = fragment.resources.getDimensionPixelSize(R.dimen.dp_10) // 水平间距
            // Half of the dp_4 dimension becomes the vertical spacing.
            val spaceVertical = fragment.resources.getDimensionPixelSize(R.dimen.dp_4) / 2 // 垂直间距
            // Recycled rows keep their decorations, so adding one on every bind would stack the
            // spacing.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(LineItemDecoration(fragment.context, spaceHorizontal, spaceVertical))
            }


            adapter.setNewData(item.points)

        }
    }

    class SMKGrammarMinProgressAdapter(val fragment: SMKShowLevelThreeGrammarListFragment, val color: String): BaseQuickAdapter<GrammarPoint, BaseViewHolder>(R.layout.item_smk_grammar_min) {
        override fun convert(helper: BaseViewHolder, item: GrammarPoint) {
            bindPoint(helper, item)
        }



        protected fun bindPoint(helper: BaseViewHolder, item: GrammarPoint) {

           helper.setText(R.id.descriptionText, item.name)

            // Only a value of exactly 1 counts as mastered; 0 and any other value show the
            // not-mastered label.
            if(item.pass==1){
                helper.setText(R.id.masteredText, "已掌握")


                //设置颜色
                if (color.isNotEmpty()) {
                    helper.setBackgroundColor(R.id.roundView, Color.parseColor(color))
                }



            }else{
                helper.setText(R.id.masteredText, "未掌握")

            }




        }
    }



    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * The argument keys here must match those read in onCreate, because onCreate casts each
         * value without a null check.
         */
        fun newInstance(gradeLevel: Int,
                        grammarTreeByGradeLevel: SMKEnglishGrammarTree,
                        smkEnglishGrammarTreeNodeList: ArrayList<SMKEnglishGrammarTreeNode>,
                        position: Int,
                        smkEnglishGItemsList: ArrayList<SMKEnglishGItems>,
                        grammarProgressModelList: ArrayList<SmartSchemeGenerationFragment.ProgressItem>
        ) =
            SMKShowLevelThreeGrammarListFragment().apply {
            arguments = Bundle().apply {
                putInt("gradeLevel", gradeLevel)
                putSerializable("grammarTreeByGradeLevel", grammarTreeByGradeLevel)
                putSerializable("smkEnglishGrammarTreeNodeList", smkEnglishGrammarTreeNodeList)
                putInt("position", position)
                putSerializable("smkEnglishGItemsList", smkEnglishGItemsList)
                putSerializable("grammarProgressModelList", grammarProgressModelList)
            }
        }


    }
}
