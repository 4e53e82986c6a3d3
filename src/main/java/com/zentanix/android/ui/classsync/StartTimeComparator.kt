/*
 * Orders items by the toSeekMillis value of their begintime; any item that is not a
 * CheckableTextSrt, or is null, makes the cast throw.
 */
package com.zentanix.android.ui.classsync

import com.zentanix.android.data.api.model.CheckableTextSrt
import java.util.Comparator
import kotlin.jvm.internal.Ref

class StartTimeComparator<T>(private val updater: PlaybackProgressUpdater, private val ref: Ref.LongRef) : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues(
                toSeekMillis(updater.fragment, (o1 as CheckableTextSrt).begintime),
                toSeekMillis(updater.fragment, (o2 as CheckableTextSrt).begintime)
        )
    }
}
