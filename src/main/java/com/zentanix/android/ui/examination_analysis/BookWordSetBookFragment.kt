/*
 * Shows one school level's books in a three-column grid and lets the user narrow them to one
 * syllabus through a popup picker. onCreate reads the content mode, onViewCreated attaches the
 * presenter and asks it to load, and the presenter hands results back through showBooks. showBooks
 * rebuilds the filtered book list and the distinct syllabus names, then sets up a fresh adapter,
 * the syllabus label and the picker. The parent BookWordFragment's default book, when there is
 * one, decides which syllabus is shown first and which book is highlighted. Taps on a book go
 * through BookItemClickListener to the listener field, and onDestroyView dismisses the cached
 * popup before detaching the presenter.
 */
package com.zentanix.android.ui.examination_analysis

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.databinding.ItemBookBinding
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.book.BookListPresenter
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel.ContentMode
import com.zentanix.android.util.showDropDownCompat

import org.jetbrains.anko.sdk27.coroutines.onClick

import javax.inject.Inject

class BookWordSetBookFragment : BaseFragment(), BookListPresenter.BookListView {

    @Inject
    lateinit var presenter: BookListPresenter.BookListPresenterContract

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Must be set in onCreate before showBooks runs, because the filter branches on it.
     */
    lateinit var mode: ContentMode
    /**
     * Created lazily on the first tap of the syllabus label and reused on later taps for the life
     * of this fragment.
     */
    var popupWindow: PopupWindow? = null

    /**
     * The host sets this; while it is null, book taps have no effect.
     */
    var listener: OnBookSelectedListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments or without a "mode" entry, so build
        // it through newInstance.
        mode = arguments!!.getSerializable("mode") as ContentMode
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_word_learn_booklist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach before loading so the presenter has a view to deliver the books to.
        presenter.attach(this)

        presenter.loadBooks(silent = false)

        // Tapping the error layout repeats the same load.
        requireView().findViewById<View>(R.id.layout_error)
                .onClick {
                    presenter.loadBooks(silent = false)
                }

    }

    /**
     * Both lists are cleared and refilled on every showBooks call; books keeps only the current
     * level's books, and syllabusNames keeps distinct names in first-seen order.
     */
    private val books = ArrayList<Book>()
    private val syllabusNames = ArrayList<String>()


    override fun showBooks(list: List<Book>) {
        books.clear()
        syllabusNames.clear()

        // With an empty list the loop never runs, so the label keeps this value whatever the mode.
        var levelName = "小学课本"
        list?.forEach {
            // Modes map to levelid values: ELEMENTARY to 1, JUNIOR to 2 and SENIOR to 3. For
            // example, in SENIOR mode two books with levelid 3 and the same syllabus add both
            // books but only one name. A book with a null syllabusname is still added to books but
            // contributes no name.
            when (mode) {
                ContentMode.ELEMENTARY -> {
                    levelName = "小学课本"
                    if (it.levelid == 1) {
                        it.syllabusname?.apply {
                            if (!syllabusNames
                                            .contains(this)) syllabusNames.add(this)
                        }
                        books.add(it)
                    }
                }
                ContentMode.JUNIOR -> {
                    levelName = "初中课本"
                    if (it.levelid == 2) {
                        it.syllabusname?.apply {
                            if (!syllabusNames
                                            .contains(this)) syllabusNames.add(this)
                        }
                        books.add(it)
                    }
                }
                ContentMode.SENIOR -> {
                    levelName = "高中课本"
                    if (it.levelid == 3) {
                        it.syllabusname?.apply {
                            if (!syllabusNames
                                            .contains(this)) syllabusNames.add(this)
                        }
                        books.add(it)
                    }
                }
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.levelText)
                .text = levelName

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.bookRecyclerView)
        // A new adapter replaces the previous one on each call.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        val listAdapter = BookListAdapter()
        val layoutInflater = LayoutInflater.from(recyclerView.context)
        // The adapter shows this view whenever it has no items.
        val emptyView = layoutInflater.inflate(R.layout.layout_error, null)
        emptyView.findViewById<TextView>(R.id.text_error)
                .text = getString(R.string.empty_book_list)
        listAdapter.emptyView = emptyView

        // Only taps on R.id.layout_book count, because bindItem registers that child id.
        listAdapter.setOnItemChildClickListener(
            BookItemClickListener(listAdapter, recyclerView, this))

        recyclerView.adapter = listAdapter

        // With zero or one syllabus there is nothing to choose, so the label is hidden and the
        // whole level list is shown unfiltered.
        if (syllabusNames.isEmpty() || syllabusNames.size == 1) {
            requireView().findViewById<TextView>(R.id.levelSpinner)
                    .visibility = View.GONE
            val adapter = requireView().findViewById<RecyclerView>(R.id.bookRecyclerView)
                    .adapter as BookListAdapter
            adapter.setNewData(books as List<Any>)

        } else {
            requireView().findViewById<TextView>(R.id.levelSpinner)
                    .visibility = View.VISIBLE
        }


        requireView().findViewById<TextView>(R.id.levelSpinner)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {


                        if (popupWindow == null) {

                            val popContentView = LayoutInflater.from(context)
                                    .inflate(R.layout.layout_syllabus_select, null)
                            val recyclerView = popContentView.findViewById<RecyclerView>(R.id.itemRecyclerView)
                            recyclerView.layoutManager = GridLayoutManager(context, 3)
                            val listAdapter = BookListFragment.SyllabusListAdapter()

                            val parentFragment = (parentFragment as? BookWordFragment)
                            val book = parentFragment?.loadDefaultBook()

                            // Preselects the parent's default book syllabus, falling back to the
                            // first collected name.
                            listAdapter.selectedSyllabus = book?.syllabusname ?: syllabusNames.get(0)
                            listAdapter.setNewData(syllabusNames)

                            // Choosing a syllabus moves the highlight, updates the label text,
                            // shows only that syllabus's books and closes the popup. Books with a
                            // null syllabusname never match.
                            listAdapter.setOnItemChildClickListener { _, _, position ->
                                val item = listAdapter.getItem(position)
                                item?.apply {
                                    listAdapter.selectedSyllabus = this
                                    listAdapter.notifyDataSetChanged()
                                    requireView().findViewById<TextView>(R.id.levelSpinner) .setText(this)
                                    val adapter = requireView().findViewById<RecyclerView>(R.id.bookRecyclerView)
                                            .adapter as BookListAdapter
                                    adapter.setNewData(books.filter { (this == it.syllabusname) })
                                    popupWindow?.dismiss()
                                }
                            }

                            recyclerView.adapter = listAdapter
                            popupWindow = PopupWindow(context)
                            popupWindow?.height =
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            popupWindow?.width = LinearLayout.LayoutParams.MATCH_PARENT
                            popupWindow?.contentView = popContentView
                            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#33333333")))
                            popContentView.findViewById<ImageButton>(R.id.closeButton)
                                    .setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            popupWindow?.dismiss()
                                        }
                                    })


                        }
                        // The popup is shown anchored to the tapped label with zero offsets on
                        // every tap, whether it was just built or reused.
                        popupWindow?.apply {
                            showDropDownCompat(
                                    v,
                                    0,
                                    0)
                        }

                    }
                })
        // The label shows the default book's syllabus, else the first name, or null text when no
        // names were collected.
        requireView().findViewById<TextView>(R.id.levelSpinner)
                .text = (parentFragment as? BookWordFragment)?.loadDefaultBook()?.syllabusname ?: syllabusNames.getOrNull(0)
        val adapter = requireView().findViewById<RecyclerView>(R.id.bookRecyclerView)
                .adapter as BookListAdapter
        // When the picker is shown, the filter key is the parent's default book syllabus, else the
        // first name. With fewer than two names the full list set above is kept.
        if (syllabusNames.size > 1) adapter.setNewData(books.filter {
            ((parentFragment as? BookWordFragment)?.loadDefaultBook()?.syllabusname
                    ?: syllabusNames.getOrNull(0)) == it.syllabusname
        })

        (requireView().findViewById<RecyclerView>(R.id.bookRecyclerView)
                .adapter as? BookListAdapter)?.apply {
            // The default book is highlighted by equality with each bound item.
            // notifyDataSetChanged rebinds the visible rows so the highlight takes effect.
            this.selectedBook = (parentFragment as? BookWordFragment)?.loadDefaultBook()
            notifyDataSetChanged()
        }

    }


    override fun onDestroyView() {
        // The popup is dismissed first so it is not left showing after the view is gone. The
        // presenter is detached so it stops calling showBooks, whose requireView calls would throw
        // once the view is destroyed.
        popupWindow?.dismiss()
        super.onDestroyView()
        presenter.detach()
    }


    companion object {


        /**
         * Stores the mode under the "mode" key that onCreate reads back.
         */
        fun newInstance(mode: ContentMode) =
            BookWordSetBookFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("mode", mode)
                }
            }
    }

    /**
     * Items are typed Any so both the cast full list and filtered lists can be passed in; convert
     * casts each item back to Book and throws on anything else.
     */
    class BookListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_book) {

        var selectedBook: Book? = null
        private val bindingComponent = FragmentDataBindingComponent()

        override fun convert(holder: BaseViewHolder, item: Any) {
            bindItem(holder, item as Book)
        }

        protected fun bindItem(helper: BaseViewHolder, item: Book) {
            val binding = DataBindingUtil.bind<ItemBookBinding>(helper.itemView, bindingComponent)
            binding?.item = item
            helper.addOnClickListener(R.id.layout_book)
            val holderView = helper.getView<View>(R.id.layout_book)
            // Both the selected state and the title colour are set on every bind, because recycled
            // holders would otherwise keep the previous row's highlight.
            holderView.setSelected(selectedBook == item)
            helper.setTextColor(R.id.title, mContext.getResources().getColor(if (selectedBook == item) R.color.red_EE5964 else R.color.black))



        }

    }

    /**
     * Called through BookItemClickListener with the book the user tapped.
     */
    interface OnBookSelectedListener {
        fun onBookSelected(book: Book)

    }


}
