/*
 * Acts as a top-level expandable group row for an adapter in the BaseRecyclerViewAdapterHelper
 * library. getSubItems returns the question list as its children, and getItemType and getLevel fix
 * the row as item type 1 at level 0.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UnitQuestionType: AbstractExpandableItem<Question>(),MultiItemEntity,Serializable {
    /**
     * Gson reads this field from the JSON key QuestTypeName.
     */
    @SerializedName("QuestTypeName")
    var questTypeName:String
    var questiontypeid:String

    var question:ArrayList<Question>

    init {
        question=ArrayList()
        questTypeName=""
        questiontypeid=""
    }
    override fun getSubItems(): List<Question> {
        return question
    }

    override fun getItemType(): Int {
        return 1
    }
    override fun getLevel(): Int {
        return 0
    }

}
