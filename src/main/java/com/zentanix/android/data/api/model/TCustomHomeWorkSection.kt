/*
 * Describes one homework section: its title, mode, question count, solutions and media. The type
 * and q_type fields mirror whichever mode was last assigned through sectionMode.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TCustomHomeWorkSection : Serializable {

    var id = ""
    /**
     * Gson reads and writes this field under the JSON key name.
     */
    @SerializedName("name")
    var sectionTitle = ""

    @Expose
    var sectionMode =
        HomeWorkSectionMode.TakePhoto
        set(value) {
            field = value
            type = field.type
            q_type = field.q_type
        }
    var type = 1
    var q_type = 2
    /**
     * Gson maps this field to the JSON key count.
     */
    @SerializedName("count")
    var childQuestionCount = 1

    var solutions =  ArrayList<Solution>()
    var medias =  ArrayList<HomeWorkMediaItem>()

    override fun toString(): String {
        return "TCustomHomeWorkSection(id='$id', sectionTitle='$sectionTitle', sectionMode=$sectionMode, type=$type, q_type=$q_type, childQuestionCount=$childQuestionCount, solutions=$solutions, medias=$medias)"
    }



}
