/*
 * Turns the college media load result into UI on the fragment's view. On SUCCESS it shows content
 * and fills up to three header slots from the first media entries, or hides the header when there
 * are none. It then builds the economist list from the details passed in. Click handlers open the
 * media player, an economist's detail, the full economist list or the college media screen,
 * reading fragment state at click time. ERROR goes to the fragment, while LOADING and a null
 * resource change nothing.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R
import com.zentanix.android.data.api.model.CollegeMediaDetail
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EconomistDetail
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

// Fills the media header and the economist list once the college media has loaded.
class MediaListObserver(private val fragment: LiuXueShortViewFragment,
                        private val list: ArrayList<EconomistDetail>?) : Observer<Resource<ArrayList<CollegeMediaDetail>>> {
    /**
     * Observer callback; all of the work happens in handleState.
     */
    override fun onChanged(o: Resource<ArrayList<CollegeMediaDetail>>?) {
        handleState(o)
    }

    fun handleState(resource: Resource<ArrayList<CollegeMediaDetail>>?) {

        if (resource != null) {
            when (resource.status) {
                Status.SUCCESS -> {
                    // Content is shown before the data is checked, so an empty result still leaves
                    // the loading state and only hides the header.
                    fragment.showContent()
                    if (resource.data != null && !resource.data!!.isEmpty()) {
                        val layout = fragment.requireView().findViewById<LinearLayout>(R.id.tiYuanLayout)
                        layout.visibility = View.VISIBLE
                        // Entries 0, 1 and 2 fill the left, center and right slots; with two
                        // entries only left and center are set, and the right slot keeps whatever
                        // the layout already had.
                        val leftVideo = resource.data!!.get(0)
                        fragment.requireView().findViewById<AppCompatImageView>(R.id.leftimage).setImageResource(leftVideo.getResourceIcon())
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.lefttitle).text = leftVideo.medianame
                        fragment.requireView().findViewById<AppCompatImageView>(R.id.leftimage).setOnClickListener {
                            fragment.openMediaPlayer(leftVideo)
                        }

                        if (resource.data!!.size > 1) {
                            val centerVideo = resource.data!!.get(1)
                            fragment.requireView().findViewById<AppCompatImageView>(R.id.centerimage).setImageResource(centerVideo.getResourceIcon())
                            fragment.requireView().findViewById<AppCompatTextView>(R.id.centertitle).text = centerVideo.medianame
                            fragment.requireView().findViewById<AppCompatImageView>(R.id.centerimage).setOnClickListener {
                                fragment.openMediaPlayer(centerVideo)
                            }
                        }
                        if (resource.data!!.size > 2) {
                            val rightVideo = resource.data!!.get(2)
                            fragment.requireView().findViewById<AppCompatImageView>(R.id.rightimage).setImageResource(rightVideo.getResourceIcon())
                            fragment.requireView().findViewById<AppCompatTextView>(R.id.righttitle).text = rightVideo.medianame
                            fragment.requireView().findViewById<AppCompatImageView>(R.id.rightimage).setOnClickListener {
                                fragment.openMediaPlayer(rightVideo)
                            }
                        }

                    } else {
                        // With no media the whole header row is removed, but the list below is
                        // still built.
                        val layout = fragment.requireView().findViewById<LinearLayout>(R.id.tiYuanLayout)
                        layout.visibility = View.GONE
                    }
                    val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.readRecyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(fragment.context)
                    // A new layout manager and a new adapter are set on every SUCCESS, replacing
                    // the previous ones.
                    val mediaAdapter = LiuXueShortViewFragment.CollegeMediaAdapter()
                    mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
                        val item = mediaAdapter.getItem(position)
                        // Every economist is checked and the loop never stops early, so if several
                        // contain the tapped id the last one wins; if none does, the tap does
                        // nothing.
                        var economists: Economist? = null
                        fragment.economists.forEach {
                            if (it.detail.any { item!=null && it.id == item.id }) {
                                economists = it
                            }
                        }
                        economists?.let { liuxue ->
                            fragment.activity?.let { context ->
                                context.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, EconomistDetailFragment.newInstance(liuxue, item!!.id))?.addToBackStack(null)?.commit()
                            }
                        }
                    }
                    fragment.requireView().findViewById<RecyclerView>(R.id.readRecyclerView).adapter = mediaAdapter
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.readMoreButton).setOnClickListener {
                        // Passes all fetched economists plus the category name of the last one, or
                        // an empty string when none were loaded.
                        fragment.activity?.let { context ->
                            context.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, EconomistFragment.newInstance(fragment.economists, fragment.economists.lastOrNull()?.categoryname
                                    ?: ""))?.addToBackStack(null)?.commit()
                        }
                    }
                    // list holds the details filtered in loadEconomists, not the media entries
                    // this observer received.
                    mediaAdapter.setNewData(list)
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.moreButton).setOnClickListener {
                        // Opens the college media screen through the fragment's own addFragment.
                        fragment.addFragment(CollegeMediaFragment())
                    }
                }
                Status.ERROR -> {
                    // The error message goes to the fragment, so it controls what the error layout
                    // shows and when it offers a retry.
                    fragment.showError(resource.message)
                }

            }
        }

    }
}
