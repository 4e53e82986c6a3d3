/*
 * Shows the knowledge points for one school level: a list of top-level groups, and below it a
 * sectioned list for the selected group. The level id from the arguments picks the banner image
 * and toolbar title, and is passed to the presenter, which answers through showKnowledgePoints.
 * That answer fills SectionAdapter and builds the lower list from the first group. Tapping a group
 * rebuilds the lower list through updateSection, and tapping a leaf row opens a
 * KnowledgeQuestionFragment on the back stack. The presenter is attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.zentanix.android.ui.entrance

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.ui.common.BaseFragment
import kotlinx.android.synthetic.main.fragment_knowledge_point.*
import kotlinx.android.synthetic.main.fragment_knowledge_point.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import javax.inject.Inject

class KnowledgePointFragment : BaseFragment(), KnowledgePointContract.KnowledgePointView {


    companion object Factory {
        /**
         * Stores the level under "levelId" in the arguments bundle, which onCreate reads back, so
         * the value survives fragment recreation.
         */
        fun newInstance(levelId:Int): KnowledgePointFragment {
            val fragment = KnowledgePointFragment()
            val args = Bundle()
            args.putInt("levelId", levelId)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: KnowledgePointContract.KnowledgePointPresenter

    private lateinit var adapter: KnowLedgePointAdapter

    /**
     * Stays 6 only when there are no arguments. If arguments exist without the key, Bundle.getInt
     * yields 0.
     */
    private var levelId:Int = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            levelId = it.getInt("levelId")
        }
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_knowledge_point, container, false)
        (rootView.recyclerView).run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(container.context)
            // Inside run, adapter is the RecyclerView's property. The same instance is also stored
            // in the fragment's field so updateSection can refill it.
            adapter = KnowLedgePointAdapter().apply {
                // Fires only from the knowledgeName view that KnowLedgePointAdapter.convert
                // registers. Header rows register no click, so t here is the leaf knowledge of a
                // member row.
                setOnItemChildClickListener { _, _, position ->
                    getItem(position)?.apply {
                        // Uses add rather than replace, so this fragment stays beneath
                        // main_content and back returns to it.
                        this@KnowledgePointFragment.activity
                                ?.supportFragmentManager
                                ?.beginTransaction()
                                ?.add(R.id.main_content,KnowledgeQuestionFragment.newInstance(t))
                                ?.addToBackStack("KnowledgeQuestionFragment")
                                ?.commit()
                    }
                }
                this@KnowledgePointFragment.adapter = this
            }
        }

        // Only 6, 9 and 12 have their own banners. Any other value, 0 included, gets the level-6
        // banner.
        rootView.bannerImageView.imageResource = when(levelId){
            6 -> R.drawable.xiaoxuezhishidian
            9 -> R.drawable.chuzhongzhishidian
            12 -> R.drawable.gaozhongzhishidian
            else -> R.drawable.xiaoxuezhishidian
        }

        rootView.sectionRecyclerView.run {
            adapter = SectionAdapter().apply {
                // Records the tapped index and redraws every row so the sectionBottom marker
                // moves, then rebuilds the lower list for that group.
                setOnItemChildClickListener { _, _, position ->
                    selectedPosition = position
                    notifyDataSetChanged()
                    getItem(position)?.apply {
                        this@KnowledgePointFragment.updateSection(this)
                    }
                }
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.run {
            setVisibility(View.VISIBLE)
            // Only level 6 gets the little title; 9, 12 and any other level share the middle
            // title.
            titleResource = if(levelId==6) R.string.little_knowledge_point else R.string.middle_knowledge_point
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        // Attach must come before loading so the presenter has a view to call back into.
        presenter.attach(this)
        presenter.loadKnowledgePoints(levelId)
    }


    /**
     * An empty list clears the groups but leaves the lower list as it was. selectedPosition starts
     * at 0, which matches the first group shown here.
     */
    override fun showKnowledgePoints(items: List<IntelligentTestPaperKnowledge>) {
        sectionRecyclerView.run {
            (adapter as SectionAdapter).setNewData(items)
        }
        items?.firstOrNull()?.apply {
            this@KnowledgePointFragment.updateSection(this)
        }
    }

    // One header row per child knowledge, followed by rows for that child's own children.
    private fun updateSection(knownledge: IntelligentTestPaperKnowledge){
        val sections = ArrayList<SectionEntity<IntelligentTestPaperKnowledge>>()
        knownledge.childKnowledges?.forEach {
            sections.add(object : SectionEntity<IntelligentTestPaperKnowledge>(true,it.knowledgename){})
            // A child whose own children are null adds no member rows, so its header stands alone.
            // For example, children A (a1, a2) and B (null) give [header A, a1, a2, header B].
            val members = it.childKnowledges?.flatMap {
                listOf(object : SectionEntity<IntelligentTestPaperKnowledge>(it){})
            }?.toList() ?: listOf()
            sections.addAll(members)
        }
        this@KnowledgePointFragment.adapter.setNewData(sections)
    }

    override fun onDestroyView() {
        presenter.detach()
        // Detaches before the superclass tears down the view, so the presenter stops calling into
        // views that are going away.
        super.onDestroyView()
    }

    class SectionAdapter : BaseQuickAdapter<IntelligentTestPaperKnowledge, BaseViewHolder>(R.layout.item_knowledge_point_section) {
        /**
         * Compared with each row's adapterPosition to decide which single row shows its
         * sectionBottom marker.
         */
        var selectedPosition = 0
        override fun convert(helper: BaseViewHolder, item: IntelligentTestPaperKnowledge) {
          helper.setText(R.id.sectionTitle,item.knowledgename).run {
              getView<View>(R.id.sectionBottom).setVisibility(if(selectedPosition==helper.adapterPosition) View.VISIBLE else View.INVISIBLE)
              // Names other than these three get the cifa icon.
              getView<ImageView>(R.id.sectionImage).imageResource = when(item.knowledgename){
                  "句法" -> R.drawable.jufa
                  "语音" -> R.drawable.yuyin
                  "日常会话" -> R.drawable.pianzhang
                  else -> R.drawable.cifa

              }
              addOnClickListener(R.id.sectionContainer)
          }
        }
    }

    /**
     * Headers use item_unit_section and member rows use item_level3_knowledge_point. The list
     * starts empty (null) until updateSection supplies data.
     */
    class KnowLedgePointAdapter: BaseSectionQuickAdapter<SectionEntity<IntelligentTestPaperKnowledge>,BaseViewHolder>(R.layout.item_level3_knowledge_point,R.layout.item_unit_section,null) {
        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<IntelligentTestPaperKnowledge>) {
            // The header text is disabled and gets no click listener, so headers are labels only.
            helper.setText(R.id.sectionText,item.header).run {
                getView<View>(R.id.sectionText).setEnabled(false)
            }

        }
        override fun convert(helper: BaseViewHolder, item:SectionEntity<IntelligentTestPaperKnowledge>) {
            helper.setText(R.id.knowledgeName, item.t.knowledgename).run {
                // displaycolor must be a string Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException.
                getView<TextView>(R.id.knowledgeName).textColor = Color.parseColor(item.t.displaycolor)
                addOnClickListener(R.id.knowledgeName)
            }
        }
    }

    class Level3KnowLedgePointAdapter: BaseQuickAdapter<IntelligentTestPaperKnowledge,BaseViewHolder>(R.layout.item_level3_knowledge_point) {
        override fun convert(helper: BaseViewHolder, item: IntelligentTestPaperKnowledge) {
            // Wraps the name in <u> tags so Html.fromHtml renders it underlined, with the same
            // colour and click rules as KnowLedgePointAdapter.
            helper.setText(R.id.knowledgeName,Html.fromHtml("<u>"+item.knowledgename+"</u>")).run {
                getView<TextView>(R.id.knowledgeName).textColor = Color.parseColor(item.displaycolor)
            addOnClickListener(R.id.knowledgeName)
            }
        }
    }

}
