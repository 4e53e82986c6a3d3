package com.zentanix.android.data.binding

import android.databinding.DataBindingComponent

/**
 * A Data Binding Component implementation for fragments.
 */
class FragmentDataBindingComponent : DataBindingComponent {

    /**
     * Returns a new adapter on each call. The adapter holds no state.
     */
    override fun getFragmentBindingAdapters(): FragmentBindingAdapters {
        return FragmentBindingAdapters()
    }
}
