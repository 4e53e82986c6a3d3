/*
 * Shows the words marked as grasped for the current word book, each with a remove button. Once the
 * view exists, the fragment shows a loading state and observes the book detail from
 * WordLearnModel. Each non-null detail makes DetailObserver request the grasped-word LiveData for
 * that detail's filename and attach a WordListObserver to it. That observer takes only the first
 * list it receives, shows the content and fills the adapter. After that, removals go to the view
 * model and to the adapter directly.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookWordInfoEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.viewmodel.WordLearnModel
import kotlinx.android.synthetic.main.layout_recyclerview.*
import kotlinx.android.synthetic.main.layout_recyclerview.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class WordLearnStatisticsFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_recyclerview, container, false)
        // Pull-to-refresh is switched off because the list is filled only by the observers below.
        root.swipeRefreshLayout.isEnabled = false
        root.recyclerView.layoutManager = LinearLayoutManager(root.context)
        // WordListObserver casts recyclerView.adapter back to GraspWordListAdapter, so the adapter
        // set here must keep that type.
        root.recyclerView.adapter = GraspWordListAdapter()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility =View.VISIBLE
        toolbar.title ="按词频学习列表"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // The loading state lasts until WordListObserver calls showContent, so a null book detail
        // leaves it showing.
        showLoading()
        getViewModel(WordLearnModel::class.java)?.bookDetail?.observe(this,DetailObserver(this))
    }

    class DetailObserver(val fragment: WordLearnStatisticsFragment): Observer<BookVocabularyDetail?>{
        override fun onChanged(detail: BookVocabularyDetail?) {
            observeWordLists(detail)
        }
        private fun observeWordLists(detail: BookVocabularyDetail?) {
            // A null detail is ignored, while every non-null emission starts a fresh observation
            // for its filename.
            detail?.run {
                val model = fragment.getViewModel(WordLearnModel::class.java)
                model?.getGraspWords(detail.filename)?.let { data ->
                    data.observe(fragment,WordListObserver(data,this,this@DetailObserver))
                }
            }
        }
    }

    class WordListObserver(private val data: LiveData<List<WordBookWordInfoEntry>>, private val detail: BookVocabularyDetail, private val observer: DetailObserver) : Observer<List<WordBookWordInfoEntry>?> {

        override fun onChanged(entries: List<WordBookWordInfoEntry>?) {
            updateAdapter(entries)
        }

        private fun updateAdapter(entries: List<WordBookWordInfoEntry>?) {
            // This drops every observer the fragment has on this LiveData, so only the first
            // emitted list reaches the adapter.
            data.removeObservers(observer.fragment)
            observer.fragment.showContent()
            val adapter = observer.fragment.recyclerView.adapter as GraspWordListAdapter
            adapter.setNewData(entries?.map { it.word })
            adapter.setOnItemChildClickListener { _, _, i ->
                val item = adapter.getItem(i)?:return@setOnItemChildClickListener
                // Since the list is no longer observed, the record is removed in the view model
                // and the row is removed from the adapter by hand.
                observer.fragment.getViewModel(WordLearnModel::class.java)?.removeGraspRecord(detail.filename, item.wordId)
                adapter.remove(i)
            }
        }
    }


    class GraspWordListAdapter : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_grasp_word) {
        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {
            helper.setText(R.id.wordText, item.wordName)
            helper.setText(R.id.explainText, item.explain)
            helper.setText(R.id.countText,"考频"+item.testcount)
            // The remove button's clicks are routed to the item child click listener set in
            // WordListObserver.
            helper.addOnClickListener(R.id.removeButton)
        }
    }
}
