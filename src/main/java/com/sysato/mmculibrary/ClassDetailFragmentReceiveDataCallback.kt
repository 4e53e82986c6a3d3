/*
 * A Retrofit callback that handles the page-info response for one video item. It only acts while
 * the presenter still has a view. A success hands the pages to the fragment and caches them. It
 * then loads the current page's image as the background. Failures and unsuccessful responses are
 * sent to runnables on the UI thread.
 */
package com.sysato.mmculibrary

import android.util.Log
import com.bumptech.glide.Glide
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Pages
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClassDetailFragmentReceiveDataCallback(
        private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
        private val video: MeetJson.Content,
        private val item : MeetJson.Document,
        private val fragment: ClassDetailFragment
) : Callback<Pages> {
    override fun onFailure(call: Call<Pages>, t: Throwable) {
        // A Throwable with a null message is ignored, so no failure runnable runs for it.
        if (presenter.view != null) {
            t.message?.let {
                fragment.activity?.runOnUiThread(ReceiveDataFailureRunnable(it, this))
            }
        }
    }

    override fun onResponse(call: Call<Pages>, response: Response<Pages>) {
        if (presenter.view != null) {
            if (response.isSuccessful) {
                response.body()?.let { pages ->
                    Log.e("page info", pages.toString())
                    // The pages are cached in pageInfoMap under the video's url only after
                    // checkMediaContent has seen them. For example, with baseurl "a/" and a
                    // matching page whose image_file is "b.png", Glide loads "a/b.png".
                    fragment.checkMediaContent(item, video, pages)
                    fragment.pageInfoMap[video.url] = pages
                    // Load the image of the current page as the play layout background
                    pages.page?.filter { page -> page.current_number == video.currentpageNo }?.takeIf {list->
                        list.size>0
                    }?.let { page ->
                        val image = pages.baseurl + page[0].image_file
                        // A null context means the fragment is detached, so the background load is
                        // skipped.
                        fragment.context?.let {
                            Glide.with(it).load(image).into(fragment.simpleTarget)
                        }
                    }
                }

            } else {
                fragment.activity?.runOnUiThread(ReceiveDataErrorRunnable(response.message(), this))
            }
        }
    }
}
