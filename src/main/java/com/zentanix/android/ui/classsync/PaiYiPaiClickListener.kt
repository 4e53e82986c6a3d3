/*
 * Forwards a tap to the fragment's triggerPhotoPicker.
 */
package com.zentanix.android.ui.classsync

import android.view.View

class PaiYiPaiClickListener(private val observer: PageObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        observer.fragment.triggerPhotoPicker()
    }
}
