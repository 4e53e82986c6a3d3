/*
 * Describes a knowledge point as a tree whose nodes hold children of the same type, with Gson
 * names mapping the JSON keys. Serializable lets a whole tree be passed as one object.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IntelligentTestPaperKnowledge(@SerializedName("ChildKnowledges") val childKnowledges: List<IntelligentTestPaperKnowledge>?, @SerializedName("ParentKnowledgeid") val parentKnowledgeid: Int, @SerializedName("knowledgeid") val knowledgeid: String, @SerializedName("knowledgename") val knowledgename: String, @SerializedName("levelid") val levelid: Int):Serializable{
    @SerializedName("displaycolor")
    var displaycolor: String? = ""
        get() {
            // A null or empty stored colour reads back as "#000000", so this getter never returns
            // null despite the nullable type.
            return if (TextUtils.isEmpty(field))
                "#000000"
            else field
        }
}
