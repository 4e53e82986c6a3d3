/*
 * Builds or reuses the daily test paper once a vocabulary book detail arrives. The detail is first
 * stored on the fragment. The user's short word list is then read off the main thread. Back on the
 * UI thread, the code observes the view model's daily test word list. A stored paper is kept only
 * if it was created today and still matches that word list. Otherwise a new paper is built from
 * the question modes saved in shared preferences and handed back through the view model, while a
 * still-valid paper is shown with the short word list. An empty list ends the day's test and
 * leaves the screen.
 */
package com.zentanix.android.ui.wordlearn

import android.arch.lifecycle.Observer
import android.content.Context
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.data.api.model.WordBookWordInfoEntry
import com.zentanix.android.data.api.model.WordLearnDailyTestPaper
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.viewmodel.WordLearnModel
import org.jetbrains.anko.doAsync
import java.text.SimpleDateFormat
import java.util.Date

class DailyTestDetailObserver(private val fragment: WordLearnDailyTestFragment) : Observer<BookVocabularyDetail> {
    override fun onChanged(o: BookVocabularyDetail?) {
        onDetailLoaded(o)
    }

    fun onDetailLoaded(detail: BookVocabularyDetail?) {
        if (detail != null) {
            fragment.vocabularyDetail = detail

            // The DAO query runs in an Anko background task; a missing user falls back to the id
            // "-1".
            detail.doAsync {
                val unit = detail.dailyCount
                val unitWordEntries = fragment.database.wordBookWordListDao.getAllWordShortList(fragment.user?.userid
                        ?: "-1", detail.filename).map { it.word!! }

                // LiveData observation and the view calls must run on the main thread, so the
                // result is handled after hopping back to it.
                fragment.requireActivity().runOnUiThread {
                    val viewModel = fragment.getViewModel(WordLearnModel::class.java)
                    if (viewModel != null) {
                        val data = viewModel.getDailyTestWordList(detail.filename, unit)
                        if (data != null) {
                            data!!.observe(fragment, Observer<List<WordBookWordInfoEntry>> { values ->
                                if (values == null) return@Observer

                                if (values.isNotEmpty()) {
                                    if (detail.wordLearnDailyTestPaper != null) {
                                        Logger.DebugLog.e("已经存在测试内容，检测有效性！")
                                        val calendar = SimpleDateFormat("yyyyMMdd")

                                        // Both timestamps are formatted as yyyyMMdd, so a paper
                                        // made late on the previous day no longer matches today.
                                        // The id check compares against the word ids joined by
                                        // commas: ids a and b give "a,b", and a missing word adds
                                        // an empty segment.
                                        if (calendar.format(Date(detail.wordLearnDailyTestPaper!!.createTime)) != calendar.format(Date(System.currentTimeMillis())) || detail.wordLearnDailyTestPaper?.sourceWordListString != values.joinToString(",") { it.word?.wordId ?: "" }) {
                                            Logger.DebugLog.e("测试内容已失效！")

                                            //当前用户的词书单元数据已更新
                                            //重新创建测试内容
                                            detail.wordLearnDailyTestPaper = null
                                        }
                                    }

                                    if (detail.wordLearnDailyTestPaper == null) {
                                        val newPaper = WordLearnDailyTestPaper()
                                        newPaper.createTime = System.currentTimeMillis()
                                        val sp = fragment.context!!.getSharedPreferences("TestPagerSettingFragment", Context.MODE_PRIVATE)
                                        // LEARN is always included even when its preference is
                                        // off; every other mode depends on a boolean stored under
                                        // the mode's name, defaulting to false.
                                        val modes = QuestionMode.values().filter { sp.getBoolean(it.name, false) || it == QuestionMode.LEARN }

                                        newPaper.processPage(modes.toTypedArray(), values, fragment.vocabularyDetail?.wordidlist?.split(","))

                                        detail.wordLearnDailyTestPaper = newPaper

                                        Logger.DebugLog.e("创建新的测试内容！${detail.wordLearnDailyTestPaper}")

                                        // The new paper is not shown here; it is only handed back
                                        // through the view model's onDetailChanged.
                                        fragment.getViewModel(WordLearnModel::class.java)?.onDetailChanged(fragment.vocabularyDetail!!)
                                    } else {
                                        fragment.showQuestions(detail.wordLearnDailyTestPaper!!, ArrayList(unitWordEntries))
                                    }
                                } else {
                                    fragment.showMessage("今日词汇已学完！")
                                    val sp = fragment.context!!.getSharedPreferences("TestPagerSettingFragment", Context.MODE_PRIVATE)
                                    val mode = sp.getInt("KEY_SETTING_MODE", -1)

                                    // A stored setting mode of 0 is reset to -1 before leaving;
                                    // any other value is kept.
                                    if (mode == 0) {
                                        sp.edit().putInt("KEY_SETTING_MODE", -1).apply()
                                    }
                                    fragment.activity?.onBackPressed()
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
