/*
 * Hosts the listening screen: a toolbar with back navigation, a row of tabs in universityLayout
 * and a frame below them holding one ListenDetailFragment. The first tab is selected at start and
 * maps to newInstance(true), and the second maps to newInstance(false). Tapping a tab selects only
 * that tab and swaps in a new child fragment.
 */
package com.zentanix.android.ui.classsync

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

class ListenFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_listen,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar = requireView().findViewById<Toolbar>(R.id.toolbar_base)
        toolBar.visibility = View.VISIBLE
        toolBar.title = "真题听力"
        toolBar.navigationIconResource = R.drawable.ic_action_back
        toolBar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        val layout = requireView().findViewById<LinearLayout>(R.id.universityLayout)
        // Every child of the layout counts as a tab, and its index is its tab number.
        for (index in 0 until layout.childCount) {
            val tab = layout.getChildAt(index)
            tab.isSelected = index == 0
            tab.setOnClickListener(TabClickListener(index,this))
        }
        // replace discards any child already in the frame, so each tap builds a new child
        // fragment.
        childFragmentManager.run {
            beginTransaction().replace(R.id.listenFrame,ListenDetailFragment.newInstance(true)).commit()
        }

    }

    /**
     * Indexes above 1 only change the selection, and the frame keeps its current child.
     */
    class TabClickListener(private val tabIndex:Int,private val fragment:ListenFragment):View.OnClickListener{
        override fun onClick(v: View?) {
            val layout = fragment.requireView().findViewById<LinearLayout>(R.id.universityLayout)
            for (index in 0 until layout.childCount) {
                layout.getChildAt(index).isSelected = index == tabIndex
            }
            when(tabIndex){
                0 -> {
                    fragment.childFragmentManager.run {
                        beginTransaction().replace(R.id.listenFrame,ListenDetailFragment.newInstance(true)).commit()
                    }

                }
                1 -> {
                    fragment.childFragmentManager.run {
                        beginTransaction().replace(R.id.listenFrame,ListenDetailFragment.newInstance(false)).commit()
                    }
                }
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
