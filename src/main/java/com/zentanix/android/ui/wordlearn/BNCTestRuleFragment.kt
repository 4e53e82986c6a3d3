/*
 * Shows the test-rule page by inflating its fixed layout into the container without attaching it;
 * it has no other behaviour.
 */
package com.zentanix.android.ui.wordlearn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment

class BNCTestRuleFragment : BaseFragment(){

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_bnc_test_rule, container, false)

}
