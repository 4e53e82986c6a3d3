/*
 * Handles a dialog button that reopens a test on a batch. It dismisses the dialog, loads the
 * batch's words by id through the fragment's BNCTestViewModel, and observes the load with the
 * fragment as lifecycle owner. No reset call is made, unlike in ClearAndStartTestClickListener.
 * The test screen opens with sourceTest once the load succeeds.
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

class ReloadTestClickListener(
        private val batch: WordBatch,
        private val dialog: AlertDialog,
        private val test: BNCTest,
        private val fragment: BNCTestFragment,
        private val dataKey: String,
        private val type: UserTestFragment.TestType,
        private val sourceTest: BNCTest
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog closes first, so the loading state shows on the fragment rather than behind
        // the dialog.
        dialog.dismiss()
        // A null view model or a null live data skips the observation, so the click then only
        // closes the dialog.
        fragment.getViewModel(BNCTestViewModel::class.java)
                ?.loadWordsByIds(batch.wordids)?.observe(fragment, Observer {
                    // ERROR only clears the loading state. A null resource or null status reaches
                    // the empty else branch.
                    when (it?.status) {
                        Status.SUCCESS -> {
                            fragment.hideLoading()
                            // The loaded data is forwarded as is, together with the batch name and
                            // test type.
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
