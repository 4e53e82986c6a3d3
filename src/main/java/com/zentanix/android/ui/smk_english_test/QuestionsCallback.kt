/*
 * Handles the Retrofit response for one item's question set and builds the learning screen from
 * it. On success it stores the data on the fragment and fills the exercise list. It then calls
 * initData and wires the exercise and test-card listeners. It also builds the horizontal media
 * strip and shows its first entry in video_layout. Every listener created here gets this callback
 * and reaches the fragment through its fragment property. Transport failures, unsuccessful
 * responses and any exception thrown while building each end in the fragment's error state.
 */
package com.zentanix.android.ui.smk_english_test

import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.SMKEnglishSingleGItemQuestions
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.entrance.VideoPlayFragment
import com.zentanix.android.util.QuestionUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuestionsCallback(val fragment: SMKSynchronousLearningV2Fragment) : Callback<ApiResponse<SMKEnglishSingleGItemQuestions>> {

    /**
     * Network-level failures, with no response at all, show the error view.
     */
    override fun onFailure(call: Call<ApiResponse<SMKEnglishSingleGItemQuestions>>?, t: Throwable?) {
        fragment.showError("网络异常")
    }

    override fun onResponse(
        call: Call<ApiResponse<SMKEnglishSingleGItemQuestions>>?,
        response: Response<ApiResponse<SMKEnglishSingleGItemQuestions>>?
    ) {

        try {
            // A null body, as Retrofit gives for non-2xx statuses, leaves the screen untouched.
            response?.body()?.let { apiResponse ->
                if (apiResponse.isSucceed()) {
                    fragment.showContent()
                    // Stored before anything else reads it, because initData and the listeners
                    // read questions from the fragment.
                    fragment.questions = apiResponse.data
                    val rvAdapter = SMKSynchronousLearningV2Fragment.ExerciseQuestionAdapter()
                    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(fragment.context)
                    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = rvAdapter
                    // Each L0 entry contributes only the first group from groupQuestionsGeneric;
                    // an entry whose grouping is empty throws here and ends in the catch below.
                    val layouQuestionList = ArrayList<Question>()
                    // parse questions
                    apiResponse.data?.L0QuestionList?.forEach { singleQuestion ->
                        layouQuestionList.add(QuestionUtil.groupQuestionsGeneric(singleQuestion.qs as ArrayList<Question>)[0])
                    }
                    // Only questions that isSimpleQuestion accepts reach the list adapter; the
                    // others are dropped from the preview list.
                    val questionList = layouQuestionList.filter { question ->
                        fragment.isSimpleQuestion(question)
                    }
                    rvAdapter.setNewData(questionList)
                    // Called after questions is assigned, so the data is present when initData
                    // runs.
                    fragment.initData()

                    // Listeners are rebound on every successful response; setOnClickListener
                    // replaces any earlier listener on the same view.
                    fragment.requireView().findViewById<View>(R.id.openExerciseQuestion).setOnClickListener(OpenExerciseClickListener(this))

                    fragment.requireView().findViewById<CardView>(R.id.primaryTestCardView).setOnClickListener(PrimaryTestClickListener(this))


                    fragment.requireView().findViewById<CardView>(R.id.intermediateTestCardView).setOnClickListener(IntermediateTestClickListener(this))


                    fragment.requireView().findViewById<CardView>(R.id.advancedTestCardView).setOnClickListener(AdvancedTestClickListener(this))


                    // Strip order is the main video, then the main slides, then a video and slide
                    // pair per extra entry.
                    val items = ArrayList<SMKSynchronousLearningV2Fragment.MediaItem>()
                    if (fragment.questions?.video.isNullOrEmpty().not()) {
                        val item = SMKSynchronousLearningV2Fragment.MediaItem()
                        item.isVideo = true
                        item.url = fragment.questions?.video.toString()
                        // The main video and main slides share index 1.
                        item.index = 1
                        items.add(item)
                    }
                    if (fragment.questions?.ppt.isNullOrEmpty().not()) {
                        val item = SMKSynchronousLearningV2Fragment.MediaItem()
                        item.isVideo = false
                        item.images = fragment.questions?.ppt as ArrayList<String>
                        item.index = 1
                        items.add(item)
                    }
                    // Extra entries start at level 2. With two morevideos, the list becomes
                    // video(1), ppt(1), video(2), ppt(2), video(3), ppt(3), assuming the main
                    // video and slides exist.
                    if (fragment.questions?.morevideos.isNullOrEmpty().not()) {
                        fragment.questions?.morevideos?.forEachIndexed { index, morevideo ->

                            run {
                                val level = index + 2
                                val videoItem = SMKSynchronousLearningV2Fragment.MediaItem()
                                videoItem.isVideo = true
                                videoItem.url = morevideo?.video.toString()
                                videoItem.index = level
                                items.add(videoItem)

                                val pptItem = SMKSynchronousLearningV2Fragment.MediaItem()
                                pptItem.isVideo = false
                                // A null ppt on an extra entry fails this cast and is reported
                                // through the catch below.
                                pptItem.images = morevideo?.ppt as ArrayList<String>
                                pptItem.index = level
                                items.add(pptItem)
                            }

                        }
                    }

                    // context!! throws if the fragment is detached; the catch turns that into the
                    // error view.
                    val adapter =
                        SMKSynchronousLearningV2Fragment.MediaAdapter(
                            fragment.context!!
                        )
                    // Preselects entry 0 to match the first item that is shown below.
                    adapter.selectedPosition = 0
                    adapter.onItemChildClickListener = MediaItemChildClickListener(adapter, this)
                    fragment.requireView().findViewById<RecyclerView>(R.id.mediaRecycleView).layoutManager =
                        LinearLayoutManager(
                            fragment.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    fragment.requireView().findViewById<RecyclerView>(R.id.mediaRecycleView).adapter = adapter

                    // If no media exists, items[0] throws IndexOutOfBoundsException and the screen
                    // ends in the data error state, even though the lists above are already
                    // filled.
                    adapter.setNewData(items)

                    // show the first media item
                    if (items[0].isVideo) {
                        fragment.videoFragment = (
                            VideoPlayFragment.newInstance(
                                items[0].url,
                                true,
                                false
                            )
                        )

                        fragment.childFragmentManager
                            .beginTransaction()
                            .replace(R.id.video_layout, fragment.videoFragment!!)
                            .commit()

                    } else {
                        fragment.bannerFragment = (
                            SMKSynchronousLearningBannerFragment.newInstance(
                                items[0].images as ArrayList<String>
                            )
                        )

                        fragment.childFragmentManager
                            .beginTransaction()
                            .replace(R.id.video_layout, fragment.bannerFragment!!)
                            .commit()
                    }

                } else {
                    // Server-side failure: the API message is shown as is.
                    fragment.showError(apiResponse.message)
                }
            }
        } catch (e: Exception) {
            // Catches cast failures, empty lists, a missing view or context, and any other
            // exception raised while building, and shows a generic data error.
            fragment.showError("数据异常")
            e.printStackTrace()
        }
    }
}
