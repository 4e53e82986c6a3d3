/*
 * Holds one homework assignment with its identifiers, book, unit and syllabus labels, and lists of
 * questions, words, clips and files. It can also turn its words into a sectioned list for a
 * section adapter. getFormatSectionWord reads only wordobjs. Words played at least once become one
 * word-card entry under their own header. Then each word question type from 1 to 17 gets one entry
 * for the words tagged with it, and these entries are grouped under a second header only when at
 * least one exists.
 */
package com.zentanix.android.data.api.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.Expose
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.util.Logger
import java.io.Serializable

/**
 * 作业模块
 *
 */
data class UnitHomework(
    var userid: Long,
    var practicetypeid: Long,
    var practicedetailid: String,
    var practiceid: Long,
    var practicedescription: String,
) : Serializable {
    var questionobjs: ArrayList<UnitHomeWorkQuestion>? = ArrayList()
    var wordobjs: ArrayList<UnitHomeworkWord>? = ArrayList()
    var audioclipobjs: ArrayList<UnitHomeworkAudioClip>? = ArrayList()
    var videoclipobjs: ArrayList<UnitHomeworkVideoClip>? = ArrayList()
    var fileobjs: ArrayList<UnitHomeWorkFile>? = ArrayList()

    var bookid: String? = ""

    var bookname: String? = ""

    var unitid: String? = ""

    var unitname: String? = ""

    var syllabusid: String? = ""

    var syllabusname: String? = ""

    var classList: ArrayList<ClassShortInfoItem>? = ArrayList()

    @Expose
    var classid = ""

    var createtime: String? = ""
    var endTime = ""

    fun getFormatSectionWord(): ArrayList<SectionEntity<ComplexWord>> {
        val formatedList = ArrayList<SectionEntity<ComplexWord>>()

        // Only words with wordplaycount above zero count, and a null wordobjs skips the whole
        // word-card section.
        wordobjs?.filter { it.wordplaycount>0 }?.let {
            if (it.isNotEmpty()) {

                formatedList.add(object : SectionEntity<ComplexWord>(true, "单词卡学习") {})

                val word = ComplexWord()
                // Chapter ids and word ids are deduplicated separately, so rows for words 5, 5 and
                // 8 give wordIdList [5, 8] and a count of 2 in the description.
                word.idInChapterList = it.map { it.wordchapterid.toInt() }.distinct().toIntArray()
                word.wordIdList =  it.map { it.wordid.toInt() }.distinct().toIntArray()
                word.desc = "进入单词卡（${word.wordIdList.size}词）"
                word.testType = UserTestFragment.TestType.WordCardLearn
                formatedList.add(object : SectionEntity<ComplexWord>(word) {})
            }

        }

        val subList = ArrayList<SectionEntity<ComplexWord>>()
        // Type ids run from 1 through 17, because until excludes 18.
        for (sub in 1 until 18) {
            UserTestFragment.TestType.fromTypeId(sub).apply {
                // Matching is by whole comma-separated tokens, so "2,11" matches types 2 and 11
                // but not 1, and a null wordqtypeids matches nothing.
                wordobjs?.filter {
                    (it.wordqtypeids ?: "").split(",").contains(sub.toString())
                }?.distinct()?.let {
                    if (it.isNotEmpty()) {
                        val word = ComplexWord()
                        word.idInChapterList = it.map { it.wordchapterid.toInt() }.distinct().toIntArray()
                        word.wordIdList =  it.map { it.wordid.toInt() }.distinct().toIntArray()
                        word.desc = "$desc（${word.wordIdList.size}词）"
                        word.testType = this
                        subList.add(object : SectionEntity<ComplexWord>(word) {})
                    }
                }
            }
        }
        // The second header is added only when some type had matching words, so no empty header
        // appears.
        if (subList.isNotEmpty()) {
            formatedList.add(object : SectionEntity<ComplexWord>(true, "单词训练") {})
            formatedList.addAll(subList)
        }
        Logger.log(formatedList.toString())
        return formatedList
    }
}
