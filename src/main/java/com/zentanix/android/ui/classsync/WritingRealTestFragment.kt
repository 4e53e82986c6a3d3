/*
 * Shows a list of real writing test questions for one word type, with a grid of article-type chips
 * that filter the list. newInstance stores the type in the arguments, and onCreate reads it back.
 * createContentView builds both lists empty, and loadQuestions fetches the questions through a
 * NetworkBoundResource whose stored data is the in-memory questions field. Each status update
 * switches between the loading, error and content views; on success bindQuestions counts the
 * questions per article type for the chips and fills the question list. Tapping a chip narrows the
 * list to that type, and tapping a question opens its detail fragment on the back stack.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SentenceInfo
import com.zentanix.android.data.api.model.WritingRealQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.vo.Status
import javax.inject.Inject
import retrofit2.Call

class WritingRealTestFragment : BaseFragment() {
    companion object Factory {
        /**
         * The type is stored under the same "wordType" key that onCreate reads, so a fragment
         * created any other way lacks that key and onCreate fails on the non-null assertion.
         */
        fun newInstance(wordType: OutlineVocabularyWordFragment.WordType): WritingRealTestFragment {
            val fragment = WritingRealTestFragment()
            val args = Bundle()
            args.putSerializable("wordType", wordType)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    var popupWindow: PopupWindow? = null

    var wordType = OutlineVocabularyWordFragment.WordType.CET4

    /**
     * The only cache for the resource in loadQuestions: saveCallResult writes the fetched list
     * here and loadFromDb returns it.
     */
    var questions: ArrayList<WritingRealQuestion> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wordType = arguments!!.getSerializable("wordType") as OutlineVocabularyWordFragment.WordType
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_writing_real_test, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        val realQuestionAdapter = RealQuestionAdapter()
        // Child clicks reach this listener because convertQuestion registers realQuestionLayout
        // for clicks. The detail fragment is added over main_content rather than replacing it, and
        // the back stack entry lets Back return to this list.
        realQuestionAdapter.setOnItemChildClickListener { _, _, position ->
            val item = realQuestionAdapter.getItem(position) as WritingRealQuestion?
            item?.also {
                val transaction = activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(R.id.main_content, WritingRealTestDetailFragment.newInstance(it))?.addToBackStack(null)?.commit()
            }

        }
        recyclerView.adapter = realQuestionAdapter
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)
        // The filter grid starts with an empty list; bindQuestions later replaces its data and
        // casts this adapter to SentenceFilterAdapter, so both adapters must be set here before
        // any result arrives.
        val filterRecyclerView = view.findViewById<RecyclerView>(R.id.filterRecyclerView)
        filterRecyclerView.layoutManager = GridLayoutManager(view.context, 3)
        filterRecyclerView.adapter = SentenceFilterAdapter(arrayListOf())
        filterRecyclerView.isNestedScrollingEnabled = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadQuestions()
        // Tapping the error layout runs the whole load again.
        requireView().findViewById<View>(R.id.layout_error).setOnClickListener {
            loadQuestions()
        }
    }

    private fun loadQuestions() {
        object : NetworkBoundResource<ArrayList<WritingRealQuestion>, ArrayList<WritingRealQuestion>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<WritingRealQuestion>) {
                questions = item
            }

            /**
             * Returns true only while the cached list is null or empty, so once questions are
             * stored a retry finds them in place.
             */
            override fun shouldFetch(data: ArrayList<WritingRealQuestion>?): Boolean {
                return data == null || data.isEmpty()
            }

            override fun loadFromDb(): ArrayList<WritingRealQuestion> {
                return questions
            }

            override fun createCall(): Call<ApiResponse<ArrayList<WritingRealQuestion>>> {
                return apiHelper.getWritingRealTestQuestion(wordType.barChatUrl)
            }

        }.asLiveData().observe(this, Observer { it ->
            it?.also {
                // Each emitted resource sets the screen state; only SUCCESS binds data, and that
                // data may be null.
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        bindQuestions(it.data)
                    }
                    Status.ERROR -> {
                        showError(it.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }

    private fun bindQuestions(data: ArrayList<WritingRealQuestion>?) {

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val realQuestionAdapter = recyclerView.adapter as RealQuestionAdapter

        val filterText = requireView().findViewById<AppCompatTextView>(R.id.filterText)
        filterText.text = "全部"
        filterText.setOnClickListener {
        }
        val filterRecycler = requireView().findViewById<RecyclerView>(R.id.filterRecyclerView)

        val sentenceAdapter = filterRecycler.adapter as SentenceFilterAdapter

        // Picking a chip sets the label and selectedType, then redraws every chip so only the one
        // whose name equals selectedType gets the filled background. It also shows only the
        // questions whose articletypename matches the chip.
        sentenceAdapter.setOnItemChildClickListener { _, _, position ->
            val item = sentenceAdapter.getItem(position) as SentenceInfo?
            item?.also {
                filterText.text = it.sentencetypename
                sentenceAdapter.selectedType = it.sentencetypename
                sentenceAdapter.notifyDataSetChanged()
                realQuestionAdapter.setNewData(data?.filter { data -> data.articletypename == it.sentencetypename } as List<Any>)
            }
        }

        // Example: five questions of types A, A, B, A, B give the entries (A, 3) and (B, 2), in
        // order of first appearance, because groupBy keeps insertion order.
        val filterQuestion = questions.groupBy { item -> item.articletypename }
        val filterList = filterQuestion.entries.map {
            SentenceInfo(it.key, it.value.size)
        }
        sentenceAdapter.setNewData(filterList.toList())

        // The full list stays shown until a chip is picked.
        realQuestionAdapter.setNewData(data as List<Any>?)
    }

    class SentenceFilterAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_sentence_filter, data) {
        /**
         * Set by the chip click listener; convertSentence compares it with each chip's name to
         * choose the background.
         */
        var selectedType: String = ""
        override fun convert(helper: BaseViewHolder, item: Any) {
            convertSentence(helper, item as SentenceInfo)
        }

        protected fun convertSentence(helper: BaseViewHolder, item: SentenceInfo) {
            // Puts the name and the count on two lines, so a type with 3 questions shows its name,
            // a line break, then "( 3 )".
            helper.setText(R.id.filterName, "${item.sentencetypename}\r\n( ${item.count} )")
            helper.getView<View>(R.id.filterName).setBackgroundResource(if (selectedType == item.sentencetypename) R.drawable.round_corners_blues else R.drawable.round_blue_transparent)

            helper.addOnClickListener(R.id.filterName)
        }
    }

    /**
     * Starts with no data; bindQuestions supplies the full or filtered list.
     */
    class RealQuestionAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_real_question, null) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            convertQuestion(helper, item as WritingRealQuestion)
        }

        protected fun convertQuestion(helper: BaseViewHolder, item: WritingRealQuestion) {
            helper.setText(R.id.content, item.testpapername)
            helper.setText(R.id.article, item.articletypename)
            // defaultcolor is expected without a leading "#", so "3F51B5" becomes "#3F51B5" before
            // it tints the article label's background.
            DrawableCompat.setTint(helper.getView<View>(R.id.article).background, Color.parseColor("#" + item.defaultcolor))
            // Registering this view is what routes taps to the child click listener set in
            // createContentView.
            helper.addOnClickListener(R.id.realQuestionLayout)
        }
    }
}
