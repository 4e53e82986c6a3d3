/*
 * Receives a homework's history for each activity as raw JSON text through string fields that Gson
 * maps, then turns each into a typed list. processHistory must run after the object is filled,
 * because the lists start empty and nothing else in this class fills them. Each string holds one
 * or more JSON objects separated by commas, with no enclosing brackets. The method wraps the
 * string in brackets, parses it as an array and refills the matching list. The audio and video
 * fields share the ClipPlay and ClipRead element types.
 */
package com.zentanix.android.data.api.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class UnitHomeWorkHistory  {

    /**
     * A key absent from the JSON keeps the empty default, and an explicit JSON null sets null; in
     * both cases the matching list stays empty after processHistory.
     */
    @SerializedName("practiceid")
    var homeWorkId:String= ""

    @SerializedName("WordPlay")
    var wordPlayHistory:String?= ""

    @SerializedName("WordRead")
    var wordReadHistory:String?= ""

    @SerializedName("WordPractice")
    var wordPracticeHistory:String?= ""

    @SerializedName("AudioClipPlay")
    var audioClipPlayHistory:String?= ""

    @SerializedName("AudioClipRead")
    var audioClipReadHistory:String?= ""

    @SerializedName("VideoClipPlay")
    var videoClipPlayHistory:String?= ""

    @SerializedName("VideoClipRead")
    var videoClipReadHistory:String?= ""

    @SerializedName("Question")
    var  questionHistory:String?= ""

    /**
     * These lists are filled by processHistory from the strings above, so read them only after
     * that call.
     */
    val wordPlayHistoryList = ArrayList<WordPlaySegment>()
    val wordReadHistoryList = ArrayList<WordReadSegment>()
    val wordPracticeHistoryList = ArrayList<WordPracticeSegment>()
    val audioClipPlayHistoryList = ArrayList<ClipPlay>()
    val audioClipReadHistoryList = ArrayList<ClipRead>()
    val videoClipPlayHistoryList = ArrayList<ClipPlay>()
    val videoClipReadHistoryList = ArrayList<ClipRead>()
    val questionHistoryList = ArrayList<QuestionHW>()


    /**
     * Each block clears its list first, so repeated calls replace the contents rather than append
     * to them. If Gson throws on malformed text, lists handled earlier already hold new data,
     * while later ones keep the previous call's contents.
     */
    fun processHistory()
    {

        wordPlayHistoryList.clear()
       // For example, "{..},{..}" becomes "[{..},{..}]" and parses as a two-element array. A null
       // or blank string skips parsing, and the list stays empty.
       if (null!=wordPlayHistory && !wordPlayHistory!!.isBlank()) {
           val list: List<WordPlaySegment> =
               Gson().fromJson(
                   "[$wordPlayHistory]",
                   object :
                       TypeToken<ArrayList<WordPlaySegment?>?>() {}.type
               )
           wordPlayHistoryList.addAll(list)
       }
        wordReadHistoryList.clear()
        if (null!=wordReadHistory && !wordReadHistory!!.isBlank()) {
            val list: List<WordReadSegment> =
                Gson().fromJson(
                    "[$wordReadHistory]",
                    object :
                        TypeToken<ArrayList<WordReadSegment?>?>() {}.type
                )
            wordReadHistoryList.addAll(list)
        }


        wordPracticeHistoryList.clear()
        if (null!=wordPracticeHistory && !wordPracticeHistory!!.isBlank()) {
            val list: List<WordPracticeSegment> =
                Gson().fromJson(
                    "[$wordPracticeHistory]",
                    object :
                        TypeToken<ArrayList<WordPracticeSegment?>?>() {}.type
                )
            wordPracticeHistoryList.addAll(list)
        }


        audioClipPlayHistoryList.clear()
        if (null!=audioClipPlayHistory && !audioClipPlayHistory!!.isBlank()) {
            val list: List<ClipPlay> =
                Gson().fromJson(
                    "[$audioClipPlayHistory]",
                    object :
                        TypeToken<ArrayList<ClipPlay?>?>() {}.type
                )
            audioClipPlayHistoryList.addAll(list)
        }


        audioClipReadHistoryList.clear()
        if (null!=audioClipReadHistory && !audioClipReadHistory!!.isBlank()) {
            val list: List<ClipRead> =
                Gson().fromJson(
                    "[$audioClipReadHistory]",
                    object :
                        TypeToken<ArrayList<ClipRead?>?>() {}.type
                )
            audioClipReadHistoryList.addAll(list)
        }

        videoClipPlayHistoryList.clear()
        if (null!=videoClipPlayHistory && !videoClipPlayHistory!!.isBlank()) {
            val list: List<ClipPlay> =
                Gson().fromJson(
                    "[$videoClipPlayHistory]",
                    object :
                        TypeToken<ArrayList<ClipPlay?>?>() {}.type
                )
            videoClipPlayHistoryList.addAll(list)
        }


        videoClipReadHistoryList.clear()
        if (null!=videoClipReadHistory && !videoClipReadHistory!!.isBlank()) {
            val list: List<ClipRead> =
                Gson().fromJson(
                    "[$videoClipReadHistory]",
                    object :
                        TypeToken<ArrayList<ClipRead?>?>() {}.type
                )
            videoClipReadHistoryList.addAll(list)
        }

        questionHistoryList.clear()
        // The !! is needed because questionHistory is a mutable property, so Kotlin cannot
        // smart-cast it to non-null after the null check.
        if (null!=questionHistory && !questionHistory!!.isBlank()) {
            val list: List<QuestionHW> =
                Gson().fromJson(
                    "[$questionHistory]",
                    object :
                        TypeToken<ArrayList<QuestionHW?>?>() {}.type
                )
            questionHistoryList.addAll(list)
        }
    }


}
