/*
 * A content item whose JSON payload is held as a string in content and decoded with Gson according
 * to its type string. getItemType maps that type to a view-type number for a multi-item adapter,
 * and getContentByType turns the payload into the matching model object. Nothing is cached, so
 * each call builds a new Gson and parses content again.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class SMKContent : MultiItemEntity {
    var viplevel: Int? = null
    var contentid: String? = null
    var content: String? = null
    var type: String? = null
    var isClick: Boolean? = null

    /**
     * A null or unrecognised type gives 0, and several types share view type 1.
     */
    override fun getItemType(): Int =
        when (type) {
            ContentType.VIDEO.desc -> 4
            ContentType.AUDIO.desc -> {
                val info = Gson().fromJson(content, ContentClip::class.java)
                // Audio with a cover image uses view type 2; without one it uses 1.
                if (info.cover.isNullOrEmpty()) 1 else 2
            }
            ContentType.QUESTION.desc -> 1
            ContentType.WORD.desc -> 5
            ContentType.TEST_PAPER.desc -> 1
            ContentType.UNIT.desc -> 1
            ContentType.PPT.desc -> {
                val pptContent = Gson().fromJson(content, ContentPPT::class.java)
                // The PPT payload must contain imgs, or the non-null assertion throws. For
                // example, 2 images gives 4 and 5 images gives 3.
                if (pptContent.imgs!!.size < 3)
                    4
                else
                    3
            }
            ContentType.WEB.desc -> 2
            ContentType.GRAMMAR.desc -> 1
            else -> 0
        }

    /**
     * The type argument shadows the property, so the payload is decoded as whatever type the
     * caller passes. GRAMMAR and unknown values return null.
     */
    fun getContentByType(type: String): Any? {
        if (type == ContentType.VIDEO.desc) {
            return Gson().fromJson(content, ContentClip::class.java)
        }
        if (type == ContentType.QUESTION.desc) {
            // The anonymous TypeToken subclass keeps the generic List<Question> type, which a
            // plain class literal cannot express.
            return Gson().fromJson<List<Question>>(content, object : TypeToken<List<Question>>() {

            }.type)
        }
        if (type == ContentType.AUDIO.desc) {
            return Gson().fromJson(content, ContentClip::class.java)
        }
        if (type == ContentType.WORD.desc) {
            return Gson().fromJson(content, UnitWordEntry::class.java)
        }
        if (type == ContentType.TEST_PAPER.desc) {
            return Gson().fromJson(content, ContentTestPaper::class.java)
        }
        if (type == ContentType.UNIT.desc) {
            return Gson().fromJson(content, ContentUnit::class.java)
        }
        if (type == ContentType.PPT.desc) {
            return Gson().fromJson(content, ContentPPT::class.java)
        }
        if (type == ContentType.WEB.desc) {
            return Gson().fromJson(content, ContentWeb::class.java)
        }
        return null
    }

    override fun toString(): String {
        return "SMKContent(viplevel=$viplevel, contentid=$contentid, content=$content, type=$type)"
    }
}
