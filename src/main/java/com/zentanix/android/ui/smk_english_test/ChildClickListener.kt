/*
 * Handles a tap on an answer choice by storing it as the question's selectAnswer and redrawing the
 * choices. It then counts the questions in questionsAdapter that have a non-empty selection. From
 * three upward it shows the images in dataAdapter, pauses the fragment and starts a countdown.
 * When the countdown ends it unpauses, notifies the listener, raises vocabularyIndex and starts
 * the next vocabulary test.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ChildClickListener(private val itemAdapter: SMKEnglishTestFragment.TestQuestionItemsAdapter, private val questionsAdapter: SMKEnglishTestFragment.TestQuestionsAdapter, private val item: SMKEnglishTestFragment.TestQuestion, private val dataAdapter: SMKEnglishTestFragment.TestQuestionsAdapter) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (itemAdapter.getItem(position) != null) {
            val question = itemAdapter.question
            val choice = item.answerList[position]
            question.selectAnswer = choice
            itemAdapter.notifyDataSetChanged()

            val count = questionsAdapter.data.filter {
                it.selectAnswer.isNotEmpty()
            }.count()

            // Once three questions are answered, reveal the pictures and move on after a countdown
            if(count >= 3)
            {
                dataAdapter.data.forEach {
                    it.showImage = true
                }

                dataAdapter.notifyDataSetChanged()

                // isPaused makes VocabularyCountdownTask skip its ticks, so the vocabulary timer
                // stops while this countdown runs.
                questionsAdapter.fragment?.isPaused = true
                questionsAdapter.fragment!!.startCountDown {
                    questionsAdapter.fragment?.isPaused = false
                    questionsAdapter.listener?.onQuestionsAdded()
                    questionsAdapter.fragment!!.vocabularyIndex += 1
                    questionsAdapter.fragment!!.startVocabularyTest()
                }
            }
        }
    }
}
