/*
 * Renders a Resource holding GetWordRecord items into WordNoteFragment. LOADING and ERROR switch
 * the progress bar, error layout and list the same way the glossary view does. SUCCESS clears the
 * toolbar menu and builds a WordRecordAdapter wired to WordRecordItemClickListener. It then fills
 * the adapter with today's records of the mode whose tab is selected.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.GetWordRecord
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

internal class WordNoteRecordObserver(val fragment: WordNoteFragment) : Observer<Resource<ArrayList<GetWordRecord>>> {
    override fun onChanged(wordRecord: Resource<ArrayList<GetWordRecord>>?) {
        renderWordRecords(wordRecord)
    }

    private fun renderWordRecords(wordRecord: Resource<ArrayList<GetWordRecord>>?) {
        if (wordRecord == null) return
        when (wordRecord.status) {
            Status.SUCCESS -> {
                // No menu is inflated afterwards, so the edit actions from the glossary view
                // disappear here.
                fragment.requireView().findViewById<Toolbar>(R.id.toolbar_base).menu.clear()

                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(fragment.context)
                val remoteRecordsAdapter = WordNoteFragment.WordRecordAdapter()
                val emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_error, null)
                (emptyView.findViewById<View>(R.id.text_error) as TextView).text = "目前没有生词哦"
                remoteRecordsAdapter.emptyView = emptyView
                remoteRecordsAdapter.setOnItemChildClickListener(WordRecordItemClickListener(remoteRecordsAdapter, this))
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = remoteRecordsAdapter

                // Comparing yyyyMMdd strings checks for the same calendar day in the default time
                // zone, so a record made late yesterday is left out.
                val sdf = SimpleDateFormat("yyyyMMdd")

                // If both tabs are selected, the second setNewData replaces the first list. If
                // neither is selected, the adapter keeps its initial data and may show the empty
                // view.
                if (fragment.requireView().findViewById<TextView>(R.id.longPressSearch).isSelected) {
                    // updateTime is read as epoch milliseconds. format takes the current time as a
                    // Long, which DateFormat accepts as a Number, and a null data list passes null
                    // to setNewData.
                    val list = wordRecord.data?.filter { it.mode == GetWordMode.LONG_PRESS }?.filter { sdf.format(Date(it.updateTime)) == sdf.format(System.currentTimeMillis()) }
                    remoteRecordsAdapter.setNewData(list)
                }
                if (fragment.requireView().findViewById<TextView>(R.id.dicSearch).isSelected) {
                    val list = wordRecord.data?.filter { it.mode == GetWordMode.SEARCH }?.filter { sdf.format(Date(it.updateTime)) == sdf.format(System.currentTimeMillis()) }
                    remoteRecordsAdapter.setNewData(list)
                }
            }
            Status.ERROR -> {
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
            Status.LOADING -> {
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }
}
