/*
 * Loads article book data for a view. The presenter requests a list of titles through ApiHelper,
 * flattens it into one list of FamousSection rows, and passes that list to the view. Each title
 * gives a header row followed by one row per content entry, and each article's icon name is
 * prefixed with its title's book path along the way. Any view call is skipped while view is null.
 */
package com.zentanix.android.ui.entrance

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ArticleBook
import com.zentanix.android.ui.common.BasePresenter
import com.zentanix.android.ui.common.BaseView
import com.zentanix.android.ui.common.MvpPresenter
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ArticleBookContract {

    interface ArticleBookView : BaseView {

        fun showFamousSections(famousSections: ArrayList<ArticleBook.FamousSection>)

    }

    interface ArticleBookPresenter : MvpPresenter<ArticleBookView> {

        fun loadArticleBook()

    }

    class ArticleBookPresenterImpl @Inject constructor(
            private val apiHelper: ApiHelper
    ) : BasePresenter<ArticleBookView>(), ArticleBookPresenter {

        override fun loadArticleBook() {
            view?.showProgress(R.string.loading)
            apiHelper.getArticalBookInfo().enqueue(object : Callback<ApiResponse<ArrayList<ArticleBook.Title>>> {

                override fun onResponse(call: Call<ApiResponse<ArrayList<ArticleBook.Title>>>, response: Response<ApiResponse<ArrayList<ArticleBook.Title>>>) {
                    // A parsed body with isSucceed false shows its own message. A null body, which
                    // Retrofit returns for non-2xx replies, shows the HTTP status message instead.
                    response.body()?.let {
                        if (it.isSucceed) {
                            val famousSections = ArrayList<ArticleBook.FamousSection>()
                            // Two titles, the first with three contents and the second with none,
                            // give five rows: header, three content rows, header.
                            it.data?.forEach { title ->
                                //添加行头
                                famousSections.add(ArticleBook.FamousSection(true, title.bookTitle, title))
                                // Prepending changes the received articles in place, so a book
                                // path "p/" and an icon "a.png" leave "p/a.png" in the model.
                                title.contentList?.forEach { content ->
                                    content.article?.forEach { antArticle ->
                                        antArticle.articleIconfile = title.bookPath + antArticle.articleIconfile
                                    }
                                    val famousSection = ArticleBook.FamousSection(content)
                                    famousSection.title = title
                                    famousSections.add(famousSection)
                                }
                            }
                            view?.showContent()
                            view?.showFamousSections(famousSections)
                        } else {
                            view?.showError(it.message)
                        }
                    } ?: view?.showError(response.message())
                }

                override fun onFailure(call: Call<ApiResponse<ArrayList<ArticleBook.Title>>>, t: Throwable) {
                    view?.showError(t.message)
                }

            })

        }
    }
}
