/*
 * Shows the writing sentences for one word type as a list grouped under type headings, with a grid
 * of per-type counts that narrows the list. A NetworkBoundResource stores the fetched result in
 * the sentences field and regroups it into header and item entries. Each successful load resets
 * the label, re-registers filter handling and refills both adapters from that data. Row clicks
 * open the detail page, and the filter label opens a dropdown popup that is dismissed along with
 * the view.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.widget.PopupWindowCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SentenceInfo
import com.zentanix.android.data.api.model.WritingSentence
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.vo.Status

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_writing_sentence.*
import kotlinx.android.synthetic.main.fragment_writing_sentence.view.*

import org.jetbrains.anko.backgroundResource

import retrofit2.Call

class WritingSentenceFragment : BaseFragment() {
    companion object {
        /**
         * This is the only path that sets the wordType argument, which onCreate reads with a
         * non-null assertion.
         */
        fun newInstance(wordType: OutlineVocabularyWordFragment.WordType) =
            WritingSentenceFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("wordType", wordType)
                }
            }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    var wordType: OutlineVocabularyWordFragment.WordType = OutlineVocabularyWordFragment.WordType.CET4

    /**
     * Raw server result, also read by the detail-row listener to pass on sentences of the tapped
     * type.
     */
    var sentences = ArrayList<WritingSentence>()

    // 筛选弹窗
    var filterPopup: PopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wordType =
            arguments!!.getSerializable("wordType") as OutlineVocabularyWordFragment.WordType
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // Both adapters are created empty here and fetched back from the recycler views by casts
        // in setupSentenceList, so the adapter types must stay in step.
        val view = inflater.inflate(R.layout.fragment_writing_sentence, container, false)
        
        view.recyclerView.layoutManager = LinearLayoutManager(view.context)
        view.recyclerView.isNestedScrollingEnabled = false

        val sentenceAdapter = SentenceAdapter()
        sentenceAdapter.setOnItemChildClickListener(
            SentenceDetailClickListener(
                sentenceAdapter,
                this
            )
        )
        view.recyclerView.adapter = sentenceAdapter

        view.filterRecyclerView.layoutManager = GridLayoutManager(view.context, 3)
        val sentenceFilterAdapter = SentenceFilterAdapter(ArrayList())
        view.filterRecyclerView.adapter = sentenceFilterAdapter
        view.filterRecyclerView.isNestedScrollingEnabled = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadSentences()

        // Retrying from the error layout starts a whole new load with its own observer.
        layout_error.setOnClickListener {
            loadSentences()
        }
    }

    private fun loadSentences() {
        object :
            NetworkBoundResource<ArrayList<SectionEntity<WritingSentence>>, ArrayList<WritingSentence>>(
                appExecutors
            ) {
            /**
             * Replaces rather than appends, so a repeated load doesn't duplicate rows.
             */
            override fun saveCallResult(item: ArrayList<WritingSentence>) {
                sentences.clear()
                sentences.addAll(item)
            }

            // 按 sentenceid 排序后按句型分组，每组前加一个分组标题
            override fun loadFromDb(): ArrayList<SectionEntity<WritingSentence>>? {
                // Built from the in-memory sentences field, not from storage. For example, ids
                // 3(A), 1(B), 2(A) sort to 1B, 2A, 3A; groupBy keeps first-seen key order, giving
                // header B, 1, header A, 2, 3.
                val list = ArrayList<SectionEntity<WritingSentence>>()
                sentences
                    .sortedWith(SentenceIdComparator())
                    .groupBy { it.sentencetypename }
                    .forEach { entry ->
                        if (entry.value.isNotEmpty()) {
                            list.add(SentenceGroupEntity(entry, true, entry.key))
                            list.addAll(entry.value.map {
                                SentenceItemEntity(it, it)
                            })
                        }
                    }
                return list
            }

            /**
             * Returns true for a null or empty list, which is what loadFromDb yields while
             * sentences is still empty.
             */
            override fun shouldFetch(data: ArrayList<SectionEntity<WritingSentence>>?): Boolean {
                return data == null || data.isEmpty()
            }

            override fun createCall(): Call<ApiResponse<ArrayList<WritingSentence>>> {
                // The word type's barChatUrl is the only request parameter.
                return apiHelper.getWritingSentence(wordType.barChatUrl)
            }

        }.asLiveData().observe(this, Observer { resource ->
            if (resource != null) {
                // A null resource is ignored; on success the content is shown and the lists are
                // rebuilt from the grouped data.
                when (resource.status) {
                    Status.SUCCESS -> {
                        showContent()
                        setupSentenceList(resource.data)
                    }
                    Status.ERROR -> {
                        showError(resource.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }

    /**
     * Runs on every successful load: it resets the label to the all state, re-registers the filter
     * listener with this list and refills both adapters.
     */
    private fun setupSentenceList(list: ArrayList<SectionEntity<WritingSentence>>?) {
        // 列表适配器
        val sentenceAdapter = recyclerView.adapter as SentenceAdapter

        // 设置筛选标题点击：弹出 Popup
        filterText.text = "全部"
        filterText.setOnClickListener {
            // Each click builds a new window, so dismissing the previous one first keeps at most
            // one popup showing.
            filterPopup?.dismiss()
            filterPopup = PopupWindow()
            filterPopup?.isOutsideTouchable = true
            filterPopup?.width = ViewGroup.LayoutParams.MATCH_PARENT
            filterPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            filterPopup?.setBackgroundDrawable(ColorDrawable(Color.RED))

            val popupView = LayoutInflater.from(context).inflate(R.layout.layout_sentence_filter, null)
            filterPopup?.contentView = popupView

            PopupWindowCompat.showAsDropDown(filterPopup!!, it, 0, 0, Gravity.CENTER)
        }

        // 筛选列表的适配器与点击
        val filterAdapter = filterRecyclerView.adapter as SentenceFilterAdapter
        // The listener captures this list, so every filter works from the full grouped list of
        // this load rather than from an already filtered one.
        filterAdapter.setOnItemChildClickListener(
            FilterClickListener(
                filterAdapter,
                this,
                sentenceAdapter,
                list
            )
        )

        // 按句型统计句子数量，作为 filterAdapter 的数据源
        val countSentenceTypes = sentences.groupBy { it.sentencetypename }
            .map { (key, value) -> SentenceInfo(key, value.size) }
        // The counts come from the unsorted sentences, so chip order follows the first appearance
        // of each type in the server data; types A, B, A give A( 2 ) then B( 1 ).
        filterAdapter.setNewData(
            countSentenceTypes
        )

        // Shows the full grouped list, which undoes any earlier filter.
        sentenceAdapter.setNewData(list)
    }

    override fun onDestroyView() {
        // The popup is anchored to a view of this fragment, so it is closed and released together
        // with that view.
        filterPopup?.dismiss()
        filterPopup = null
        super.onDestroyView()
    }

    // 筛选适配器
    class SentenceFilterAdapter(data: List<SentenceInfo>) :
        BaseQuickAdapter<SentenceInfo, BaseViewHolder>(
            R.layout.item_sentence_filter,
            data
        ) {

        /**
         * Type name of the chosen chip, compared in convert to pick the highlighted background.
         */
        var selectedFilter: String = ""

        override fun convert(helper: BaseViewHolder, item: SentenceInfo) {
            // filterName shows the name with its count, as in A( 2 ); filterCount repeats only the
            // count.
            helper.setText(R.id.filterName, "${item.sentencetypename}( ${item.count} )")
            helper.setText(R.id.filterCount, "( ${item.count} )")
            val resId = if (selectedFilter == item.sentencetypename)
                R.drawable.round_corners_blues
            else
                R.drawable.round_blue_transparent
            helper.getView<View>(R.id.filterName).backgroundResource = resId
            // Only filterName reports child clicks, and those are what FilterClickListener
            // receives.
            helper.addOnClickListener(R.id.filterName)
        }
    }

    /**
     * Header entries use section_text and sentence entries use item_writing_sentence; the adapter
     * holds no data until setNewData is called.
     */
    class SentenceAdapter :
        BaseSectionQuickAdapter<SectionEntity<WritingSentence>, BaseViewHolder>(
            R.layout.item_writing_sentence,
            R.layout.section_text,
            null
        ) {

        override fun convertHead(helper: BaseViewHolder, item: SectionEntity<WritingSentence>) {
            helper.setText(R.id.text, item.header)
        }

        override fun convert(helper: BaseViewHolder, item: SectionEntity<WritingSentence>) {
            helper.setText(R.id.contentTextView, item.t.model)
            // Only the sentence text reports clicks, so header rows never reach
            // SentenceDetailClickListener.
            helper.addOnClickListener(R.id.contentTextView)
        }
    }


}
