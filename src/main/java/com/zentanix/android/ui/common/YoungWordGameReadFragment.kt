/*
 * Shows the words of a word game one at a time on a landscape screen, with previous, next and exit
 * buttons. Each word can play a front video in a child thumbnail fragment. A bottom sheet lets the
 * user hold a button to record an MP3 into one shared temp file. The file is uploaded for scoring,
 * played back, and the score fills one of three stars. The arguments written by newInstance are
 * read in onCreate, and the score sheet is built in onViewCreated. The fields currentIndex,
 * tempAudioFile, mediaPlayer, thumbnailFragment and the star layout's tag carry state between
 * these steps.
 */
package com.zentanix.android.ui.common

import android.Manifest
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.widget.Button
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.czt.mp3recorder.MP3Recorder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.GameInfoItem
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.classsync.PhonicsFragment
import com.zentanix.android.util.ColorUtil
import com.zentanix.android.util.loadImage
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.widget.WaveFormView
import com.zentanix.android.widget.star.LikeButtonView
import com.tom_roush.pdfbox.io.IOUtils
import kotlinx.android.synthetic.main.fragment_young_word_game_read.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import javax.inject.Inject

class YoungWordGameReadFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {


    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * One player is shared by playback of the recording and by the score sounds, so every new
     * player is created only after releaseMediaPlayer has run.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * The same path is used for every recording, so each press of the record button replaces the
     * previous take.
     */
    lateinit var tempAudioFile: File

    /**
     * Stops the player if it is playing, then resets and releases it and clears the field. An
     * exception in any step is printed, and the field then keeps its old value.
     */
    private fun releaseMediaPlayer(){
        mediaPlayer?.let {
            try {
                if (it.isPlaying)
                    mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Entries are matched to the game's words by wordId in showWord; an entry supplies the video
     * URLs and the upload fields.
     */
    private lateinit var unitWordEntryList: ArrayList<UnitWordEntry>

    private lateinit var gameInfoItem: GameInfoItem

    /**
     * Index into gameInfoItem.words; the previous and next buttons keep it between 0 and
     * words.size - 1.
     */
    private var currentIndex = 0

    /**
     * The child that shows the current word's front video; it is replaced on every showWord and is
     * null when no word has had a video yet.
     */
    private var thumbnailFragment: YoungWordThumbnailFragment? = null

    /**
     * Null when the "fromId" argument is missing or is not a PhonicsType, because of the safe
     * cast; null gives the non-WordTime layout.
     */
    private var phonicsType: PhonicsFragment.PhonicsType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each key here must have been put by newInstance; if arguments are absent, the !! throws.
        unitWordEntryList = arguments!!.getSerializable("unitWordEntryList") as ArrayList<UnitWordEntry>
        gameInfoItem  = arguments!!.getSerializable("gameInfoItem") as GameInfoItem
        phonicsType = arguments!!.getSerializable("fromId") as? PhonicsFragment.PhonicsType

        // The index was stored as a boxed Int, so the plain cast succeeds for bundles built by
        // newInstance.
        currentIndex = arguments!!.getSerializable("index") as Int

        // The result is "<external files dir>/recordAudio/temp.mp3". The recordAudio directory is
        // created only when a recording starts, by the mkdirs call in showWordEntry.
        val dir = StringBuffer().apply {
            append(context!!.getExternalFilesDir(null).absolutePath)
            append("/recordAudio")
            append("/temp")
            append(".mp3")
        }.toString()

        tempAudioFile = File(dir)
    }

    /**
     * Inflates the layout and shows the word at the starting index. The navigation buttons move
     * the index by one and stop at either end instead of wrapping.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_young_word_game_read, container, false)
        showWord(currentIndex, view)

        view.findViewById<ImageView>(R.id.previousButton).setOnClickListener {
            if (currentIndex > 0) {
                currentIndex -= 1
                showWord(currentIndex, view)
            }
        }

        view.findViewById<ImageView>(R.id.nextButton).setOnClickListener {
            // With 5 words, next stops at index 4, and previous stops at 0.
            if (currentIndex < gameInfoItem.words.size - 1) {
                currentIndex += 1
                showWord(currentIndex, view)
            }
        }

        view.findViewById<ImageView>(R.id.exitButton).setOnClickListener {
            activity?.onBackPressed()
        }

        return view
    }

    /**
     * Releases the old video, hides both word layouts, and fills whichever one matches
     * phonicsType. It then picks a front video and rebinds the test button to the matching entry.
     */
    private fun showWord(i: Int, view: View) {
        // The previous word's player is released before a new child replaces it in the frame.
        thumbnailFragment?.releaseVideoPlayer()

        view.findViewById<FrameLayout>(R.id.frontVideoFrame).visibility = View.VISIBLE

        var unitWordEntry: UnitWordEntry? = null

        val word = gameInfoItem.words[i]

        // Linear scan; if several entries share the wordId, the last one wins, and with none the
        // entry stays null.
        unitWordEntryList.forEach {
            if (word.wordId == it.wordId) {
                unitWordEntry = it
            }
        }

        // Both layouts are hidden first, so only the branch below decides which one is visible.
        view.findViewById<LinearLayout>(R.id.otherTypeLayout).visibility = View.GONE

        view.findViewById<CardView>(R.id.wordTimeCardView).visibility = View.GONE

        if (phonicsType == PhonicsFragment.PhonicsType.WordTime) {
            view.findViewById<CardView>(R.id.wordTimeCardView).visibility = View.VISIBLE

            // Needs a non-empty english word, because substring(0, 1) throws on an empty string.
            val firstWord = word.english.substring(0, 1).toUpperCase()
            view.findViewById<ImageView>(R.id.image).loadImage("https://game.host.example/kindergarten/wordimages/${gameInfoItem.unitName}/${word.image}")

            view.findViewById<TextView>(R.id.englishText).text = word.english

            view.findViewById<TextView>(R.id.chineseText).text = word.chinese

            // The card colour comes from ColorUtil for the first letter, so every word with the
            // same initial gets the same colour.
            view.findViewById<CardView>(R.id.gameWordCardView2).setCardBackgroundColor(Color.parseColor(ColorUtil.getColorString(firstWord)))

            // For "apple" the first letter is "A", so this shows "Aa".
            view.findViewById<TextView>(R.id.upAndLowLetter).text = "$firstWord${firstWord.toLowerCase()}"
        } else {
            view.findViewById<LinearLayout>(R.id.otherTypeLayout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.wordEnglish).text = word.english

            view.findViewById<TextView>(R.id.wordChinese).text = word.chinese
        }

        val unitWordEntryItem = unitWordEntry
        // FrontVideoUrl is preferred and EngFrontVideoUrl is the fallback, each with its own
        // placeholder drawable. With neither, or with no matching entry, the frame is hidden
        // because isNullOrBlank is true for null.
        if (unitWordEntryItem?.FrontVideoUrl.isNullOrBlank().not()) {
            thumbnailFragment = YoungWordThumbnailFragment
                    .createWithResourceId(unitWordEntryItem?.FrontVideoUrl, R.drawable.front_usa, unitWordEntryItem?.frontUrl())

            childFragmentManager.beginTransaction().replace(R.id.frontVideoFrame, thumbnailFragment!!).commit()
        } else {
            if (unitWordEntryItem?.EngFrontVideoUrl.isNullOrBlank().not()) {
                thumbnailFragment = YoungWordThumbnailFragment
                        .createWithResourceId(unitWordEntryItem?.EngFrontVideoUrl, R.drawable.front, unitWordEntryItem?.engFrontUrl())

                childFragmentManager.beginTransaction().replace(R.id.frontVideoFrame, thumbnailFragment!!).commit()
            }else{
                view.findViewById<FrameLayout>(R.id.frontVideoFrame).visibility= View.GONE
            }
        }

        // Opening the test sheet pauses the video and stops any sound. It also shows the stars,
        // hides the rating layout, and binds the record button to this word's entry.
        view.findViewById<ImageView>(R.id.wordAudioTest).setOnClickListener {
            bottomSheetDialog?.show()
            thumbnailFragment?.pauseVideo()
            releaseMediaPlayer()
            youngStarLayout.visibility = View.VISIBLE
            bottomSheetDialog?.findViewById<LinearLayout?>(R.id.ratingLayout)?.visibility = View.GONE
            // Requires that the scan above found an entry; otherwise the !! throws on click.
            showWordEntry(unitWordEntry!!)
        }
    }

    var position = 0

    /**
     * Created in onViewCreated, so it is null until the view exists; all uses go through ?. for
     * that reason.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Taken from the sheet's parent in onViewCreated and used by the drag callback.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    // Dragging the sheet snaps it back to its collapsed state
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING)
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }


    /**
     * Installs a fresh touch listener on each call, capturing this entry. Pressing the button
     * starts recording, and releasing or cancelling the press stops it and decides whether to
     * score. The recorder variable is local to one call and is shared only by the down and up
     * events of the same gesture.
     */
    fun showWordEntry(unitWordEntry: UnitWordEntry) {
        val evaluatorButton: View? = bottomSheetDialog?.findViewById<Button>(R.id.recordButton)
        if (evaluatorButton != null) {
            var recorder: MP3Recorder? = null
            evaluatorButton.setOnTouchListener { _, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {

                        val perms = listOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).toTypedArray()

                        // Both permissions must be held. Otherwise they are requested and the
                        // press returns false, so this gesture gets no later events and records
                        // nothing.
                        if (!EasyPermissions.hasPermissions(evaluatorButton.context, perms[0], perms[1])) {
                            EasyPermissions.requestPermissions(this, "语音功能需要打开录音权限！",
                                    1, perms[0], perms[1])
                            return@setOnTouchListener false
                        }

                        try {
                            // Creates the recordAudio directory on first use; mkdirs does nothing
                            // when it already exists.
                            tempAudioFile.parentFile.mkdirs()

                            recorder = MP3Recorder(tempAudioFile)

                            recorder?.start()

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            // An older recording must not be scored when this one never started
                            tempAudioFile.delete()
                            return@setOnTouchListener false
                        }

                        // Switches the button to its recording text and red background and starts
                        // the waveform animation.
                        bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.textResource = R.string.stop_evluator
                        bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.divider_red))
                        bottomSheetDialog?.findViewById<WaveFormView>(R.id.waveFormView)?.visibility = View.VISIBLE
                        bottomSheetDialog?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0.7f, true)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                        try {
                            // A failed stop deletes the temp file, so the exists check below skips
                            // the upload.
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            tempAudioFile.delete()
                        }

                        // The gesture's length is measured from down to up. A press from 1000 ms
                        // to 1250 ms lasts 250 ms, which is under 300, so nothing is uploaded and
                        // only the button is reset.
                        if (motionEvent.eventTime - motionEvent.downTime < 300) {
                            Toast.makeText(requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()
                            bottomSheetDialog?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0f, false)
                            bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.textResource = R.string.start_evluator
                            bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.orange))
                            val user = user
                            // A zero score is still shown when word_count is not positive and
                            // checkService returns false, so a too-short try counts as an attempt
                            // in that case.
                            if (user != null && user.word_count <= 0 && !checkService(InAppServiceMode.SPEECH_RECOGNIZE.inapp_service_id, false)) {
                                showScore(0)
                            }
                        } else {

                            // Checked before the UI reset so that a file deleted by a failed start
                            // or stop is not uploaded.
                            val audioFile = tempAudioFile.exists()

                            bottomSheetDialog?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0f, false)
                            bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.textResource = R.string.start_evluator
                            bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.orange))

                            // With no user, nothing is uploaded and no score is shown.
                            user?.run {
                                // The same quota check as above gives an immediate zero score
                                // without any upload.
                                if (word_count <= 0 && !checkService(InAppServiceMode.SPEECH_RECOGNIZE.inapp_service_id, false)) {
                                    showScore(0)
                                } else if (audioFile) {
                                    // The whole recording is read into memory and sent as one
                                    // "receipt_file" part. The word name goes into the query
                                    // string of the request.
                                    val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), FileInputStream(tempAudioFile).use { IOUtils.toByteArray(it) })
                                    val parts = MultipartBody.Builder()
                                            .addFormDataPart("receipt_file", tempAudioFile.name, requestBody)
                                            .build()
                                            .parts()
                                    // Observed with the fragment as lifecycle owner, so updates
                                    // stop once it is destroyed. The loading state comes first,
                                    // then a success or an error.
                                    evaluateRecording(apiHelper.postAudioTestFile("http://sr.host.example/Home/WavDiffAsync?word=" + unitWordEntry.wordName, parts)).observe(this@YoungWordGameReadFragment, Observer<Resource<FollowEvaluation>> { resource ->
                                        if (resource != null) {
                                            when (resource.status) {
                                                Status.SUCCESS -> {
                                                    hideLoading()
                                                    // doAsync runs this block off the main thread. The
                                                    // database writes and the synchronous history upload
                                                    // below rely on that.
                                                    resource.doAsync {
                                                        val user = user
                                                        if (user != null) {
                                                            // Each scored attempt uses one word from the quota,
                                                            // so word_count can drop below zero.
                                                            user.word_count = user.word_count - 1
                                                            if (user.isVip || user.word_count >= 0 || user.usertypeid == "55") {
                                                                // Integer arithmetic: a score of 7 gives 7 * 10 / 10
                                                                // = 7, so the points grow by the raw score.
                                                                user.localpoint = user.localpoint + (resource.data?.score ?: 0) * 10 / 10
                                                            }
                                                            // Both counters are written back so the stored user
                                                            // matches the one in memory.
                                                            dbHelper.updateUserWordCount(user.word_count, user.userid)
                                                            dbHelper.updateUserLocalpoint(user.localpoint, user.userid)
                                                        }
                                                        // Play back the recording, then show the score
                                                        requireActivity().runOnUiThread {
                                                            releaseMediaPlayer()
                                                            // The player is created on the UI thread from the
                                                            // recording. showScore is called on completion or on
                                                            // error, so the stars fill only after the playback
                                                            // ends.
                                                            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(tempAudioFile))
                                                            mediaPlayer?.setOnErrorListener { _, _, _ ->
                                                                showScore((resource.data?.score ?: 0) * 10)
                                                                true
                                                            }
                                                            mediaPlayer?.setOnCompletionListener {
                                                                // The server score is scaled by 10: a score of 8
                                                                // calls showScore(80), which plays the "very good"
                                                                // sound.
                                                                showScore((resource.data?.score ?: 0) * 10)
                                                            }
                                                            mediaPlayer?.start()
                                                        }
                                                        // The same file is sent a second time with the
                                                        // attempt's details as a practice record. Any
                                                        // failure is ignored and does not affect the score.
                                                        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempAudioFile)
                                                        val body = MultipartBody.Builder()
                                                                .addFormDataPart("useranswerfile", tempAudioFile.name, requestBody)
                                                                .addFormDataPart("unitCode", unitWordEntry.idInChapter ?: "0")
                                                                .addFormDataPart("idInChapter", unitWordEntry.idInChapter ?: "0")
                                                                .addFormDataPart("practicetypeid", "1")
                                                                .addFormDataPart("materialid", unitWordEntry.wordId)
                                                                .addFormDataPart("userscore", ((resource.data?.score ?: 0) * 10).toString())
                                                                .build()
                                                                .parts()
                                                        try {
                                                            apiHelper.submitBookPracticeHistory(body).execute()
                                                        } catch (e: Exception) {
                                                        }
                                                    }
                                                }
                                                // On error only the dialog is hidden; no star is
                                                // filled and the attempt count does not change.
                                                Status.ERROR -> hideLoading()
                                                Status.LOADING -> showLoading(R.string.submiting)
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
                // Returning true consumes the events, which is what makes the up or cancel event
                // reach this listener after a down event.
                true
            }
        }
    }

    /**
     * The speech server answers a recording with a bare FollowEvaluation (no ApiResponse around
     * it), so its call is read here instead of through NetworkBoundResource: loading first, then
     * the evaluation, or an error when the answer is not one.
     */
    private fun evaluateRecording(call: Call<ResponseBody>): LiveData<Resource<FollowEvaluation>> {
        val result = MutableLiveData<Resource<FollowEvaluation>>()
        result.value = Resource.loading(null)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A missing body or an answer that does not parse becomes null and is then
                // reported as an error.
                val evaluation = try {
                    response.body()?.string()?.let { Gson().fromJson(it, FollowEvaluation::class.java) }
                } catch (e: Exception) {
                    null
                }
                // Success needs both an HTTP success code and a parsed evaluation.
                result.postValue(if (response.isSuccessful && evaluation != null) {
                    Resource.success(evaluation)
                } else {
                    Resource.error(response.message(), null)
                })
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A throwable without a message gives an error with an empty message.
                result.postValue(Resource.error(t.message ?: "", null))
            }
        })
        return result
    }

    /**
     * Locks the screen to landscape, builds the score sheet and its behaviour, and registers the
     * broadcast receiver that onDestroyView unregisters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        val contentView = layoutInflater.inflate(R.layout.layout_score, null, false)

        bottomSheetDialog = BottomSheetDialog(context!!)

        bottomSheetDialog?.setContentView(contentView)

        // Closing the sheet undoes one test session. It stops playback, shows the record button
        // again, hides next and the stars, resumes the video, and clears every star.
        bottomSheetDialog?.setOnDismissListener { _ ->
            releaseMediaPlayer()
            bottomSheetDialog?.findViewById<Button?>(R.id.recordButton)?.visibility = View.VISIBLE
            bottomSheetDialog?.findViewById<Button?>(R.id.nextButton)?.visibility = View.GONE
            youngStarLayout.visibility = View.GONE

            thumbnailFragment?.resumeVideo()

            bottomSheetDialog?.findViewById<WaveFormView?>(R.id.waveFormView)?.run {
                updateAmplitude(0f, false)
            }

            bottomSheetDialog?.findViewById<Button?>(R.id.recordButton)?.run {
                textResource = R.string.start_evluator
            }

            context?.run {
                bottomSheetDialog?.findViewById<Button?>(R.id.recordButton)?.setBackgroundColor(ContextCompat.getColor(this, R.color.orange))
            }


            // Clearing the tag restarts the attempt count, so the next showScore begins at attempt
            // 1.
            youngStarLayout?.tag = null

            (0..youngStarLayout.childCount).forEach {
                // The range includes childCount; getChildAt returns null past the end, and the
                // type check skips that value.
                val likeButtonView = youngStarLayout?.getChildAt(it)

                if (likeButtonView is LikeButtonView) {
                    likeButtonView.noScore = true
                    likeButtonView.tag = null
                    likeButtonView.isChecked = false
                }
            }
        }

        contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        // The sheet's content sits inside a view whose layout params belong to a CoordinatorLayout
        // and hold the bottom sheet behaviour; these casts depend on that structure.
        val params = (contentView.parent as View).layoutParams
        val behavior = (params as CoordinatorLayout.LayoutParams).behavior


        bottomSheetBehavior = behavior as BottomSheetBehavior<*>?

        bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)


        val height = activity!!.windowManager.defaultDisplay.height

        // The peek height is half the display height; a 1080 pixel height gives 540.
        bottomSheetBehavior?.setPeekHeight(height / 2)

        LocalBroadcastManager.getInstance(context!!).registerReceiver(resultReceiver, IntentFilter("BookUnitWordSettingFragment"))
    }

    /**
     * Counts the attempt, gives feedback, and marks one star with the score. After the third
     * attempt it swaps the record button for a next button.
     */
    fun showScore(score: Int) {

        // The star layout's tag counts the attempts, up to three
        if (youngStarLayout?.tag == null) {
            // The tag goes 1, 2, 3 and then stays at 3, so a fourth call still marks attempt 3.
            youngStarLayout?.tag = 1
        } else {
            val attempts = youngStarLayout?.tag as Int
            if (attempts <= 2)
                youngStarLayout?.tag = attempts + 1
        }

        var noScore = false

        user?.run {
            // When the user is not VIP, word_count is not positive and usertypeid is not "55", a
            // toast is shown and the star is marked noScore instead of playing a sound.
            if (isVip.not() && word_count <= 0 && usertypeid != "55") {
                Toast.makeText(context, getString(R.string.speech_word_vip_info), Toast.LENGTH_SHORT).show()
                noScore = true
            } else {
                releaseMediaPlayer()
                // Score bands: 0 to 59 plays keep_it_up, 60 to 79 plays good, 80 to 99 plays
                // very_good, and 100 or more plays perfect; 70 plays good.
                mediaPlayer = when {
                    score <= 59 -> MediaPlayer.create(context, R.raw.keep_it_up)
                    score < 80 -> MediaPlayer.create(context, R.raw.good)
                    score <= 99 -> MediaPlayer.create(context, R.raw.very_good)
                    else -> MediaPlayer.create(context, R.raw.perfect)
                }
                mediaPlayer?.start()
            }
        }

        val finish = youngStarLayout?.tag as Int == 3
        // The attempt number picks the star, so attempt 1 fills child 0. A star that is already
        // checked keeps its first score.
        val likeButtonView = youngStarLayout?.getChildAt((youngStarLayout?.tag as Int) - 1)
        if (likeButtonView is LikeButtonView && likeButtonView.isChecked.not()) {
            likeButtonView.noScore = noScore
            likeButtonView.tag = score
            likeButtonView.isChecked = true
        }

        // After the third attempt only the next button is offered. Each visit to this branch sets
        // its click action again, replacing the previous one.
        if (finish) {
            bottomSheetDialog?.findViewById<Button>(R.id.recordButton)?.visibility = View.GONE
            bottomSheetDialog?.findViewById<Button>(R.id.nextButton)?.visibility = View.VISIBLE
            bottomSheetDialog?.findViewById<Button>(R.id.nextButton)?.let {
                it.onClick {
                    // Dismissing runs the dismiss listener first, so the stars and the attempt
                    // count are cleared before the next word is shown.
                    bottomSheetDialog?.dismiss()

                    // After the last index of unitWordEntryList, the word index wraps back to 0.
                    if (currentIndex == (unitWordEntryList.size - 1)) {
                        currentIndex = 0
                    } else {
                        currentIndex += 1
                    }
                    showWord(currentIndex, view!!)
                }
            }
        }

    }

    /**
     * Registered for the "BookUnitWordSettingFragment" action; on receipt it posts an empty block
     * to the UI thread, so nothing changes.
     */
    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            requireActivity().runOnUiThread {

            }
        }
    }

    // BaseFragment has no enter animation switch; this screen is not animated.
    fun isAnimated(): Boolean {
        return false
    }

    /**
     * The receiver registered in onViewCreated is removed here, and the video is released before
     * the view goes away.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(resultReceiver)
        thumbnailFragment?.releaseVideoPlayer()
        super.onDestroyView()
    }

    override fun onDestroy() {
        thumbnailFragment?.releaseVideoPlayer()
        super.onDestroy()
    }


    /**
     * Nothing resumes after a grant; the user has to press the record button again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    /**
     * Asks again for the first denied permission only, and only if it is still missing. If only
     * storage was denied, storage is the one requested.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (!EasyPermissions.hasPermissions(context!!, perms[0])) {
            EasyPermissions.requestPermissions(this, "语音评测需要打开录音权限！", 1, perms[0])
        }
    }


    companion object Factory {
        /**
         * Writes the four keys that onCreate reads; type may be null, and then onCreate's safe
         * cast gives null.
         */
        fun newInstance(unitWordEntryList: ArrayList<UnitWordEntry>, gameInfoItem: GameInfoItem, index: Int, type: PhonicsFragment.PhonicsType?): YoungWordGameReadFragment {
            val bookUnitWordSettingFragment = YoungWordGameReadFragment()
            val bundle = Bundle()
            bundle.putSerializable("unitWordEntryList", unitWordEntryList)
            bundle.putSerializable("gameInfoItem", gameInfoItem)
            bundle.putSerializable("index", index)
            bundle.putSerializable("fromId", type)
            bookUnitWordSettingFragment.arguments = bundle
            return bookUnitWordSettingFragment
        }
    }
}
