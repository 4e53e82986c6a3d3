/*
 * Maps numeric levels to named stages; fromLevel returns ELEMENTARY for any level not listed, such
 * as 7.
 */
package com.zentanix.android.data.api.model

enum class UserLevel(val level: Int,val levelName:String) {
    YOUNG(3,"启蒙"),ELEMENTARY(6,"小学"),JUNIOR(9,"初中"),SENIOR(12,"高中"),UNIVERSITY(16,"大学"),STUDYABROAD(17,"留学");

    companion object {
        fun fromLevel(level: Int) = UserLevel.values().find { it.level == level } ?: ELEMENTARY
    }
}
