/*
 * Handles a dialog button that starts a test on a batch without first issuing a reset. It
 * dismisses the dialog and loads the batch's words by id through the fragment's BNCTestViewModel.
 * It observes the load with the fragment as lifecycle owner, so updates stop once the fragment is
 * destroyed. On success it opens the test screen with sourceTest, the batch name and the test
 * type.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.support.v7.app.AlertDialog
import android.view.View

import com.zentanix.android.R
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.data.api.model.WordBatch
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.BNCTestViewModel

class StartTestClickListener(
        private val batch: WordBatch,
        private val dialog: AlertDialog,
        private val test: BNCTest,
        private val fragment: BNCTestFragment,
        private val dataKey: String,
        private val type: UserTestFragment.TestType,
        private val sourceTest: BNCTest
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Dismissing first lets the loading state be seen while the words load.
        dialog.dismiss()
        fragment.getViewModel(BNCTestViewModel::class.java)
                ?.loadWordsByIds(batch.wordids)?.observe(fragment, Observer {
            when (it?.status) {
                // Success hides the loading state before navigating. Errors only hide it, and null
                // updates change nothing.
                Status.SUCCESS -> {
                    fragment.hideLoading()
                    fragment.intentToTestWord(sourceTest, batch.batch, it.data, type)
                }
                Status.ERROR -> {
                    fragment.hideLoading()
                }
                Status.LOADING -> {
                    fragment.showState(R.string.loading)
                }
                else -> {
                }
            }
        })

    }
}
