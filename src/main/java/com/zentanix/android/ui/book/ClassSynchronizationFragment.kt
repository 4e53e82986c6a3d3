/*
 * A fragment that only inflates the shared layout_content layout. Its view lifecycle overrides
 * just call through to BaseFragment and add no behavior.
 */
package com.zentanix.android.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.ui.common.BaseFragment

class ClassSynchronizationFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return  inflater.inflate(R.layout.layout_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
