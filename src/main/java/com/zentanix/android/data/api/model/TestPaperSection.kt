/*
 * Mutable section of a test paper whose identity rests on sectionId alone, holding a name and a
 * list of question type entries.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class TestPaperSection: Serializable {
        var sectionId: Int = 0
        var sectionName: String = ""
        var questionTypeInfoList: ArrayList<QuestionTypeInfo> = arrayListOf()

        /**
         * Sections with the same sectionId are equal even if their names or question lists differ,
         * so contains, indexOf and sets treat them as one.
         */
        override fun equals(other: Any?): Boolean {
                return other is TestPaperSection && sectionId == other.sectionId
        }

        /**
         * Returns sectionId, which keeps it consistent with equals; changing sectionId after
         * adding a section to a hash set will make it unfindable.
         */
        override fun hashCode(): Int {
                return sectionId
        }

        override fun toString(): String {
                return "TestPaperSection(sectionId=$sectionId, sectionName='$sectionName', questionTypeInfoList=$questionTypeInfoList)"
        }
}
