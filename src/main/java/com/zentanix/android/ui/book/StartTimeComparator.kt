/*
 * Orders subtitle entries ascending by begin time, each parsed to a number through the owning
 * task's fragment, for the in-place sort in PlaybackProgressTask.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.data.api.model.CheckableTextSrt
import kotlin.jvm.internal.Ref

class StartTimeComparator(
    private val task: PlaybackProgressTask,
    private val currentPosition: Ref.LongRef
) : Comparator<CheckableTextSrt> {
    override fun compare(a: CheckableTextSrt, b: CheckableTextSrt): Int =
        compareValues(task.fragment.parseTime(a.begintime),task.fragment.parseTime(b.begintime) )
}
