/*
 * Shows a list of unit words that is passed in through fragment arguments; it makes no network
 * call. newInstance writes the arguments, onCreate reads them back by the same keys, and
 * onViewCreated builds the toolbar and RecyclerView and scrolls so the row at position sits near
 * the middle. Tapping a word card opens BookUnitWordListFragment on the same list at that word's
 * index. The pager's page-change callback writes back into position, which BookUnitWordAdapter
 * uses to tint the current row, and scrolls the list to follow it.
 */
package com.zentanix.android.ui.textbook

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.DensityUtil
import com.zentanix.android.widget.CenterLayoutManager
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class WordListFragment(): BaseFragment() {

    var unitTitleDesc = ""
    var textbookDirectory: TextbookDirectory? = null
    var wordList: ArrayList<UnitWordEntry>? = null
    var isEntranceWord = false
    /**
     * Index of the highlighted row and the initial scroll target; the pager callback updates it.
     */
    var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast yields null when the key is missing or holds another type. getBoolean and
        // getInt already default to false and 0, so their elvis defaults only matter when
        // arguments itself is null.
        wordList = arguments?.getSerializable("wordList") as? ArrayList<UnitWordEntry>
        unitTitleDesc = arguments?.getString("UnitTitleDesc") ?: ""
        textbookDirectory = arguments?.getSerializable("textbookDirectory") as? TextbookDirectory
        isEntranceWord = arguments?.getBoolean("isEntranceWord") ?: false
        position = arguments?.getInt("position") ?: 0
    }

    companion object {
        /**
         * These overloads chain into the five-argument form, defaulting isEntranceWord to false
         * and unitTitleDesc to an empty string.
         */
        fun newInstance(wordList: ArrayList<UnitWordEntry>, textbookDirectory: TextbookDirectory?,position: Int): WordListFragment {
            return newInstance(wordList, textbookDirectory,position, false)
        }

        fun newInstance(wordList: ArrayList<UnitWordEntry>, textbookDirectory: TextbookDirectory?,position: Int, isEntranceWord: Boolean): WordListFragment {
            return newInstance("", wordList, textbookDirectory, position,isEntranceWord)
        }

        fun newInstance(unitTitleDesc: String, wordList: ArrayList<UnitWordEntry>, textbookDirectory: TextbookDirectory?,position: Int, isEntranceWord: Boolean): WordListFragment {
            val fragment = WordListFragment()
            val args = Bundle()
            // The keys must match those read in onCreate exactly, including the capitalized
            // "UnitTitleDesc".
            args.putString("UnitTitleDesc", unitTitleDesc)
            args.putSerializable("wordList", wordList)
            args.putSerializable("textbookDirectory", textbookDirectory)
            args.putInt("position", position)
            args.putBoolean("isEntranceWord", isEntranceWord)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh is disabled because the list comes only from arguments and there is no
        // reload path.
        swipeRefreshLayout.isEnabled = false

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.title = unitTitleDesc
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = CenterLayoutManager(context)
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            val bookAdapter = BookUnitWordAdapter(this@WordListFragment)
            // BaseQuickAdapter shows this view in place of rows when its data has no items.
            val emptyView = LayoutInflater.from(this@WordListFragment.context).inflate(R.layout.layout_error, null)
            emptyView.findViewById<TextView>(R.id.textMessage).text = getString(R.string.empty_unit_words)
            bookAdapter.emptyView = emptyView
            bookAdapter.onItemChildClickListener = ChildClickListener(bookAdapter,this@WordListFragment)
            adapter = bookAdapter
        }

        showContent()

        showWords(wordList)

        // Posting defers the scroll until after layout, when the height is known. The offset
        // centers the row, less 63dp: a 1000px-high list at 3x density gives 500 − 189 = 311px
        // from the top.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.post {
            (getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, getView()!!.findViewById<RecyclerView>(R.id.recyclerView).height / 2 - DensityUtil.dpToPx(63f, context).toInt())
        }

    }

    /**
     * The cast relies on the BookUnitWordAdapter installed in onViewCreated; setNewData replaces
     * the rows and refreshes them.
     */
    private fun showWords(list: List<UnitWordEntry>?) {
        (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BookUnitWordAdapter).setNewData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives taps on card_view, which bindItem registers as a child-click target for every row.
     */
    class ChildClickListener(private val bookAdapter: BookUnitWordAdapter,private val fragment: WordListFragment) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            fragment.showView(fragment.view?.findViewById<AppCompatEditText>(R.id.searchView))
            val item = bookAdapter.getItem(position)
            item?.let {
                // Finds the tapped word in the full list by wordId, where the last match wins and
                // 0 is used when none match. For example, ids [7, 9, 7] tapping 7 give 2.
                var ref: Int = 0
                fragment.wordList?.forEachIndexed { index, element ->
                    if (element.wordId == item?.wordId) ref = index
                }
                fragment.activity?.let {
                    val unitWordListFragment = BookUnitWordListFragment.newInstance(fragment.wordList!!, fragment.textbookDirectory, ref)
                    unitWordListFragment.pageListener = (object : BookUnitWordListFragment.PageSelectionListener {
                        // Stores the page index so bindItem tints that row. After a post it
                        // rebinds every row so the old highlight clears, then smooth-scrolls to
                        // the new row.
                        override fun onPageChanged(position: Int) {
                            fragment.position = position
                            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
                                bookAdapter.notifyDataSetChanged()
                                fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager?.smoothScrollToPosition(fragment.view?.findViewById<RecyclerView>(R.id.recyclerView), null, position)
                            }
                        }
                    })
                    // add rather than replace keeps this fragment and its view in place under the
                    // pager, and the back stack entry makes Back return here.
                    it.supportFragmentManager.beginTransaction().add(R.id.main_content, unitWordListFragment).addToBackStack(null).commit()
                }
            }
        }
    }

    class BookUnitWordAdapter(val fragment: WordListFragment) : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_textbook_unit_word) {

        /**
         * One binding component is shared by all rows this adapter binds.
         */
        private var bindingComponent = FragmentDataBindingComponent()

        override fun convert(viewHolder: BaseViewHolder, item: UnitWordEntry) {
            bindItem(viewHolder, item)
        }

        private fun bindItem(viewHolder: BaseViewHolder, item: UnitWordEntry) {
            DataBindingUtil.bind<ItemTextbookUnitWordBinding>(viewHolder.itemView, bindingComponent)?.item = item
            val layout = viewHolder.getView<CardView>(R.id.card_view)
            // A row is tinted light_blue only when its adapter position equals fragment.position
            // and that is not 0. So position 3 tints the fourth row, while position 0 tints none.
            layout.setCardBackgroundColor(mContext.resources.getColor(if (viewHolder.adapterPosition == fragment.position && fragment.position != 0) R.color.light_blue else R.color.white))
            // Builds three HTML lines, and each <br/> is appended even when its part is blank so
            // the lines keep their places. If only the explanation exists, the text is
            // "<br/><br/>" followed by the explain label, a full-width colon and the text.
            val builder = StringBuilder()
            if (!item.pronunciation?.trim().isNullOrBlank()) {
                builder.append(item.pronunciationFormat())
            }
            builder.append("<br/>")
            if (!item.pronunciation_eng?.trim().isNullOrBlank()) {
                builder.append(item.pronunciationEnglishFormat())
            }
            builder.append("<br/>")
            if (!item.explain?.trim().isNullOrBlank()) {
                builder.append(mContext.getString(R.string.explain) + "：" + item.explain)
            }
            viewHolder.setText(R.id.text_explain, Html.fromHtml(builder.toString()))
            // Makes the card a child-click target so ChildClickListener is called for taps on it.
            viewHolder.addOnClickListener(R.id.card_view)
        }
    }
}
