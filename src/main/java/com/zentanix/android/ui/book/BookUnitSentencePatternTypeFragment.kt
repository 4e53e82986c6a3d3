/*
 * Shows the sentence pattern types of one book unit, taken from the "unit" argument, in a
 * pull-to-refresh list, and opens a pattern screen when a type is tapped. The presenter is
 * attached in onViewCreated and detached in onDestroyView. It answers through
 * showSentencePatternTypes, showError and showMessage. Loads start when the view is created, on
 * swipe refresh and on a tap of the error view. The adapter is set up before any result arrives
 * and gets its rows later through setNewData.
 */
package com.zentanix.android.ui.book

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemBookUnitSentencePatternTypeBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.layout_recyclerview.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class BookUnitSentencePatternTypeFragment : BaseFragment(), SentencePatternTypeContract.PatternTypesView {

    @Inject
    lateinit var presenter: SentencePatternTypeContract.PatternTypesPresenter


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                                   savedInstanceState: Bundle?): View = inflater.inflate(R.layout.layout_recyclerview, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.getSerializable("unit") as? BookUnit)?.let { bookUnit ->
            presenter.attach(this)

            toolbar_base.apply {
                visibility = View.VISIBLE
                navigationIconResource = R.drawable.ic_action_back
                setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
                title = "${bookUnit.UnitName} ${getString(R.string.title_book_unit_sentence_pattern)}"
            }

            // The first load passes false, and only the swipe-refresh listener passes true, so the
            // flag tells the presenter whether the user asked for a refresh.
            presenter.loadSentencePatternTypes(bookUnit.UnitId,false)
            swipeRefreshLayout.setOnRefreshListener {
                presenter.loadSentencePatternTypes(bookUnit.UnitId,true)
            }

            // Tapping the error view retries loading
            layout_error.onClick {
                presenter.loadSentencePatternTypes(bookUnit.UnitId,false)
            }

            val adapter = BookUnitSentencePatternTypeAdapter()
            // The adapter shows this view while its data list is empty. It reuses the error layout
            // with the empty-list text, inflated without a parent.
            adapter.emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null).apply {
                findViewById<TextView>(R.id.text_error).text=getString(R.string.empty_book_list)
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@BookUnitSentencePatternTypeFragment.context)
                this.adapter = adapter
            }

            // This fires only for the child view registered in bindItem (layout_book_unit). The
            // item is read as nullable, so a position with no item does nothing.
            adapter.setOnItemChildClickListener { _, _, position ->
                val item = adapter.getItem(position) as UnitSentencePatternType?
                item?.let { patternType ->
                    activity?.let {
                        // add keeps this list under the new fragment, and addToBackStack lets Back
                        // return to it with its state intact.
                        it.supportFragmentManager.beginTransaction()
                                .add(R.id.main_content, BookUnitSentencePatternFragment.newInstance(bookUnit, patternType))
                                .addToBackStack(null).commit()
                    }
                }
            }
        }
    }


    override fun showSentencePatternTypes(patternTypes: List<UnitSentencePatternType>) {
        // Stops the spinner started by a swipe refresh, which would otherwise keep spinning after
        // data arrives.
        swipeRefreshLayout.isRefreshing=false
        (recyclerView.adapter as BookUnitSentencePatternTypeAdapter).setNewData(patternTypes)
    }


    override fun showError(errorMessage: String?) {
        super.showError(errorMessage)
        swipeRefreshLayout.isRefreshing=false
    }


    override fun showMessage(message: String) {
        super.showMessage(message)
        // Any message from the presenter also closes this screen by going back.
        activity?.onBackPressed()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attach in onViewCreated, so the presenter stops calling into a destroyed
        // view.
        presenter.detach()
    }

    companion object {
        /**
         * Stores the unit under "unit", the same key onViewCreated reads. BookUnit must be
         * Serializable for this.
         */
        fun newInstance(unit: BookUnit):BookUnitSentencePatternTypeFragment{
            val fragment = BookUnitSentencePatternTypeFragment()
            val args = Bundle()
            args.putSerializable("unit",unit)
            fragment.arguments = args
            return fragment
        }
    }

    class BookUnitSentencePatternTypeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_book_unit_sentence_pattern_type) {

        /**
         * One binding component is shared by all rows this adapter binds.
         */
        private val dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: Any) {
            bindItem(helper, item as UnitSentencePatternType)
        }

        protected fun bindItem(helper: BaseViewHolder, item: UnitSentencePatternType) {
            // bind returns a nullable binding, so the item is set only when a binding exists for
            // the row view.
            val binding = DataBindingUtil.bind<ItemBookUnitSentencePatternTypeBinding>(helper.itemView, dataBindingComponent)

            binding?.item = item
            helper.addOnClickListener(R.id.layout_book_unit)
        }

    }

}
