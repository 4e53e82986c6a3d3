/*
 * Describes a line segment by its end coordinates, with a flag and two indexes that start at -1.
 */
package com.zentanix.android.data.api.model

class LinkLineModel(
        var startX: Float, val startY: Float, val endX: Float, val endY: Float
        ){
    var isRight = false
    var leftIndex = -1
    var rightIndex = -1
}
