/*
 * Holds one question type's settings: its name and id, the question count and score, flags for
 * whether each can be edited, and the question entries of that type.
 */
package com.zentanix.android.data.api.model

class QuestionTypeInfo {
    var typeName: String = ""
    var typeId: Int = 0
    var count: Int = 1
    var score: Int = 1
    var countEditable: Boolean = true
    var scoreEditable: Boolean = true
    /**
     * Entries may point back to this info through QuestionTypeQuestion.info.
     */
    var questionEntries: ArrayList<QuestionTypeQuestion> = ArrayList()

    override fun toString(): String {
        return "QuestionTypeInfo(typeName='$typeName', typeId=$typeId, count=$count, score=$score, countEditable=$countEditable, scoreEditable=$scoreEditable, questionEntries=$questionEntries)"
    }

    // Two infos are the same question type when their type ids match
    override fun equals(other: Any?): Boolean {
        return other is QuestionTypeInfo && typeId == other.typeId
    }

    /**
     * Uses typeId as the hash so it agrees with equals, and hash sets or maps keep one info per
     * type id.
     */
    override fun hashCode(): Int {
        return typeId
    }
}
