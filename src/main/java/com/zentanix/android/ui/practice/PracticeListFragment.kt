/*
 * Shows one practice question from a PracticeEntry in a child BaseQuestionFragment, grades the
 * submitted answer and adjusts the user's local points. newInstance packs the entry, the question
 * and an isLast flag into arguments. onViewCreated reads them back, and loadPracticeQuestion
 * groups the entry's practices by category, finds the matching question and its point value, then
 * installs the child fragment with an answer listener. On submission the listener marks the
 * question answered and deducts points for wrong or partial answers on a background thread. On the
 * last question it recomputes a total over the whole entry, writes it to the local database and
 * sends it to the server. The updated entry is then saved as JSON and the child fragment is told
 * to show the result.
 */
package com.zentanix.android.ui.practice

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SequenceAnswer
import com.zentanix.android.data.api.model.UnitPractice
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitContract
import com.zentanix.android.ui.question.AnswerSubmitter.AnswerSubmitView
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.user.mine.UserCenterContract
import com.zentanix.android.util.QuestionUtil
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.doAsync
import java.util.concurrent.Future
import javax.inject.Inject

class PracticeListFragment : BaseFragment(), AnswerSubmitView {

    @Inject lateinit var presenter: AnswerSubmitContract
    @Inject lateinit var minePresenter: UserCenterContract.UserCenterPresenter

    @Inject
    lateinit var dbHelper: DbHelper
    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * The question object found inside currentEntry's own lists. Because it is the same instance,
     * setting its useranswer and state also changes the entry that is later saved as JSON.
     */
    private var currentQuestion: UnitPracticeQuestion? = null
    private var currentEntry: PracticeEntry? = null
    /**
     * Practices grouped by practicecategoryid, with practices that have no questions left out.
     * SparseArray keeps keys in ascending order, so walking valueAt from the end visits categories
     * from the highest id down.
     */
    private var practiceMap: SparseArray<ArrayList<UnitPractice>>? = SparseArray()

    /**
     * Outcome of the latest submission, read later on the UI thread when the child fragment is
     * asked to show the result.
     */
    private var answerCorrect: Boolean = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.title = getString(R.string.menu_practice)
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Both arguments must be present with the expected types; if either is missing, no
        // question fragment is added and the content area stays empty.
        val unitPractice = arguments?.getSerializable("unitPractice") as? PracticeEntry
        unitPractice?.let {
            val practiceQuestion = arguments?.getSerializable("question") as? UnitPracticeQuestion
            practiceQuestion?.let { loadPracticeQuestion(unitPractice, practiceQuestion) }

        }
    }

    private fun loadPracticeQuestion(unitPractice: PracticeEntry, practiceQuestion: UnitPracticeQuestion) {
        currentEntry = unitPractice
        // Cleared so that a repeat call does not append practices to lists left over from an
        // earlier entry.
        practiceMap?.clear()
        var score = 0
        unitPractice.practiceInfo.practiceList?.forEach {
            if (!it.Questions.isEmpty()) {
                if (practiceMap?.get(it.practicecategoryid) == null)
                    practiceMap?.put(it.practicecategoryid, ArrayList())
                practiceMap?.get(it.practicecategoryid)?.add(it)
            }
        }

        (0 until (practiceMap?.size() ?: 0)).forEach {
            // The index size - it - 1 walks categories from the highest key down. Within each
            // category, practices are sorted by practicetypeid in descending order, so ids 1, 3, 2
            // become 3, 2, 1.
            practiceMap?.valueAt((practiceMap?.size() ?: 0) - it - 1)?.let { practiceList ->
                if (practiceList.size > 1) practiceList.sortWith(Comparator { o1, o2 ->
                    o2.practicetypeid.compareTo(o1.practicetypeid)
                })

                practiceList.forEach {
                    // score is taken from the practice holding the matched question.
                    it.Questions.forEach { question ->
                        if (practiceQuestion.q_identity == question.q_identity) {
                            currentQuestion = question
                            // If several practices hold a question with the same q_identity, the
                            // one visited last sets both currentQuestion and score.
                            score = it.points
                        }
                    }
                }
            }
        }
        // Nothing is shown if no question matched. An unanswered question (state 0) opens
        // editable; any other state opens read-only.
        currentQuestion?.let { q ->
            val questionFragment = BaseQuestionFragment.newInstance(q, if (q.state == 0) BaseQuestionFragment.Mode.Edit
            else BaseQuestionFragment.Mode.View, false, BaseQuestionFragment.ExerciseType.Practice,
                    unitPractice.practiceInfo.UnitCode, q.practicetypeid.toString())
            questionFragment.answerListener = (object : BaseQuestionFragment.AnswerListener {

                override fun onNextRequested() {
                    activity?.onBackPressed()
                }

                override fun onAnswerSubmitted(question: Question) {
                    // Kept so that the final tally can wait for this deduction to finish before it
                    // reads localpoint.
                    var deduction: Future<Unit>? = null
                    if (q.childQuestion.isEmpty()) {
                        // An answer counts as wrong only when it fails QuestionUtil.checkAnswer
                        // and also differs from solutionfile. A wrong answer subtracts the full
                        // score, and localpoint is floored at 0.
                        if (!QuestionUtil.checkAnswer(q, questionFragment.getUserAnswer()) &&
                                q.solutionfile != questionFragment.getUserAnswer()) {//答错扣分
                            deduction = doAsync {
                                user?.let {
                                    it.localpoint = it.localpoint - score
                                    if (it.localpoint < 0) it.localpoint = 0
                                    dbHelper.updateUserLocalpoint(it.localpoint, it.userid)
                                }
                            }
                            showPosition(R.string.answer_wrong)
                            answerCorrect = false
                        } else {
                            showPosition(R.string.answer_right)
                            answerCorrect = true
                        }
                    } else {
                        try {
                            // Questions with children expect the user answer to be a JSON array of
                            // SequenceAnswer. A parse failure is caught below, so no deduction is
                            // made and answerCorrect keeps its previous value.
                            val list = Gson().fromJson<ArrayList<SequenceAnswer>>(questionFragment.getUserAnswer(),
                                    object : TypeToken<ArrayList<SequenceAnswer>>() {

                                    }.type)
                            var correctItemCount = 0
                            q.childQuestion.forEach {
                                // Each child is looked up with a probe that carries its
                                // question_sequence and an empty answer, so whether it matches
                                // depends on SequenceAnswer's equality. Children with no match
                                // count as wrong.
                                val childIndex = list.indexOf(SequenceAnswer(it.question_sequence, ""))
                                if (childIndex >= 0) {
                                    if (QuestionUtil.checkAnswer(it, list[childIndex].answer)) {
                                        correctItemCount++
                                    }
                                }
                            }
                            // Partial credit works like this: a score of 10 with 2 of 3 children
                            // right gives 6.67, truncated to 6. That deducts 4 points and shows
                            // the answer as wrong, since only full marks count as right.
                            val correctCount = score * (correctItemCount.toFloat() / q.childQuestion.size)
                            deduction = doAsync {
                                user?.let {
                                    it.localpoint = it.localpoint - (score - correctCount.toInt())
                                    if (it.localpoint < 0) it.localpoint = 0
                                    dbHelper.updateUserLocalpoint(it.localpoint, it.userid)
                                }
                            }
                            if (correctCount.toInt() == score) {
                                showPosition(R.string.answer_right)
                                answerCorrect = true
                            } else {
                                showPosition(R.string.answer_wrong)
                                answerCorrect = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Recorded whether grading succeeded or threw, so the question is treated as
                    // answered from here on.
                    currentQuestion?.useranswer = questionFragment.getUserAnswer()
                    currentQuestion?.state = 1
                    // On the last question, the total is rebuilt from every stored useranswer,
                    // using the same partial-credit rule; child answers use exact text comparison.
                    if (arguments?.getBoolean("isLast", false) == true) {
                        user?.let {
                            var totalPoints = 0
                            // Waiting on deduction keeps the localpoint read below from racing the
                            // deduction's own database write.
                            doAsync {
                                deduction?.get()
                                (0 until (practiceMap?.size() ?: 0)).forEach {
                                    practiceMap?.valueAt((practiceMap?.size() ?: 0) - it - 1)?.let { practiceList ->
                                        if (practiceList.size > 1) practiceList.sortWith(Comparator { o1, o2 ->
                                            o2.practicetypeid.compareTo(o1.practicetypeid)
                                        })

                                        practiceList.forEach {
                                            val subScore = it.points
                                            it.Questions.forEach {
                                                if (it.childQuestion.isEmpty()) {
                                                    // A question counts if its stored answer equals
                                                    // solutiontext or passes checkAnswer; an unanswered
                                                    // question is checked against an empty string.
                                                    if (TextUtils.equals(it.solutiontext, it.useranswer) ||
                                                            QuestionUtil.checkAnswer(it, it.useranswer ?: "")) totalPoints += subScore
                                                } else {
                                                    try {
                                                        // A stored child answer that cannot be parsed or
                                                        // used is caught and adds nothing to the total.
                                                        val list = Gson().fromJson<ArrayList<SequenceAnswer>>(it.useranswer,
                                                                object : TypeToken<ArrayList<SequenceAnswer>>() {

                                                                }.type)
                                                        var correctItemCount = 0
                                                        it.childQuestion.forEach {
                                                            val childIndex = list.indexOf(SequenceAnswer(it.question_sequence, ""))
                                                            if (childIndex >= 0) {
                                                                if (TextUtils.equals(it.solutiontext, list[childIndex].answer)) {
                                                                    correctItemCount++
                                                                }
                                                            }
                                                        }
                                                        // childQuestion is non-empty in this branch, so the
                                                        // division is defined; only the truncated share is
                                                        // added.
                                                        val correctCount = subScore * (correctItemCount.toFloat() / it.childQuestion.size)
                                                        totalPoints += correctCount.toInt()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The database gets localpoint plus the new total, while the user
                                // object's own localpoint is left unchanged.
                                dbHelper.updateUserLocalpoint(it.localpoint + totalPoints, preferencesHelper.currentUserId
                                        ?: "-1")
                                try {
                                    // The server receives localpoint plus total plus the user's
                                    // point as a JSON string. A failed call shows the network
                                    // error, and the user info reload below still runs.
                                    apiHelper.updateUserInfo("{\"point\":\"${it.localpoint + totalPoints + it.point}\"}")
                                            .execute()
                                } catch (e: Exception) {
                                    showPosition(R.string.error_network)
                                }
                                minePresenter.loadUserInfo(null)
                            }
                        }
                    }
                    // This runs alongside the isLast tally without waiting for it. It saves the
                    // whole entry, including this question's answer and state, as the user's daily
                    // practice, then asks the child to show the result.
                    doAsync {
                        currentEntry?.let {
                            dbHelper.updateUserDailyPractice(Gson().toJson(it), preferencesHelper.currentUserId
                                    ?: "-1")
                        }

                        // The child is looked up again in main_content; answerCorrect and the user
                        // answer decide what it displays.
                        requireActivity().runOnUiThread {
                            (childFragmentManager.findFragmentById(R.id.main_content) as? BaseQuestionFragment)
                                    ?.showResult(answerCorrect, questionFragment.getUserAnswer())

                        }
                    }
                }

            })
            // Replaces any earlier question fragment in main_content, so only one is shown at a
            // time.
            childFragmentManager.beginTransaction()
                    .replace(R.id.main_content, questionFragment).commit()
        }
    }

    override fun onDestroyView() {
        // Both presenters are detached before the view is torn down so they no longer call back
        // into it.
        minePresenter.detach()
        presenter.detach()
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Packs the three arguments under the keys that onViewCreated and the answer listener
         * read; isLast turns on the full recount and the server update after submission.
         */
        fun newInstance(unitPractice: PracticeEntry, practiceQuestion: UnitPracticeQuestion,
                        isLast: Boolean): PracticeListFragment {
            val fragment = PracticeListFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitPractice", unitPractice)
            bundle.putSerializable("question", practiceQuestion)
            bundle.putBoolean("isLast", isLast)
            fragment.arguments = bundle
            return fragment
        }
    }
}
