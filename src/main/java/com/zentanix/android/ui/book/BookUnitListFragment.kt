/*
 * Lists the units of the current book and lets the user open practice for one of them or switch
 * books. The presenter is attached in onViewCreated and detached in onDestroyView, so it only
 * reaches the view while the layout exists. Loading starts only when onCurrentBookAttach supplies
 * a book, and the refresh and error-retry listeners are wired there. Each showBookUnits call
 * builds a new adapter, and a tap on a unit row replaces the parent MainFragment's content with
 * that unit's practice screen.
 */
package com.zentanix.android.ui.book

import android.databinding.DataBindingUtil
import android.os.Bundle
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
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.practice.UnitPracticeFragment
import com.zentanix.android.util.Logger

import javax.inject.Inject

import org.jetbrains.anko.sdk25.coroutines.onClick

class BookUnitListFragment : BaseFragment(), BookUnitListContract.BookUnitListView {

    /**
     * Must be injected before onViewCreated, because the lateinit access there throws if it is
     * unset.
     */
    @Inject
    lateinit var presenter: BookUnitListContract.BookUnitListPresenter

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching first means the presenter already holds this view when any later load reports
        // back.
        presenter.attach(this)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            title = getString(R.string.menu_practice)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar_base).inflateMenu(R.menu.choose_book)
        // The handler ignores which menu item was tapped: any item pushes a BookListFragment over
        // main_content on the back stack, so Back returns here, and returning true marks the click
        // as consumed.
        requireView().findViewById<Toolbar>(R.id.toolbar_base).setOnMenuItemClickListener {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, BookListFragment.newInstance(true))
                    ?.addToBackStack(null)
                    ?.commit()
            return@setOnMenuItemClickListener true
        }
        // The pull gesture is off, so the refresh listener set in onCurrentBookAttach only runs if
        // something enables the layout again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
    }

    override fun onCurrentBookAttach(book: Book) {
        super.onCurrentBookAttach(book)
        // The first load and the error-view retry pass null, while the refresh listener passes the
        // SwipeRefreshLayout itself. Each call to this method replaces both listeners with ones
        // bound to the new book.
        presenter.loadBookUnits(book, null)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            presenter.loadBookUnits(book, view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
        }
        requireView().findViewById<View>(R.id.layout_error).onClick {
            presenter.loadBookUnits(book, null)
        }
    }

    override fun showBookUnits(book: Book, bookUnits: List<BookUnit>?) {
        Logger.e(bookUnits.toString())
        // A fresh adapter per call means no rows from a previous book remain; with null or empty
        // data the empty view with the book_unit_empty text is shown instead.
        val adapter = BookUnitListAdapter()
        val emptyView = LayoutInflater.from(this.context).inflate(R.layout.layout_error, null)
        emptyView.findViewById<TextView>(R.id.text_error).text = getString(R.string.book_unit_empty)
        adapter.setEmptyView(emptyView)
        adapter.setNewData(bookUnits)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this.context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Fires only for child views registered with addOnClickListener, here the layout_book_unit
        // of each row; getItem yields null for a position outside the data, which skips the click.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.getItem(position)?.let { bookUnit ->
                val fragment = (parentFragment as? MainFragment)
                fragment?.childFragmentManager?.beginTransaction()
                        ?.replace(R.id.main_content, UnitPracticeFragment.newInstance(bookUnit))
                        ?.commitNow()
            }
        }
    }

    override fun showPracticeEntry(practiceEntry: PracticeEntry?) {

    }

    /**
     * Detaching before super stops the presenter from calling into a view that is being torn down.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Binds each row through data binding and registers the row layout for child clicks.
     */
    class BookUnitListAdapter : BaseQuickAdapter<BookUnit, BaseViewHolder>(R.layout.item_book_unit) {

        /**
         * One binding component is shared by all rows of this adapter.
         */
        private val bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: BookUnit) {
            convertUnit(helper, item)
        }

        protected fun convertUnit(helper: BaseViewHolder, item: BookUnit) {

            // If bind returns null, the item is not set, but the click listener is still
            // registered.
            val binding = DataBindingUtil.bind<ItemBookUnitBinding>(helper.itemView, bindingComponent)
            binding?.item = item
            helper.addOnClickListener(R.id.layout_book_unit)

        }


    }
}
