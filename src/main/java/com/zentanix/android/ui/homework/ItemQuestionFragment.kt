/*
 * Shows one Question by embedding a BaseQuestionFragment as a child. newInstance stores the
 * question and the select flag in arguments, and onCreate reads them back. onViewCreated then
 * builds the child in Select or Edit mode and places it in main_content. This order ensures
 * question is set before it is used.
 */
package com.zentanix.android.ui.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment

class ItemQuestionFragment : BaseFragment() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var question:Question
    var isSelectMode = false


    companion object {

        fun newInstance(question: Question, selectMode:Boolean) = ItemQuestionFragment().apply {
            arguments = Bundle().apply {
                putSerializable("question", question)
                putBoolean("selectMode", selectMode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the fragment was created without arguments, which happens if
        // newInstance is bypassed.
        question = arguments!!.getSerializable("question") as Question
        // A missing selectMode key reads as false, which leads to Edit mode.
        isSelectMode = arguments?.getBoolean("selectMode") ?: false
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup,
                                     savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = BaseQuestionFragment.newInstance(question ,if(isSelectMode) BaseQuestionFragment.Mode.Select else BaseQuestionFragment.Mode.Edit)

        // replace swaps out any child already in main_content instead of stacking a second one,
        // and childFragmentManager ties the child to this fragment's lifecycle.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.main_content,fragment)
                .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
