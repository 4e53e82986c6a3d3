/*
 * Shows the textbook list for choosing a book. The presenter's loaded books are split into three
 * level buckets, each with its own ordered list of distinct syllabus names. Once they are filled,
 * a ClassSyncObserver watches the shared ClassSynchronizationModel page and rebuilds the grid for
 * that page's level. It can narrow the grid to one syllabus through a popup picker. Picking a book
 * writes it back to the model and pops this fragment's back-stack entry.
 */
package com.zentanix.android.ui.book

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sysato.mmculibrary.SizeUtils
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.databinding.ItemBookBinding
import com.zentanix.android.ui.book.BookListPresenter.BookListPresenterContract
import com.zentanix.android.ui.book.BookListPresenter.BookListView
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.showDropDownCompat
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.UserEventModel

import org.jetbrains.anko.sdk27.coroutines.onClick

import javax.inject.Inject

/**
 * Acts as the BookListView the presenter pushes loaded books into; the presenter is attached in
 * onViewCreated and detached in onDestroyView.
 */
class BookListFragment : BaseFragment(), BookListView {

    @Inject
    lateinit var presenter: BookListPresenterContract

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * The three book buckets are refilled from scratch on every showBooks call, and bindPage shows
     * one of them by reference.
     */
    private val elementaryBooks = ArrayList<Book>()

    private val juniorBooks = ArrayList<Book>()

    private val seniorBooks = ArrayList<Book>()

    /**
     * Syllabus names per level, kept in first-seen order without duplicates; index 0 is the
     * default selection when the page has no book.
     */
    private val elementarySyllabi = ArrayList<String>()

    private val juniorSyllabi = ArrayList<String>()

    private val seniorSyllabi = ArrayList<String>()

    /**
     * Supplies the layout that BaseFragment's onCreateView wraps; the toolbar is configured on the
     * result below.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_word_learn_booklist, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
            toolbar.visibility =View.VISIBLE
            toolbar.title = getString(R.string.title_book_list)
            // The back arrow only appears when newInstance was called with true; a missing
            // argument leaves the toolbar without navigation.
            if(arguments?.getBoolean("showNavigation")==true){
                toolbar.setNavigationIcon(R.drawable.ic_action_back)
                toolbar.setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching first lets the presenter deliver results to this view; loadBooks(false) then
        // fills the grid through showBooks.
        presenter.attach(this)
        presenter.loadBooks(false)
        // Tapping the error layout retries the same load with the same flag.
        view.findViewById<View>(R.id.layout_error).onClick {
            presenter.loadBooks(false)
        }
    }

    /**
     * Clears all six lists before regrouping, so a repeated delivery replaces the previous content
     * instead of appending to it.
     */
    override fun showBooks(books: List<Book>) {
        elementaryBooks.clear()
        juniorBooks.clear()
        seniorBooks.clear()
        elementarySyllabi.clear()
        juniorSyllabi.clear()
        seniorSyllabi.clear()

        // Sorting uses levelid: 1 goes to elementary, 2 to junior, and any other value (0, 3,
        // etc.) to senior. For example, books (1,"A"), (1,"B"), (1,"A"), (3,null) give
        // elementarySyllabi [A,B], three elementary books, one senior book and no senior syllabus.
        books?.forEach {
            val syllabusname = it.syllabusname
            when(it.levelid){
                1 -> {
                    // A null syllabus name still adds the book but never adds a syllabus entry, so
                    // such books are missing from any per-syllabus filter.
                    if(syllabusname!=null && !elementarySyllabi.contains(syllabusname)){
                        elementarySyllabi.add(syllabusname)
                    }
                    elementaryBooks.add(it)
                }
                2 -> {
                    if(syllabusname!=null && !juniorSyllabi.contains(syllabusname)){
                        juniorSyllabi.add(syllabusname)
                    }
                    juniorBooks.add(it)
                }
                else -> {
                    if(syllabusname!=null && !seniorSyllabi.contains(syllabusname)){
                        seniorSyllabi.add(syllabusname)
                    }
                    seniorBooks.add(it)
                }
            }
        }
        // The observer is registered only after all six lists are filled, because bindPage reads
        // them directly. It is tied to the fragment's lifecycle, so LiveData delivers the current
        // page once the fragment is started; a page the sync tab never loaded is loaded for the user's level.
        getViewModel(ClassSynchronizationModel::class.java)?.run { if (pageLiveData.value == null) getViewModel(AuthenticationModel::class.java)?.userLevel?.value?.let { loadPage(it) } }
        getViewModel(ClassSynchronizationModel::class.java)?.pageLiveData?.observe(this,ClassSyncObserver(this))
    }

    /**
     * Holds the syllabus picker between clicks so it is built once per bound page; it is dismissed
     * and cleared whenever a new page is bound.
     */
    var popupWindow: PopupWindow? = null

    override fun onDestroyView() {
        // The popup is dismissed before the view is torn down, so it is not left attached to a
        // destroyed window; the presenter is detached last.
        popupWindow?.dismiss()
        super.onDestroyView()
        presenter.detach()
    }

    /**
     * Grid cell adapter for the syllabus picker; the click listener is on the text child, so
     * selection arrives through the item-child click callback.
     */
    class SyllabusListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_word_name) {

        var selectedSyllabus: String? = null

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.addOnClickListener(R.id.text)
            helper.setText(R.id.text, item)
            helper.getView<TextView>(R.id.text).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Converts 48dp to pixels for the current display so cells are the same physical
            // height on every density.
            helper.getView<TextView>(R.id.text).height = SizeUtils.convertDpToPixel(48f, mContext).toInt()
            helper.getView<TextView>(R.id.text).gravity = Gravity.CENTER
            // Only the entry equal to selectedSyllabus is drawn in the accent colour, so changing
            // the selection requires notifyDataSetChanged.
            helper.setTextColor(R.id.text,mContext.resources.getColor(if(selectedSyllabus==item){ R.color.colorAccent }else{ R.color.black}))
        }
    }

    /**
     * Book grid adapter; the highlighted cell is the one whose Book equals selectedBook by ==, so
     * it depends on Book's equality.
     */
    class BookListAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book) {

        var selectedBook: Book? = null

        private val bindingComponent = FragmentDataBindingComponent()

        override fun convert(helper: BaseViewHolder, item: Book) {
            // Binds the data-binding object to the recycled item view on each convert and sets the
            // current book on it.
            val binding = DataBindingUtil.bind<ItemBookBinding>(helper.itemView, bindingComponent)
            binding?.item = item
            helper.addOnClickListener(R.id.layout_book)
            // Selected state and red title both follow the same equality test, so at most the
            // matching books are highlighted.
            helper.getView<View>(R.id.layout_book).isSelected = (selectedBook == item)
            helper.setTextColor(
                R.id.title,
                mContext.resources.getColor(if (selectedBook == item) R.color.red_EE5964 else R.color.black)
            )
        }
    }

    /**
     * Rebuilds the whole book screen for each page value; it needs the fragment's view to exist
     * when a value is delivered.
     */
    private class ClassSyncObserver(private val fragment: BookListFragment): Observer<ClassSyncPage?>{
        override fun onChanged(t: ClassSyncPage?) {
            bindPage(t)
        }
        fun bindPage(page: ClassSyncPage?){
            var syllabusList = ArrayList<String>()
            var bookList = ArrayList<Book>()
            var levelStr = ""
            // A null page, or one without a level, is shown as elementary.
            val userLevel = page?.userLevel ?: UserLevel.ELEMENTARY
            when (userLevel) {
                UserLevel.ELEMENTARY -> {
                    syllabusList = fragment.elementarySyllabi
                    bookList = fragment.elementaryBooks
                    levelStr = "小学课本"
                }
                UserLevel.JUNIOR -> {
                    syllabusList = fragment.juniorSyllabi
                    bookList = fragment.juniorBooks
                    levelStr = "初中课本"
                }
                UserLevel.SENIOR -> {
                    syllabusList = fragment.seniorSyllabi
                    bookList = fragment.seniorBooks
                    levelStr = "高中课本"
                }
                else ->{
                    // Any other level keeps the empty lists created above, so the grid shows its
                    // empty view and the spinner is hidden.
                    levelStr = ""
                }
            }
            // The level text comes from the branch above and is blank for unmatched levels.
            fragment.view!!.findViewById<AppCompatTextView>(R.id.levelText).text = levelStr
            val bookRecyclerView = fragment.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView)
            bookRecyclerView.isNestedScrollingEnabled = false
            // A fresh three-column grid and adapter are installed on each delivery, replacing the
            // previous adapter and its click handler.
            bookRecyclerView.layoutManager = GridLayoutManager(bookRecyclerView.context, 3)
            val adapter = BookListAdapter()
            // The empty view replaces the grid whenever the data passed to setNewData is empty.
            val emptyView = LayoutInflater.from(bookRecyclerView.context).inflate(R.layout.layout_error, null)
            emptyView.findViewById<TextView>(R.id.text_error).text = fragment.getString(R.string.empty_book_list)
            adapter.setEmptyView(emptyView)
            // A tap records a selection event with the book id, writes the book into the shared
            // page for the same level with a null third argument, then pops back past this
            // fragment's entry.
            adapter.setOnItemChildClickListener { _, _, i ->
                val item = adapter.getItem(i)
                if (item != null) {
                    fragment.trackEvent(UserEventModel.EventType.TextBookSelect, hashMapOf("id" to item.bookid))
                    // Both branches do the same update and pop, whatever the parent fragment is.
                    if (fragment.parentFragment is ClassSyncFragment){
                        fragment.getViewModel(ClassSynchronizationModel::class.java)?.updatePage(userLevel, item, null)
                        // POP_BACK_STACK_INCLUSIVE also removes the entry named "BookListFragment"
                        // itself, so the caller must have added this fragment under that name.
                        fragment.fragmentManager?.popBackStack("BookListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    } else {
                        fragment.getViewModel(ClassSynchronizationModel::class.java)?.updatePage(userLevel, item, null)
                        fragment.fragmentManager?.popBackStack("BookListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
            // Highlights the page's current book before the adapter receives data.
            adapter.selectedBook = page?.book
            bookRecyclerView.adapter = adapter
            val levelSpinner = fragment.view!!.findViewById<TextView>(R.id.levelSpinner)
            // The syllabus picker is only offered when the level has more than one syllabus
            if (syllabusList.isEmpty() || syllabusList.size == 1) {
                levelSpinner.visibility = View.GONE
                adapter.setNewData(bookList)
            } else {
                levelSpinner.visibility = View.VISIBLE
                // The page's own book syllabus wins over the first list entry. With syllabi [A,B]
                // and a page book in B, the spinner reads B and only B books are shown; a syllabus
                // outside the list yields the empty view.
                val firstSyllabus = page?.book?.syllabusname ?: syllabusList[0]
                levelSpinner.text = firstSyllabus
                adapter.setNewData(bookList.filter {it.syllabusname==firstSyllabus})
            }

            // A popup built for an earlier page holds that page's lists, so it is rebuilt.
            fragment.popupWindow?.dismiss()
            fragment.popupWindow = null
            // The popup is built on the first click after binding and reused on later clicks; its
            // lists and page are the ones captured by this bindPage call.
            levelSpinner.setOnClickListener { levelView ->
                if (fragment.popupWindow == null) {
                    val popupView = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.layout_syllabus_select, null)
                    val itemRecyclerView = popupView.findViewById<RecyclerView>(R.id.itemRecyclerView)
                    itemRecyclerView.layoutManager = GridLayoutManager(fragment.context, 3)
                    val syllabusAdapter = SyllabusListAdapter()
                    // Starts with the same default as the spinner text, so the highlighted cell
                    // matches what the grid is showing.
                    syllabusAdapter.selectedSyllabus = page?.book?.syllabusname ?: syllabusList[0]
                    syllabusAdapter.setNewData(syllabusList)
                    syllabusAdapter.setOnItemChildClickListener{_, _, i ->
                        val item = syllabusAdapter.getItem(i)
                        if(item!=null) {
                            syllabusAdapter.selectedSyllabus = item
                            syllabusAdapter.notifyDataSetChanged()
                            // Choosing a syllabus updates the spinner and refilters the current
                            // book adapter, but does not change the shared page.
                            fragment.view!!.findViewById<TextView>(R.id.levelSpinner).text = item
                            (fragment.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView).adapter as BookListAdapter)
                                .setNewData(bookList.filter { it.syllabusname == item })
                            fragment.popupWindow?.dismiss()
                        }
                    }
                    itemRecyclerView.adapter = syllabusAdapter

                    fragment.popupWindow = PopupWindow(fragment.context)
                    fragment.popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    fragment.popupWindow?.contentView = popupView
                    fragment.popupWindow?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#33333333")))
                    popupView.findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
                        fragment.popupWindow?.dismiss()
                    }
                }
                // Opens the picker anchored to the clicked spinner with zero offsets, also when it
                // was already built.
                fragment.popupWindow?.showDropDownCompat(levelView, 0, 0)
            }
        }
    }

    companion object {
        /**
         * The showNavigation flag is the only argument, and onCreateView reads it to decide
         * whether a back arrow is shown.
         */
        fun newInstance(showNavigation: Boolean): BookListFragment{
            return BookListFragment().apply {
                val b = Bundle()
                b.putBoolean("showNavigation",showNavigation)
                arguments = b
            }
        }
    }
}
