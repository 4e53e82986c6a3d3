/*
 * Runs a listening quiz: four words are drawn from the passed-in entries and three of them are
 * fetched by id. For each of those three, a script is chosen at the selected level whose English
 * text does not contain the fourth word, which is the answer. Data goes resetQuestion →
 * loadUnitWordListenTestInfoList → loadUnitWordListenTestScriptInfoList → loadPlaybackAudio, each
 * step started from a LiveData success callback. The three clips then play in turn with a
 * one-second gap, cycling until a word button is tapped. checkAnswer stops the cycle, marks the
 * tapped button and rebinds the clip icons to highlightAudio for single replays. mediaPlayer,
 * currentAudioView, playIndex and answered are shared by these methods and reset by resetQuestion,
 * which the error view, the next button and a level change all call.
 */
package com.zentanix.android.ui.student

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClassSyncPage
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.UnitWordListenTestScriptInfo
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.vo.Status

import javax.inject.Inject

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call

class ListenTestFragment : BaseFragment() {

    /**
     * Both injected fields are read only when a network request is built, so injection must be
     * done before resetQuestion first loads data.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * Chosen script for each of the three clips, in the order of the fetched words; null until the
     * script request succeeds, and nulled again by resetQuestion.
     */
    private var firstScriptInfo: UnitWordListenTestScriptInfo? = null
    private var secondScriptInfo: UnitWordListenTestScriptInfo? = null
    private var thirdScriptInfo: UnitWordListenTestScriptInfo? = null

    /**
     * Raw script response; it is assigned and scanned only inside
     * loadUnitWordListenTestScriptInfoList.
     */
    private lateinit var unitWordListenTestScriptInfoList: List<UnitWordListenTestScriptInfo>

    /**
     * Clip the automatic rotation is on, from 0 to 2; loadPlaybackAudio reads it and the rotation
     * timer advances it and wraps it.
     */
    private var playIndex = 0

    /**
     * Selects which listenlevel list (level1, level2 or level3) supplies script ids; set from the
     * level radio group and held as long as this fragment instance lives.
     */
    private var listenLevel = 2 // 1-简单；2-中级；3-困难；
    /**
     * Single active player; every path that creates a player calls releaseMediaPlayer first, so an
     * older one is released before a new one is assigned.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * The words returned by id; loadUnitWordListenTestInfoList goes on only when there are exactly
     * three.
     */
    private lateinit var unitWordListenTestInfoList: List<UnitWordEntry>

    /**
     * Set by checkAnswer and cleared by resetQuestion; the rotation timer checks it before moving
     * to the next clip.
     */
    private var answered = false

    /**
     * Icon of the clip now playing or last highlighted; its AnimationDrawable starts and stops
     * with playback, and during the rotation its click listener toggles playback.
     */
    var currentAudioView: ImageView? = null

    companion object {
        /**
         * Puts the list in the arguments as a Serializable, which is the only way onCreate reads
         * it; a fragment built any other way fails in onCreate at arguments!!.
         */
        fun newInstance(wordEntryList: ArrayList<UnitWordEntry>): ListenTestFragment {
            val result = ListenTestFragment()
            val args = Bundle()
            args.putSerializable("wordEntryList", wordEntryList)
            result.arguments = args
            return result
        }
    }

    private lateinit var wordEntryList: ArrayList<UnitWordEntry>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unchecked cast back to ArrayList; the key must match the one newInstance writes.
        wordEntryList = (arguments!!.getSerializable("wordEntryList") as ArrayList<UnitWordEntry>)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragmnet_listen_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE

        view.findViewById<Toolbar>(R.id.toolbar_base)!!.title = UserTestFragment.TestType.ListenTest.desc
        view.findViewById<Toolbar>(R.id.toolbar_base)!!.navigationIconResource = R.drawable.ic_action_back

        view.findViewById<Toolbar>(R.id.toolbar_base)!!.setNavigationOnClickListener {

            activity?.onBackPressed()
        }

        // These views are nullable, so the tint is skipped when they are absent.
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))

        // Starts the first question as soon as the view exists; resetQuestion reads every view
        // through view!! and needs it created.
        resetQuestion()

        // Tapping the error layout retries the whole question with four newly drawn words.
        view.findViewById<View>(R.id.layout_error).setOnClickListener {
            resetQuestion()
        }

        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        // check() below notifies any listener, so the listener is cleared first and set only after
        // the current level is checked; otherwise restoring the selection would reset the question
        // a second time.
        view.findViewById<RadioGroup>(R.id.levelRadioGroup)!!.setOnCheckedChangeListener(null)
        view.findViewById<RadioGroup>(R.id.levelRadioGroup)!!.apply {
            when (listenLevel) {
                1 -> check(R.id.levelEasyRadio)
                2 -> check(R.id.levelNormalRadio)
                3 -> check(R.id.levelHardRadio)
            }
        }.setOnCheckedChangeListener { _, checkedId ->
            listenLevel = when (checkedId) {
                R.id.levelEasyRadio -> 1
                R.id.levelNormalRadio -> 2
                R.id.levelHardRadio -> 3
                else -> listenLevel
            }

            resetQuestion()
        }


        // Moves on to a new question with newly drawn words.
        view.findViewById<AppCompatButton>(R.id.nextButton)!!.setOnClickListener {
            resetQuestion()
        }
    }

    /**
     * Plays the clip at playIndex during the automatic rotation. It highlights the clip's icon and
     * source line, makes the icon a play/stop toggle and, when the clip completes, waits one
     * second and calls itself with the next index unless answered is set. Each call first resets
     * all three highlights, so only one clip is ever marked.
     */
    private fun loadPlaybackAudio() {

        // The rotation wraps at 3, so playIndex stays 0 to 2 and the else value is not reached
        // from this class; the URL is built from the user id as a string.
        val mp3Url = when (playIndex) {
            0 -> {
                firstScriptInfo?.getMp3(user?.userid.toString())
            }
            1 -> {
                secondScriptInfo?.getMp3(user?.userid.toString())
            }
            2 -> {
                thirdScriptInfo?.getMp3(user?.userid.toString())
            }
            else -> {
                0
            }
        }

        // All three markers are cleared before the current clip is marked, so the previous
        // highlight does not linger.
        view?.findViewById<RoundedImageView>(R.id.wordAudio1Point)?.visibility = View.INVISIBLE
        view?.findViewById<RoundedImageView>(R.id.wordAudio2Point)?.visibility = View.INVISIBLE
        view?.findViewById<RoundedImageView>(R.id.wordAudio3Point)?.visibility = View.INVISIBLE


        view?.findViewById<TextView>(R.id.wordAudio1Provenance)?.setTextColor(resources.getColor(R.color.black))
        view?.findViewById<TextView>(R.id.wordAudio2Provenance)?.setTextColor(resources.getColor(R.color.black))
        view?.findViewById<TextView>(R.id.wordAudio3Provenance)?.setTextColor(resources.getColor(R.color.black))


        // The empty listener detaches the previous icon's toggle before currentAudioView moves to
        // another icon.
        currentAudioView?.setOnClickListener { }

        // The current audio view only changes when the target view exists
        when (playIndex) {
            0 -> {
                view?.findViewById<ImageView>(R.id.wordAudio1)?.let { currentAudioView = it }
            }
            1 -> {
                view?.findViewById<ImageView>(R.id.wordAudio2)?.let { currentAudioView = it }
            }
            2 -> {
                view?.findViewById<ImageView>(R.id.wordAudio3)?.let { currentAudioView = it }
            }
        }

        when (playIndex) {
            0 -> {
                view?.findViewById<RoundedImageView>(R.id.wordAudio1Point)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.wordAudio1Provenance)?.setTextColor(resources.getColor(R.color.bg_blue))
            }
            1 -> {
                view?.findViewById<RoundedImageView>(R.id.wordAudio2Point)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.wordAudio2Provenance)?.setTextColor(resources.getColor(R.color.bg_blue))
            }
            2 -> {
                view?.findViewById<RoundedImageView>(R.id.wordAudio3Point)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.wordAudio3Provenance)?.setTextColor(resources.getColor(R.color.bg_blue))
            }
        }

        // A tap while playing releases the player before it completes, so the completion listener
        // never runs and the rotation halts until the next tap; a tap while idle replays the same
        // playIndex from the start.
        currentAudioView?.onClick {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                stopAnimation(currentAudioView)
                releaseMediaPlayer()
            } else {
                loadPlaybackAudio()
            }
        }

        // Player work runs later on the main thread's queue through the icon; releasing first
        // keeps only one player alive.
        currentAudioView?.post {
            releaseMediaPlayer()
            // MediaPlayer.create returns null when the clip cannot be prepared; the null-safe
            // calls then skip start and the completion listener, so no clip follows and the
            // rotation stops.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(mp3Url.toString()))
            mediaPlayer?.start()
            startAnimation(currentAudioView)
            mediaPlayer?.setOnCompletionListener {

                // Taps during the one-second gap do nothing; the next loadPlaybackAudio binds a
                // toggle to the new icon.
                view?.findViewById<ImageView>(R.id.wordAudio1)?.setOnClickListener { }
                view?.findViewById<ImageView>(R.id.wordAudio2)?.setOnClickListener { }
                view?.findViewById<ImageView>(R.id.wordAudio3)?.setOnClickListener { }

                stopAnimation(currentAudioView)

                // Play the next audio after a short pause unless the question has been answered
                object : CountDownTimer(1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    // answered is read when the timer ends, so an answer given during the gap
                    // still stops the rotation.
                    override fun onFinish() {


                        if (!answered) {
                            // Example: after clip 2 ends, playIndex becomes 3, wraps to 0 and clip
                            // 0 plays again; the cycle runs until an answer is given or playback
                            // fails.
                            playIndex++

                            if (playIndex >= 3) {
                                playIndex = 0
                            }

                            loadPlaybackAudio()
                        }
                    }
                }.start()
            }
        }
    }

    private fun startAnimation(audioButton: ImageView?) {
        // Replaces the drawable's callback with one that schedules frames on its own Handler and
        // redraws this icon; if the drawable is not an AnimationDrawable, it still gets the
        // callback but nothing starts.
        audioButton?.drawable?.callback = AnimationDrawableCallback(audioButton)
        (audioButton?.drawable as? AnimationDrawable)?.start()
    }

    /**
     * Also stops the icon animation. It stops the player only if it is playing, then resets and
     * releases it and nulls the field, so later mediaPlayer?. calls and the isPlaying check in the
     * icon toggle see no player.
     */
    private fun releaseMediaPlayer() {
        stopAnimation(currentAudioView)
        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    mediaPlayer?.stop()
                }
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            } catch (e: Exception) {
                // A failing stop, reset or release is printed and not rethrown.
                e.printStackTrace()
            }
        }
    }

    /**
     * Rewinding to frame 0 leaves the icon on its first frame rather than wherever it stopped.
     */
    private fun stopAnimation(audioButton: ImageView?) {
        (audioButton?.drawable as? AnimationDrawable)?.stop()
        (audioButton?.drawable as? AnimationDrawable)?.selectDrawable(0)
    }

    override fun onDestroyView() {
        // Releasing while the view still exists means no later completion listener of this player
        // runs against it.
        releaseMediaPlayer()
        super.onDestroyView()
    }

    /**
     * Returns the screen to an unanswered state and requests a new question. It clears answer
     * marks, scripts and script ids, disables the clip icons until playback starts, stops any
     * player, rebinds the four word buttons to checkAnswer and restarts the rotation at clip 0.
     * Loading begins from the ClassSynchronizationModel page observer, so a question appears only
     * once that page has a value.
     */
    private fun resetQuestion() {

        answered = false

        view!!.findViewById<AppCompatButton>(R.id.word1).background = resources.getDrawable(R.drawable.round_rect_corners_blue_dark)
        view!!.findViewById<AppCompatButton>(R.id.word2).background = resources.getDrawable(R.drawable.round_rect_corners_blue_dark)
        view!!.findViewById<AppCompatButton>(R.id.word3).background = resources.getDrawable(R.drawable.round_rect_corners_blue_dark)
        view!!.findViewById<AppCompatButton>(R.id.word4).background = resources.getDrawable(R.drawable.round_rect_corners_blue_dark)

        // Clip icons get empty listeners until loadPlaybackAudio or checkAnswer binds them again.
        view!!.findViewById<ImageView>(R.id.wordAudio1).setOnClickListener { }
        view!!.findViewById<ImageView>(R.id.wordAudio2).setOnClickListener { }
        view!!.findViewById<ImageView>(R.id.wordAudio3).setOnClickListener { }


        // This clearing is needed because loadUnitWordListenTestScriptInfoList only assigns
        // matches and the id lists are filled by appending; leftovers from the last question would
        // pass its null check.
        firstScriptInfo = null
        secondScriptInfo = null
        thirdScriptInfo = null

        firstScriptIds.clear()
        secondScriptIds.clear()
        thirdScriptIds.clear()

        view!!.findViewById<LinearLayout>(R.id.nextLayout)!!.visibility = View.INVISIBLE

        view!!.findViewById<AppCompatImageView>(R.id.word1Image)!!.visibility = View.GONE
        view!!.findViewById<AppCompatImageView>(R.id.word2Image)!!.visibility = View.GONE
        view!!.findViewById<AppCompatImageView>(R.id.word3Image)!!.visibility = View.GONE
        view!!.findViewById<AppCompatImageView>(R.id.word4Image)!!.visibility = View.GONE

        releaseMediaPlayer()
        stopAnimation(currentAudioView)

        view!!.findViewById<AppCompatButton>(R.id.word1).setOnClickListener {
            checkAnswer(view!!.findViewById(R.id.word1))
        }
        view!!.findViewById<AppCompatButton>(R.id.word2).setOnClickListener {
            checkAnswer(view!!.findViewById(R.id.word2))
        }
        view!!.findViewById<AppCompatButton>(R.id.word3).setOnClickListener {
            checkAnswer(view!!.findViewById(R.id.word3))
        }
        view!!.findViewById<AppCompatButton>(R.id.word4).setOnClickListener {
            checkAnswer(view!!.findViewById(R.id.word4))
        }

        // A new question always starts its rotation from the first clip.
        playIndex = 0

        getViewModel(ClassSynchronizationModel::class.java)
                ?.pageLiveData
                ?.observe(this, Observer<ClassSyncPage> { page ->
                    page?.let {
                        // A page without a user level counts as ELEMENTARY; only ELEMENTARY,
                        // JUNIOR and SENIOR load a question, and any other level shows an error
                        // instead.
                        when (page.userLevel ?: UserLevel.ELEMENTARY) {
                            UserLevel.ELEMENTARY, UserLevel.JUNIOR, UserLevel.SENIOR -> {
                                loadUnitWordListenTestInfoList()
                            }
                            else -> {
                                showError("数据待补充")
                            }
                        }
                    }
                })


    }

    /**
     * Ends the question for the tapped button. It sets answered so the rotation does not advance,
     * stops playback, and disables and greys all four buttons. It then marks the tapped button
     * right or wrong, shows each clip's English script and switches the clip icons to
     * highlightAudio for replay on demand.
     */
    private fun checkAnswer(btn: AppCompatButton) {

        answered = true


        // The completion listener is cleared before release, so the old player's completion cannot
        // restart the rotation chain.
        mediaPlayer?.setOnCompletionListener { }
        releaseMediaPlayer()


        view!!.findViewById<AppCompatButton>(R.id.word1).setOnClickListener { }
        view!!.findViewById<AppCompatButton>(R.id.word2).setOnClickListener { }
        view!!.findViewById<AppCompatButton>(R.id.word3).setOnClickListener { }
        view!!.findViewById<AppCompatButton>(R.id.word4).setOnClickListener { }

        view!!.findViewById<AppCompatButton>(R.id.word1).background = resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)
        view!!.findViewById<AppCompatButton>(R.id.word2).background = resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)
        view!!.findViewById<AppCompatButton>(R.id.word3).background = resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)
        view!!.findViewById<AppCompatButton>(R.id.word4).background = resources.getDrawable(R.drawable.round_rect_corners_blue_unenable)

        // Only the tapped button gets a mark, decided by comparing its text with correctAnswer;
        // when another button was tapped, the correct one stays unmarked.
        when (btn.id) {
            R.id.word1 -> {

                view!!.findViewById<AppCompatImageView>(R.id.word1Image)!!.visibility = View.VISIBLE
                view!!.findViewById<AppCompatImageView>(R.id.word1Image)!!.background =
                        if (correctAnswer == btn.text) {
                            resources.getDrawable(R.drawable.answer_right)
                        } else {
                            resources.getDrawable(R.drawable.wrong)
                        }
            }

            R.id.word2 -> {

                view!!.findViewById<AppCompatImageView>(R.id.word2Image)!!.visibility = View.VISIBLE

                view!!.findViewById<AppCompatImageView>(R.id.word2Image)!!.background =
                        if (correctAnswer == btn.text) {

                            resources.getDrawable(R.drawable.answer_right)
                        } else {
                            resources.getDrawable(R.drawable.wrong)
                        }
            }

            R.id.word3 -> {

                view!!.findViewById<AppCompatImageView>(R.id.word3Image)!!.visibility = View.VISIBLE

                view!!.findViewById<AppCompatImageView>(R.id.word3Image)!!.background =
                        if (correctAnswer == btn.text) {

                            resources.getDrawable(R.drawable.answer_right)
                        } else {
                            resources.getDrawable(R.drawable.wrong)
                        }
            }

            R.id.word4 -> {

                view!!.findViewById<AppCompatImageView>(R.id.word4Image)!!.visibility = View.VISIBLE

                view!!.findViewById<AppCompatImageView>(R.id.word4Image)!!.background =
                        if (correctAnswer == btn.text) {
                            resources.getDrawable(R.drawable.answer_right)
                        } else {
                            resources.getDrawable(R.drawable.wrong)
                        }
            }
        }

        // The source lines now show each clip's English text; resetQuestion does not restore them,
        // and the next successful script load rewrites them.
        view!!.findViewById<TextView>(R.id.wordAudio1Provenance).text = firstScriptInfo?.script_eng
        view!!.findViewById<TextView>(R.id.wordAudio2Provenance).text = secondScriptInfo?.script_eng
        view!!.findViewById<TextView>(R.id.wordAudio3Provenance).text = thirdScriptInfo?.script_eng

        view!!.findViewById<LinearLayout>(R.id.nextLayout)!!.visibility = View.VISIBLE

        stopAnimation(currentAudioView)

        view!!.findViewById<RoundedImageView>(R.id.wordAudio1Point).visibility = View.INVISIBLE
        view!!.findViewById<RoundedImageView>(R.id.wordAudio2Point).visibility = View.INVISIBLE
        view!!.findViewById<RoundedImageView>(R.id.wordAudio3Point).visibility = View.INVISIBLE

        view!!.findViewById<TextView>(R.id.wordAudio1Provenance).setTextColor(Color.BLACK)
        view!!.findViewById<TextView>(R.id.wordAudio2Provenance).setTextColor(Color.BLACK)
        view!!.findViewById<TextView>(R.id.wordAudio3Provenance).setTextColor(Color.BLACK)

        // From here each icon plays its own clip once through highlightAudio, with no automatic
        // rotation.
        view!!.findViewById<ImageView>(R.id.wordAudio1).setOnClickListener {
            highlightAudio(0)
        }
        view!!.findViewById<ImageView>(R.id.wordAudio2).setOnClickListener {
            highlightAudio(1)
        }
        view!!.findViewById<ImageView>(R.id.wordAudio3).setOnClickListener {
            highlightAudio(2)
        }
    }

    /**
     * Name of the one drawn word whose scripts are not requested; set on each run of
     * loadUnitWordListenTestInfoList and read by checkAnswer and the script filter.
     */
    private lateinit var correctAnswer: String

    /**
     * Chooses four random single-word entries (any four entries when fewer are single words) and
     * requests the first three by id. The correct answer is the first chosen word whose id is not
     * one of those three. Example: ids 12, 34, 56, 78 → request "12,34,56", and the answer is word
     * 78's name.
     */
    private fun loadUnitWordListenTestInfoList() {

        // The size check runs before entries containing a space are filtered out. With fewer than
        // four entries left, the picks come from the whole list.
        if (wordEntryList.size < 4) {

            showError("数据异常")
            return
        }

        val wordNotHasSpecialWorkEntityList = wordEntryList.toList().filter { item -> !item.wordName.contains(" ") }

        val choosePickList = (if (wordNotHasSpecialWorkEntityList.size < 4) wordEntryList else wordNotHasSpecialWorkEntityList).shuffled().take(4)

        val choosePickIds = choosePickList.take(3).joinToString(",", transform = {
            it.wordId
        })

        val finalRightList = choosePickList.filter { item -> !choosePickIds.split(",").contains(item.wordId) }

        correctAnswer = finalRightList.take(1)[0].wordName

        // One request wrapped in NetworkBoundResource: shouldFetch always returns true, and
        // loadFromDb only returns what saveCallResult stored in this object, so nothing outlives
        // the request.
        val call = object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {

            private var result: ArrayList<UnitWordEntry> = ArrayList()

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                result = item
            }

            override fun loadFromDb(): ArrayList<UnitWordEntry> {
                return result
            }

            override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper!!.getWordListByIds(choosePickIds)
            }
        }

        // Observed with this fragment as lifecycle owner: LOADING shows the loading view, ERROR
        // shows the message, and SUCCESS fills the buttons and starts the script request.
        call.asLiveData().observe(this, Observer {
            it?.let {

                when (it.status) {

                    Status.SUCCESS -> {
                        it.data?.let {

                            unitWordListenTestInfoList = it

                            // Three entries are needed, one per clip; any other count, for example
                            // when an id is not found, shows an error.
                            if (unitWordListenTestInfoList.size == 3) {

                                val scripts = ArrayList<String>()

                                unitWordListenTestInfoList.forEachIndexed { serialNumber, item ->

                                    val scriptsSelected = when (listenLevel) {
                                        1 -> {
                                            item.listenlevel?.level1?.split(",") ?: ArrayList<String>()
                                        }
                                        2 -> {
                                            item.listenlevel?.level2?.split(",") ?: ArrayList<String>()
                                        }
                                        3 -> {
                                            item.listenlevel?.level3?.split(",") ?: ArrayList<String>()
                                        }

                                        else -> listOf<String>()
                                    }

                                    // 0..wordLimit is inclusive, so up to 21 ids per word are
                                    // kept; with "5,9,14" only i = 0, 1 and 2 pass the size check.
                                    for (i in 0..wordLimit) {
                                        if (i < scriptsSelected.size) {
                                            // serialNumber is the word's position in the response,
                                            // and it decides whether the ids go to the first,
                                            // second or third clip.
                                            when (serialNumber) {
                                                0 -> {
                                                    firstScriptIds.add(scriptsSelected[i])
                                                }
                                                1 -> {
                                                    secondScriptIds.add(scriptsSelected[i])
                                                }
                                                2 -> {
                                                    thirdScriptIds.add(scriptsSelected[i])
                                                }
                                            }

                                            // scripts gathers every word's ids for a single
                                            // request; an id shared by two words appears twice.
                                            scripts.add(scriptsSelected[i])
                                        }
                                    }

                                }

                                // word1..word4 get the four entries in a random order, so the
                                // answer is on any of the buttons.
                                choosePickList.shuffled().forEachIndexed { index, word ->
                                    when (index) {
                                        0 -> {
                                            view!!.findViewById<AppCompatButton>(R.id.word1).text = word.wordName
                                        }
                                        1 -> {
                                            view!!.findViewById<AppCompatButton>(R.id.word2).text = word.wordName
                                        }
                                        2 -> {
                                            view!!.findViewById<AppCompatButton>(R.id.word3).text = word.wordName
                                        }
                                        3 -> {
                                            view!!.findViewById<AppCompatButton>(R.id.word4).text = word.wordName
                                        }
                                    }
                                }

                                // The script request starts only after the buttons are filled.
                                loadUnitWordListenTestScriptInfoList(scripts)
                            } else {
                                showError("数据异常")
                            }
                        }
                    }

                    Status.ERROR -> showError(it.message)

                    Status.LOADING -> showLoading()
                }
            }

        })
    }

    /**
     * Fetches all script ids gathered for the three words in one request, then picks for each clip
     * a script from its own id list whose English text does not contain correctAnswer. If every
     * clip gets one, the source lines are filled and the rotation starts; otherwise an error is
     * shown.
     */
    private fun loadUnitWordListenTestScriptInfoList(scripts: ArrayList<String>) {

        unitWordListenTestScriptInfoList = ArrayList()

        val call = object : NetworkBoundResource<ArrayList<UnitWordListenTestScriptInfo>, ArrayList<UnitWordListenTestScriptInfo>>(appExecutors) {

            private var result: ArrayList<UnitWordListenTestScriptInfo> = ArrayList()

            override fun saveCallResult(item: ArrayList<UnitWordListenTestScriptInfo>) {
                result = item
            }

            override fun loadFromDb(): ArrayList<UnitWordListenTestScriptInfo> {
                return result
            }

            override fun shouldFetch(data: ArrayList<UnitWordListenTestScriptInfo>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordListenTestScriptInfo>>> {
                // Example: ids 5, 9 and 14 are sent as "[5,9,14]".
                val scriptTexts = "[" + scripts.joinToString(",") { it } + "]"
                return apiHelper!!.getWordListenTestScriptJson(scriptTexts)
            }
        }

        call.asLiveData().observe(this, Observer {
            it?.let {

                when (it.status) {

                    Status.SUCCESS -> {
                        // showContent runs on any success, before the match check below.
                        showContent()
                        it.data?.let {
                            unitWordListenTestScriptInfoList = it

                            // Ids are compared as strings, and later matches overwrite earlier
                            // ones, so each clip ends up with the match for the last id in its
                            // list that has one. Example: for ids 5, 9, 14 where scripts 9 and 14
                            // qualify, the clip gets script 14.
                            for (s in firstScriptIds.toList()) {
                                for (o in unitWordListenTestScriptInfoList) {
                                    if (s == o.scriptid.toString() && !o.script_eng.contains(correctAnswer)) {
                                        firstScriptInfo = o
                                    }
                                }
                            }

                            for (s in secondScriptIds.toList()) {
                                for (o in unitWordListenTestScriptInfoList) {
                                    if (s == o.scriptid.toString() && !o.script_eng.contains(correctAnswer)) {
                                        secondScriptInfo = o
                                    }
                                }
                            }

                            for (s in thirdScriptIds.toList()) {
                                for (o in unitWordListenTestScriptInfoList) {
                                    if (s == o.scriptid.toString() && !o.script_eng.contains(correctAnswer)) {
                                        thirdScriptInfo = o
                                    }
                                }
                            }

                            // All three clips need a script; one word without a qualifying script
                            // fails the question.
                            if (firstScriptInfo != null && secondScriptInfo != null && thirdScriptInfo != null) {

                                // listenLevel is only ever set to 1, 2 or 3 in this class, so the
                                // source lines show syllabus and book names.
                                if (listenLevel < 4) {
                                    view!!.findViewById<TextView>(R.id.wordAudio1Provenance).text = "源自：${firstScriptInfo?.syllabusname}-${firstScriptInfo?.bookname}"
                                    view!!.findViewById<TextView>(R.id.wordAudio2Provenance).text = "源自：${secondScriptInfo?.syllabusname}-${secondScriptInfo?.bookname}"
                                    view!!.findViewById<TextView>(R.id.wordAudio3Provenance).text = "源自：${thirdScriptInfo?.syllabusname}-${thirdScriptInfo?.bookname}"
                                } else {
                                    view!!.findViewById<TextView>(R.id.wordAudio1Provenance).text = "源自：英美原声"
                                    view!!.findViewById<TextView>(R.id.wordAudio2Provenance).text = "源自：英美原声"
                                    view!!.findViewById<TextView>(R.id.wordAudio3Provenance).text = "源自：英美原声"
                                }

                                // The rotation starts at the playIndex of 0 that resetQuestion
                                // set.
                                loadPlaybackAudio()

                            } else {
                                showError("数据异常")
                            }
                        }
                    }
                    Status.ERROR -> showError(it.message)

                    Status.LOADING -> showLoading()
                }
            }

        })
    }

    /**
     * Script ids per clip, taken from the fetched words' level lists; appended in
     * loadUnitWordListenTestInfoList and cleared by resetQuestion.
     */
    private var firstScriptIds = ArrayList<String>()

    private var secondScriptIds = ArrayList<String>()

    private var thirdScriptIds = ArrayList<String>()

    /**
     * Inclusive upper index for the per-word id loop, so at most 21 ids are kept per word.
     */
    private val wordLimit = 20

    /**
     * Plays one clip on demand after an answer: it highlights the clip's icon and source line,
     * plays the clip once and clears the highlight on completion. Unlike loadPlaybackAudio, it
     * does not touch playIndex and never chains to another clip.
     */
    private fun highlightAudio(serialNumber: Int) {

        view!!.findViewById<TextView>(R.id.wordAudio1Provenance).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.wordAudio2Provenance).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.wordAudio3Provenance).setTextColor(resources.getColor(R.color.black))

        view!!.findViewById<RoundedImageView>(R.id.wordAudio1Point).visibility = View.INVISIBLE
        view!!.findViewById<RoundedImageView>(R.id.wordAudio2Point).visibility = View.INVISIBLE
        view!!.findViewById<RoundedImageView>(R.id.wordAudio3Point).visibility = View.INVISIBLE

        // A serialNumber outside 0..2 gives no script and no icon, so nothing is highlighted or
        // posted.
        val currentScriptInfo = when (serialNumber) {
            0 -> {
                firstScriptInfo
            }

            1 -> {
                secondScriptInfo
            }

            2 -> {
                thirdScriptInfo
            }
            else -> {
                null
            }
        }

        // The old icon is stopped before currentAudioView moves, because the releaseMediaPlayer
        // inside post only stops the new one.
        stopAnimation(currentAudioView)

        // A view that is not an AppCompatImageView ends up as null here, which skips playback.
        currentAudioView = when (serialNumber) {
            0 -> {
                view!!.findViewById<ImageView>(R.id.wordAudio1)
            }
            1 -> {
                view!!.findViewById<ImageView>(R.id.wordAudio2)
            }
            2 -> {
                view!!.findViewById<ImageView>(R.id.wordAudio3)
            }
            else -> {
                null
            }
        } as? AppCompatImageView


        when (serialNumber) {
            0 -> {
                view!!.findViewById<TextView>(R.id.wordAudio1Provenance).setTextColor(resources.getColor(R.color.bg_blue))
                view!!.findViewById<RoundedImageView>(R.id.wordAudio1Point).visibility = View.VISIBLE
            }

            1 -> {
                view!!.findViewById<TextView>(R.id.wordAudio2Provenance).setTextColor(resources.getColor(R.color.bg_blue))
                view!!.findViewById<RoundedImageView>(R.id.wordAudio2Point).visibility = View.VISIBLE
            }

            2 -> {
                view!!.findViewById<TextView>(R.id.wordAudio3Provenance).setTextColor(resources.getColor(R.color.bg_blue))
                view!!.findViewById<RoundedImageView>(R.id.wordAudio3Point).visibility = View.VISIBLE
            }
        }


        // Each tap releases any playing clip first, so tapping another icon switches clips.
        currentAudioView?.post {
            releaseMediaPlayer()

            val url = currentScriptInfo?.getMp3(user?.userid.toString())

            // If create returns null, start and the completion handler are skipped and the
            // highlight stays on.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(url))
            mediaPlayer?.start()
            startAnimation(currentAudioView)
            mediaPlayer?.setOnCompletionListener {

                stopAnimation(currentAudioView)

                when (serialNumber) {
                    0 -> {
                        view!!.findViewById<TextView>(R.id.wordAudio1Provenance).setTextColor(resources.getColor(R.color.black))
                        view!!.findViewById<RoundedImageView>(R.id.wordAudio1Point).visibility = View.INVISIBLE
                    }

                    1 -> {
                        view!!.findViewById<TextView>(R.id.wordAudio2Provenance).setTextColor(resources.getColor(R.color.black))
                        view!!.findViewById<RoundedImageView>(R.id.wordAudio2Point).visibility = View.INVISIBLE
                    }

                    2 -> {
                        view!!.findViewById<TextView>(R.id.wordAudio3Provenance).setTextColor(resources.getColor(R.color.black))
                        view!!.findViewById<RoundedImageView>(R.id.wordAudio3Point).visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /** Whether onPause paused a clip that was playing, for onResume to play on. */
    private var pausedPlayback = false

    /**
     * Only a clip that is actually playing is paused, and the flag is rewritten on every pause.
     */
    override fun onPause() {

        pausedPlayback = mediaPlayer?.isPlaying == true
        if (pausedPlayback) mediaPlayer?.pause()

        super.onPause()
    }

    /**
     * start() after pause goes on from the paused position; if the player was released in between,
     * mediaPlayer is null and nothing plays. While paused no completion fires, so the automatic
     * rotation waits too.
     */
    override fun onResume() {

        if (pausedPlayback) {
            mediaPlayer?.start()
        }

        super.onResume()
    }
}
