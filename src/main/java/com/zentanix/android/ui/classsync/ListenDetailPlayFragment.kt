/*
 * Plays one listening item at a time from a list passed in the fragment arguments, and shows
 * either its subtitle lines or its core word list below the player. The navigation buttons change
 * currentIndex, and updateControls then restarts the player, reparses the subtitle JSON into
 * srtList and redraws the passage tab. Tab clicks call showTabContent, which builds a fresh
 * adapter and header each time. Tapping a subtitle line seeks to that line's start. Double-tapping
 * an English line or tapping a listed word goes through fetchWordInfo, which keeps one pending
 * request in wordCall; WordResponseCallback then shows a bottom-sheet word card. scrubListener
 * halts and restarts progressUpdater around each seek made on the time bar.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.graphics.drawable.AnimationDrawable
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.ItemTextbookUnitWordBinding
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.util.Util
import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.ListeningDetail
import com.zentanix.android.data.api.model.TextSrt
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.smoothToCenterPosition
import com.zentanix.android.util.clickEffects
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Formatter
import java.util.Locale
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.android.synthetic.main.fragment_listen_play_detail.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.textColor

class ListenDetailPlayFragment : BaseFragment() {

    @Inject lateinit var appExecutors: AppExecutors

    @Inject lateinit var apiHelper: ApiHelper

    /**
     * Set in onCreate from the arguments; currentIndex must stay inside it, and the navigation
     * buttons are hidden at both ends to keep it there.
     */
    lateinit var listeningDetailList: ArrayList<ListeningDetail>

    /**
     * Position in listeningDetailList of the item being played; starts from the currentIndex
     * argument, or 0 when arguments is null.
     */
    var currentIndex = 0

    /**
     * Receives the new index on every updateControls run, including the first one from
     * onViewCreated.
     */
    var indexListener :OnIndexChangedListener?= null

    /**
     * The word lookup in flight, or null once its callback has handled it; onFailure compares
     * against it to ignore calls that were replaced.
     */
    private var wordCall: Call<UnitWordEntry>? = null

    /**
     * Reads the looked-up word aloud in the word card.
     */
    val speaker by lazy { WordSpeaker(requireContext()) }

    /**
     * Word lists keyed by ListeningDetail.mediaid, filled by the word-list tab's saveCallResult so
     * that returning to that tab for the same item reuses the list instead of fetching it again.
     */
    val wordListCache = SparseArray<ArrayList<UnitWordEntry>>()

    /**
     * Subtitle lines of the current item, refilled in place by updateControls, so the same list
     * object is handed to every passage adapter.
     */
    val srtList= ArrayList<TextSrt>()

    /**
     * Stops progressUpdater while the user drags the time bar so the updates do not pull the thumb
     * back, then seeks to the release point and restarts the updates.
     */
    private val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            exo_position?.removeCallbacks(progressUpdater)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            player?.seekTo(position)
            exo_position?.post(progressUpdater)
        }
    }

    val highlightSpan = ForegroundColorSpan(Color.parseColor("#D81B60"))

    var currentText: String = ""

    interface OnIndexChangedListener {
        fun onIndexChanged(index:Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing or is not a list, so the fragment must be created
        // through newInstance.
        listeningDetailList = arguments?.getSerializable("listeningDetail") as ArrayList<ListeningDetail>
        currentIndex = arguments?.getInt("currentIndex") ?: 0
    }


    companion object {

        fun newInstance(listeningDetailList: ArrayList<ListeningDetail>, currentIndex: Int): ListenDetailPlayFragment {
            val fragment = ListenDetailPlayFragment()

            val args = Bundle()

            args.putSerializable("listeningDetail", listeningDetailList)
            args.putInt("currentIndex", currentIndex)

            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_listen_play_detail,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility=View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        srtRecyclerView.layoutManager = LinearLayoutManager(context)


        // No bounds check here: the button is invisible at index 0, and updateControls sets both
        // buttons' visibility again after each step.
        previousButton.setOnClickListener {
            currentIndex -= 1
            updateControls()
        }

        nextButton.setOnClickListener {
            currentIndex += 1
            updateControls()
        }

        // The first run sets up the player and the passage for the starting index.
        updateControls()
    }

    private fun updateControls() {
        // With 5 items, index 0 hides previous and index 4 hides next, while indexes 1 to 3 show
        // both.
        previousButton.visibility=if (currentIndex == 0) View.INVISIBLE else View.VISIBLE
        nextButton.visibility=if (currentIndex < listeningDetailList.size - 1) View.VISIBLE else View.INVISIBLE

        toolbar_base.title = listeningDetailList[currentIndex].subtitle_chinese

        indexListener?.onIndexChanged(currentIndex)
        val item = listeningDetailList[currentIndex]
        setupPlayer(item)

        // Parsing runs before srtList.clear(), so if fromJson throws, the list keeps what it held
        // before and only the stack trace is printed.
        try {
            val gson = Gson()
            val list = gson.fromJson<ArrayList<TextSrt>>(
                    listeningDetailList[currentIndex].textjson, object : TypeToken<ArrayList<TextSrt>>() {
            }.type)
            srtList.clear()
            srtList.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every index change returns to the passage tab.
        showTabContent(0,listeningDetailList[currentIndex],srtList)

        // These listeners are set again on each call and read currentIndex when clicked, so they
        // show whichever item is current at that moment.
        passageTab.setOnClickListener {
            showTabContent(0,listeningDetailList[currentIndex],srtList)
        }
        wordListTab.setOnClickListener {
            showTabContent(1,listeningDetailList[currentIndex],srtList)
        }

    }



    /**
     * Tab 0 shows the subtitle lines under a header with the word count, the speaking rate and a
     * speed selector. Tab 1 shows the item's core words, loaded through NetworkBoundResource. Any
     * other value only clears both tab selections.
     */
    fun showTabContent(tab:Int,detail: ListeningDetail,srtList:ArrayList<TextSrt>) {
        passageTab.isSelected = tab == 0
        wordListTab.isSelected = tab == 1

        if (tab == 0) {

            val adp = SrtAdapter(this@ListenDetailPlayFragment)
            val header = LayoutInflater.from(context).inflate(R.layout.text_header,null)
            header.findViewById<AppCompatTextView>(R.id.title)?.visibility=View.GONE
            header.findViewById<AppCompatImageView>(R.id.image)?.visibility=View.GONE
            header.findViewById<AppCompatTextView>(R.id.wordCountText)?.text="篇幅 ${detail.TTWordCount}词"
            // Words per minute from the word count and the duration in milliseconds, rounded up:
            // 300 words over 120000 ms is 300 / 2.0 = 150. The rate is empty when the count is
            // zero or the duration is null or zero.
            header.findViewById<AppCompatTextView>(R.id.wordSpeedText)?.text=if (detail.TTWordCount>0&&(detail.duration?:0L)>0) {"  语速 ${ceil(detail.TTWordCount/(detail.duration!!/60000.0f)).toInt()}词/min"} else ""

            header.findViewById<RadioGroup>(R.id.speedGroup)?.setOnCheckedChangeListener { _, checkedId ->
                var  factor= 1.0f
                // Unknown ids leave both the playback speed and the rate text untouched.
                when(checkedId){
                 R.id.fastSpeed->
                   factor=1.0f
                  R.id.normalSpeed->
                   factor=0.85f
                  R.id.slowSpeed->
                    factor=0.7f
                    else -> return@setOnCheckedChangeListener
                }

                player?.playbackParameters =PlaybackParameters(factor)
                // The rate is recomputed with the factor: at 0.85, 300 words over 120000 ms gives
                // ceil(127.5) = 128 words/min.
                header.findViewById<AppCompatTextView>(R.id.wordSpeedText)?.text=if (detail.TTWordCount>0&&(detail.duration?:0L)>0) {"  语速 ${ceil(detail.TTWordCount*factor/(detail.duration!!/60000.0f)).toInt()}词/min"} else ""



            }




            adp.addHeaderView(header)



            // Every decoration is removed first so that dividers do not stack each time the tab is
            // rebuilt.
            while (srtRecyclerView.itemDecorationCount > 0) {
                srtRecyclerView.removeItemDecorationAt(0)
            }

            srtRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            srtRecyclerView.adapter = adp
            adp.bindToRecyclerView(srtRecyclerView)
            adp.setNewData(srtList)
        } else if (tab == 1) {

            // The word list is cached per media id and only fetched when the cache is empty
            object : NetworkBoundResource<ArrayList<UnitWordEntry>, ArrayList<UnitWordEntry>>(appExecutors) {

                /**
                 * Stores the fetched list so that shouldFetch and loadFromDb find it on the next
                 * visit.
                 */
                override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                    wordListCache.put(detail.mediaid, item)
                }

                /**
                 * True when this media id has no cached list or has an empty one.
                 */
                override fun shouldFetch(data: ArrayList<UnitWordEntry>?): Boolean {
                    return wordListCache.get(detail.mediaid) == null || wordListCache.get(detail.mediaid).isEmpty()
                }

                override fun loadFromDb(): ArrayList<UnitWordEntry>? {
                    return wordListCache.get(detail.mediaid)

                }

                override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                    // A null corewordids is sent as an empty string.
                    return apiHelper.getWordListByIds(detail.corewordids?:"")
                }

            }.asLiveData().observe(this, Observer { resource ->
                val data = resource?.data ?: return@Observer
                // Drops results that arrive after the user has switched to the passage tab or to
                // another item; the identity check compares against the item now at currentIndex.
                if (wordListTab?.isSelected != true || detail !== listeningDetailList[currentIndex]) return@Observer
                val adp = WordListAdapter(this)

                adp.addHeaderView(LayoutInflater.from(context).inflate(R.layout.text_header, null).apply {
                    findViewById<AppCompatTextView>(R.id.title)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.image)?.visibility = View.GONE
                    // The count comes from detail.corewordcount, not from the size of the loaded
                    // list.
                    findViewById<AppCompatTextView>(R.id.wordCountText)?.text = "生词 ${detail.corewordcount}个"

                    findViewById<RadioGroup>(R.id.speedGroup)?.visibility=View.GONE

                })

                while (srtRecyclerView.itemDecorationCount > 0) {
                    srtRecyclerView.removeItemDecorationAt(0)
                }

                srtRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                srtRecyclerView.adapter = adp
                adp.bindToRecyclerView(srtRecyclerView)
                adp.setNewData(data)
            })
        }
    }

    /**
     * Starts the item's media through playVideo and wires up the play button, marking it selected
     * so that the first tap pauses.
     */
    private fun setupPlayer(detail: ListeningDetail) {

        val mediaUrl = detail.mediafilename
        exo_play?.isSelected = true
        exo_position?.removeCallbacks(null)
        // Starts the periodic updates of the time text, the bar and the line highlight.
        exo_position?.post(progressUpdater)
        playVideo(mediaUrl, 2, object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // The player can reach the ready state more than once, for example after
                // buffering, so the listener is removed before it is added to keep a single
                // registration.
                if (playbackState == Player.STATE_READY) {
                    exo_progress?.setDuration(player?.duration ?: 0L)
                    exo_progress?.removeListener(scrubListener)
                    exo_progress?.addListener(scrubListener)
                    val builder = StringBuilder()
                    val formatter = Formatter(builder, Locale.getDefault())
                    // Util.getStringForTime formats milliseconds as a clock string, so 125000
                    // becomes 2:05.
                    exo_duration?.text = Util.getStringForTime(builder, formatter, player?.duration ?: 0L)
                }
            }
        })
        exo_play.setImageResource(R.drawable.ic_pause_black_24dp)

        // isSelected means playback should run: a selected button resumes and shows the pause
        // icon, and an unselected one pauses and shows the play icon. When player is null the
        // selection still flips but nothing else changes.
        exo_play?.onClick {

            exo_play.isSelected = !exo_play.isSelected

            player?.let {
                if (exo_play.isSelected) {
                    resumePlayback()
                    exo_play.setImageResource(R.drawable.ic_pause_black_24dp)
                }else{
                    pausePlayback()
                    exo_play.setImageResource(R.drawable.ic_play)

                }
            }
        }



    }

    /**
     * Only one lookup is kept: a pending call is cancelled before the new one starts. A cancelled
     * call reports through onFailure, which ignores any call that is no longer wordCall.
     */
    private fun fetchWordInfo(word: String) {


        if (wordCall != null) {
            if (!wordCall!!.isCanceled) {
                wordCall?.cancel()

            }
        }
        // The progress indicator shown here is hidden again in WordResponseCallback.
        showProgress(R.string.loading)
        wordCall = apiHelper.getWordInfo("http://api.wordlookup.example/word/cache2/" + word)

        wordCall?.enqueue(WordResponseCallback(this@ListenDetailPlayFragment))




    }

    /**
     * Pauses the main player and resets its button so two sounds do not overlap. It then plays uri
     * in a separate MediaPlayer while the right-hand drawable of text, if animated, runs.
     */
    fun playAudioWithAnimation(text: TextView?, uri: String) {

        pausePlayback()
        exo_play.setImageResource(R.drawable.ic_play)
        exo_play.isSelected = false

        val player = MediaPlayer.create(context, Uri.parse(uri))
        player?.start()
        if (text != null) {
            // In compoundDrawables, index 2 is the right-hand drawable.
            val drawable = text.compoundDrawables[2]
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
        // On completion the animation is reset and the player is released, so each call owns and
        // frees its own MediaPlayer.
        player?.setOnCompletionListener {

            stopSpeakerAnimation(text)
            it.release()

        }
    }

    /**
     * Stops the right-hand animation and shows its first frame again.
     */
    private fun stopSpeakerAnimation(text: TextView?) {
        if (text != null) {
            val drawable = text.compoundDrawables[2]
            if (drawable is AnimationDrawable) {
                val animationDrawable = drawable

                animationDrawable.stop()
                animationDrawable.selectDrawable(0)

            }
        }
    }

    /**
     * Moves the time, the bar and the highlight of the line being heard.
     */
    private val progressUpdater: Runnable = ProgressUpdater(this)

    private val positionUpdater = object :Runnable{
        override fun run() {
            val formatBuilder = StringBuilder()
            val formatter = Formatter(formatBuilder, Locale.getDefault())
            exo_position?.text = Util.getStringForTime(formatBuilder, formatter, player?.currentPosition?:0L)
            exo_position?.postDelayed(this, 500)
        }

    }


    /**
     * Binds each subtitle line as a Chinese text and an English text. Both take the accent colour
     * when the row equals currentPosition, which highlightSrtLine sets in adapter positions that
     * count the header.
     */
    class SrtAdapter(val fragment: ListenDetailPlayFragment) : BaseQuickAdapter<TextSrt, BaseViewHolder>(R.layout.item_srt) {


        /**
         * -1 means no row is highlighted.
         */
        var currentPosition = -1

        var clickedPosition = -1

        override fun convert(holder: BaseViewHolder, item: TextSrt) {
            bindSrtItem(holder, item)
        }



        protected fun bindSrtItem(helper: BaseViewHolder, item: TextSrt) {
            val chinesetext = item.chinesetext
            val text = helper.getView<TextView>(R.id.srtChineseText)

            // Blank Chinese text hides its view; both texts are HTML and are rendered through
            // Html.fromHtml.
            text.visibility = if (TextUtils.isEmpty(chinesetext.trim())) View.GONE else View.VISIBLE
            text.text = Html.fromHtml(chinesetext.trim())
            text.textColor = ContextCompat.getColor(mContext, if (currentPosition == helper.adapterPosition) R.color.colorAccent else R.color.gray)




            clickEffects(text, onDoubleClick = {

            }, onclick = {
                try {
                    // begintime is in seconds, as text. A null value throws and is caught here,
                    // leaving the player where it is; an unparseable value reaches seekTo as
                    // Long.MAX_VALUE through parseBeginTime.
                    val beginTime = fragment.parseBeginTime(item.begintime!!)
                    fragment.player?.seekTo(beginTime)
                    clickedPosition = helper.adapterPosition
                    notifyDataSetChanged()
                } catch (nfe: Exception) {

                }
            })

            val englishtext = item.englishtext
            val title = helper.getView<TextView>(R.id.srtEnglishText)

            title.text = Html.fromHtml(englishtext.trim())

            title.textColor = ContextCompat.getColor(mContext, if (currentPosition == helper.adapterPosition) R.color.colorAccent else R.color.black)

            // A double-tap looks up whatever clickEffects passes in; a single tap seeks the same
            // way as on the Chinese text.
            clickEffects(title, onDoubleClick = {
                fragment.fetchWordInfo(it)
            }, onclick = {

                try {
                    val beginTime = fragment.parseBeginTime(item.begintime!!)

                    fragment.player?.seekTo(beginTime)
                    clickedPosition = helper.adapterPosition
                    notifyDataSetChanged()
                } catch (nfe: Exception) {

                }
            })
        }
    }

    /**
     * Converts seconds text to milliseconds: "12.5" gives 12500, and text that is not a number
     * gives Long.MAX_VALUE.
     */
    fun parseBeginTime(beginTimeString: String): Long {
        try {
            val result = beginTimeString.toFloat()
            return (result * 1000).toLong()

        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
            return java.lang.Long.MAX_VALUE
        }

    }

    fun highlightSrtLine(position: Int, secondaryTailText: SpannableString, primaryTailText: SpannableString) {
        val adp = srtRecyclerView?.adapter as? SrtAdapter ?: return
        val oldPosition = adp.currentPosition
        val newPosition = position+adp.headerLayoutCount
        if (newPosition == adp.currentPosition) return

        adp.currentPosition= position+adp.headerLayoutCount

        adp.notifyItemChanged(oldPosition)
        adp.notifyItemChanged(adp.currentPosition)
        srtRecyclerView.smoothToCenterPosition(adp.currentPosition)


    }

    override fun onDestroyView() {
        // Cancelling an enqueued Retrofit call ends it through onFailure rather than onResponse.
        wordCall?.cancel()
        super.onDestroyView()
    }

    /**
     * Lists core words with their pronunciation and explanation; tapping a word name opens the
     * same word card as double-tapping a subtitle.
     */
    class WordListAdapter(private val fragment: ListenDetailPlayFragment) : BaseQuickAdapter<UnitWordEntry, BaseViewHolder>(R.layout.item_word) {

        override fun convert(helper: BaseViewHolder, item: UnitWordEntry) {

            val wordName = helper.getView<TextView>(R.id.wordName)
            wordName.text = item.wordName

            val itemContent=helper.getView<TextView>(R.id.itemContent)
            itemContent.text="[${item.pronunciation}] ${item.explain}"

            helper.getView<TextView>(R.id.wordName).onClick {

                fragment.fetchWordInfo(item.wordName)
            }
        }
    }



    /**
     * On a successful response with a body, shows a bottom-sheet card with the pronunciations, the
     * explanation, a play button and an add button, and pauses the main player if it was playing.
     * An unsuccessful response shows the not-found message instead.
     */
    class WordResponseCallback(val fragment:ListenDetailPlayFragment): Callback<UnitWordEntry> {
        override fun onResponse(call: Call<UnitWordEntry>, response: Response<UnitWordEntry>) {
            fragment.hideProgress()
            // Lets the response through whenever any lookup is pending; wordCall is cleared at the
            // end in either branch.
            if (fragment.wordCall != null) {
                if (response.isSuccessful) {
                    val entry = response.body()
                    if (entry != null) {
                        val dialog = BottomSheetDialog(fragment.context!!)
                        val view = LayoutInflater.from(fragment.context!!).inflate(R.layout.item_textbook_unit_word, null)
                        DataBindingUtil.bind<ItemTextbookUnitWordBinding>(view, FragmentDataBindingComponent())?.let { binding ->
                            binding.item = entry
                        }

                        val addBtn = view.findViewById<ImageButton>(R.id.addButton)
                        addBtn.visibility = View.VISIBLE
                        view.findViewById<ImageButton>(R.id.addButton).setOnClickListener(
                                AddWordClickListener(
                                        entry,
                                        this
                                )
                        )

                        // Record a long-press entry-mode.
                        fragment.getViewModel(UserGlossaryModel::class.java)?.recordWordMode(entry.wordId, GetWordMode.LONG_PRESS)

                        val detailBuffer = StringBuilder()

                        // Puts the audio animation on the right of the title; the click handler
                        // below reads it back as compoundDrawables[2].
                        view.findViewById<TextView>(R.id.wordTitle).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.audio_animation, 0)
                        view.findViewById<TextView>(R.id.wordTitle).onClick {
                            val voiceIcon = view.findViewById<TextView>(R.id.wordTitle).compoundDrawables[2] as AnimationDrawable
                            voiceIcon.start()
                            // The completion callback switches to the UI thread because it changes
                            // the drawable; after stopping, the icon is tinted and left on frame
                            // 2.
                            fragment.speaker.say(entry.word ?: "", {
                                fragment.activity?.runOnUiThread {
                                    voiceIcon.stop();
                                    DrawableCompat.setTint(voiceIcon.current, ContextCompat.getColor(fragment.context!!, R.color.colorTextPrimary))
                                    voiceIcon.selectDrawable(2)
                                }
                            })

                        }
                        // A <br/> is appended after each part even when the part is empty, so a
                        // missing pronunciation leaves a blank line.
                        if (!entry.pronunciation.isNullOrBlank()) {
                            detailBuffer.append(entry.pronunciationFormat())
                        }
                        detailBuffer.append("<br/>")
                        if (!entry.pronunciation_eng.isNullOrBlank()) {
                            detailBuffer.append(entry.pronunciationEnglishFormat())
                        }
                        detailBuffer.append("<br/>")
                        if (!entry.explain.isNullOrBlank()) {
                            detailBuffer.append(
                                    "${fragment.context?.getString(R.string.explain)}${"："}${entry.explain}"
                            )
                        }


                        // Tapping the card closes the dialog.
                        view.findViewById<CardView>(R.id.layout_word).onClick {

                            dialog.dismiss()


                        }

                        view.findViewById<AppCompatTextView>(R.id.textJsonTextView).text =
                                Html.fromHtml(detailBuffer.toString())

                        dialog.setContentView(view)
                        dialog.show()
                        // Pauses only when playback was running, and sets the play button by the
                        // same rule as setupPlayer, where selected means playing.
                        if (fragment.player?.playWhenReady == true){
                            fragment.pausePlayback()
                            fragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.setImageResource(R.drawable.ic_play)
                            fragment.view?.findViewById<FloatingActionButton>(R.id.exo_play)?.isSelected = false
                        }

                    }
                } else {
                    fragment.showPosition(R.string.error_word_not_found)
                }
                // Clearing wordCall lets the next lookup start without cancelling anything.
                fragment.wordCall = null
            }
        }

        /**
         * Failures of calls that are no longer wordCall are ignored, so they neither hide the
         * progress of a newer lookup nor show an error.
         */
        override fun onFailure(call: Call<UnitWordEntry>, t: Throwable) {
            if (fragment.wordCall == call) {
                fragment.hideProgress()
                fragment.showPosition(R.string.error_word_not_found)
                fragment.wordCall = null
            }
        }

        /**
         * Sends the word to the user's word book as a one-item JSON list, using the glossary view
         * model's apiHelper. shouldFetch is always true and nothing is saved, so every tap issues
         * a request. The returned message is shown on success and on error; other statuses are
         * ignored.
         */
        class AddWordClickListener(private val entry: UnitWordEntry, private val cb: WordResponseCallback) : View.OnClickListener {
            override fun onClick(v: View) {
                cb.fragment.getViewModel(UserGlossaryModel::class.java)?.let {
                    val wordListSub = arrayListOf(Glossary().also { glossary ->
                        glossary.wordId = entry.wordId
                        glossary.sourceName = "真题听力"
                    })
                    object : NetworkBoundResource<String, String>(it.appExecutors) {
                        override fun saveCallResult(item: String) {
                        }

                        override fun shouldFetch(data: String?): Boolean {
                            return true
                        }

                        override fun loadFromDb(): String {
                            return ""
                        }

                        override fun createCall(): Call<ApiResponse<String>> {
                            return it.apiHelper.addWordToUserWordBook(Gson().toJson(wordListSub))
                        }
                    }.asLiveData().observe(cb.fragment, Observer {
                        when (it?.status) {
                            Status.SUCCESS -> {
                                it.message?.let { message -> cb.fragment.showMessage(message) }
                            }
                            Status.ERROR -> {
                                it.message?.let { message ->
                                    cb.fragment.showMessage(message)
                                }
                            }
                        }
                    })
                }
            }
        }


    }

}
