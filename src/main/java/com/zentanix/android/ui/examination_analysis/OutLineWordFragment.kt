package com.zentanix.android.ui.examination_analysis

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EntranceWordByTest
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordHistory
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.WordListFragment
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OutLineWordFragment {
    
    internal class SectionHeaderCallback : com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener {
        override fun onHeaderClick(itemView: View?, adapterPosition: Int, recyclerViewWidth: Int) {
            // Default implementation
        }
        override fun onHeaderLongClick(holder: View?, position: Int, headerViewType: Int) {
            // Default implementation
        }
    }

    internal class SortTabClickListener(
        private val index: Int,
        private val fragment: OutLineWordFragment,
        private val list: ArrayList<Any>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val sortLayout = fragment.requireView().findViewById<LinearLayout>(R.id.sortLayout)
            val children = sortLayout.childCount - 1
            for (j in 0..children) sortLayout.getChildAt(j).isSelected = (j == index)
            fragment.displayCategory(index, list)
        }
    }

    internal class OutlineWordClickListener(
        private val categoryAdapter: OutlineVocabularyWordFragment.CatorageListAdapter,
        private val fragment: OutLineWordFragment,
        private val list: ArrayList<Any>,
        private val tags: ArrayList<String>,
        private val wordsByTag: Map<String, List<UnitWordEntry>>
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            val tag = fragment.wordType.barChatUrl + "-" + tags[position]
            categoryAdapter.doAsync {
                val wordHistory = fragment.database.wordHistoryDao.getWordHistory(
                    fragment.user?.userid ?: "",
                    tag
                )

                val finalWordHistory = wordHistory
                fragment.requireActivity().runOnUiThread {
                    var refElement = 0
                    var position2 = 0
                    val words = wordsByTag[tags[position]]
                    val list = ArrayList<UnitWordEntry>()
                    if (words != null) {
                        // Group the words by their upper-case initial and append the groups in alphabetical order
                        words.sortedBy { word ->
                            if (TextUtils.isEmpty(word.alphabetlistword)) {
                                word.wordName
                            } else {
                                word.alphabetlistword
                            }
                        }.groupBy { word ->
                            if (TextUtils.isEmpty(word.alphabetlistword)) {
                                word.wordName
                            } else {
                                word.alphabetlistword
                            }?.firstOrNull()?.toString()?.toUpperCase()
                        }.toList()
                            .sortedBy { (key, _) -> key }.map { (_, wordList) ->
                            list.addAll(wordList)
                        }

                    }
                    for (item in list) {
                        if (item.wordId == finalWordHistory?.wordId)
                            position2 = refElement
                        refElement += 1
                    }
                    fragment.activity?.let {
                        it.supportFragmentManager.beginTransaction()
                            .add(
                                R.id.main_content,
                                WordListFragment.newInstance(
                                    "" + categoryAdapter.getItem(position),
                                    ArrayList(list),
                                    TextbookDirectory(
                                        "", tag, "", "", "", "",
                                        "", "", 0, 0, 0, 0, listOf()
                                    ), position2, true
                                )
                            )
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
        }
    }

    internal class TestWordClickListener(
        private val categoryAdapter: OutlineVocabularyWordFragment.CatorageListAdapter,
        private val fragment: OutLineWordFragment,
        private val list: ArrayList<Any>,
        private val tags: ArrayList<String>,
        private val test: EntranceWordByTest
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            var wordIds = ""

            when (position) {
                0 -> {
                    wordIds = test.getConcreteNounWordIds()
                }
                1 -> {
                    wordIds = test.getAbstractNounWordIds()
                }
                2 -> {
                    wordIds = test.getVerbWordIds()
                }
                3 -> {
                    wordIds = test.getAdvWordIds()
                }
                4 -> {
                    wordIds = test.getAdjWordIds()
                }
                5 -> {
                    wordIds = test.getGeographyWordIds()
                }
                6 -> {
                    wordIds = test.getGrammarWordIds()
                }
                7 -> {
                    wordIds = test.getNumUnitWordIds()
                }
            }


            fragment.showState(R.string.loading)
            val mWordNodeTag = test.getTestname() + "-" + (position+1)
            categoryAdapter.doAsync {
                val wordHistoryDabase = fragment.database ?: null
                var wordHistory: WordHistory? = null
                val wordHistoryDao = wordHistoryDabase?.wordHistoryDao
                if (wordHistoryDabase != null && wordHistoryDao != null) {
                    wordHistory = wordHistoryDao.getWordHistory(
                        fragment.user?.userid ?: "",
                        mWordNodeTag
                    )
                }
                val finalWordHistory = wordHistory
                fragment.requireActivity().runOnUiThread {
                    fragment.apiHelper.getWordListByIds(wordIds).enqueue(object : Callback<ApiResponse<ArrayList<UnitWordEntry>>> {
                        override fun onFailure(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, t: Throwable) {
                            fragment.hideLoading()
                            fragment.showPosition(R.string.error_network)
                        }

                        override fun onResponse(call: Call<ApiResponse<ArrayList<UnitWordEntry>>>, response: Response<ApiResponse<ArrayList<UnitWordEntry>>>) {
                            fragment.hideLoading()
                            response.body()?.let {
                                if (it.isSucceed()) {
                                    var position2 = 0
                                    var refElement = 0
                                    val chapterList = ArrayList<UnitWordEntry>()
                                    it.data?.forEach {
                                        if (it.wordId == finalWordHistory?.wordId) {
                                            position2 = refElement
                                        }
                                        chapterList.add(((it as UnitWordEntry)))
                                        refElement += 1
                                    }
                                    fragment.activity?.let {
                                        it.supportFragmentManager.beginTransaction()
                                            .add(
                                                R.id.main_content,
                                                WordListFragment.newInstance(
                                                    "" + categoryAdapter.getItem(position),
                                                    chapterList as ArrayList<UnitWordEntry>,
                                                    TextbookDirectory(
                                                        "", mWordNodeTag, "", "", "", "",
                                                        "", "", 0, 0, 0, 0, listOf()
                                                    ), position2, true
                                                )
                                            )
                                            .addToBackStack(null)
                                            .commit()
                                    }
                                } else {
                                    fragment.showMessage(it.message)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    internal class BookWordClickListener(
        private val bookWordAdapter: BookWordAdapter,
        private val fragment: OutLineWordFragment
    ) : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
            val tag = fragment.wordType.barChatUrl
            val textbookDirectory = TextbookDirectory(
                "", tag, fragment.wordType.barChatUrl, "", "", "",
                "", "", 0, 0, 0,
                0, emptyList()
            )
            var refElement = 0
            var currentPosition = 0
            val selectedEntry = bookWordAdapter.getItem(position) as SectionEntity<UnitWordEntry>?
            val sections = bookWordAdapter.data.filter { entry -> !entry.isHeader }
            sections.forEach { entry ->
                if (entry.t.wordId == selectedEntry?.t?.wordId) {
                    currentPosition = refElement
                }
                refElement += 1
            }
            val chapterList= ArrayList<UnitWordEntry>(sections.map { it.t })
            val wordListFragment = BookUnitWordListFragment.newInstance(
                    chapterList, textbookDirectory,
                    currentPosition
            )
            wordListFragment.setPageSelectionListener(object : BookUnitWordListFragment.PageSelectionListener{
                override fun onPageChanged(position: Int) {
                    fragment.saveLastViewed("cipin"+fragment.wordType.barChatUrl, chapterList[position].wordId)
                    fragment.scrollToLastViewed("cipin"+fragment.wordType.barChatUrl, adapter.data as List<SectionEntity<UnitWordEntry>>)
                }
            })
           fragment.activity?.let {
               it.supportFragmentManager.beginTransaction()
                       .add(R.id.main_content, wordListFragment)
                       .addToBackStack(null)
                       .commit()
           }
        }
    }
}
