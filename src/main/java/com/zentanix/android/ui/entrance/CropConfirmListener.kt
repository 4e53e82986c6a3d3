/*
 * On confirm, takes the cropped bitmap, JPEG-encodes it once, writes those bytes to a new file in
 * the app's files directory and uploads the same bytes as one multipart part. The request runs off
 * the main thread, and every UI step afterwards is posted back to it. On success the found
 * questions are grouped and appended to the per-user history JSON in default shared preferences.
 * Then the back stack is cleared and ExamQuestionViewFragment is added. A thrown request error
 * hides progress and shows a network error instead.
 */
package com.zentanix.android.ui.entrance

import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.support.v4.app.FragmentManager
import android.view.View
import com.edmodo.cropper.CropImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.R
import com.zentanix.android.data.api.model.QuestionSearchHistory
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment
import com.zentanix.android.util.QuestionUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal class CropConfirmListener(private val view: View, private val fragment: PhotoCropFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val cropImageView = view.findViewById<CropImageView>(R.id.CropImageView)
        val bitmap = cropImageView.croppedImage
        // Named by the current millisecond so each confirm gets its own file; its absolute path is
        // later stored as the history entry's imagePath so the history list can show it.
        val file = File(view.context.filesDir, "${System.currentTimeMillis()}.jpg")
        val fos = FileOutputStream(file)
        val bos: ByteArrayOutputStream
        val bs: ByteArray
        bos = ByteArrayOutputStream()
        // Quality 80; the single byte array is both written to disk and uploaded, so the saved
        // image is exactly the one sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
        bs = bos.toByteArray()
        try {
            fos.use { it.write(bs) }
        } catch (e: Exception) {
        }
        // Safe to recycle only because the bytes were already copied out; the bitmap must not be
        // touched after this.
        bitmap.recycle()
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bs)
        val multipartBody = MultipartBody.Builder()
                .addFormDataPart("receipt_file", "receipt_file.jpg", requestBody)
                .build()
        // Only the part list is passed on, to postImage.
        val parts = multipartBody.parts()
        // Progress is shown before the async work, and both the success and the failure path call
        // hideProgress.
        fragment.showState(R.string.submiting)
        // Upload the cropped image for recognition, then save the found questions to the search history
        view.doAsync {
            try {
                // execute() blocks until the response arrives, which is why it sits inside
                // doAsync.
                val response = fragment.apiHelper.postImage("https://ocr.example/Tesseract/TesseractOCR", parts).execute()
                fragment.requireActivity().runOnUiThread {
                    fragment.hideProgress()
                    val responseBody = response.body()
                    // A null body only hides progress: no message, no history entry, no
                    // navigation.
                    responseBody?.let {
                        if (responseBody.isSucceed) {
                            // Null data likewise stops everything, including navigation.
                            it.data?.let { it1 ->
                                val questions = QuestionUtil.groupQuestionsGeneric(it1)

                                val sp = PreferenceManager.getDefaultSharedPreferences(fragment.activity)
                                // The key is userid followed by searchKey; if user is null, Kotlin
                                // string concatenation turns the prefix into "null".
                                val historyJson = sp.getString(fragment.user?.userid + QuestionSearchFragment.searchKey, "")
                                try {
                                    // The anonymous TypeToken keeps the generic element type so
                                    // Gson builds QuestionSearchHistory objects; a null parse
                                    // result falls back to a new list.
                                    val d = Gson().fromJson<ArrayList<QuestionSearchHistory>>(historyJson, object : TypeToken<ArrayList<QuestionSearchHistory>>() {}.type)
                                            ?: ArrayList()
                                    val questionSearchHistory = QuestionSearchHistory()
                                    questionSearchHistory.imagePath = file.absolutePath
                                    questionSearchHistory.searchTime = System.currentTimeMillis()
                                    questionSearchHistory.resultQuestion = questions
                                    // Appended at the end, so the stored list runs oldest first.
                                    d.add(questionSearchHistory)
                                    // The whole list is re-serialized and overwrites the old
                                    // value; apply() persists in the background.
                                    PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit().putString(fragment.user?.userid + QuestionSearchFragment.searchKey, Gson().toJson(d)).apply()
                                } catch (e: Exception) {
                                    // A parse or save failure only skips the history entry;
                                    // navigation below still happens.
                                    e.printStackTrace()
                                }
                                // Pops every back-stack entry inclusively, so the crop screen is
                                // gone before the results open.
                                fragment.fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                // commitAllowingStateLoss lets the transaction go through even if
                                // the activity has already saved its state by the time the
                                // response arrives.
                                fragment.activity?.supportFragmentManager
                                        ?.beginTransaction()
                                        ?.add(R.id.main_content, ExamQuestionViewFragment.newInstance("", questions, 0))
                                        ?.addToBackStack(null)
                                        ?.commitAllowingStateLoss()
                            }
                        } else {
                            // A non-successful response shows the server's message and does not
                            // navigate.
                            fragment.showMessage(responseBody.message)
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers exceptions from the request itself; the posted UI block is not inside
                // this try.
                e.printStackTrace()
                fragment.requireActivity().runOnUiThread {
                    fragment.hideProgress()
                    fragment.showPosition(R.string.error_network)
                }
            }
        }
    }
}
