/*
 * Mutable, Java-serializable record of activity, clip, package, subpackage, word and school
 * fields. Most properties are nullable and start as null, while the last six default to false or
 * zero. Because it is a plain class rather than a data class, equality is object identity and only
 * toString is overridden.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class Detail : Serializable {
    var activityid: Int? = null
    var activitytitle: String? = null
    var activitysubtitle: String? = null
    var activityicon: String? = null
    var activitytype: Int? = null
    var activitytypeid: Int? = null
    var clip_sequence: Int? = null
    var clip_title: String? = null
    var clip_title_english: String? = null
    var clipcoverfile: String? = null
    var clipfilename: String? = null
    var comment: String? = null
    var displayorder: Int? = null
    var duration: Double? = null
    var gameid: Int? = null
    var introduction: String? = null
    var lessonname: String? = null
    var package_title_chinese: String? = null
    var package_title_engligh: String? = null
    var packageid: Int? = null
    var subpackage_title_chinese: String? = null
    var subpackage_title_engligh: String? = null
    var subpackageid: Int? = null
    /**
     * Typed as Any?, so readers must check or cast its runtime type before using it.
     */
    var textjson: Any? = null
    var unitcode: String? = null
    var viplevel: Int? = null
    var word: String? = null
    var worddetailids: String? = null
    /**
     * Java serialization of a Detail also writes this list and its elements, so they must be
     * Serializable or writing fails.
     */
    var words: List<LessonItemWord>? = null
    var isLearnOver = false
    var schoolid = 0
    var versionid = 0
    var klevelid = 0
    var aid = 0
    var activitysubtype: Int = 0

    /**
     * Lists all 35 properties by hand in declaration order, so a new property shows up here only
     * if it is added explicitly.
     */
    override fun toString(): String {
        return "Detail(activityid=$activityid, activitytitle=$activitytitle, activitysubtitle=$activitysubtitle, activityicon=$activityicon, activitytype=$activitytype, activitytypeid=$activitytypeid, clip_sequence=$clip_sequence, clip_title=$clip_title, clip_title_english=$clip_title_english, clipcoverfile=$clipcoverfile, clipfilename=$clipfilename, comment=$comment, displayorder=$displayorder, duration=$duration, gameid=$gameid, introduction=$introduction, lessonname=$lessonname, package_title_chinese=$package_title_chinese, package_title_engligh=$package_title_engligh, packageid=$packageid, subpackage_title_chinese=$subpackage_title_chinese, subpackage_title_engligh=$subpackage_title_engligh, subpackageid=$subpackageid, textjson=$textjson, unitcode=$unitcode, viplevel=$viplevel, word=$word, worddetailids=$worddetailids, words=$words, isLearnOver=$isLearnOver, schoolid=$schoolid, versionid=$versionid, klevelid=$klevelid, aid=$aid, activitysubtype=$activitysubtype)"
    }


}
