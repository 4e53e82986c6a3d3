/*
 * Runs a picture-choice word quiz: each round shows one word with its pronunciations and a
 * two-column grid of up to four images, and exactly one image belongs to the word. In exam mode
 * the words come in the shuffled list's order, and a 10-second countdown starts only after every
 * option image has loaded; in practice mode words are drawn at random and there is no timer. The
 * countdown runnable, the option click listener and the verdict dialog all read and change the
 * same fields: currentPosition, countdown and the right and wrong counts. The round builder must
 * run after the view exists, because every update goes through the view lookup. Audio plays from a
 * local file when one exists; otherwise it is downloaded, written on a background thread, then
 * played.
 */
package com.zentanix.android.ui.entrance

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.lzyzsd.circleprogress.DonutProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.util.DateUtils

import java.io.File
import java.util.Collections

import javax.inject.Inject

import kotlin.random.Random

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

class EntranceExerciseFragment : BaseFragment() {

    private var title: String = ""
    private var examMode = true
    /**
     * Seconds left in the current exam round. The donut shows countdown * 10 as its progress, so
     * 10 seconds reads as 100.
     */
    private var countdown = 10
    /**
     * Name of the preferences file where a passed exam is recorded under the fragment's tag.
     */
    private val prefsName = "WordPass"
    private var wordList: ArrayList<UnitWordEntry> = ArrayList()
    /**
     * Index of the next word to show in exam mode. It is incremented after each word is picked, so
     * after the last word it equals wordList.size, and that is how the end of the exam is
     * detected.
     */
    private var currentPosition: Int = 0
    private var rightCount: Int = 0
    private var wrongCount: Int = 0
    /**
     * Reposts itself every second through the next button's handler. Starting at 10 it runs 11
     * times, showing 10 down to 0, and the run that shows 0 takes the timeout branch.
     */
    val countdownRunnable = object : Runnable {
        override fun run() {
            findViewById<DonutProgress>(R.id.timeExamTextView)?.text = getString(R.string.time_exam_format, countdown.toString())
            findViewById<DonutProgress>(R.id.timeExamTextView)?.setDonut_progress((countdown * 10).toString())
            if (countdown > 0) {
                findViewById<AppCompatButton>(R.id.nextButton)?.postDelayed(this, 1000)
            } else {
                (findViewById<RecyclerView>(R.id.optionRecyclerView)?.adapter as? OptionAdapter)
                        ?.run {
                            // Disables every option frame so that no tap after the timeout can be
                            // scored.
                            data.forEachIndexed { index, _ ->
                                val item = getViewByPosition(index, R.id.optionImageFrame)
                                item?.apply {
                                    isEnabled = false
                                }
                            }
                        }
                // Shows a timeout message to the user.
                showMessage("答题时间到！")
                // A timeout counts as a wrong answer.
                wrongCount++
                updateCounts()
                findViewById<AppCompatButton>(R.id.nextButton)?.visibility = View.VISIBLE
                findViewById<DonutProgress>(R.id.timeExamTextView)?.visibility = View.GONE
                // If the last word timed out, the exam ends here, because no tap will reach the
                // click listener's own check.
                if (currentPosition == wordList.size) showExamVerdict()
            }
            // The decrement comes after the check, so the final run leaves countdown at -1 until
            // the next round resets it to 10.
            countdown--
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper
    var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * Packs the title, the word list (which must be serializable) and the mode into the
         * arguments bundle that onCreate reads back.
         */
        fun newInstance(title: String, wordList: ArrayList<UnitWordEntry>, examMode: Boolean): EntranceExerciseFragment {
            val fragment = EntranceExerciseFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putSerializable("wordList", wordList)
            args.putBoolean("examMode", examMode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title becomes an empty string, and a missing examMode reads as false, so a
        // fragment created without arguments starts in practice mode.
        title = arguments?.getString("title") ?: ""
        wordList = arguments?.getSerializable("wordList") as? java.util.ArrayList<UnitWordEntry>? ?: arrayListOf()
        examMode = arguments?.getBoolean("examMode") ?: false
        // Drops words with an empty image, since they cannot be shown as options. The one shuffle
        // here is what makes the exam order random.
        wordList = wordList.filterNot { TextUtils.isEmpty(it.image) }.shuffled() as ArrayList<UnitWordEntry>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_entrance_exercise, container, false)
        root.findViewById<TextView>(R.id.titleView)?.text = title
        root.findViewById<RecyclerView>(R.id.optionRecyclerView)?.apply {
            isNestedScrollingEnabled = false
        }
        // Hands the back press to the activity.
        root.findViewById<AppCompatImageButton>(R.id.backButton)?.onClick { activity?.onBackPressed() }
        // This listener is replaced by one that leaves the screen once the last exam word is
        // shown, and the verdict dialog's OK button sets it back.
        root.findViewById<AppCompatButton>(R.id.nextButton)?.onClick {
            randomWordExercise()
        }
        // The timer, the record row and the info text are shown only in exam mode.
        root.findViewById<DonutProgress>(R.id.timeExamTextView)?.visibility = if (examMode) View.VISIBLE else View.GONE
        root.findViewById<LinearLayout>(R.id.recordLayout)?.visibility = if (examMode) View.VISIBLE else View.GONE
        root.findViewById<AppCompatTextView>(R.id.infoTextView)?.visibility = if (examMode) View.VISIBLE else View.GONE
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateCounts()
        // The first round starts here rather than in onCreate, because all view lookups need the
        // fragment's view.
        randomWordExercise()
    }

    // Looks up a view in the fragment's current view hierarchy
    private fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    /**
     * Each count is shown as count/total through an HTML format string, so any markup in the
     * string resource is rendered.
     */
    private fun updateCounts() {
        findViewById<TextView>(R.id.wrongCountText)?.text = Html.fromHtml(getString(R.string.wrong_count_format, "$wrongCount/${wordList.size}"))
        findViewById<TextView>(R.id.rightCountText)?.text = Html.fromHtml(getString(R.string.right_count_format, "$rightCount/${wordList.size}"))
    }

    /**
     * Builds one round: it picks the target word, fills the word and pronunciation rows, and loads
     * the target image plus up to three other images into the grid.
     */
    private fun randomWordExercise() {
        if (examMode) {
            // Before the last exam word is shown, the next button becomes a finish button that
            // leaves the screen. With 5 words this happens when currentPosition is 4.
            if (currentPosition == wordList.size - 1) {
                findViewById<AppCompatButton>(R.id.nextButton)?.setText(R.string.finish)
                findViewById<AppCompatButton>(R.id.nextButton)?.onClick {
                    activity?.onBackPressed()
                }
            }
            // Shows a 1-based position, for example "Title 3/5" while currentPosition is still 2.
            findViewById<TextView>(R.id.titleView)?.text = "$title ${currentPosition + 1}/${wordList.size}"
        }
        findViewById<AppCompatButton>(R.id.nextButton)?.visibility = View.GONE

        // With an empty list no round is built and the next button stays hidden.
        if (wordList.isEmpty()) {
            return
        }
        var randomWord: UnitWordEntry
        if (examMode) {
            randomWord = wordList[currentPosition]
        } else {
            val random = Random
            // Practice draws with replacement, so a word can repeat. currentPosition still grows
            // but is not read in that mode.
            randomWord = wordList.random(random)
        }
        currentPosition++

        findViewById<TextView>(R.id.wordName)?.text = randomWord.wordName
        findViewById<AppCompatTextView>(R.id.pronunciation)?.apply {
            val audioDrawable = tintedAudioDrawable(R.color.white)
            // The text is the label, a backslash, the pronunciation, a backslash and two spaces.
            // The final space is later covered by the speaker image.
            val text = getString(R.string.pronunciation) + ": \\" + Html.fromHtml(if (TextUtils.isEmpty(randomWord.pronunciation)) ""
            else randomWord.pronunciation) + "\\  "
            val spannableString = SpannableString(text)
            val imageSpan = ImageSpan(audioDrawable)
            // The span covers only the last character, so the speaker icon replaces the trailing
            // space.
            spannableString.setSpan(imageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setText(spannableString)
            // The row is hidden when the word has no pronunciation, even though its text was
            // built.
            visibility = if (TextUtils.isEmpty(randomWord.pronunciation)) View.GONE
            else View.VISIBLE
            onClick {
                randomWord.sound?.let { playAudio(it) }
            }
        }

        findViewById<AppCompatTextView>(R.id.engPronunciation)?.apply {
            val audioDrawable = tintedAudioDrawable(R.color.white)
            val text = getString(R.string.pronunciation_english) + ": \\" + Html.fromHtml(if (!TextUtils.isEmpty(randomWord.pronunciation_eng)) randomWord.pronunciation_eng
            else "") + "\\  "
            val spannableString = SpannableString(text)
            val imageSpan = ImageSpan(audioDrawable)
            spannableString.setSpan(imageSpan, spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setText(spannableString)
            visibility = if (TextUtils.isEmpty(randomWord.pronunciation_eng)) View.GONE
            else View.VISIBLE
            onClick {
                // The English row plays EngAudioUrl, while the row above plays sound.
                randomWord.EngAudioUrl?.let { playAudio(it) }
            }
        }

        // Other words are excluded by wordId, not by image, so a word with a different id but the
        // same image URL can appear as a second option that is also scored right.
        val otherWords = wordList.filter {
            it.wordId != randomWord.wordId
        }.shuffled()

        // With only one word in the list no grid is built, and nothing in this method shows the
        // next button again.
        if (otherWords.isNotEmpty()) {
            // At most three other images are taken; with two other words there are three options.
            val subWords = otherWords.subList(0, if (otherWords.size < 3) otherWords.size else 3)
            val options = ArrayList<String>()
            options.add(randomWord.image)
            subWords.forEach {
                options.add(it.image)
            }
            val byImages = options.shuffled()
            // Set once the round is answered. The load callback reads it so the timer is not
            // started after an answer, and the click listener reads it to ignore later scoring
            // taps.
            var isClicked = false
            // Resets the timer for this round before the images can finish loading and start it.
            countdown = 10
            val adapter = OptionAdapter(object : ImagesLoadedCallback {
                override fun onAllImagesLoaded() {
                    // The countdown is posted only in exam mode, once every pending image has
                    // loaded and no answer has been given.
                    if (examMode && !isClicked) {
                        findViewById<DonutProgress>(R.id.timeExamTextView)?.text = ""
                        findViewById<DonutProgress>(R.id.timeExamTextView)?.visibility = View.VISIBLE
                        findViewById<AppCompatButton>(R.id.nextButton)?.post(countdownRunnable)
                    }
                }
            })
            // Two columns with reverse layout set to true.
            findViewById<RecyclerView>(R.id.optionRecyclerView)?.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, true)
            findViewById<RecyclerView>(R.id.optionRecyclerView)?.adapter = adapter
            // Binding the adapter to the RecyclerView lets getViewByPosition find the option
            // frames when taps and timeouts disable them.
            adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.optionRecyclerView))
            // setNewData also refills pendingImages, which is what later fires onAllImagesLoaded.
            adapter.setNewData(byImages.toMutableList())
            adapter.setOnItemChildClickListener { _, view, position ->
                adapter.data.forEachIndexed { index, _ ->
                    val item = adapter.getViewByPosition(index, R.id.optionImageFrame) as? FrameLayout
                    item?.apply {
                        foreground = ContextCompat.getDrawable(this@EntranceExerciseFragment.context!!, R.drawable.choice_question_forground)
                    }
                }
                if (!isClicked) {
                    // The answer is judged by comparing the tapped option's image string with the
                    // target word's image.
                    if (adapter.getItem(position) != randomWord.image) {
                        wrongCount++
                        updateCounts()
                        view.findViewById<FrameLayout>(R.id.optionImageFrame)?.apply {
                            foreground = ContextCompat.getDrawable(this@EntranceExerciseFragment.context!!, R.drawable.wrong)
                        }
                        // In exam mode one wrong tap ends the round. In practice each wrong tap
                        // adds to wrongCount until the right image is chosen: two misses then a
                        // hit give wrong +2 and right +1.
                        if (examMode) {
                            findViewById<DonutProgress>(R.id.timeExamTextView)?.visibility = View.GONE
                            findViewById<AppCompatButton>(R.id.nextButton)?.visibility = View.VISIBLE
                            isClicked = true
                            adapter.data.forEachIndexed { index, _ ->
                                adapter.getViewByPosition(index, R.id.optionImageFrame)?.apply {
                                    isEnabled = false
                                }
                            }
                            // Cancels the pending countdown so it cannot also count a timeout for
                            // this round.
                            findViewById<AppCompatButton>(R.id.nextButton)?.removeCallbacks(countdownRunnable)
                        }
                    } else {
                        rightCount++
                        updateCounts()
                        view.findViewById<FrameLayout>(R.id.optionImageFrame)?.apply {
                            foreground = ContextCompat.getDrawable(this@EntranceExerciseFragment.context!!, R.drawable.answer_right)
                        }
                        isClicked = true
                        findViewById<AppCompatButton>(R.id.nextButton)?.visibility = View.VISIBLE
                        if (examMode) {
                            findViewById<DonutProgress>(R.id.timeExamTextView)?.visibility = View.GONE
                            findViewById<AppCompatButton>(R.id.nextButton)?.removeCallbacks(countdownRunnable)
                        }
                        adapter.data.forEachIndexed { index, _ ->
                            adapter.getViewByPosition(index, R.id.optionImageFrame)?.apply {
                                isEnabled = false
                            }
                        }
                    }
                    // Once the last exam word has been answered, the verdict is shown.
                    if (examMode && currentPosition == wordList.size) {
                        showExamVerdict()
                    }
                }
            }
        }
    }

    private fun showExamVerdict() {
        // The ratio is based on the list size. 9 right of 10 gives 0.9 and passes, while 8 of 10
        // does not.
        val percent = rightCount.toFloat() / wordList.size.toFloat()
        val messageId = if (percent >= 0.9f) {
            // The tag is written as both key and value; with a null tag nothing is stored.
            tag?.run {
                context?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.edit()?.putString(this, this)?.apply()
            }
            R.string.exam_pass_message
        } else {
            R.string.exam_no_pass_message
        }
        AlertDialog.Builder(context!!)
                .setTitle(R.string.info)
                .setMessage(messageId)
                .setNegativeButton(R.string.ok,
                        DialogInterface.OnClickListener { _, _ ->
                            Collections.shuffle(wordList)
                            currentPosition = 0
                            wrongCount = 0
                            rightCount = 0
                            updateCounts()
                            findViewById<AppCompatButton>(R.id.nextButton)?.setText(R.string.next_word)
                            findViewById<AppCompatButton>(R.id.nextButton)?.onClick {
                                randomWordExercise()
                            }
                            randomWordExercise()
                        }
                )
                .setPositiveButton(R.string.cancel, null)
                .show()
    }

    /**
     * setBounds gives the drawable its intrinsic size, which an ImageSpan needs to lay it out. The
     * tint is applied before the drawable is returned.
     */
    private fun tintedAudioDrawable(@ColorRes colorRes: Int): AnimationDrawable {
        val audioDrawable = ContextCompat.getDrawable(context!!, R.drawable.audio_animation) as AnimationDrawable
        audioDrawable.setBounds(0, 0, audioDrawable.intrinsicWidth, audioDrawable.intrinsicHeight)
        DrawableCompat.setTint(audioDrawable, ContextCompat.getColor(context!!, colorRes))
        return audioDrawable
    }

    /**
     * Stops any current playback first. A cached file plays at once; otherwise the file is
     * downloaded and played by AudioDownloadCallback.
     */
    private fun playAudio(path: String) {
        releasePlayer()
        val localFile = FileUtil.getAudioFile(context!!, path)
        // Creates the parent folders so a later download can write into them.
        localFile.parentFile?.mkdirs()
        if (localFile.exists()) {
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(localFile))
            mediaPlayer?.start()
            return
        }

        val callback = apiHelper.downloadFileWithDynamicUrlSync(path)
        // enqueue runs the request asynchronously, and the result arrives in the callback.
        callback.enqueue(AudioDownloadCallback(localFile))
    }

    /**
     * Stops the player if it is playing, then resets and releases it. An exception is only
     * printed, and in that case mediaPlayer stays non-null.
     */
    override fun releasePlayer() {
        mediaPlayer?.let { player ->
            try {
                if (player.isPlaying) mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        // Removes the countdown callbacks while the button still exists, so the runnable does not
        // fire after the view is gone.
        findViewById<AppCompatButton>(R.id.nextButton)?.removeCallbacks(countdownRunnable)
        releasePlayer()
        super.onDestroyView()
    }

    interface ImagesLoadedCallback {
        fun onAllImagesLoaded()
    }

    class OptionAdapter constructor(private val loadCallback: ImagesLoadedCallback) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_word_image_option) {
        /**
         * Option URLs whose images have not loaded yet. Each loaded image removes one matching
         * entry, so duplicate URLs need one load each.
         */
        var pendingImages = ArrayList<String>()

        override fun setNewData(data: MutableList<String>?) {
            super.setNewData(data)
            pendingImages.clear()
            pendingImages.addAll(data ?: ArrayList<String>())
        }

        override fun convert(helper: BaseViewHolder, item: String) {
            loadOptionImage(helper, item)
        }

        @SuppressLint("CheckResult")
        protected fun loadOptionImage(helper: BaseViewHolder, item: String) {
            // An empty URL starts no load, so its entry stays in pendingImages.
            val imageView = helper.getView<ImageView>(R.id.optionImage)
            if (!TextUtils.isEmpty(item)) {
                Glide.with(imageView.context).load(item)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(ObjectKey(DateUtils.getTodayString()))
                        .placeholder(R.drawable.pic_loading)
                        .error(R.drawable.pic_load_failed)
                        .listener(OptionImageLoadListener(imageView, item, this, item))
                        .into(imageView)
            }
            // Registers the frame as a child view, which is the view that
            // setOnItemChildClickListener reports taps on.
            helper.addOnClickListener(R.id.optionImageFrame)
        }

        private inner class OptionImageLoadListener constructor(private val imageView: ImageView, private val url: String, private val adapter: OptionAdapter, private val key: String) : RequestListener<Drawable> {

            /**
             * Returns true so Glide does not set the error drawable itself. The failed image stays
             * in pendingImages, so in exam mode the countdown does not start for that round.
             */
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                      isFirstResource: Boolean): Boolean {
                imageView.setImageResource(R.drawable.pic_load_failed)
                // One tap retries through loadImage and then removes the tap handler, so later
                // taps do not retry again.
                imageView.setOnClickListener {
                    imageView.loadImage(url)
                    imageView.setOnClickListener(null)
                    imageView.isClickable = false
                    imageView.isFocusable = false
                }
                return true
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // Returns false so Glide still places the drawable. The callback fires when the
                // last pending URL is removed.
                adapter.pendingImages.remove(key)
                if (adapter.pendingImages.isEmpty())
                    adapter.loadCallback.onAllImagesLoaded()
                return false
            }
        }
    }

    private inner class AudioDownloadCallback constructor(private val file: File) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Only a successful response is written to the file and played.
            if (response.isSuccessful) {
                // The file is written on a background thread. Playback is created on the main
                // thread once the write has returned.
                doAsync {
                    val body = response.body()
                    if (body != null) {
                        // The progress lambda does nothing with the progress values it receives.
                        val written = FileUtil.writeBodyToFile(file, body) { _, _ ->
                            activity?.runOnUiThread {
                                if (context != null) {
                                    // download progress is not shown
                                }
                            }
                        }
                        // A write cut short leaves a partial file, which would later pass for a
                        // cached one; it is deleted and not played.
                        if (!written) {
                            file.delete()
                            return@doAsync
                        }
                        activity?.runOnUiThread {
                            // Plays only if the fragment still has a view, since the download may
                            // finish after the screen has closed.
                            if (view != null) {
                                releasePlayer()
                                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file))
                                mediaPlayer?.start()
                            }
                        }
                    }
                }
            } else if (file.exists()) {
                doAsync {
                    file.delete()
                }
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // On a network failure, any existing file at this path is deleted the same way.
            if (file.exists()) {
                doAsync {
                    file.delete()
                }
            }
        }
    }
}
