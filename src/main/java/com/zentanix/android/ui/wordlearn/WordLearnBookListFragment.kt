/*
 * Shows the vocabulary books grouped by level, lets the user pick one, reports the choice through
 * bookSelectListener and then navigates back. BookLevelObserver rebuilds contentLayout on each
 * emission of WordLearnModel.getVocabularyLevels(), with one section per level. Each section holds
 * a three-column grid backed by BookListAdapter, plus a syllabus spinner that filters the grid
 * through a shared popup when the level's books carry syllabus tags. The current book arrives
 * through WordLearnModel.bookDetail and is kept in selectedFilename, which BookListAdapter reads
 * while binding. Picking a different book first compares its word ids against grasp lists read
 * from database on a background thread, and may ask in a dialog whether to reset progress or to
 * mark words already learned elsewhere.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.BookVocabularyLevel
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordBookWordInfo
import com.zentanix.android.data.api.model.WordRecord
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.showDropDownCompat
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.WordLearnModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_import_word_book_history.view.*
import kotlinx.android.synthetic.main.dialog_import_word_book_history.view.cancel
import kotlinx.android.synthetic.main.fragment_word_learn_booklist_page.*
import kotlinx.android.synthetic.main.item_word_learn_book_by_level.view.*
import kotlinx.android.synthetic.main.layout_syllabus_select.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync

class WordLearnBookListFragment : BaseFragment() {

    /**
     * Read and written only inside doAsync blocks, so every query and update here runs off the
     * main thread.
     */
    @Inject
    lateinit var database: AppDatabase

    /**
     * One popup is shared by all level sections. Each spinner tap dismisses the previous popup and
     * replaces it, and isNavigationEnabled also closes it.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Receives the chosen book. It is nullable, so if it has not been set when the user picks a
     * book, the selection is not reported, though the page still navigates back.
     */
    var bookSelectListener: BookSelectListener? = null

    /**
     * Compared with each item's filename in two places: when binding, to pick the selected or
     * normal image, and on tap, to skip the word-id comparison when the same book is chosen again.
     */
    var selectedFilename = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_word_learn_booklist_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar_base.title = "修改词书"
        // Ignores null emissions. Each non-null one updates selectedFilename and rebinds every
        // section's grid so the selection marker moves to the new book.
        getViewModel(WordLearnModel::class.java)?.bookDetail?.observe(this, Observer {
            if (it != null) {
                selectedFilename = it.filename
                contentLayout.apply {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        // Each child of contentLayout is a section inflated in renderLevels; the
                        // when skips any child whose grid adapter is not a BookListAdapter.
                        when (val adapter = child.bookRecyclerView.adapter) {
                            is BookListAdapter -> adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        // Observed with the fragment as lifecycle owner, so each emission rebuilds all sections
        // through BookLevelObserver.
        getViewModel(WordLearnModel::class.java)?.getVocabularyLevels()?.observe(this, BookLevelObserver())
    }

    /**
     * Inner class so the rendering code can reach the fragment's views, database, selectedFilename
     * and listener.
     */
    inner class BookLevelObserver : Observer<Resource<List<BookVocabularyLevel>?>> {

        override fun onChanged(it: Resource<List<BookVocabularyLevel>?>?) {
            renderLevels(it)
        }

        /**
         * Status only switches the page state. Data is handled separately, so any resource that
         * carries data rebuilds the list whatever its status.
         */
        private fun renderLevels(resource: Resource<List<BookVocabularyLevel>?>?) {
            if (resource != null) {
                Logger.DebugLog.e(resource.toString())
                when (resource.status) {
                    Status.SUCCESS -> showContent()
                    Status.ERROR -> showError(resource.message)
                    Status.LOADING -> showLoading()
                }

                resource.data?.let {
                    // Clears old sections first so a new emission replaces the list instead of
                    // appending to it.
                    contentLayout.removeAllViews()
                    for ((index, level) in it.withIndex()) {
                        val contentView = LayoutInflater.from(context).inflate(R.layout.item_word_learn_book_by_level, contentLayout, false)
                        contentView.levelText.text = level.level
                        contentView.bookRecyclerView.layoutManager = GridLayoutManager(context, 3)
                        val bookAdapter = BookListAdapter(this@WordLearnBookListFragment)
                        // Fires for clicks on the layout_book child that convert registers on each
                        // cell.
                        bookAdapter.setOnItemChildClickListener { _, view, position ->
                            bookAdapter.getItem(position)?.let { item ->
                                trackEvent(UserEventModel.EventType.VocabularyBookSelect, hashMapOf("filename" to item.filename))

                                // A viplevel of "1" requires the EXAM_VOCABULARY service. Without
                                // it a message is shown and the handler returns with the selection
                                // unchanged.
                                if (item.viplevel == "1") {
                                    if (!checkService(InAppServiceMode.EXAM_VOCABULARY.inapp_service_id, false)) {
                                        showMessage("该资源仅限VIP查看")
                                        return@setOnItemChildClickListener
                                    }
                                }

                                // Re-picking the current book skips the database work and just
                                // reports it again.
                                if (selectedFilename != item.filename) {
                                    showState(R.string.loading)
                                    // Falls back to "-1" when no user id is stored, so the grasp
                                    // queries below still run under that id.
                                    val userId = preferencesHelper.currentUserId ?: "-1"
                                    // Anko runs this block on a background thread, so every view
                                    // and dialog change below goes back through runOnUiThread.
                                    item.doAsync {
                                        // Ids of this book's words that the user has already
                                        // grasped within this book.
                                        val bookLearnedIdList =
                                                ArrayList(database.wordBookWordListDao.getAllWordGraspIdList(userId, item.filename))
                                        // The book's word ids are comma-separated; a null list
                                        // becomes an empty array.
                                        val currentLearnIdList =
                                                item.wordidlist?.split(",")?.toTypedArray() ?: arrayOf()
                                        // Ids the user has grasped across all books.
                                        val currentWordLearnedIdList =
                                                database.wordBookWordListDao.getAllGraspIdList(userId)

                                        // Words in this book not yet grasped in it. Example:
                                        // wordidlist "1,2,3", book-grasped [2], all-grasped
                                        // [2,3,7] gives filterLearned [1,3].
                                        val filterLearned = currentLearnIdList.filter {
                                            !bookLearnedIdList.contains(it)
                                        }

                                        // Of those, the ones already grasped in other books; for
                                        // the example above, repeatWord is [3].
                                        val repeatWord = filterLearned.filter {
                                            currentWordLearnedIdList.contains(it)
                                        }

                                        //无新词
                                        if (filterLearned.isEmpty()) {
                                            // Reached when every word of the book is already
                                            // grasped in it. A null or empty wordidlist also lands
                                            // here, because filterLearned is then empty.
                                            requireActivity().runOnUiThread {
                                                hideProgress()
                                                // The dialog is skipped when the fragment has no
                                                // context.
                                                context?.let {
                                                    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_import_word_book_history, null)
                                                    dialogView.wordCountText?.text = "你要选择的单词书已经学完，是否重新开始学习"
                                                    dialogView.newButton?.text = "取消"
                                                    dialogView.importButton?.text = "重新开始"
                                                    val alertDialog =
                                                            AlertDialog.Builder(it, R.style.transparentBgDialog)
                                                                    .setView(dialogView).create()

                                                    // Restart writes every word id of the book back with
                                                    // WordBookState.Default, then reports the book and
                                                    // goes back. With a null wordidlist nothing is
                                                    // written, but the book is still reported.
                                                    dialogView.importButton.setOnClickListener {
                                                        alertDialog.dismiss()
                                                        showState(R.string.saving)
                                                        doAsync {
                                                            item.wordidlist?.split(",")?.map { id ->
                                                                WordBookWordInfo().apply {
                                                                    this.userId = userId
                                                                    this.bookFileName = item.filename
                                                                    this.wordId = id
                                                                    this.wordState = WordBookState.Default
                                                                }
                                                            }?.toTypedArray()?.let { wordBookWords ->
                                                                database.wordBookWordListDao.updateWordList(*wordBookWords)
                                                            }
                                                            requireActivity().runOnUiThread {
                                                                bookSelectListener?.onBookSelected(item)
                                                                hideProgress()
                                                                activity?.onBackPressed()
                                                            }
                                                        }
                                                    }
                                                    // Only closes the dialog; the selection and stored
                                                    // progress stay as they were.
                                                    dialogView.cancel.setOnClickListener {
                                                        alertDialog.dismiss()
                                                    }
                                                    // Reports the book and goes back without touching
                                                    // stored progress.
                                                    dialogView.newButton.setOnClickListener {
                                                        alertDialog.dismiss()
                                                        bookSelectListener?.onBookSelected(item)
                                                        activity?.onBackPressed()
                                                    }
                                                    alertDialog.show()
                                                }
                                            }
                                        } else {
                                            // The book still has words to learn; a prompt appears
                                            // only when some of them were learned in other books.
                                            requireActivity().runOnUiThread {
                                                hideProgress()
                                                context?.let {

                                                    if (repeatWord.isNotEmpty()) {
                                                        val dialogView = LayoutInflater.from(context)
                                                                .inflate(R.layout.dialog_import_word_book_history, null)
                                                        // The message gives the count of overlapping words,
                                                        // for example 1 for the trace above.
                                                        dialogView.wordCountText?.text = "你要选择的单词书有${repeatWord.size}个单词曾在其它单词书学过"
                                                        val alertDialog =
                                                                AlertDialog.Builder(it, R.style.transparentBgDialog)
                                                                        .setView(dialogView).create()

                                                        // Import turns each overlapping id into a WordRecord
                                                        // flagged ignore and appends it to the item's
                                                        // graspWordList in memory, then reports the item so
                                                        // the listener receives the extended list. Nothing
                                                        // is written to database here.
                                                        dialogView.importButton.setOnClickListener {
                                                            alertDialog.dismiss()
                                                            showState(R.string.saving)

                                                            doAsync {

                                                                val wordRecords = repeatWord.map {
                                                                    // The timestamp is taken per record, so records
                                                                    // built in one pass may differ by a few
                                                                    // milliseconds.
                                                                    WordRecord(it, System.currentTimeMillis()).apply {
                                                                        this.ignore = true
                                                                    }
                                                                }

                                                                // Has no effect when graspWordList is null; the book
                                                                // is still reported afterwards.
                                                                item.graspWordList?.addAll(wordRecords)

                                                                requireActivity().runOnUiThread {
                                                                    bookSelectListener?.onBookSelected(item)
                                                                    hideProgress()
                                                                    activity?.onBackPressed()
                                                                }
                                                            }
                                                        }
                                                        dialogView.cancel.setOnClickListener {
                                                            alertDialog.dismiss()
                                                        }
                                                        // Reports the book without adding the ignore
                                                        // records.
                                                        dialogView.newButton.setOnClickListener {
                                                            alertDialog.dismiss()
                                                            bookSelectListener?.onBookSelected(item)
                                                            activity?.onBackPressed()
                                                        }
                                                        alertDialog.show()
                                                    } else {
                                                        // With no overlap the book is selected at once,
                                                        // without a dialog.
                                                        bookSelectListener?.onBookSelected(item)
                                                        activity?.onBackPressed()
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // Same book as the current one: report it and go back.
                                    bookSelectListener?.onBookSelected(item)
                                    activity?.onBackPressed()
                                }
                            }
                        }

                        contentView.bookRecyclerView.adapter = bookAdapter

                        // Collects distinct non-empty syllabus values in order of first
                        // appearance; for example, tags [null, "A", "B", "A"] give ["A", "B"].
                        val syllabus = mutableListOf<String>()
                        for (item in level.detail) {
                            if (!TextUtils.isEmpty(item.syllabus) && !syllabus.contains(item.syllabus)) {
                                syllabus.add(item.syllabus!!)
                            }
                        }

                        // With no tags the spinner is hidden and the grid shows every book of the
                        // level.
                        if (syllabus.isEmpty()) {
                            contentView.levelSpinner.visibility = View.GONE
                            (contentView.bookRecyclerView.adapter as BookListAdapter).setNewData(level.detail)
                        } else {
                            contentView.levelSpinner.visibility = View.VISIBLE

                            // The first syllabus is the default filter. Books whose syllabus is
                            // empty match no filter, so they are not shown while the spinner is in
                            // use.
                            val selectedSyllabus = syllabus[0]
                            contentView.levelSpinner.text = selectedSyllabus
                            (contentView.bookRecyclerView.adapter as BookListAdapter).setNewData(level.detail.filter {
                                it.syllabus == selectedSyllabus
                            })
                            // Builds a fresh popup on each tap, listing the level's syllabi in a
                            // three-column grid.
                            contentView.levelSpinner.setOnClickListener {
                                popupWindow?.dismiss()
                                popupWindow = PopupWindow(context)

                                val popupView = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_syllabus_select, null)

                                popupView.itemRecyclerView.layoutManager = GridLayoutManager(context, 3)
                                val adapter = BookListFragment.SyllabusListAdapter()
                                // Highlights the syllabus currently shown on the spinner.
                                adapter.selectedSyllabus = (it as TextView).text.toString()
                                adapter.setNewData(syllabus)
                                // Picking a syllabus moves the highlight, updates the spinner
                                // text, refilters this section's grid from level.detail and closes
                                // the popup.
                                adapter.setOnItemChildClickListener { _, _, position ->
                                    adapter.getItem(position)?.let { item ->
                                        adapter.selectedSyllabus = item
                                        adapter.notifyDataSetChanged()
                                        contentView.levelSpinner.text = item
                                        (contentView.bookRecyclerView.adapter as BookListAdapter).setNewData(level.detail.filter {
                                            it.syllabus == item
                                        })
                                        popupWindow?.dismiss()
                                    }
                                }

                                popupView.itemRecyclerView.adapter = adapter

                                // The popup spans the full width and is as tall as its content.
                                popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
                                popupWindow?.contentView = popupView
                                popupWindow?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#33333333")))
                                popupView.cancel.setOnClickListener {
                                    popupWindow?.dismiss()
                                }

                                // Anchored to the tapped spinner with no offset.
                                popupWindow?.showDropDownCompat(it, 0, 0)
                            }
                        }
                        // Sections are added in the order the levels arrive.
                        contentLayout.addView(contentView)
                    }
                }
            }
        }
    }

    /**
     * Closes an open syllabus popup as a side effect; the return value comes unchanged from the
     * base class.
     */
    override fun isNavigationEnabled(): Boolean {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
        return super.isNavigationEnabled()
    }

    /**
     * Implemented by the owner of this page to receive the chosen book.
     */
    interface BookSelectListener {
        fun onBookSelected(book: BookVocabularyDetail)
    }

    /**
     * Keeps the fragment so that binding can read selectedFilename and check the VIP service.
     */
    class BookListAdapter(val fragment: WordLearnBookListFragment) :
            BaseQuickAdapter<BookVocabularyDetail, BaseViewHolder>(R.layout.item_word_book) {

        override fun convert(helper: BaseViewHolder, item: BookVocabularyDetail) {
            // Registers the cell's layout_book view so its clicks reach the item-child listener
            // set in renderLevels.
            helper.addOnClickListener(R.id.layout_book)
            // The lock shows only on VIP books ("1") when the EXAM_VOCABULARY service check fails.
            helper.getView<View>(R.id.lock).visibility =
                    if (item.viplevel != "1" || fragment.checkService(InAppServiceMode.EXAM_VOCABULARY.inapp_service_id, false)) View.GONE else View.VISIBLE
            // marks the currently selected book
            helper.setImageResource(2131297156,
                    if (fragment.selectedFilename == item.filename) R.drawable.book_selected else R.drawable.book_normal)
            // Two-line title: book name, then the word count in brackets.
            helper.setText(R.id.title, "${item.bookname}\r\n( 共${item.wordcount}词 )")
        }
    }

}
