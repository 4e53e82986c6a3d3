/*
 * Orders items by begintime, parsed through the runnable's fragment; each item is cast to
 * CheckableTextSrt, so any other element type throws.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.model.CheckableTextSrt
import kotlin.jvm.internal.Ref

class BeginTimeComparator<T>(val runnable: PlaybackProgressRunnable, val currentPosition: Ref.LongRef) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            runnable.fragment.parseSecondsOf((o1 as CheckableTextSrt).begintime),
            runnable.fragment.parseSecondsOf((o2 as CheckableTextSrt).begintime)
        )
    }

}
