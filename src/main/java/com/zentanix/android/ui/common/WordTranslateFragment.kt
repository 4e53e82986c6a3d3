/*
 * Provides a camera screen that reads an English word through OCR and looks it up. The camera view
 * does the recognition; while the capture button is held, the fragment is registered as its text
 * callback, and each recognized text passes through onText. There it is reduced to its longest
 * word and matched against a dictionary loaded from a bundled asset. Tapping the shown result
 * starts a network lookup through searchWord, whose WordInfoCallback opens a bottom sheet with
 * pronunciation playback and a link into WordCacheSearchFragment. processCapturedImage is a
 * separate path that crops a still image and runs Tesseract on the device.
 */
package com.zentanix.android.ui.common

import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.googlecode.tesseract.android.TessBaseAPI
import com.zentanix.android.R
import com.zentanix.android.camera.TextRecognitionThread
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordDescInfoEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.Logger
import com.zentanix.android.util.ScreenUtils

import kotlinx.android.synthetic.main.fragment_word_translate.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread

import java.io.File
import java.io.IOException

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WordTranslateFragment : BaseFragment(), TextRecognitionThread.TextCallback {

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Only cleared in onDestroyView; nothing in this class posts to it.
     */
    private var handler: Handler? = null

    /**
     * Starts empty and is filled once on the UI thread after the asset is parsed in the
     * background, so a lookup made before parsing finishes matches nothing.
     */
    var wordEntries: ArrayList<WordDescInfoEntry> = ArrayList<WordDescInfoEntry>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_word_translate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        camera.setOcrRectView(captureView)
        btn_closecropper!!.setOnClickListener(toolbarClickListener)
        // The callback is attached only while the finger is down and detached on release or
        // cancel, so recognition results reach onText only while the button is held; returning
        // true keeps the UP and CANCEL events coming to this listener.
        captureButton.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            captureButton.isSelected = true
                            camera.setTextCallback(this@WordTranslateFragment)
                        }
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            captureButton.isSelected = false
                            camera.setTextCallback(null)
                        }
                    }
                    return true
                }
            })
        // Parsing the dictionary JSON off the main thread keeps the view responsive; the list is
        // merged on the UI thread because onText reads it there.
        doAsync {
            val json = FileUtil.readAssetAsString(context!!, "simple-dictionary.json")
            val wordEntryList = Gson().fromJson<ArrayList<WordDescInfoEntry>>(
                json,
                object : TypeToken<ArrayList<WordDescInfoEntry>>() {
                }.type
            )
            uiThread {
                wordEntries.addAll(wordEntryList)
            }
        }

    }

    /**
     * Skips the work unless the fragment is both resumed and attached, because the crop reads view
     * sizes and the result is posted to the activity.
     */
    fun processCapturedImage(data: ByteArray) {
        if (isResumed && isAdded) {
            // The view offsets are scaled from camera-view pixels to image pixels, multiplying
            // before dividing to keep integer precision. For example, a frame at left 100 in a
            // 1080-wide view over a 2160-wide image starts at x 200.
            val originImage = BitmapFactory.decodeByteArray(data, 0, data.size)
            // Crop the part of the picture that lies under the capture frame
            val ocrBitmap = Bitmap.createBitmap(
                originImage,
                captureView.left * originImage.width / camera.width,
                captureView.top * originImage.height / camera.height,
                captureView.width * originImage.width / camera.width,
                captureView.height * originImage.height / camera.height
            )
            var text = recognizeText(ocrBitmap)
            try {
                // Keeps the longest space-separated token, then strips every character except
                // ASCII letters and parentheses; if this throws, the raw OCR text is kept. The
                // bitmap is recycled in all cases.
                val textLines = text.split(" ").sortedWith(LongestWordOcrComparator())[0]
                text = textLines.replace("[^(A-Za-z)]".toRegex(), "")
            } catch (e: Exception) {
            } finally {
                if (!ocrBitmap.isRecycled) {
                    ocrBitmap.recycle()
                }
            }
            Logger.DebugLog.e(text)
            // Blank results and text containing Chinese are dropped without showing anything.
            if (text.trim().isEmpty() || ScreenUtils.containsChinese(text.trim())) {
                return
            }
            val word = text.split(" ").sortedWith(LongestWordSplitComparator())[0]
            requireActivity().runOnUiThread {
                showMessage(word)
            }
        }
    }

    /**
     * Called by the camera's recognition thread with the text it read, while the capture button is
     * held.
     */
    override fun onText(text: String) {
        if (text != null) {
            var word = text
            Logger.DebugLog.e("-----------" + word + "--------")
            try {
                // Takes the longest token and strips it to letters and parentheses; on an
                // exception the unfiltered text is used as the word.
                val textLines = text.split(" ").sortedWith(LongestWordComparator())[0]
                word = textLines.replace("[^(A-Za-z)]".toRegex(), "")
            } catch (e: Exception) {
            }

            Logger.DebugLog.e("-----------" + word + "--------")
            wordResult.visibility = View.VISIBLE
            wordResult.findViewById<TextView>(R.id.wordTitle).text = word

            wordResult.findViewById<AppCompatTextView>(R.id.textJsonTextView).text = ""
            // Case-insensitive matching, with candidates in dictionary order. For "cat", both
            // "cat" and "catch" are terms, and the exact entry "cat" is chosen; if only "catch"
            // existed, it would be shown instead.
            val matchTerms = wordEntries.filter { it.word.contains(word, true) }
            val matchWords = matchTerms.filter { it.word.equals(word, true) }

            // An exact match wins over an entry that only contains the word
            if (matchWords.isNotEmpty()) {
                matchWords.firstOrNull()?.let { showWordEntry(it) }
                return
            }
            matchTerms.firstOrNull()?.let { showWordEntry(it) }
        }
    }

    /**
     * Builds a small HTML block of up to three lines: pronunciation, English pronunciation and
     * explanation. Each pronunciation is wrapped in backslashes.
     */
    private fun showWordEntry(item: WordDescInfoEntry) {
        wordResult.findViewById<TextView>(R.id.wordTitle).text = item.word

        val stringBuilder = StringBuilder()
        if (!item.pronunciation.isNullOrBlank()) {
            stringBuilder.append(
                context?.getString(R.string.pronunciation) +
                        "：" + " \\" + item.pronunciation + "\\  "
            )
        }
        // The break is added even when a field is blank, so each value keeps a fixed line
        // position.
        stringBuilder.append("<br/>")

        if (!item.pronunciationEng.isNullOrBlank()) {
            stringBuilder.append(
                context?.getString(R.string.pronunciation_english) +
                        "：" + " \\" + item.pronunciationEng + '\\'
            )
        }
        stringBuilder.append("<br/>")
        if (!item.explain.isNullOrBlank()) {
            stringBuilder.append(context?.getString(R.string.explain) + "：" + item.explain)
        }
        wordResult.findViewById<AppCompatTextView>(R.id.textJsonTextView).text =
            Html.fromHtml(stringBuilder.toString())
        // Replaces any earlier click listener, so tapping the result always looks up the entry now
        // shown.
        wordResult.setOnClickListener{searchWord(item.word)}
    }

    /**
     * Creates and ends a new Tesseract instance on each call. Any exception from preparing the
     * model or from recognition yields an empty string, which the caller treats as nothing found.
     */
    private fun recognizeText(bitmap: Bitmap?): String {
        var bmp = bitmap
        var text = ""
        try {
            prepareTessData()
            val baseApi = TessBaseAPI()
            // Tesseract takes the parent folder of the tessdata directory, so baseDir is passed
            // rather than the model path.
            baseApi.init(baseDir, "eng")
            baseApi.setImage(bmp)
            try {
                text = baseApi.getUTF8Text() ?: ""
            } catch (e: Exception) {
                Log.e(TAG, "Error in recognizing text.")
            }

            baseApi.end()
        } catch (e: Exception) {
            text = ""
        }
        return text
    }

    @Throws(IOException::class)
    private fun prepareTessData() {
        try {
            createDirectory(baseDir + tessDataDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val filename = "eng.traineddata"
        val model = File(baseDir + tessDataDir + "/" + filename)
        if (!model.exists()) {
            val input = context!!.assets.open("tessdata/$filename")
            FileUtil.copyStreamToFile(input, baseDir + tessDataDir + "/" + filename)
        }
    }

    /**
     * A failed mkdirs is only logged, not thrown, so a missing directory shows up later as a copy
     * or init failure.
     */
    private fun createDirectory(filepath: String) {
        val dir = File(filepath)
        if (!dir.exists()) {
            val success = dir.mkdirs()
            if (!success) {
                Log.e(TAG, "ERROR: Creation of directory $filepath failed, check does Android Manifest have permission to write to external storage.")
            }
        } else {
            Log.i(TAG, "Created directory $filepath")
        }
    }

    private var wordCall: Call<UnitWordEntry>? = null

    /**
     * Cancels any request still in flight before starting a new one, so only the most recent
     * word's response is acted on. The callback compares calls against wordCall to tell stale
     * results apart.
     */
    private fun searchWord(word: String){
        wordCall?.takeIf { !it.isCanceled }?.apply { cancel() }
        showState(R.string.loading)
        wordCall = apiHelper.getWordInfo("http://api.lexiconapp.example/word/cache2/$word")
        wordCall?.enqueue(WordInfoCallback())
    }

    var mediaPlayer: MediaPlayer? = null

    /**
     * Releases the previous player before creating a new one, so at most one pronunciation plays
     * at a time. The end-position compound drawable is animated while the audio plays.
     */
    private fun playPronunciation(button: TextView?, audio: String) {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(context, Uri.parse(audio))
        mediaPlayer?.start()

        if (null != button) {
            val audioAnimation = button.compoundDrawables[2] as? AnimationDrawable
            audioAnimation?.start()
        }
        mediaPlayer?.setOnCompletionListener {
            stopDrawableAnimation(button)
            it.release()
            // Clears the field only if it still holds this player, so a newer player created
            // meanwhile is not lost.
            if (mediaPlayer === it) {
                mediaPlayer = null
            }
        }
    }

    /**
     * Cancelling the call and clearing wordCall makes any late callback return early instead of
     * touching views that are gone.
     */
    override fun onDestroyView() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        wordCall?.cancel()
        wordCall = null
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    /**
     * Stops the end-position animation and resets it to its first frame so the icon returns to its
     * idle look.
     */
    private fun stopDrawableAnimation(button: TextView?) {
        if (null != button) {
            val drawable = button.compoundDrawables[2] as? AnimationDrawable
            drawable?.apply {
                stop()
                selectDrawable(0)
            }
        }
    }

    /**
     * A null wordCall means the request was abandoned, so the result is dropped. The progress
     * indicator is hidden either way, except for a cancelled call that is no longer current.
     */
    inner class WordInfoCallback : Callback<UnitWordEntry> {
        /**
         * A cancelled call that is no longer current was replaced by searchWord, so its failure is
         * ignored silently.
         */
        override fun onFailure(call: Call<UnitWordEntry>, t: Throwable) {
            if (call.isCanceled && call !== wordCall) {
                return
            }
            hideProgress()
            if (wordCall == null) {
                return
            }

            showPosition(R.string.error_word_not_found)
            wordCall = null
        }

        /**
         * On success with a body, shows a bottom sheet bound to the entry. A successful response
         * with a null body shows nothing, but still ends the request by clearing wordCall.
         */
        override fun onResponse(call: Call<UnitWordEntry>, response: Response<UnitWordEntry>){
            hideProgress()
            if (wordCall == null) {
                return
            }

            if (response.isSuccessful) {
                val word = response.body()
                if(word != null){

                    val dialog= BottomSheetDialog(context!!)
                    val view = LayoutInflater.from(context!!).inflate(R.layout.item_textbook_unit_word, null)
                    val binding: ItemTextbookUnitWordBinding? = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(view, FragmentDataBindingComponent())
                    binding?.item = word
                    val sb = StringBuilder()
                    view.findViewById<TextView>(R.id.wordTitle)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                    // The title plays the entry's sound URL and animates the audio icon set just
                    // above.
                    view.findViewById<TextView>(R.id.wordTitle).onClick {
                        playPronunciation(view.findViewById(R.id.wordTitle), word!!.sound) }

                    if (!word.pronunciation.isNullOrBlank()) {
                        sb.append(word!!.pronunciationFormat())
                    }
                    sb.append("<br/>")
                    if (!word.pronunciation_eng.isNullOrBlank()) {
                        sb.append(word!!.pronunciationEnglishFormat())
                    }
                    sb.append("<br/>")
                    if (!word.explain.isNullOrBlank()) {
                        sb.append(context?.getString(R.string.explain) + "：" + word.explain)
                    }

                    // Tapping the card closes the sheet and pushes WordCacheSearchFragment for
                    // this entry onto the back stack.
                    view.findViewById<CardView>(R.id.layout_word).onClick {
                        dialog.dismiss()
                        val fragment = activity?.supportFragmentManager?.beginTransaction()
                        fragment?.add(R.id.main_content, WordCacheSearchFragment.newInstance(word!!))
                        fragment?.addToBackStack(null)
                        fragment?.commit()
                    }
                    view.findViewById<AppCompatTextView>(R.id.textJsonTextView).text = Html.fromHtml(sb.toString())
                    dialog.setContentView(view)
                    // On dismiss, resumes a player that exists but is paused or finished and marks
                    // the play button selected.
                    dialog.setOnDismissListener {
                        val player = mediaPlayer
                        if (player != null && !player.isPlaying) {
                            player.start()
                            this@WordTranslateFragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.isSelected =
                                    true
                        }
                    }
                    dialog.show()
                }
            } else {
                showPosition(R.string.error_word_not_found)
            }

            wordCall = null
        }
    }

    /**
     * The close button goes back through the activity's back handling.
     */
    private val toolbarClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.btn_closecropper -> activity?.onBackPressed()
                R.id.btn_shutter -> {
                    this@WordTranslateFragment.doAsync {
                    }
                }
            }
        }
    }

    companion object {
        private var TAG = "TakePhoteActivity"

        /**
         * Tesseract data lives on the root of external storage, so the model copy needs write
         * access there.
         */
        private val baseDir = Environment.getExternalStorageDirectory().toString() + "/LexiconApp/"

        private var tessDataDir = "tessdata"
    }

    /**
     * Orders strings from longest to shortest, so element 0 of the sorted list is the longest;
     * sortedWith is stable, so among ties the first token wins.
     */
    private class LongestWordSplitComparator : Comparator<String> {
        override fun compare(a: String, b: String) = compareValues(b.length, a.length)
    }


    private class LongestWordComparator : Comparator<String> {
        override fun compare(a: String, b: String) = compareValues(b.length, a.length)
    }

    private class LongestWordOcrComparator : Comparator<String> {
        override fun compare(a: String, b: String) = compareValues(b.length, a.length)
    }

}
