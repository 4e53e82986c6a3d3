/*
 * Shows a two-column grid of grammar clips passed in through the fragment's arguments. newInstance
 * stores the list in a Bundle, and onCreate reads it back. onViewCreated sets up the toolbar and
 * fills a BaseQuickAdapter. Tapping a cell's itemView child reaches BookGrammarItemClickListener,
 * which opens the clip's video player.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.BookGrammarClipItem
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.loadImage
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import javax.inject.Inject

class BookGrammarFragment : BaseFragment() {


    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set in onCreate from the arguments, so it is ready before onViewCreated uses it.
     */
    lateinit var bookGrammarClipItems : ArrayList<BookGrammarClipItem>

    companion object {
        // The fragment must be built through this method: onCreate reads the same key with
        // arguments!! and would throw without it.
        fun newInstance(bookGrammarClipItems : ArrayList<BookGrammarClipItem>):BookGrammarFragment{
            val fragment = BookGrammarFragment()
            val bundle = Bundle()
            bundle.putSerializable("bookGrammarClipItems",bookGrammarClipItems)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_book_grammar, container, false)
    }

    /**
     * The adapter is typed Any, so any object can be added. Binding casts each item back to
     * BookGrammarClipItem.
     */
    class GrammarItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_grammar) {

        override fun convert(holder: BaseViewHolder, any:Any) {
            // The cast throws ClassCastException if the data holds anything other than
            // BookGrammarClipItem.
            bindItem(holder, any as BookGrammarClipItem)
        }


        protected fun bindItem(helper: BaseViewHolder, item: BookGrammarClipItem) {
            val imageView = helper.getView<ImageView>(R.id.grammarImage)
            imageView.loadImage(item.cover)
            // The subtitle is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            helper.setText(R.id.grammarName,Html.fromHtml(item.subtitle_chinese))
            // This registers itemView as a clickable child, which routes taps to the
            // OnItemChildClickListener set in onViewCreated.
            helper.addOnClickListener(R.id.itemView)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast trusts that newInstance stored an ArrayList<BookGrammarClipItem>
        // under this key.
        bookGrammarClipItems = arguments!!.getSerializable("bookGrammarClipItems") as ArrayList<BookGrammarClipItem>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        // Fixed toolbar title for this screen.
        toolbar.title = "语法知识点讲解"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        val itemAdapter = GrammarItemAdapter()
        // The listener gets both the adapter and this fragment. It reads items by position from
        // the adapter and uses the fragment's activity to push the player.
        itemAdapter.setOnItemChildClickListener(BookGrammarItemClickListener(itemAdapter,this))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = itemAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context,2)

        // The adapter is read back from the RecyclerView and cast, and it is the same instance
        // created above.
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as GrammarItemAdapter

        // setNewData replaces the adapter's data with the list and refreshes the grid. An empty
        // list shows no cells.
        adapter.setNewData(bookGrammarClipItems as List<Any>)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




}
