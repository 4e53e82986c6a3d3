/*
 * Waits until a BookUnitWordThumbnailFragment's view exists before loading its thumbnail, and
 * ignores all other fragments. It takes effect only after it is registered with a FragmentManager.
 */
package com.zentanix.android.ui.wordlearn

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View

import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment

class ThumbnailLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            // Once a thumbnail fragment has its view, load its own url into it
            (f as? BookUnitWordThumbnailFragment)?.let {
                it.loadOrDownload(it.url)
            }
        }
    }
