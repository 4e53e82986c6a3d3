/*
 * Shows one unit sentence pattern as a page: its image, an ask line and an answer line with
 * tinted, animated speaker icons, and left and right record buttons whose scores fill rows of
 * three stars. onViewCreated reads the arguments written by newInstance, binds the pattern, wires
 * audio and evaluator buttons, and on the first page shows a two-step guide. Both audio lines
 * share one MediaPlayer, and releaseMediaPlayer resets both icons whenever it frees the player.
 * Once both star rows reach three, a next button replaces the evaluator area.
 */
package com.zentanix.android.ui.textbook

import android.databinding.DataBindingUtil
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.hubert.guide.NewbieGuide
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.databinding.FragmentTextbookPatternItemBinding
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.util.loadImage
import com.zentanix.android.widget.star.LikeButtonView

import java.io.File

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.fragment_textbook_pattern_item.*

import org.jetbrains.anko.sdk27.coroutines.onClick

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class TextbookUnitPatternFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    /**
     * Shared by the ask and answer lines; each click releases any existing player first, so a new
     * clip replaces the old one.
     */
    var mediaPlayer: MediaPlayer? = null

    private var sentencePattern: UnitSentencePattern? = null

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    private val dataBindingComponent = FragmentDataBindingComponent()

    companion object {
        // The keys written here are the ones onViewCreated reads back; position is zero-based and
        // is compared with total - 1 to find the last page.
        fun newInstance(item: UnitSentencePattern?, unitCode: String, position: Int, total: Int) =
            TextbookUnitPatternFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("item", item)
                    putString("unitCode", unitCode)
                    putInt("position", position)
                    putInt("total", total)
                }
            }
    }

    /**
     * mutate() gives each line its own copy of the drawable, so the orange ask icon and the blue
     * answer icon don't recolor each other; bounds are set because ImageSpan draws within them.
     */
    private fun createAudioAnimation(@ColorRes tintColor: Int, target: TextView): AnimationDrawable {
        val playDrawable = ContextCompat.getDrawable(context!!, R.drawable.audio_animation)?.mutate() as AnimationDrawable
        playDrawable.setBounds(0, 0, playDrawable.intrinsicWidth, playDrawable.intrinsicHeight)
        DrawableCompat.setTint(playDrawable, ContextCompat.getColor(context!!, tintColor))
        return playDrawable
    }

    /**
     * Only spans covering the last character are used, which is where the speaker icon sits. An
     * ImageSpan drawable has no view callback, so without the callback set here the frames would
     * advance but the TextView would never redraw.
     */
    fun startImageSpanAnimation(target: TextView?) {
        val spanable = (target?.text as? Spanned)?.getSpans(target!!.text.length - 1, target.text.length, ImageSpan::class.java)
        spanable?.forEach {
            // Redraw the text view on every frame of the span's animation
            it.drawable.callback = object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    target?.invalidate()
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                    // Drawable passes an absolute uptime and postDelayed wants a delay: a frame
                    // due at 5100 ms with the clock at 5000 ms is posted 100 ms ahead.
                    target?.postDelayed(what, `when` - SystemClock.uptimeMillis())
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    target?.removeCallbacks(what)
                }
            }
            (it.drawable as? AnimationDrawable)?.start()
        }

    }

    /**
     * Selecting frame 0 after stopping returns the icon to its resting image instead of freezing
     * it mid-frame.
     */
    fun stopImageSpanAnimation(target: TextView) {
        val spanable = (target.text as? Spanned)?.getSpans(target.text.length - 1, target.text.length, ImageSpan::class.java)
        spanable?.forEach { (it.drawable as? AnimationDrawable)?.stop()
            (it.drawable as? AnimationDrawable)?.selectDrawable(0) }

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.fragment_textbook_pattern_item, container, false)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to an empty code, a null pattern and zero counts; with a
        // null pattern only the guide check below runs.
        unitCode = arguments?.getString("unitCode") ?: ""
        sentencePattern = arguments?.getSerializable("item") as? UnitSentencePattern
        total = arguments?.getInt("total") ?: 0
        position = arguments?.getInt("position") ?: 0

        sentencePattern?.apply pattern@{


            @Suppress("DEPRECATION")
            val unitNumResource = R.string.textbook_pattern_info

            val unitNumFormat: Spanned

            // The ImageGetter below turns the src with toInt() and loads it as a drawable
            // resource, so it must stay a plain integer string.
            val icon = "<img src='2131231027'/>"
            unitNumFormat = Html.fromHtml(getString(unitNumResource, icon),
                    Html.ImageGetter {
                        resources.getDrawable(it.toInt()).apply {
                            setBounds(0, 0, intrinsicWidth, intrinsicHeight)

                        }
                    }, null)
            unitWordFormat.setText(unitNumFormat)
            // Position is zero-based, so the first of five pages reads 1/5.
            wordPosition.text = "${arguments!!.getInt("position") + 1}/${arguments!!.getInt("total")}"

            // Binds the already inflated contentView rather than inflating again, so the layout's
            // binding expressions see this pattern.
            DataBindingUtil.bind<FragmentTextbookPatternItemBinding>(contentView, dataBindingComponent)?.apply {
                item = this@pattern
            }



            patternImage.loadImage(ImageUrl ?: "")
            run {
                val drawable = createAudioAnimation(R.color.orange, itemAsk)
                // The two trailing spaces give the icon its own character: the span covers only
                // the last space, and one space remains between text and icon.
                val builder = SpannableString("${Ask}  ")
                builder.setSpan(ImageSpan(drawable), builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                itemAsk.text = builder
                itemAskChinese.text = Ask_Chinese
                itemAskChineseLayout.visibility = if (Ask_Chinese.isNullOrBlank()) View.GONE else View.VISIBLE
                itemAsk.onClick {
                    val uri = getString(R.string.oss_root_url) + AskAudioUrl
                    itemAsk.setTextColor(ContextCompat.getColor(context!!, R.color.textAfterVisited))
                    // Any clip from either line is stopped and freed, and both icons reset, before
                    // a new player is made.
                    if (mediaPlayer != null)
                        releaseMediaPlayer()

                    // MediaPlayer.create returns null when the clip can't be set up; the ?. calls
                    // below then do nothing.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(uri))
                    mediaPlayer?.setOnPreparedListener {
                        startImageSpanAnimation(itemAsk)
                        it.start()
                    }
                    mediaPlayer?.setOnCompletionListener {
                        stopImageSpanAnimation(itemAsk)
                    }
                    // Returning true marks the error as handled, so the completion listener is not
                    // called afterwards.
                    mediaPlayer?.setOnErrorListener { mp, what, extra ->
                        stopImageSpanAnimation(itemAsk)
                        releaseMediaPlayer()
                        true
                    }
                    mediaPlayer?.start()
                }
            }
            run {
                val drawable = createAudioAnimation(R.color.blue, itemAnswer)
                val builder = SpannableString("${Answer}  ")
                builder.setSpan(ImageSpan(drawable), builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                itemAnswer.text = builder
                itemAnswerChinese.text = Answer_Chinese
                itemAnswerChineseLayout.visibility = if (Answer_Chinese.isNullOrBlank()) View.GONE else View.VISIBLE
                // Same flow as the ask line, without the visited text color.
                itemAnswer.onClick {
                    val uri = getString(R.string.oss_root_url) + AnswerAudioUrl
                    if (mediaPlayer != null)
                        releaseMediaPlayer()

                    mediaPlayer = MediaPlayer.create(context, Uri.parse(uri))

                    mediaPlayer?.setOnPreparedListener {
                        startImageSpanAnimation(itemAnswer)
                        it.start()
                    }
                    mediaPlayer?.setOnCompletionListener {
                        stopImageSpanAnimation(itemAnswer)
                    }
                    mediaPlayer?.setOnErrorListener { mp, what, extra ->
                        stopImageSpanAnimation(itemAnswer)
                        releaseMediaPlayer()
                        true
                    }
                    mediaPlayer?.start()
                }
            }
            // Relies on tempAudioFile, which onCreate sets before this runs.
            setupEvaluatorButtons(this)
        }

        // Only the first page shows the guide: first the pattern area is highlighted, then the
        // evaluator buttons.
        if (position == 0) {
            val builder = NewbieGuide.with(this)
                    .setLabel(javaClass.name)
                    .alwaysShow(false)
                    .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                            .addHighLight(pattern_layout)
                            .setLayoutRes(R.layout.guide_simple_image, *IntArray(0))
                            .setOnLayoutInflatedListener(PatternGuideOneCallback)
                    )
                    .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                            .addHighLight(evalutorLayout)
                            .setLayoutRes(R.layout.guide_simple_image, *IntArray(0))
                            .setOnLayoutInflatedListener(PatternGuideTwoCallback)
                    )

            builder.show()
        }

    }

    /**
     * Both icons are reset even when no player exists. Stop runs only while playing, then reset
     * and release free the player, and clearing the field lets the next click create a fresh one.
     */
    fun releaseMediaPlayer() {

        stopImageSpanAnimation(itemAsk)
        stopImageSpanAnimation(itemAnswer)

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer?.isPlaying == true)
                    mediaPlayer?.stop()
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(context!!, "exoplayer")
        val decoderFactory = DefaultExtractorsFactory().apply {
            setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS)
        }

        return ExtractorMediaSource.Factory(dataSourceFactory)
                .setExtractorsFactory(decoderFactory)
                .createMediaSource(uri)
    }

    fun setupEvaluatorButtons(item: UnitSentencePattern) {
        leftEvalutorButton?.let { button ->
            val recorderRef = Ref.ObjectRef<VoiceRecorder?>()
            recorderRef.element = null
            button.setOnTouchListener(RecordTouchListener(button, recorderRef
                    , this, tempAudioFile, this, this, item))
        }
        rightEvalutorButton?.let { button ->
            val recorderRef = Ref.ObjectRef<VoiceRecorder?>()
            recorderRef.element = null
            button.setOnTouchListener(RightRecordTouchListener(button, recorderRef
                    , this, tempAudioFile, this, this, item))
        }
    }


    /**
     * The row's tag counts attempts, capped at 3: null becomes 0, then each call adds one while it
     * is at most 2. The star at index tag - 1 is checked only if still unchecked, so calls after
     * the third change no star but still show a toast.
     */
    fun showScoreFeedback(left: Boolean, score: Int) {

        val layout = if (left) leftStarLayout else rightStarLayout
        if (layout.tag == null)
            layout.tag = 0
        if (layout.tag as Int <= 2)
            layout.tag = layout.tag as Int + 1

        var info = ""
        var noScore = false

        // With a null user, info stays empty and the toast shows no text; users failing all three
        // checks get the VIP notice and stars marked noScore.
        user?.apply {
            if (isVip || (pattern_count > 0) || (usertypeid == "55")) {
                info = when {
                    // For example, 59 gives speech_good, 60 to 79 give speech_better, and 80 or
                    // more give speech_best with the score formatted in.
                    score <= 59 -> getString(R.string.speech_good)
                    score < 80 -> getString(R.string.speech_better)
                    else -> getString(R.string.speech_best, score)
                }

                noScore = false
            } else {
                info = getString(R.string.speech_word_vip_info)
                noScore = true
            }
        }
        android.widget.Toast.makeText(context, info, android.widget.Toast.LENGTH_SHORT).show()

        val lastStar = layout.tag as Int == 3
        // Tag 1 picks child 0 and tag 3 picks child 2; a child that is not a LikeButtonView is
        // skipped.
        val star = layout.getChildAt(layout.tag as Int - 1)
        if (star is LikeButtonView && !star.isChecked) {
            star.noScore = noScore
            star.tag = score
            star.isChecked = true

        }

        if (lastStar) {
            // Missing tags count as 0, so left at 3 and right at 2 keeps the evaluator visible.
            if (leftStarLayout.tag as? Int ?: 0 == 3 && rightStarLayout.tag as? Int ?: 0 == 3) {
                evalutorLayout.visibility = View.GONE
                nextButton.visibility = View.VISIBLE

                // On the last page the button reads as completion and triggers a back press;
                // otherwise it asks a BookUnitSentencePatternFragment parent for the next pattern
                // and does nothing under any other parent.
                if (position == total - 1)
                    nextButton.setText(R.string.congratulations_on_completion)

                nextButton.onClick {
                    if (position == total - 1) {
                        activity?.onBackPressed()
                    } else {
                        (parentFragment as? BookUnitSentencePatternFragment)?.goToNextPattern()
                    }
                }
            }
        }


    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

        // Only the first denied permission is checked; if it is still missing, a dialog explains
        // the recording need, and its action requests that permission again with request code 1.
        if (!EasyPermissions.hasPermissions(context!!, perms[0])) {
            AccessRequestDialog.showPermissionDialog(context!!,
                    "示例应用想使用您的录音权限",
                    "示例应用需要使用您的录音权限，以便于开始语音评测",
                    "请到设置-应用-示例应用-权限中打开录音权限") {
                PermissionRequest.Builder(this@TextbookUnitPatternFragment, 1, perms[0])
                        .build()
                        .helper.directRequestPermissions(1, perms[0])
            }

        }

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * Runs before super.onDestroyView() so itemAsk and itemAnswer are reset and the player freed
     * while the view still exists.
     */
    override fun onDestroyView() {
        releaseMediaPlayer()
        super.onDestroyView()
    }

    /**
     * Set in onCreate, before onViewCreated hands it to the record listeners.
     */
    lateinit var tempAudioFile: File
    var unitCode: String = ""
    var total = 0
    var position = 0

    override lateinit var contentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds <external files dir>/recordAudio/temp.wav, the same path for every instance of
        // this fragment.
        tempAudioFile = File(StringBuffer().apply {
            append(context!!.getExternalFilesDir(null).absolutePath)
            append("/recordAudio")
            append("/temp")
            append(".wav")
        }.toString())
    }

}
