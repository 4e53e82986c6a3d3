/*
 * Groups events of one type for a chart: the full list, plus events keyed by string.
 */
package com.zentanix.android.data.api.model

import com.zentanix.android.vo.viewmodel.UserEventModel

class UserEventChartInfo(
        val eventType:UserEventModel.EventType,
        val totalList:List<UserEvent>,
        val events:Map<String,List<UserEvent>>
)
