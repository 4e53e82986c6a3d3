/*
 * Lists the units of the current book and lets the student pick one for the daily question. The
 * presenter is attached in onViewCreated and detached in onDestroyView, and units are loaded once
 * onCurrentBookAttach delivers a book, which must happen after the view exists because that method
 * dereferences view with !!. The presenter answers through showBookUnits, which builds the
 * adapter. A tap on a unit passes its UnitCode to the parent DailyQuestionFragment, saves it in
 * preferences and removes this fragment. The toolbar menu opens BookListFragment.
 */
package com.zentanix.android.ui.student

import android.os.Bundle
import android.databinding.DataBindingUtil
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemBookUnitBinding
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.book.BookUnitListContract
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import javax.inject.Inject
import org.jetbrains.anko.sdk25.coroutines.onClick

class DailyQuestionUnitFragment : BaseFragment(), BookUnitListContract.BookUnitListView {

    @Inject
    lateinit var presenter: BookUnitListContract.BookUnitListPresenter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before any load so that presenter results reach this view; onDestroyView
        // detaches it again.
        presenter.attach(this)
        view.findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener {
            // BookListFragment is added over main_content on the back stack, so Back returns here;
            // returning true marks the menu click as handled.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, BookListFragment.newInstance(true))?.addToBackStack(null)?.commit()
            true
        }
        // Pull-to-refresh is turned off, so the refresh listener set in onCurrentBookAttach is not
        // reached by a swipe gesture.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
    }

    override fun onCurrentBookAttach(book: Book) {
        super.onCurrentBookAttach(book)
        presenter.loadBookUnits(book, null)
        // The refresh path passes the layout itself, while the first load and the error retry pass
        // null.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            presenter.loadBookUnits(book, view?.findViewById(R.id.swipeRefreshLayout))
        }
        // Tapping the error layout retries the load for the same book.
        view!!.findViewById<View>(R.id.layout_error).onClick { presenter.loadBookUnits(book, null) }

    }


    override fun showBookUnits(book: Book, units: List<BookUnit>?) {
        Logger.e(units.toString())
        // Each call builds a fresh adapter and empty view, replacing whatever the list showed
        // before.
        val adapter = BookUnitListAdapter()
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_error, null)
        emptyView.findViewById<TextView>(R.id.text_error).text = getString(R.string.book_unit_empty)
        // The empty view carries the book_unit_empty text and is shown when the list has no items.
        adapter.emptyView = emptyView
        adapter.setNewData(units)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DailyQuestionUnitFragment.context)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        }
        // Fires for layout_book_unit, the child view registered in bindItem.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bookUnit = adapter.getItem(position) as BookUnit?
            if (bookUnit != null) {
                // A tap does nothing unless this fragment sits inside a DailyQuestionFragment.
                val dqf = parentFragment as? DailyQuestionFragment
                dqf?.let {
                    it.onUnitSelected(bookUnit.UnitCode)
                    preferencesHelper.userDailyQuestionUnitCode = bookUnit.UnitCode
                    // The removal goes through the parent's child manager, which is why this
                    // fragment must be its child.
                    it.childFragmentManager.beginTransaction().remove(this).commit()
                }
            }

        }
    }

    override fun onDestroyView() {
        // Detached before super so the presenter stops calling into a view that is being torn
        // down.
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Practice entries are ignored on this screen.
     */
    override fun showPracticeEntry(entry: PracticeEntry?) {
    }

    /**
     * Items are typed Any, but convert casts each one to BookUnit, so any other item type throws.
     */
    class BookUnitListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_book_unit) {

        private val dataBindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder?, item: Any?) {
            bindItem(helper!!, item as BookUnit)
        }

        protected fun bindItem(helper: BaseViewHolder, item: BookUnit) {
            // Binds the existing item view on every convert, and FragmentDataBindingComponent
            // supplies the binding adapters.
            val binding = DataBindingUtil.bind<ItemBookUnitBinding>(helper.itemView, dataBindingComponent)
            binding?.item = item
            helper.addOnClickListener(R.id.layout_book_unit)
        }
    }
}
