/*
 * Handles a dialog button that clears a batch's stored progress and then starts a test on that
 * batch. On click it dismisses the dialog and asks the fragment's BNCTestViewModel to reset the
 * batch for the test type and data key. It then loads the batch's words by id and observes that
 * load with the fragment as lifecycle owner. A successful load opens the test screen for
 * sourceTest.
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

class ClearAndStartTestClickListener(
        private val batch: WordBatch,
        private val dialog: AlertDialog,
        private val test: BNCTest,
        private val fragment: BNCTestFragment,
        private val dataKey: String,
        private val type: UserTestFragment.TestType,
        private val sourceTest: BNCTest
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // The reset call comes before the word load is requested. If getViewModel returns null,
        // both this call and the load below are skipped.
        fragment.getViewModel(BNCTestViewModel::class.java)
                ?.resetBatch(type, dataKey)
        fragment.getViewModel(BNCTestViewModel::class.java)
                ?.loadWordsByIds(batch.wordids)?.observe(fragment, Observer {
                    // A null resource or null status falls into the empty else branch, so nothing
                    // changes on screen.
                    when (it?.status) {
                        Status.SUCCESS -> {
                            fragment.hideLoading()
                            // it.data is passed on as given, even if the load produced no words.
                            fragment.intentToTestWord(sourceTest, batch.batch, it.data, type)
                        }
                        Status.ERROR -> {
                            fragment.hideLoading()
                        }
                        Status.LOADING -> {
                            // The loading text stays until a SUCCESS or ERROR update calls
                            // hideLoading.
                            fragment.showState(R.string.loading)
                        }
                        else -> {
                        }
                    }
                })
    }
}
