/*
 * Shows a matching exercise that pairs the uppercase and lowercase forms of each pre-test entry on
 * a LinkLineView. newInstance stores the entry list and image base URL in the arguments, and
 * onCreate reads them back. onViewCreated turns them into line models and hands them to the view
 * together with answerCallback, which receives the submitted answer.
 */
package com.zentanix.android.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.LinkLineQuestionModel
import com.zentanix.android.data.api.model.PreTestContent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.widget.LinkLineView
import javax.inject.Inject

class PreTestMatchQuestionFragment : BaseFragment() {
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Set by the caller after construction and not kept in the arguments, so a recreated fragment
     * has none unless it is set again before its view is created.
     */
    var answerCallback: TeachingAndResearchTestFragment.AnswerListener? = null

    private var preTestContents: ArrayList<PreTestContent> = ArrayList()

    var baseImageUrl = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pre_test_match_question, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must come from newInstance; without them, casting null to the list type
        // throws.
        preTestContents = (arguments?.getSerializable("preTestContentList") as ArrayList<PreTestContent>)
        baseImageUrl = arguments?.getString("baseImageUrl").toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val datas = arrayListOf<LinkLineQuestionModel>()
        // The first loop fills column 0 and the second fills column 1, both using the list index
        // as row, so the two forms of one entry share a row. With two entries the list holds col 0
        // rows 0 and 1, then col 1 rows 0 and 1.
        for ((index, content) in preTestContents.withIndex()) {
            val bean = LinkLineQuestionModel()
            bean.col = 0
            // The relative image path is appended to the base URL as is, with no separator added.
            bean.image = "${baseImageUrl}${content.uimg}"
            bean.row = index
            bean.value = content.uppercase.toString()
            datas.add(bean)
        }
        for ((index, content) in preTestContents.withIndex()) {
            val bean = LinkLineQuestionModel()
            bean.col = 1
            bean.image = "${baseImageUrl}${content.limg}"
            bean.row = index
            bean.value = content.lowercase.toString()
            datas.add(bean)
        }
        val linkLineView = view.findViewById<LinkLineView>(R.id.linkLineView)
        linkLineView.setSubmitQuestionAnswerCallBack(answerCallback)
        linkLineView.setData(datas)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(preTestContentList: ArrayList<PreTestContent>, baseImageUrl: String): PreTestMatchQuestionFragment {
            val fragment = PreTestMatchQuestionFragment()
            val args = Bundle()
            args.putSerializable("preTestContentList", preTestContentList)
            args.putString("baseImageUrl", baseImageUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
