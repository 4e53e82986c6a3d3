/*
 * Waits for a word-list page opened during answering to close, then records the result. It acts
 * when the view of a BookUnitWordListFragment tagged with the handler's question word id is
 * destroyed. The question is marked right. If the answered question's mode differs, the dialog is
 * shown; otherwise the detail is pushed through the view model. The callback then unregisters
 * itself from the activity's fragment manager, so it acts only once.
 */
package com.zentanix.android.ui.wordlearn

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import com.zentanix.android.data.api.model.WordLearnQuestion
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.viewmodel.WordLearnModel

/**
 * 等待子页面结束状态监听变量
 */
class WordDetailLifecycleCallback(private val answered: WordLearnQuestion,
                                  private val dialog: AlertDialog,
                                  private val handler: AnswerHandler,
                                  private val first: String,
                                  private val second: String) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        if (f is BookUnitWordListFragment) {
            if (f.tag == handler.question.questionWordId) {
                handler.question.right = true
                if (answered.mode != handler.question.mode) {
                    dialog.show()
                } else {
                    val detail = handler.hostFragment.vocabularyDetail
                    if (detail != null) {
                        handler.fragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(detail)
                    }
                }
                handler.fragment.activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(this)
            }
        }
    }
}
