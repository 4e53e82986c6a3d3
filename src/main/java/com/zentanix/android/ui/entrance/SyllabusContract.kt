/*
 * Fetches two vocabulary lists for a word type, the word list and then a level list, both keyed by
 * wordType.barChatUrl, and shows them together. Both requests run blocking with execute() inside
 * Anko's doAsync, off the calling thread, and every later view call is posted through
 * appExecutors.mainThread(). The level request is made only after the word request succeeds, and
 * the view gets content only when both succeed. Each failure path posts one showError.
 */
package com.zentanix.android.ui.entrance

import android.content.Context
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.AdvancedLevelInfo
import com.zentanix.android.data.api.model.EntranceWordByTest
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import org.jetbrains.anko.doAsync

object SyllabusContract {

    interface SyllabusView : BaseView {
        fun showSyllabus(list: List<EntranceWordByTest>?, levelList: List<AdvancedLevelInfo>?)

    }

    interface SyllabusPresenter : MvpPresenter<SyllabusView> {

        fun loadSyllabus(wordType: OutlineVocabularyWordFragment.WordType)
    }

    class SyllabusPresenterImpl @Inject constructor(
            @ApplicationContext private val appContext: Context,
            private val apiHelper: ApiHelper,
            private val appExecutors: AppExecutors
    ) : BasePresenter<SyllabusView>(), SyllabusPresenter {

        override fun loadSyllabus(wordType: OutlineVocabularyWordFragment.WordType) {
            // Progress is shown on the caller's thread, before the background block starts.
            view?.showProgress(R.string.loading)

            doAsync {
                val response = try {
                    apiHelper.getTestVocabularySyllabus(wordType.barChatUrl).execute()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    appExecutors.mainThread().execute {
                        view?.showError(appContext.getString(R.string.error_network))
                    }
                    // Leaving the block here keeps a failed first request from reaching the body
                    // checks below.
                    return@doAsync
                }
                // A null body or isSucceed false ends in the network error at the bottom, and the
                // second request is never made.
                if (response.body()?.isSucceed == true) {
                    // This try also covers the second request, so its I/O failures get the literal
                    // parse-error message rather than the network-error text.
                    try {
                        val wordList = response.body()?.data
                        //获取高级词汇表
                        val levelInfoResponse = apiHelper.getTestVocabularySyllabusFamily(wordType.barChatUrl).execute()
                        if (levelInfoResponse.body()?.isSucceed == true) {
                            val arrayList = levelInfoResponse.body()?.data
                            appExecutors.mainThread().execute {
                                view?.showContent()
                                view?.showSyllabus(wordList, arrayList)
                            }
                        } else {
                            appExecutors.mainThread().execute {
                                view?.showError(appContext.getString(R.string.error_network))
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        appExecutors.mainThread().execute {
                            view?.showError("解析错误！")
                        }
                    }
                } else {
                    appExecutors.mainThread().execute {
                        view?.showError(appContext.getString(R.string.error_network))
                    }
                }
            }


        }
    }
}
