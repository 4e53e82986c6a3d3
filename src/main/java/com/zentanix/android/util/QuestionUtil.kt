/*
 * Checks a user's answer against a question's stored solution, and groups a flat question list
 * into parents with children, numbering them for display. Both answer checkers follow one path.
 * First they straighten apostrophes. A childless question then goes one of three ways: its {{a|b}}
 * choice groups are expanded into every full candidate (ListPrefixFunction inside a stream
 * flatMap), or the solution is split on |, or it is compared directly. A type 107 parent instead
 * compares a Gson-parsed SequenceAnswer list child by child. The grouping methods sort by
 * question_sequence first so that parents precede children, attach children by questionid, then
 * set currentIndex and totalNumber in two passes.
 */
package com.zentanix.android.util

import android.text.TextUtils
import com.google.gson.Gson
import com.zentanix.android.data.api.model.ExamQuestion
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import java.util.stream.Collectors

object QuestionUtil {

    /**
     * 判断文件是否是图片文件扩展名
     * @param filename 需要判断的文件名
     * @return boolean
     */
    fun isImageFile(filename: String?): Boolean {
        // True for names ending in .png, .jpg or .gif in any case; a null name gives false through
        // the elvis fallbacks.
        return (filename?.endsWith(".png", ignoreCase = true)?:false) ||
            (filename?.endsWith(".jpg", ignoreCase = true)?:false) || (filename?.endsWith(
            ".gif", ignoreCase = true
        )?:false)
    }

    /**
     * 判断文件是否是音频文件扩展名
     * @param filename 需要判断的文件名
     * @return boolean
     */
    fun isAudioFile(filename: String?): Boolean {
        // Only .mp3 counts, case ignored; null gives false.
        return filename?.endsWith(".mp3", ignoreCase = true)?:false
    }

    /**
     * 判断文件是否是视频文件扩展名
     * @param filename 需要判断的文件名
     * @return boolean
     */
    fun isVideoFile(filename: String?): Boolean {
        // Only .mp4 counts, case ignored; null gives false.
        return filename?.endsWith(".mp4", ignoreCase = true)?:false
    }

    /**
     * 判断文件是否是其他扩展名
     * @param filename 需要判断的文件名
     * @return boolean
     */
    fun isOtherFile(filename: String?): Boolean {
        // A null name is not image, audio or video, so it counts as other and returns true.
        return !isVideoFile(filename) && !isAudioFile(filename) && !isImageFile(filename)
    }

    /**
     * 判断用户答案是否正确
     * 没有子题时与solutiontext比对；题型107且有子题时，用户答案为SequenceAnswer列表的json
     */
    fun checkAnswer(question: Question?, userAnswer: String): Boolean {
        // A null question or null solutiontext gives an empty solution; curly apostrophes become
        // straight ones so either form matches.
        val solution = question?.solutiontext?.replace("’", "'") ?: ""
        // The user answer gets the same apostrophe change and is trimmed only at each comparison.
        val userAnswerReg = userAnswer.replace("’", "'").replace(" ", " ")
        try {
            // Only childless questions use text comparison. A question with children falls through
            // to the type 107 branch, and a null question skips both branches and returns false.
            if (question != null && question.childQuestion.isNullOrEmpty()) {
                // 答案中{{a|b}}形式的可选项：展开所有组合后逐一比对
                if (solution.contains("(\\{\\{)([^\\}\\}]*)(\\}\\})".toRegex())) {
                    // list keeps each whole {{...}} token in match order so it can be replaced
                    // later; prefixList keeps that token's options at the same index, and the
                    // group body cannot contain a closing brace.
                    val list: ArrayList<String> = ArrayList()
                    val prefixList: ArrayList<ArrayList<String>> = ArrayList()
                    "(\\{\\{)([^\\}\\}]*)(\\}\\})".toRegex().findAll(solution)
                        .forEach { matchResult: MatchResult ->
                            list.add(matchResult.value)
                            // Braces are stripped and the inner text is split on |, so {{am|'m}}
                            // gives [am, 'm]; a group without | yields one option.
                            val strings: List<String> = matchResult.value.replace("{", "")
                                .replace("}", "")
                                .split("|")
                            val array: ArrayList<String> = ArrayList(strings)
                            prefixList.add(array)

                        }


                    if (prefixList.size <= 0) {
                        return solution.trim() == userAnswerReg.trim()
                    }
                    // Builds every combination of options as |-joined strings. The stream starts
                    // with the first group's options, and each later group is flatMapped in
                    // through ListPrefixFunction, which appends every option of that group after
                    // each existing string, keeping group order.
                    val first = prefixList.first()
                    var stream = first.stream()
                    // Index 0 is skipped because its options already seed the stream.
                    prefixList.forEachIndexed { index, value ->
                        if (index == 0) {


                        } else {
                            stream = stream.flatMap(ListPrefixFunction(value))
                        }

                    }
                    // Example: solution I {{am|'m}} {{here|there}} yields am|here, am|there,
                    // 'm|here and 'm|there.
                    val toList = stream.collect(Collectors.toList())
                    val resultText = toList.map {
                        val sourceText = it.split("|")
                        var finalReturn = solution
                        sourceText.forEachIndexed { index, s ->
                            val str = list[index]
                            finalReturn = finalReturn.replace(str, s)
                        }
                        finalReturn
                    }


                    val validAnswerListAfterReplace = resultText.toMutableList()
                    // The user answer is trimmed but candidates are not, and the match is exact
                    // and case-sensitive.
                    return validAnswerListAfterReplace.contains(userAnswerReg.trim())


                }


                // 多个可接受答案以|分隔
                if (solution.trim().contains("|")) {
                    // Double spaces in the solution become single before splitting; parts are not
                    // trimmed, so a part matches only when it equals the trimmed answer character
                    // for character.
                    val splitTextArray =
                        solution.replace("  ", " ").split("|")
                    var anyTrue = false
                    for (data in splitTextArray) {
                        if (data == userAnswerReg.trim()) {
                            anyTrue = true
                            break
                        }
                    }

                    return anyTrue
                }
                // Plain case: the whole solution, with double spaces collapsed but not trimmed,
                // against the trimmed answer.
                return solution.replace("  ", " ") == userAnswerReg.trim()


            }
            // For type 107 with children, userAnswer must be a JSON array of SequenceAnswer, and
            // every child must be answered correctly for true.
            if (question?.questiontypeid == "107" && !question.childQuestion.isNullOrEmpty()) {
                val gson = Gson()
                // A parse error throws into the catch below and gives false; if utilList is null,
                // every contains check is false.
                val utilList = gson.fromJson<ArrayList<SequenceAnswer>>(
                    userAnswerReg,
                    SequenceAnswerListToken().type
                )
                var result = false
                // The expected entry for each child pairs its question_sequence with solutiontext,
                // or with solutionfile when the text is empty.
                question.childQuestion.forEachIndexed { index, questionTesting ->
                    val questionSequenceAnswer = SequenceAnswer(
                        questionTesting.question_sequence,
                        if (TextUtils.isEmpty(questionTesting.solutiontext))
                            questionTesting.solutionfile
                        else
                            questionTesting.solutiontext ?: ""
                    )
                    // An entry equal to the expected one, by SequenceAnswer's own equality, must
                    // be present, and its answer must then match exactly; indexOf takes the first
                    // equal entry.
                    result = if (utilList?.contains(questionSequenceAnswer) ?: false) {
                        val contains = utilList?.get(utilList.indexOf(questionSequenceAnswer))
                        TextUtils.equals(questionSequenceAnswer.answer, contains?.answer)
                    } else {
                        false
                    }
                    // Stops at the first wrong child, so later children are not checked.
                    if (result.not()) {

                        return result
                    }


                }
                // Reached only when every child matched, since the loop returns on the first false
                // and the branch needs at least one child.
                return result
            }
        } catch (e: Exception) {
            // 解析或比对出错时视为答错
        }

        // Also reached for a non-107 question with children and for a null question.
        return false
    }

    /**
     * 同checkAnswer，可选择比对时是否忽略大小写
     */
    fun checkAnswerIgnoringCase(question: Question?, userAnswer: String, ignoreCase: Boolean): Boolean {
        // Same flow as checkAnswer, but ignoreCase applies to every string comparison, including
        // the per-child answers; brace matching and JSON parsing are unaffected.
        val solution = question?.solutiontext?.replace("’", "'") ?: ""
        val userAnswerReg = userAnswer.replace("’", "'").replace(" ", " ")
        try {
            if (question != null && question.childQuestion.isNullOrEmpty()) {
                // 答案中{{a|b}}形式的可选项：展开所有组合后逐一比对
                if (solution.contains("(\\{\\{)([^\\}\\}]*)(\\}\\})".toRegex())) {
                    val list: ArrayList<String> = ArrayList()
                    val prefixList: ArrayList<ArrayList<String>> = ArrayList()
                    "(\\{\\{)([^\\}\\}]*)(\\}\\})".toRegex().findAll(solution)
                        .forEach { matchResult: MatchResult ->
                            list.add(matchResult.value)
                            val strings: List<String> = matchResult.value.replace("{", "")
                                .replace("}", "")
                                .split("|")
                            val array: ArrayList<String> = ArrayList(strings)
                            prefixList.add(array)
                        }

                    if (prefixList.size <= 0) {
                        return solution.trim().equals(userAnswerReg.trim(), ignoreCase)
                    }
                    val first = prefixList.first()
                    var stream = first.stream()
                    prefixList.forEachIndexed { index, value ->
                        if (index == 0) {
                        } else {
                            stream = stream.flatMap(ListPrefixFunction(value))
                        }
                    }
                    val toList = stream.collect(Collectors.toList())
                    val resultText = toList.map {
                        val sourceText = it.split("|")
                        var finalReturn = solution
                        sourceText.forEachIndexed { index, s ->
                            val str = list[index]
                            finalReturn = finalReturn.replace(str, s)
                        }
                        finalReturn
                    }
                    val validAnswerListAfterReplace = resultText.toMutableList()
                    // Each candidate is compared with the user answer using ignoreCase.
                    return validAnswerListAfterReplace.any { it.equals(userAnswerReg.trim(), ignoreCase) }
                }

                // 多个可接受答案以|分隔
                if (solution.trim().contains("|")) {
                    // Parts are still untrimmed; only letter case is relaxed.
                    val splitTextArray = solution.replace("  ", " ").split("|")
                    var anyTrue = false
                    for (data in splitTextArray) {
                        if (data.equals(userAnswerReg.trim(), ignoreCase)) {
                            anyTrue = true
                            break
                        }
                    }
                    return anyTrue
                }
                return solution.replace("  ", " ").equals(userAnswerReg.trim(), ignoreCase)
            }
            // Same child-by-child check as checkAnswer, with answers compared under ignoreCase.
            if (question?.questiontypeid == "107" && !question.childQuestion.isNullOrEmpty()) {
                val gson = Gson()
                val utilList = gson.fromJson<ArrayList<SequenceAnswer>>(
                    userAnswerReg,
                    SequenceAnswerListToken().type
                )
                var result = false
                question.childQuestion.forEachIndexed { index, questionTesting ->
                    val questionSequenceAnswer = SequenceAnswer(
                        questionTesting.question_sequence,
                        if (TextUtils.isEmpty(questionTesting.solutiontext))
                            questionTesting.solutionfile
                        else
                            questionTesting.solutiontext ?: ""
                    )
                    // utilList is non-null inside this branch because == true fails when it is
                    // null.
                    result = if (utilList?.contains(questionSequenceAnswer) == true) {
                        val contains = utilList[utilList.indexOf(questionSequenceAnswer)]
                        questionSequenceAnswer.answer.equals(contains?.answer, ignoreCase)
                    } else {
                        false
                    }
                    if (!result) {
                        return result
                    }
                }
                return result
            }
        } catch (e: Exception) {
            // 解析或比对出错时视为答错
        }
        // A failed parse, a non-107 parent or a null question ends here with false.
        return false
    }

    /**
     * 按题号排序后把子题归入对应的大题，并设置每题的序号和总题数
     * 使用泛型，Question的子类同样可以用这个处理
     */
    fun <T : Question> groupQuestionsGeneric(list: ArrayList<T>?): ArrayList<T> {
        val result = ArrayList<T>()
        // Sorting changes the caller's list in place. The comparator parses question_sequence as
        // Int, so a non-numeric value throws. Ascending order puts sequence 0 parents ahead of
        // positive-sequence children, which the lookup below needs.
        if (list != null && list.size > 1) {
            list.sortWith(QuestionSequenceComparator())
        }

        list?.forEach {
            // Sequence 0 marks a top-level question; any other value marks a child whose
            // questionid names its parent.
            if (it.question_sequence == "0") {
                result.add(it)
            } else {
                // The probe carries only questionid, so indexOf finds the parent only if
                // Question's equality treats the probe as equal to a parent with that id.
                val question = Question()
                question.questionid = it.questionid
                // A child with no matching parent is dropped here, whereas groupQuestions keeps it
                // as top-level.
                if (result.indexOf(question as T) != -1) {
                    // The child takes the parent's sectionname.
                    result[result.indexOf(question)].sectionname.let { parentSectionName ->
                        it.sectionname = parentSectionName
                    }
                    // Skips a child already attached, so grouping the same objects again adds no
                    // duplicates.
                    if (result[result.indexOf(question)].childQuestion.contains(it).not()) {
                        result[result.indexOf(question)].childQuestion.add(it)
                    }
                }
            }
        }
        // A childless question takes the next number. A type 107 parent takes one number for its
        // whole group. Any other parent gives each child its own number and keeps none itself.
        // Example: A with no children, B type 101 with 2 children, and C type 107 with 3 children
        // give A 1, B's children 2 and 3, and C 4.
        var number = 0
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                number += 1
                it?.currentIndex = number
            } else {
                if (it?.questiontypeid == "107") {
                    number += 1
                    it?.currentIndex = number
                } else {
                    it?.childQuestion?.forEach {
                        number += 1
                        it.currentIndex = number
                    }
                }
            }
        }
        // A second pass is needed because the total is known only after the first finishes. It
        // reaches exactly the items numbered above, so in the example each gets 4.
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                it?.totalNumber = number
            } else {
                if (it?.questiontypeid == "107") {
                    it?.totalNumber = number
                } else {
                    it?.childQuestion?.forEach {
                        it?.let {
                            it.totalNumber = number
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Same grouping and numbering as groupQuestionsGeneric for plain Question lists, except that
     * an orphan child stays top-level and children are appended without a duplicate check.
     */
    fun groupQuestions(list: ArrayList<Question>?): ArrayList<Question> {
        val result = ArrayList<Question>()
        if (list != null && list.size > 1) {
            list.sortWith(QuestionSequenceComparator())
        }

        list?.forEach {
            if (it.question_sequence == "0") {
                result.add(it)
            } else {
                val question = Question()
                question.questionid = it.questionid
                if (result.indexOf(question) != -1) {
                    result[result.indexOf(question)].sectionname.let { parentSectionName ->
                        it.sectionname = parentSectionName
                    }
                    result[result.indexOf(question)].childQuestion.add(it)
                } else {
                    // No parent found, so the question stays top-level and is numbered like a
                    // childless one.
                    result.add(it)
                }
            }
        }
        var number = 0
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                number += 1
                it.currentIndex = number
            } else {
                if (it.questiontypeid == "107") {
                    number += 1
                    it.currentIndex = number
                } else {
                    it.childQuestion.forEach {
                        number += 1
                        it.currentIndex = number
                    }
                }
            }
        }
        // Totals go to the same items that received currentIndex, using the final count.
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                it.totalNumber = number
            } else {
                if (it.questiontypeid == "107") {
                    it.totalNumber = number
                } else {
                    it.childQuestion.forEach {
                        it.totalNumber = number
                    }
                }
            }
        }
        return result
    }

    /**
     * Mirrors groupQuestionsGeneric for UnitPracticeQuestion with its own comparator: orphan
     * children are dropped and duplicate children skipped.
     */
    fun groupUnitPracticeQuestions(list: ArrayList<UnitPracticeQuestion>?): ArrayList<UnitPracticeQuestion> {
        val result = ArrayList<UnitPracticeQuestion>()
        if (list != null && list.size > 1) {
            list.sortWith(UnitPracticeQuestionSequenceComparator())
        }

        list?.forEach {
            if (it.question_sequence == "0") {
                result.add(it)
            } else {
                // The parent lookup depends on UnitPracticeQuestion's equality matching an id-only
                // probe.
                val question = UnitPracticeQuestion()
                question.questionid = it.questionid
                if (result.indexOf(question) != -1) {
                    result[result.indexOf(question)].sectionname.let { parentSectionName ->
                        it.sectionname = parentSectionName
                    }
                    if (result[result.indexOf(question)].childQuestion.contains(it).not()) {
                        result[result.indexOf(question)].childQuestion.add(it)
                    }
                }
            }
        }
        var number = 0
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                number += 1
                it.currentIndex = number
            } else {
                if (it.questiontypeid == "107") {
                    number += 1
                    it.currentIndex = number
                } else {
                    it.childQuestion.forEach {
                        number += 1
                        it.currentIndex = number
                    }
                }
            }
        }
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                it.totalNumber = number
            } else {
                if (it.questiontypeid == "107") {
                    it.totalNumber = number
                } else {
                    it.childQuestion.forEach {
                        it.totalNumber = number
                    }
                }
            }
        }
        return result
    }

    /**
     * Mirrors the grouping for ExamQuestion: orphan children are dropped, and children are
     * appended without a duplicate check.
     */
    fun groupExamQuestions(list: ArrayList<ExamQuestion>?): ArrayList<ExamQuestion> {
        val result = ArrayList<ExamQuestion>()
        if (list != null && list.size > 1) {
            // ExamQuestionSequenceComparator also parses question_sequence as Int, so a
            // non-numeric value throws.
            list.sortWith(ExamQuestionSequenceComparator())
        }

        list?.forEach {
            if (it.question_sequence == "0") {
                result.add(it)
            } else {
                // The parent lookup depends on ExamQuestion's equality matching an id-only probe.
                val question = ExamQuestion()
                question.questionid = it.questionid
                if (result.indexOf(question) != -1) {
                    result[result.indexOf(question)].sectionname.let { parentSectionName ->
                        it.sectionname = parentSectionName
                    }
                    result[result.indexOf(question)].childQuestion.add(it)
                }
            }
        }
        // 序号按分组后的列表计算
        var number = 0
        // Children are visited only through their parent.
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                number += 1
                it.currentIndex = number
            } else {
                if (it.questiontypeid == "107") {
                    number += 1
                    it.currentIndex = number
                } else {
                    it.childQuestion.forEach {
                        number += 1
                        it.currentIndex = number
                    }
                }
            }
        }
        // Totals use the final count and go to the same items that received currentIndex.
        result.forEach {
            if (it.childQuestion.isEmpty()) {
                it.totalNumber = number
            } else {
                if (it.questiontypeid == "107") {
                    it.totalNumber = number
                } else {
                    it.childQuestion.forEach { question ->
                        question.totalNumber = number
                    }
                }
            }
        }
        return result
    }


}
