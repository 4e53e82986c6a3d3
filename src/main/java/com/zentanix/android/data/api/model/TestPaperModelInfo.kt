/*
 * Mutable holder for a level, a fetched flag and a list of sections; a new instance starts at
 * level 200, unfetched, with an empty list.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class TestPaperModelInfo: Serializable {
        var level: Int = 200
        var fetched: Boolean = false
        var sectionList: ArrayList<TestPaperSection> = arrayListOf()

        /**
         * Leaves out fetched, so two instances can print the same while their flags differ.
         */
        override fun toString(): String {
                return "TestPaperModelInfo(level=$level, sectionList=$sectionList)"
        }
}
