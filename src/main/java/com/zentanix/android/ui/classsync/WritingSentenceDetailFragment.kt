/*
 * Shows a horizontally scrolling, snapping list of writing sentences, with one card per sentence
 * and its position out of the total. newInstance packs a current model string and the sentence
 * list into the arguments Bundle, and onCreate reads them back before createContentView hands the
 * list to the adapter. onViewCreated titles the toolbar from the first sentence and scrolls to the
 * entry whose model matches the current string. Tapping a card's write button adds a
 * WritingSentenceWriteFragment for that sentence over this one, on the back stack.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.WritingSentence
import com.zentanix.android.databinding.ItemSentenceDetailInfoBinding
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class WritingSentenceDetailFragment : BaseFragment() {

    lateinit var currentSentences:String
    lateinit var writingSentences:ArrayList<WritingSentence>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields an empty string, which later skips the initial scroll.
        currentSentences = arguments!!.getString("currentSentences","")
        writingSentences = arguments!!.getSerializable("writingSentences") as ArrayList<WritingSentence>
    }

    companion object Factory {
        fun newInstance(currentSentences:String,writingSentences: ArrayList<WritingSentence>): WritingSentenceDetailFragment = WritingSentenceDetailFragment().apply {
            val args = Bundle()
            args.putString("currentSentences",currentSentences)
            args.putSerializable("writingSentences",writingSentences);
            arguments = args
        }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.layout_recyclerview,parent,false)
            val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            // Pull-to-refresh is switched off because the list comes only from the arguments.
            refreshLayout.isEnabled = false

            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = SentenceDetailAdapter().apply {
                // The adapter is typed over Any, so the list is cast up here and each item is cast
                // back to WritingSentence in convert.
                setNewData(writingSentences as List<Any>)
                // Only child views registered through addOnClickListener reach this listener, and
                // bindItem registers only writeButton.
                setOnItemChildClickListener { _, _, position ->
                    val course = getItem(position) as WritingSentence?
                    course?.let {
                        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, WritingSentenceWriteFragment.newInstance(course))?.addToBackStack(null)?.commit()
                    }
                }
            }

            // The snap helper settles each scroll on the nearest card.
            LinearSnapHelper().attachToRecyclerView(view.findViewById<RecyclerView>(R.id.recyclerView))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>( R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            // An empty list falls back to a fixed label.
            val title = writingSentences.firstOrNull()?.sentencetypename ?: "高分句型"
            setTitle(title)
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener { activity?.apply { onBackPressed() } }
        }

        if(currentSentences.isNotEmpty())
        {
            // indexOfFirst gives -1 when no model equals currentSentences, and then no scroll is
            // made.
            val index = writingSentences.indexOfFirst { it.model == currentSentences }

            if(index>=0)
            {
                // Posting delays the scroll until the RecyclerView has laid out its items, so with
                // index 2 the third card shows first.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                            .scrollToPosition(index)
                }

            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SentenceDetailAdapter :BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_sentence_detail_info,null) {
        override fun convert(helper: BaseViewHolder, item:Any) {
            bindItem(helper,item as WritingSentence)
        }
        protected fun bindItem(helper:BaseViewHolder,item: WritingSentence) {

            // Binds the recycled item view and sets info so the layout's binding expressions read
            // this sentence.
            val binding = android.databinding.DataBindingUtil.bind<ItemSentenceDetailInfoBinding>(helper.itemView)
            binding?.apply {
                 info = item

            }

            // The label is the one-based position over the list size, so position 0 of 5 items
            // reads "1/5".
            helper!!.setText(R.id.indexText,(helper.adapterPosition+1).toString()+"/"+data.size)
            helper.addOnClickListener(R.id.writeButton)


        }

    }
}
