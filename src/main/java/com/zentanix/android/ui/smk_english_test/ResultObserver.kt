/*
 * Applies the status of a saved result to the listen-and-write fragment. Loading shows a saving
 * state, and an error dismisses the progress dialog. Success shows a pass or fail verdict, hides
 * the practice list and fills the script list with script answers. Views are looked up through
 * requireView() each time, so updates must arrive while the fragment's view exists.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status

/**
 * Only the status and message of the Resource are read, never its String payload.
 */
internal class ResultObserver<T> constructor(private val fragment: SMKVobListenWriteFragment) : Observer<Resource<String>> {
    override fun onChanged(t: Resource<String>?) {
        handleResult(t)
    }

    /**
     * A null resource is ignored, so no dialog is dismissed and no state changes.
     */
    fun handleResult(a1: Resource<String>?) {
        if (a1 != null) {
            when (a1.status) {
                Status.SUCCESS-> {
                    fragment.dismissProgressDialog()
                    val passText = fragment.requireView().findViewById<TextView>(R.id.passText);

                    passText.visibility = View.VISIBLE
                    // Pass means the quotient is exactly 1. With currentIndex 10 and totalCount 10
                    // it is 1, so finishCallback runs; with 7 and 10 it is not.
                    val currentPass = fragment.currentIndex / fragment.totalCount == 1
                    if (currentPass) {
                        fragment.finishCallback?.onFinish()
                        fragment.requireView().findViewById<TextView>(R.id.passText).text = "恭喜你!"
                        fragment.requireView().findViewById<TextView>(R.id.submitButton).text = "通过训练"
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.passText).text = "未通过"
                        fragment.requireView().findViewById<TextView>(R.id.submitButton).text = "继续努力"
                    }
                    fragment.requireView().findViewById<TextView>(R.id.submitButton).setOnClickListener(BackClickListener(this@ResultObserver))
                    fragment.releasePlayer()

                    // Practice and script lists share one screen, so one is hidden while the other
                    // is shown.
                    fragment.requireView().findViewById<RecyclerView>(R.id.practiceRecyclerView).visibility = View.GONE;
                    fragment.requireView().findViewById<RecyclerView>(R.id.scriptTextRecyclerView).visibility = View.VISIBLE;
                    val scriptAdapter = SMKVobListenWriteFragment.ScriptAdapter()
                    scriptAdapter.setOnItemChildClickListener(ScriptClickListener(scriptAdapter, this))
                    fragment.requireView().findViewById<RecyclerView>(R.id.scriptTextRecyclerView).layoutManager = LinearLayoutManager(fragment.context)
                    fragment.requireView().findViewById<RecyclerView>(R.id.scriptTextRecyclerView).adapter = scriptAdapter
                    // The adapter is bound to the script RecyclerView before setNewData fills it.
                    scriptAdapter.bindToRecyclerView(fragment.requireView().findViewById<RecyclerView>(R.id.scriptTextRecyclerView))
                    // user must be non-null here, or the !! throws.
                    scriptAdapter.setNewData(SMKVobListenWriteFragment.ScriptAnswer.build(fragment.listenScriptInfos, fragment.blankSpanLists, fragment.user!!.userid))
                }
                Status.ERROR -> {
                    fragment.dismissProgressDialog()
                    // A fixed network-error text is shown, and only when a message is present.
                    if (a1.message != null) {
                        Toast.makeText(fragment.requireActivity(), "网络异常", Toast.LENGTH_SHORT).show()
                    }
                }

                // Loading only shows the saving state, and the progress dialog is later dismissed
                // by success or error.
                Status.LOADING -> {
                    fragment.showState(R.string.saving)
                }
            }

        }
    }

    /**
     * Each click stores the position as the adapter's selection, then passes that item's text to
     * the fragment.
     */
    class ScriptClickListener(private val scriptAdapter: SMKVobListenWriteFragment.ScriptAdapter, private val observer: ResultObserver<*>) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            scriptAdapter.selectedPosition = position
            // Items must be ScriptAnswer instances, or the cast throws.
            observer.fragment.onScriptSelected((scriptAdapter.data[position] as SMKVobListenWriteFragment.ScriptAnswer).text)
        }

    }
}
