/*
 * Plays one grammar clip's video inside this fragment. newInstance puts the clip in the arguments,
 * and onCreate restores it. onViewCreated titles the toolbar with the clip's subtitle and embeds a
 * VideoPlayFragment for the clip's media file as a child fragment.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.BookGrammarClipItem
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.VideoPlayFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import javax.inject.Inject

class BookGrammarVideoPlayerFragment : BaseFragment() {


    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Read in onCreate, before onViewCreated uses its subtitle and media file name.
     */
    lateinit var bookGrammarClipItem : BookGrammarClipItem

    companion object {
        /**
         * The key must match the one read in onCreate, or arguments!! and the cast there fail.
         */
        fun newInstance(bookGrammarClipItem : BookGrammarClipItem):BookGrammarVideoPlayerFragment{
            val fragment = BookGrammarVideoPlayerFragment()
            val bundle = Bundle()
            bundle.putSerializable("bookGrammarClipItem",bookGrammarClipItem)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_book_grammar_video_player, container, false)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without newInstance.
        bookGrammarClipItem = arguments!!.getSerializable("bookGrammarClipItem") as BookGrammarClipItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.visibility = View.VISIBLE
        // The clip's subtitle is used as plain text here, while the grid renders it as HTML.
        toolbar.title = bookGrammarClipItem.subtitle_chinese
        toolbar.navigationIconResource = R.drawable.ic_action_back
        // Back leaves the activity's back stack entry, returning to the grid when this fragment
        // was added by BookGrammarItemClickListener.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Despite its name, this local holds a transaction from the child fragment manager.
        // Because it uses replace, a repeated onViewCreated swaps the player instead of stacking a
        // second one.
        val childFragmentManager = childFragmentManager.beginTransaction()
        // container view that hosts the player fragment
        childFragmentManager.replace(2131297028, VideoPlayFragment.newInstance("${bookGrammarClipItem.mediafilename}", true)).commit()
    }


}
