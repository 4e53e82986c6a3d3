/*
 * Shows idiom words grouped by their upper-cased first letter, with a letter index panel that
 * scrolls the list to a chosen group. When the view is created, the toolbar is set up and
 * loadIdioms starts a NetworkBoundResource that always fetches. It splits each fetched idiom into
 * words and fills an ArrayMap, which loadFromDb also returns. ResultObserver reacts to each
 * Resource state: on success it builds one IdiomsSection per letter and an IndexAdapter over the
 * same keys, and on error it offers a tap to retry. Tapping a word adds an IdiomsDetailFragment on
 * top of main_content.
 */
package com.zentanix.android.ui.entrance

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.IdIomsEntry
import com.zentanix.android.data.api.model.IdIomsItem
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.IdiomsDetailFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_entrance_keywords.*

import org.jetbrains.anko.*
import org.jetbrains.anko.appcompat.v7.*

import retrofit2.Call

class IdiomsFragment : BaseFragment() {

    /**
     * Passed to NetworkBoundResource in loadIdioms; as a lateinit it must be injected before
     * onViewCreated runs, or reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper


    /**
     * Wires only the index panel's open and close controls; the list contents are set later by
     * ResultObserver.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_entrance_keywords, container, false)
        view.findViewById<AppCompatTextView>(R.id.indexTextView).setOnClickListener {
            // Anything other than VISIBLE, including INVISIBLE, counts as hidden, so a tap then
            // shows the panel.
            view.findViewById<LinearLayout>(R.id.indexLayout).visibility = if (view.findViewById<LinearLayout>(R.id.indexLayout).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        view.findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.indexLayout).visibility = View.GONE
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // coverImage is a synthetic view lookup, so it can only be used once the view exists,
        // which is why this runs here and not in createContentView.
        coverImage.setImageResource(R.drawable.xiguanyongyu_pic)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        toolbar.titleResource = R.string.title_idioms
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        loadIdioms()

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    class IndexAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.index_textview) {
        /**
         * Starts at 0, so the first letter is highlighted before any tap.
         */
        var selectedIndex: Int = 0

        override fun convert(helper: BaseViewHolder, item: String) {
            val engLetter = item.toUpperCase()
            helper.setText(com.chaos.view.R.id.text, engLetter)
            // Only the row at selectedIndex gets the accent background with white text; every
            // other row is reset to white and black, because recycled rows may still carry the
            // highlight.
            if (helper.adapterPosition == selectedIndex) {
                helper.getView<TextView>(com.chaos.view.R.id.text).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                helper.getView<TextView>(com.chaos.view.R.id.text).setTextColor(Color.WHITE)
            } else {
                helper.getView<TextView>(com.chaos.view.R.id.text).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                helper.getView<TextView>(com.chaos.view.R.id.text).setTextColor(Color.BLACK)
            }
            // Registers the text as a child click target; without it the
            // setOnItemChildClickListener callback in ResultObserver never fires.
            helper.addOnClickListener(com.chaos.view.R.id.text)
        }
    }

    inner class ResultObserver : Observer<Resource<ArrayMap<String, ArrayList<IdIomsEntry>>>> {
        override fun onChanged(resource: Resource<ArrayMap<String, ArrayList<IdIomsEntry>>>?) {
            // A null resource is ignored and leaves the screen unchanged.
            if (resource == null) return
            when (resource.status) {
                Status.SUCCESS -> {
                    showContent()

                    // With an empty map, showContent still runs, but neither list gets a new
                    // adapter.
                    if ((resource.data?.size ?: 0) > 0) {

                        val adapter = SectionedRecyclerViewAdapter()

                        // Keys and values of the same ArrayMap are walked in the same index order,
                        // so section k lines up with index letter k.
                        resource.data?.values?.forEach {
                            adapter.addSection(IdiomsSection(this@IdiomsFragment, it))
                        }

                        val indexItems = resource.data?.keys

                        indexItems?.let { it ->
                            indexRecyclerView.layoutManager = GridLayoutManager(context, 5)

                            val indexAdapter = IndexAdapter()
                            indexAdapter.setNewData(it.toList())
                            indexAdapter.setOnItemChildClickListener { _, _, position ->
                                indexTextView.text = indexAdapter.getItem(position)
                                indexAdapter.selectedIndex = position
                                indexAdapter.notifyDataSetChanged()
                                indexLayout.visibility = View.GONE

                                // Walks global positions and stops at the first one whose
                                // section's first word starts with the tapped letter. Since a
                                // header comes before its items, that position is the header.
                                // Example: if A has a header and 4 items (positions 0–4), tapping
                                // B scrolls to 5.
                                for (index in 0 until adapter.itemCount) {
                                    val section = adapter.getSectionForPosition(index) as? IdiomsSection ?: continue
                                    val firstLetter =
                                            section.entries?.firstOrNull()?.word?.get(0)?.toString()?.toUpperCase() ?: ""
                                    if (firstLetter == indexAdapter.getItem(position)) {
                                        (keyWordRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                                        break
                                    }
                                }
                            }
                            indexRecyclerView.adapter = indexAdapter
                        }

                        // Three columns. Headers take all 3 spans, so each letter group starts on
                        // its own row.
                        keyWordRecyclerView.layoutManager = GridLayoutManager(context, 3).apply {
                            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    // position is a global position of an item in an entire RecyclerView
                                    // this method should return span size for an item in that position
                                    return if (adapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                                        3
                                    } else {
                                        // each data item required only 1 span to display
                                        1
                                    }
                                }
                            }
                        }

                        keyWordRecyclerView.adapter = adapter
                    }
                }
                Status.ERROR -> {
                    showError(resource.message)
                    // Retrying calls loadIdioms again, which builds a new resource and attaches a
                    // new ResultObserver. view!! assumes the view still exists when the error
                    // arrives.
                    view!!.findViewById<View>(R.id.layout_error).setOnClickListener {
                        loadIdioms()
                    }
                }
                // The other branch does nothing for any status not listed.
                Status.LOADING ->
                    showProgress(R.string.loading)
                else -> {
                }
            }
        }
    }

    /**
     * Shows one header plus one item per entry, using the two layouts given in SectionParameters.
     */
    class IdiomsSection(val fragment: IdiomsFragment,
                        val entries: ArrayList<IdIomsEntry>?
    ) : Section(SectionParameters.builder().itemResourceId(R.layout.item_clip_word_desc).headerResourceId(R.layout.item_keyword_header).build()) {

        override fun getContentItemsTotal(): Int {
            // Null entries give a section with no items.
            return entries?.size ?: 0
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {

            // it[0].word[0] needs a non-empty list and a non-empty word. Groups built in
            // saveCallResult always hold at least one entry, and their words come from non-blank
            // pieces.
            entries?.let {
                holder.itemView.findViewById<AppCompatTextView>(R.id.sectionText).text =
                    it[0].word[0].toString()
                        .toUpperCase()
            }
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is IdIomsSectionViewHolder) {
                // The detail fragment is added, not replaced, and put on the back stack, so Back
                // removes it. If the fragment has no activity, the click does nothing.
                entries?.get(position)?.let { entry ->
                    holder.bindEntry(entry, View.OnClickListener {
                        holder.fragment.activity?.let { activity ->
                            activity.supportFragmentManager.beginTransaction()
                                .add(R.id.main_content, IdiomsDetailFragment.newInstance(entry))
                                .addToBackStack(null)
                                .commit()
                        }

                    })
                }
            }
        }

        /**
         * Passes the fragment along so item clicks can reach its activity.
         */
        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return IdIomsSectionViewHolder(view, fragment)
        }

    }

    class IdIomsSectionViewHolder(itemView: View, val fragment: IdiomsFragment) : RecyclerView.ViewHolder(itemView) {
        fun bindEntry(item: IdIomsEntry, listener: View.OnClickListener) {
            // Every field is set on every bind, because recycled views keep whatever an earlier
            // bind left.
            itemView.findViewById<AppCompatTextView>(R.id.wordLevelText).text = item.word
            itemView.findViewById<ImageView>(R.id.lock).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.clipImageView).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.wordLevelText).backgroundColor = Color.WHITE
            itemView.findViewById<AppCompatTextView>(R.id.wordLevelText).textColor = Color.BLACK
            itemView.findViewById<AppCompatTextView>(R.id.wordLevelText).isAllCaps = true
            itemView.findViewById<LinearLayout>(R.id.clipWordLayout).setOnClickListener(listener)
        }

    }

    private fun loadIdioms() {

        // A fresh map on each load, captured by the resource. saveCallResult fills it, and
        // loadFromDb hands back this same instance.
        val entryMap = ArrayMap<String, ArrayList<IdIomsEntry>>()

        object : NetworkBoundResource<ArrayMap<String, ArrayList<IdIomsEntry>>, ArrayList<IdIomsItem>>(
            appExecutors
        ) {
            override fun shouldFetch(data: ArrayMap<String, ArrayList<IdIomsEntry>>?): Boolean {
                // Always true, so every load goes to the network.
                return true
            }

            override fun loadFromDb(): ArrayMap<String, ArrayList<IdIomsEntry>> {
                return entryMap
            }

            override fun createCall(): Call<ApiResponse<ArrayList<IdIomsItem>>> {
                return apiHelper.getIdiomsInfo()
            }

            override fun saveCallResult(items: ArrayList<IdIomsItem>) {

                val entriesList = ArrayList<IdIomsEntry>()
                // Each idiom is split on spaces, and every non-blank piece becomes an entry. For
                // example, "take  off" gives "take" and "off", and the idiom is attached to both.
                items.forEach { idiom ->
                    val wordChars = idiom.word.split(" ").filter { it.isNotBlank() }
                    wordChars.forEach {
                        val word = it.trim()
                        val entry = IdIomsEntry().also {
                            it.word = word
                        }
                        // Duplicate checks go through contains and indexOf, so they depend on how
                        // IdIomsEntry defines equality. Only a newly stored entry gets a fresh
                        // items list.
                        if (!entriesList.contains(entry)) {
                            entry.items = ArrayList()
                            entriesList.add(entry)
                        }
                        // Gets the stored instance, which may differ from the temporary entry, so
                        // idioms are added to the list the map will hold.
                        val insertEntry = entriesList[entriesList.indexOf(entry)]
                        // An idiom is attached to a word only once, even if the word repeats. For
                        // example, "step by step" is added once under "step".
                        if (!insertEntry.items!!.contains(idiom)) {
                            insertEntry.items?.add(idiom)
                        }
                    }
                }

                // group the sorted entries by their upper-cased first letter
                entriesList.sortedBy { it.word }.forEach {
                    // Sorting is case-sensitive, so within group A, "Apple" comes before "ant"
                    // because 'A' is less than 'a'.
                    val index = it.word[0].toString().toUpperCase()
                    // The list for a letter is created when its first word arrives, so no group is
                    // ever empty.
                    if (!entryMap.containsKey(index)) {
                        entryMap[index] = ArrayList()
                    }
                    entryMap[index]?.add(it)
                }

            }
        }.asLiveData().observe(this, ResultObserver())
    }

}
