/*
 * Serializable question model shown in a multi-item list: getItemType maps the type id string to a
 * view type, and equality and hashing rest on question id plus sequence. Several getters supply
 * defaults instead of raw fields: score falls back to the summed child scores, sequence and
 * section id read "0" when empty, and a year of "0" reads as blank. The media checks look only at
 * questionfile.
 */
package com.zentanix.android.data.api.model

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.zentanix.android.util.QuestionUtil
import java.io.Serializable

open class Question : MultiItemEntity, Serializable {
    var submitted = false //题目是否已经提交

    var unitcode = ""
    var section = ""
    var questionid = ""
    var questionUrl = ""
    var q_identity = ""
    var questiontypeid = ""
    var questiontext: String? = ""
    var questionfile: String = ""
    var solutiontext: String? = ""
        get() {
            // Trimmed on every read; a null value passes through unchanged.
            return if (field != null)
                field!!.trim()
            else
                field
        }
    var solutionfile = ""
    var option1: String? = ""
    var option1text: String? = ""
    var option1file: String? = ""
    var option2: String? = ""
    var option2text: String? = ""
    var option2file: String? = ""
    var option3: String? = ""
    var option3text: String? = ""
    var option3file: String? = ""
    var option4: String? = ""
    var option4text: String? = ""
    var option4file: String? = ""
    var option5: String? = ""
    var option5text: String? = ""
    var option5file: String? = ""
    var ttxxsectionid = ""
    var creatorid = ""
    var createdate = ""
    var correct_rate = ""
    var explain = ""
    var explainfile = ""
    var status = ""
    var sourceid = ""
    var remark = ""
    var canpublish = ""
    var rightcount = ""
    var wrongcount = ""
    var rating = ""
    var score = ""
        get() {
            // An empty score is derived. With children, their scores are summed and stored back in
            // the field, so later reads return the cached sum. A childless question gets "1"
            // without it being stored. Example: children scored "2", "3" and "x" give "5".
            if (!TextUtils.isEmpty(field)) return field
            if (childQuestion.size > 0) {
                var total = 0
                for (question in childQuestion) {
                    try {
                        // Each child's getter applies the same rule, so a childless child with no
                        // score adds 1; toIntOrNull skips non-numeric scores.
                        question.score.toIntOrNull()?.let { total += it }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                field = total.toString()
                return field
            }
            return "1"
        }
    var source_sequence = "" //试题的原始序号
    var question_sequence = "" //在试卷中的题号
        get() = if (TextUtils.isEmpty(field)) "0" else field
    var sectionid = ""
        get() = if (TextUtils.isEmpty(field)) "0" else field
    var sectionname: String? = ""
    var difficultyid = ""
    var check_point = ""
    @SerializedName("QuestTypeName")
    var questTypeName = ""
    var questionTitle = ""
    var childQuestion: ArrayList<Question> = ArrayList()
    var userAnswer = ""
    // 题目排序
    var currentIndex = 1
    var totalNumber = 1
    //真题特定字段
    var testyear: String? = ""
        //设置为0的实际需要显示为空
        get() = if (field != "0") field ?: "" else ""
    var testpapername: String?=""
    var testarea: String? = ""
        get() = field ?: ""
    var testtype: String? = ""
    var gitemid: Int? = 0

    /**
     * 单题比较
     * 题目ID+序号应该唯一
     */
    override fun equals(other: Any?): Boolean {
        if (other is Question) {
            // Compares through the sequence getter, so an empty sequence and "0" match; hashCode
            // builds its key the same way to stay consistent.
            return other.questionid == this.questionid
                && other.question_sequence == this.question_sequence
        }
        return false
    }

    override fun hashCode(): Int {
        var code = "${questionid}_$question_sequence"
        return code.hashCode()
    }

    /**
     * 含有图片时
     */
    open fun containImage():Boolean{
        // Only questionfile is tested; option, solution and explain files are not.
        return QuestionUtil.isImageFile(questionfile)
    }

    /**
     * 含有音频时
     */
    open fun containAudio():Boolean{
        return QuestionUtil.isAudioFile(questionfile)
    }

    /**
     * 含有视频时
     */
    open fun containVideo():Boolean{
        return QuestionUtil.isVideoFile(questionfile)
    }

    /**
     * Example: "105" gives 4, while an empty or unknown id falls to 8.
     */
    override fun getItemType(): Int {
        //根据questiontypeid对分类进行判断
        return when (questiontypeid) {
            "1", "9", "101"
            -> 2

            "4", "104"
            -> 3

            "5", "106"
            -> 5

            "6", "7"
            -> 7

            "105"
            -> 4

            "107"
            -> 6

            else
            -> 8
        }
    }

}
