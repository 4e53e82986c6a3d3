/*
 * Fragment that inflates fragment_new_unit_homework as its content view; its other lifecycle
 * overrides just call through to BaseFragment.
 */
package com.zentanix.android.ui.unit_homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment

class NewUnitHomeWorkFragment : BaseFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * With attachToRoot false the inflated view is returned unattached, and container only
     * supplies layout parameters.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_new_unit_homework,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
